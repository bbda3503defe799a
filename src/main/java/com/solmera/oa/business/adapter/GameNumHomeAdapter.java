/*
 * Binds one row per game-number record from the item_game_num layout. Each row shows a shortened
 * name, the start day, user and department, an in/out type badge, and a workflow-state area.
 * Because row views are recycled, every branch of convert resets the visibility of each view it
 * touches. Tapping the row opens the detail screen with the record's WF_ID and the record itself.
 */
package com.solmera.oa.business.adapter;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.solmera.data.model.bean.gamenum.GNListBean;
import com.solmera.oa.R;
import com.solmera.oa.business.presentation.GameNumDetailActivity;
import com.solmera.widget.circleprogressbar.CircleProgressBar;
import com.solmera.widget.loadingdialog.UIHelper;
import com.solmera.widget.recyclerview.BaseQuickAdapter;
import com.solmera.widget.recyclerview.BaseViewHolder;

public class GameNumHomeAdapter extends BaseQuickAdapter<GNListBean.InfoBean.DataBean, BaseViewHolder> {
    /**
     * These P_ID values select the blue in-badge (30) or the pink out-badge (31). Any other value
     * gets the unknown label with the pink shape.
     */
    private static final int GAME_TYPE_IN = 30;
    private static final int GAME_TYPE_OUT = 31;

