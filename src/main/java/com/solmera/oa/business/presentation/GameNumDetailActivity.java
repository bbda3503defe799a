/*
 * Shows one game number: a header filled once from the list row passed in as params, and below it
 * a RecyclerView whose rows come from the presenter. onCreate creates a GameNumDetailPresenter,
 * builds the header and adapter, then asks for the detail by uid. The presenter answers through
 * processComplete, which swaps in the returned list, or processFailure, which shows a toast. The
 * header follows WF_STATE: a progress ring when running, version, ISBN and reference lines when
 * ended, and a discard icon when voided.
 */
package com.solmera.oa.business.presentation;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmera.data.model.bean.gamenum.GNDetailBean;
import com.solmera.data.model.bean.gamenum.GNListBean;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseParamActivity;
import com.solmera.oa.business.adapter.GameNumDetailAdapter;
import com.solmera.oa.business.contract.GameNumDetailContract;
import com.solmera.oa.business.presenter.GameNumDetailPresenter;
import com.solmera.widget.circleprogressbar.CircleProgressBar;

import java.io.Serializable;

public class GameNumDetailActivity extends KnBaseParamActivity implements GameNumDetailContract.View {

    /**
     * Compared against the row's P_ID to choose the tag text and background.
     */
    private static final int GAME_TYPE_IN = 30;
    private static final int GAME_TYPE_OUT = 31;

    private String id;
    private GameNumDetailAdapter adapter;

    TextView mTextName, mTextTitles, mTextTime, mTextUser, mTextVersionNum, mTextISBN, mTextReferenceNum, mTextProgress, mTextHistory;
    CircleProgressBar mCircleProgressBar;
    View mLayoutProgress, mLine;
    ImageView mImageProcess;
    /**
     * The list row used for the header; any other Serializable, or none, leaves the header at its
     * layout defaults.
     */
    private Serializable params;