    public GameNumHomeAdapter() {
        super(R.layout.item_game_num);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GNListBean.InfoBean.DataBean item) {
        helper.getView(R.id.mLayoutParent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext is cast to Activity, so the adapter must be built from an Activity
                // context or the tap throws ClassCastException.
                GameNumDetailActivity.showClass((Activity) mContext, item.getWF_ID(), item);
            }
        });
        String name = item.getGAME_NAME().trim();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // The name gets the screen width minus 110dp, and size is how many 16dp-wide characters
        // fit in that space. For example, if dip2px gives 330 and 48 on a 1080 px screen, width is
        // 750 and size is 15. A 20-character name then becomes its first 13 characters plus three
        // dots.
        int width = wm.getDefaultDisplay().getWidth() - UIHelper.dip2px(mContext, 110);
        int size = width / UIHelper.dip2px(mContext, 16);
        if (name.length() > size) {
            name = name.substring(0, size - 2) + "...";

        }
        helper.setText(com.solmera.data.R.id.mTextName, name);
        String time = mContext.getResources().getString(R.string.game_num_start_date);
        String[] dates;
        // Only the part before the first space is shown, so a day part, a space and a time part
        // shows just the day. A null date gives an empty array, as does a value made only of
        // spaces, and the else branch then appends the raw value.
        if (item.getSTART_DATE() == null) {
            dates = new String[0];
        } else {
            dates = item.getSTART_DATE().split(" ");
        }

        if (dates.length > 0) {
            time = time + dates[0];
        } else {
            time = time + item.getSTART_DATE();
        }
        helper.setText(R.id.mTextTime, time);
        helper.setText(R.id.mTextUser, item.getUSR_CN() + " - " + item.getDEP_NAME());
        if (item.getP_ID() == GAME_TYPE_IN) {
            helper.setText(com.solmera.data.R.id.mTextTitle, mContext.getResources().getString(R.string.game_num_type_in));
            helper.getView(com.solmera.data.R.id.mTextTitle).setBackgroundResource(R.drawable.shape_corner_3_blue);
        } else if (item.getP_ID() == GAME_TYPE_OUT) {
            helper.setText(com.solmera.data.R.id.mTextTitle, mContext.getResources().getString(R.string.game_num_type_out));
            helper.getView(com.solmera.data.R.id.mTextTitle).setBackgroundResource(R.drawable.shape_corner_3_pink);
        } else {
            helper.setText(com.solmera.data.R.id.mTextTitle, mContext.getResources().getString(R.string.game_num_type_unknown));
            helper.getView(com.solmera.data.R.id.mTextTitle).setBackgroundResource(R.drawable.shape_corner_3_pink);
        }

        // IS_HISTORY 0 shows the time and user lines; any other value swaps them for the history
        // label.
        if (item.getIS_HISTORY() == 0) {
            helper.getView(R.id.mTextTime).setVisibility(View.VISIBLE);
            helper.getView(R.id.mTextUser).setVisibility(View.VISIBLE);
            helper.getView(R.id.mTextHistory).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.mTextTime).setVisibility(View.GONE);
            helper.getView(R.id.mTextUser).setVisibility(View.GONE);
            helper.getView(R.id.mTextHistory).setVisibility(View.VISIBLE);
        }
        // 页面进度设置
        if ("运行".equals(item.getWF_STATE())) {
            // State 运行 (running) shows the node name, node duration, step text and circular
            // progress, and hides the state image.
            helper.getView(R.id.mLayoutProcess).setVisibility(View.VISIBLE);
            helper.getView(com.solmera.data.R.id.mLine).setVisibility(View.VISIBLE);
            helper.getView(R.id.mCircleProgressBar).setVisibility(View.VISIBLE);
            helper.getView(R.id.mLayoutProgress).setVisibility(View.VISIBLE);
            helper.getView(R.id.mImageProcess).setVisibility(View.GONE);

            helper.setText(R.id.mTextProcess, item.getC_NODE_NAME());
            helper.setText(R.id.mTextProcessTime, "节点耗时: " + item.getTimelong());

            // The step text is set before parsing, so it stays visible even when parsing fails.
            helper.setText(R.id.mTextProgress, item.getSTEP_ID());
            try {
                // STEP_ID is read as current/total, so 3/5 sets max 5 and progress 3. Values
                // without exactly two parts, or with start above max, leave the bar as it was. A
                // non-numeric part throws NumberFormatException, which the catch swallows.
                String[] arr = item.getSTEP_ID().split("[/]");
                if (arr.length == 2) {
                    int start = Integer.valueOf(arr[0]);
                    int max = Integer.valueOf(arr[1]);
                    if (start <= max) {
                        CircleProgressBar mCircleProgressBar = helper.getView(R.id.mCircleProgressBar);
                        mCircleProgressBar.setMax(max);
                        // The two-argument setProgress overload is used only from API 24; older
                        // versions use the single-argument call.
                        if (Build.VERSION.SDK_INT >= 24) {
                            mCircleProgressBar.setProgress(start, true);
                        } else {
                            mCircleProgressBar.setProgress(start);
                        }
                    }

                }

            } catch (Throwable e) {
            }
        } else if ("结束".equals(item.getWF_STATE())) {
            // States 结束 and 作废 hide the progress block and show the complete or discard icon on
            // the state image.
            helper.getView(R.id.mLayoutProcess).setVisibility(View.GONE);
            helper.getView(com.solmera.data.R.id.mLine).setVisibility(View.GONE);
            helper.getView(R.id.mCircleProgressBar).setVisibility(View.GONE);
            helper.getView(R.id.mLayoutProgress).setVisibility(View.GONE);
            helper.getView(R.id.mImageProcess).setVisibility(View.VISIBLE);
            helper.getView(R.id.mImageProcess).setBackgroundResource(R.drawable.ic_gn_state_complete);
        } else if ("作废".equals(item.getWF_STATE())) {
            helper.getView(R.id.mLayoutProcess).setVisibility(View.GONE);
            helper.getView(com.solmera.data.R.id.mLine).setVisibility(View.GONE);
            helper.getView(R.id.mCircleProgressBar).setVisibility(View.GONE);
            helper.getView(R.id.mLayoutProgress).setVisibility(View.GONE);
            helper.getView(R.id.mImageProcess).setVisibility(View.VISIBLE);
            helper.getView(R.id.mImageProcess).setBackgroundResource(R.drawable.ic_gn_state_discard);
        } else {
            // Any other state hides the progress block and shows only the state image.
            helper.getView(R.id.mLayoutProcess).setVisibility(View.GONE);
            helper.getView(com.solmera.data.R.id.mLine).setVisibility(View.GONE);
            helper.getView(R.id.mCircleProgressBar).setVisibility(View.GONE);
            helper.getView(R.id.mLayoutProgress).setVisibility(View.GONE);
            helper.getView(R.id.mImageProcess).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Animates the bar from 0 up to value over 2000 ms, repeating forever, by passing each
     * animated int to setProgress.
     */
    private void simulateProgress(final CircleProgressBar mCircleProgressBar, final int value) {
        final ValueAnimator animator = ValueAnimator.ofInt(0, value);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = (int) animation.getAnimatedValue();
                mCircleProgressBar.setProgress(progress);
            }
        });
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(2000);
        animator.start();
    }


}