    private GameNumDetailContract.Presenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_num_detail);
        setTitle(getStrings(R.string.title_game_num_detail));
        new GameNumDetailPresenter(this);
        // initView must run before the request, because processComplete fills the adapter that
        // initView creates.
        initView();
        // No request is sent if no presenter was set, or if the uid extra was absent and id kept
        // the default from onInitParams.
        if (null != mPresenter && !"".equals(id))
            mPresenter.getGameDetail(id);
    }

    private void initView() {
        // Inflated without a parent and attached later through addHeaderView; two of its ids come
        // from the com.solmera.data R class.
        View header_view = LayoutInflater.from(this).inflate(R.layout.header_game_num_detail, null);
        mTextName = (TextView) header_view.findViewById(com.solmera.data.R.id.mTextName);
        mTextTitles = (TextView) header_view.findViewById(R.id.mTextTitles);
        mTextTime = (TextView) header_view.findViewById(R.id.mTextTime);
        mTextUser = (TextView) header_view.findViewById(R.id.mTextUser);
        mTextVersionNum = (TextView) header_view.findViewById(R.id.mTextVersionNum);
        mTextISBN = (TextView) header_view.findViewById(R.id.mTextISBN);
        mTextReferenceNum = (TextView) header_view.findViewById(R.id.mTextReferenceNum);
        mCircleProgressBar = (CircleProgressBar) header_view.findViewById(R.id.mCircleProgressBar);
        mImageProcess = (ImageView) header_view.findViewById(R.id.mImageProcess);
        mTextProgress = (TextView) header_view.findViewById(R.id.mTextProgress);
        mLayoutProgress = header_view.findViewById(R.id.mLayoutProgress);
        mTextHistory = (TextView) header_view.findViewById(R.id.mTextHistory);
        mLine = header_view.findViewById(com.solmera.data.R.id.mLine);

        // All header values below come from the cast params, never from the fetched detail, so the
        // header shows the row as it was when the screen opened.
        if (null != params && params instanceof GNListBean.InfoBean.DataBean) {
            String time = getStrings(R.string.game_num_start_date) + ((GNListBean.InfoBean.DataBean) params).getSTART_DATE();
            String name = ((GNListBean.InfoBean.DataBean) params).getUSR_CN() + " - " + ((GNListBean.InfoBean.DataBean) params).getDEP_NAME();
            mTextName.setText(((GNListBean.InfoBean.DataBean) params).getGAME_NAME().trim());
            mTextTime.setText(time);
            mTextUser.setText(name);

            // GAME_TYPE_IN gives the blue tag, GAME_TYPE_OUT the pink one, and any other P_ID the
            // unknown label, also pink.
            if (((GNListBean.InfoBean.DataBean) params).getP_ID() == GAME_TYPE_IN) {
                mTextTitles.setText(getResources().getString(R.string.game_num_type_in));
                mTextTitles.setBackgroundResource(R.drawable.shape_corner_3_blue);
            } else if (((GNListBean.InfoBean.DataBean) params).getP_ID() == GAME_TYPE_OUT) {
                mTextTitles.setText(getResources().getString(R.string.game_num_type_out));
                mTextTitles.setBackgroundResource(R.drawable.shape_corner_3_pink);
            } else {
                mTextTitles.setText(getResources().getString(R.string.game_num_type_unknown));
                mTextTitles.setBackgroundResource(R.drawable.shape_corner_3_pink);
            }

            // IS_HISTORY of 0 shows the start date and the user and department line; any other
            // value hides both and shows the history label.
            if (((GNListBean.InfoBean.DataBean) params).getIS_HISTORY() == 0) {
                mTextTime.setVisibility(View.VISIBLE);
                mTextUser.setVisibility(View.VISIBLE);
                mTextHistory.setVisibility(View.GONE);
            } else {
                mTextTime.setVisibility(View.GONE);
                mTextUser.setVisibility(View.GONE);
                mTextHistory.setVisibility(View.VISIBLE);
            }

            // The literals match GameNumActivity's STATE_OPEN, STATE_COMPLETE and STATE_CLOSE; any
            // other state falls to the last branch.
            if ("运行".equals(((GNListBean.InfoBean.DataBean) params).getWF_STATE())) {
                mCircleProgressBar.setVisibility(View.VISIBLE);
                mImageProcess.setVisibility(View.GONE);
                mTextProgress.setText(((GNListBean.InfoBean.DataBean) params).getSTEP_ID());

                // STEP_ID has the form "current/total"
                try {
                    // For "3/5" the split gives 3 and 5, so the max is 5 and the progress 3. "6/5"
                    // fails start <= max and leaves the ring unset, and a non-numeric part or a
                    // missing STEP_ID throws into the empty catch, while the raw text above stays
                    // shown.
                    String[] arr = ((GNListBean.InfoBean.DataBean) params).getSTEP_ID().split("[/]");
                    if (arr.length == 2) {
                        int start = Integer.valueOf(arr[0]);
                        int max = Integer.valueOf(arr[1]);
                        if (start <= max) {
                            // The max is set before the progress, so the step is applied against
                            // the parsed total; the animated setProgress overload exists only from
                            // API 24.
                            mCircleProgressBar.setMax(max);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                                mCircleProgressBar.setProgress(start, true);
                            else
                                mCircleProgressBar.setProgress(start);
                        }
                    }
                } catch (Throwable e) {
                }
            } else if ("结束".equals(((GNListBean.InfoBean.DataBean) params).getWF_STATE())) {
                // Ended branch: it hides the ring, shows the completed icon, and reveals the three
                // number lines and the divider, which the other branches leave at their layout
                // visibility.
                mCircleProgressBar.setVisibility(View.GONE);
                mLayoutProgress.setVisibility(View.GONE);
                mImageProcess.setVisibility(View.VISIBLE);
                mTextVersionNum.setVisibility(View.VISIBLE);
                mTextISBN.setVisibility(View.VISIBLE);
                mTextReferenceNum.setVisibility(View.VISIBLE);
                mLine.setVisibility(View.VISIBLE);
                mImageProcess.setBackgroundResource(R.drawable.ic_gn_state_complete);

                String versionNum = "版号: ";
                // Each value falls back to "--" when the field is null or holds the literal text
                // "null", and is then appended to its label.
                if (((GNListBean.InfoBean.DataBean) params).getVERSION_NUM() == null || ((GNListBean.InfoBean.DataBean) params).getVERSION_NUM().equals("null"))
                    versionNum += "--";
                else
                    versionNum += ((GNListBean.InfoBean.DataBean) params).getVERSION_NUM();

                String isbn = "ISBN: ";
                if (((GNListBean.InfoBean.DataBean) params).getISBN() == null || ((GNListBean.InfoBean.DataBean) params).getISBN().equals("null"))
                    isbn += "--";
                else
                    isbn += ((GNListBean.InfoBean.DataBean) params).getISBN();

                String ReferenceNum = "文号: ";
                if (((GNListBean.InfoBean.DataBean) params).getREFERENCE_NUM() == null || ((GNListBean.InfoBean.DataBean) params).getREFERENCE_NUM().equals("null"))
                    ReferenceNum += "--";
                else
                    ReferenceNum += ((GNListBean.InfoBean.DataBean) params).getREFERENCE_NUM();

                mTextVersionNum.setText(versionNum);
                mTextISBN.setText(isbn);
                mTextReferenceNum.setText(ReferenceNum);
            } else if ("作废".equals(((GNListBean.InfoBean.DataBean) params).getWF_STATE())) {
                mCircleProgressBar.setVisibility(View.GONE);
                mLayoutProgress.setVisibility(View.GONE);
                mImageProcess.setVisibility(View.VISIBLE);
                mImageProcess.setBackgroundResource(R.drawable.ic_gn_state_discard);
            } else {
                // Unmatched state: the ring is hidden and the icon shown, but no icon drawable is
                // set here.
                mCircleProgressBar.setVisibility(View.GONE);
                mLayoutProgress.setVisibility(View.GONE);
                mImageProcess.setVisibility(View.VISIBLE);
            }
        }

        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GameNumDetailAdapter();
        // Load-more is off, so the list shows only what processComplete supplies.
        adapter.setEnableLoadMore(false);
        adapter.openLoadAnimation(1);
        adapter.addHeaderView(header_view);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 跳转到游戏号详情
     *
     * @param paramsActivity
     */
    public static void showClass(Activity paramsActivity, String uid, Serializable params) {
        // The extras are keyed "uid" and "params", the keys that onInitParams reads back.
        Intent intent = new Intent(paramsActivity, GameNumDetailActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("params", params);
        paramsActivity.startActivity(intent);
    }


    @Override
    protected void onInitParams(Bundle bundle) {
        id = bundle.getString("uid", "");
        params = bundle.getSerializable("params");
    }

    @Override
    public void setPresenter(GameNumDetailContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void processComplete(GNDetailBean data) {
        // The rows are replaced only when both the info and its list are present; otherwise the
        // rows already shown stay.
        if (null != data.getInfo() && null != data.getInfo().getList()) {
            adapter.setNewData(data.getInfo().getList());
        }
    }

    @Override
    public void processFailure(String msg) {
        showToast(msg);
    }
}
