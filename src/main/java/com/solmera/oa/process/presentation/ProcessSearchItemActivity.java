/*
 * Shows a paged list of workflow items, filtered by ids from the launching intent, and opens a web
 * form when an item is tapped. onCreate asks the presenter for page 1 and each load-more asks for
 * the next page. The presenter answers through getMenuListComplete or processFailure, which share
 * the applyCount page counter. goToWebView builds the form URL and keeps the tapped item, form
 * action and URL in fields that getAPPNewUrl reuses later. The toolbar search icon opens a popup
 * whose keyword, user name and chosen menu index are kept in fields, so they outlast the popup; a
 * search passes them to ProcessSearchResultActivity.
 */
package com.solmera.oa.process.presentation;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solmera.data.model.bean.ProcessNewBean;
import com.solmera.data.model.bean.ProcessSumbitBean;
import com.solmera.data.model.bean.ProcessWaitListBean;
import com.solmera.data.model.bean.ReadProcessListBean;
import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseActivity;
import com.solmera.oa.message.presentation.MessageWebViewActivity;
import com.solmera.oa.message.presentation.MessageWebViewEmptyActivity;
import com.solmera.oa.process.adapter.WaitListAdapter;
import com.solmera.oa.process.contract.ProcessListContract;
import com.solmera.oa.process.presenter.ProcessListPresenter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;

/**
 * @描述：流程列表，可通过四个类型条件搜索
 */
public class ProcessSearchItemActivity extends KnBaseActivity implements ProcessListContract.WaitView {

    @Bind(R.id.mRecyclerView)
    SuperRecyclerView mRecyclerView;

    /**
     * Adapter for the list; it is created in initView with an empty list and filled only by
     * getMenuListComplete.
     */
    WaitListAdapter apply;

    /**
     * Set together with itemKeep in goToWebView, so that getAPPNewUrl can reopen the same item; it
     * holds the node-empty flag worked out there.
     */
    boolean isBallKeep;
    ProcessWaitListBean.InfoBean.DataBean itemKeep;
    /**
     * Assigned only through setWaitPresenter; the calls that use it check for null and skip the
     * request if it is not set yet.
     */
    private ProcessListContract.Presenter mPresenter;
    String title;
    String type_id = "";
    String p_id = "";
    /**
     * One-based page counter: 1 means the first page; load-more raises it before each request and
     * a failed request lowers it again.
     */
    int applyCount = 1;
    /**
     * Written by goToWebView and read again by getAPPNewUrl, which depends on the values from the
     * most recent tap.
     */
    String mFormAction = "";
    String msgWbUrl = "";

    //搜索条件
    private TextView mTextMenu1, mTextMenu2, mTextMenu3, mTextMenu4;
    /**
     * 0 means no menu is chosen, and switchPop then highlights none; 1 to 4 match mTextMenu1 to
     * mTextMenu4.
     */
    private int selectIndex = 0;
    private String keyword = "", userName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_search_item_super);
        ButterKnife.bind(this);
        // The returned presenter is not kept here; mPresenter is filled only if setWaitPresenter
        // is called back.
        new ProcessListPresenter(this);
        try {
            //获取列表id
            title = getIntent().getStringExtra("k_name");
            type_id = getIntent().getStringExtra("s_ids");
            p_id = getIntent().getStringExtra("k_ids");
            if (!TextUtils.isEmpty(title)) {
                setTitle(title);
            } else {
                setTitle(getStrings(R.string.title_process_mine));
            }
            tencentEvent("PageView", "我的流程");
            setRightDrawableSearch(getResources().getDrawable(R.drawable.ic_action_search_white_as));
            getRightImageView2().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSearchPop();
                }
            });
            // The adapter and load-more listener must exist before the first request, because its
            // reply goes straight to mRecyclerView and apply.
            initView();
            // First request; applyCount is still 1, so getMenuListComplete treats the reply as the
            // first page.
            if (mPresenter != null)
                mPresenter.searchProcessList("", "", "", type_id, applyCount, p_id, "", 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // The counter is raised before the request, so the reply handler can tell from
                // applyCount which page arrived; processFailure undoes the rise if the request
                // fails.
                applyCount++;
                if (mPresenter != null)
                    mPresenter.searchProcessList("", "", "", type_id, applyCount, p_id, "", 10);
            }
        });
        // Taps are sent on to goToWebView with the item and the adapter's lastWfId and isBall
        // values.
        apply = new WaitListAdapter(this, new ArrayList<ProcessWaitListBean.InfoBean.DataBean>(), new WaitListAdapter.onItemClickListener() {
            @Override
            public void onItemClick(ProcessWaitListBean.InfoBean.DataBean item, String lastWfId, boolean isBall) {
                goToWebView(item, lastWfId, isBall);
            }
        });
        mRecyclerView.setAdapter(apply);
    }


    /**
     * 实现基本的MVPView接口，MVP中的V，关联Activity与Presenter
     *
     * @param presenter
     */
    @Override
    public void setWaitPresenter(ProcessListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * 数据加载完成后显示
     *
     * @param data
     */
    @Override
    public void getMenuListComplete(ProcessWaitListBean data) {
        try {
            // Ends the load-more indicator first, on every reply, including empty ones.
            mRecyclerView.completeLoadMore();
            if (data != null && data.getInfo() != null && data.getInfo().getData() != null && data.getInfo().getData().size() > 0) {
                dismissEmptyView();
                mRecyclerView.setVisibility(View.VISIBLE);
                // The flag passed to updateData is true only for page 1; for example, after two
                // load-mores applyCount is 3 and the flag is false.
                if (applyCount == 1) {
                    apply.updateData(data.getInfo().getData(), true);
                } else {
                    apply.updateData(data.getInfo().getData(), false);
                }
            } else {
                // An empty reply hides the list only on page 1; an empty later page leaves the
                // rows already loaded on screen.
                if (applyCount == 1) {
                    mRecyclerView.setVisibility(View.GONE);
                    showEmptyView();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No-op on this screen; the interface requires it.
     */
    @Override
    public void getReadListComplete(ReadProcessListBean data) {

    }

    /**
     * No-op on this screen; the interface requires it.
     */
    @Override
    public void processSumbitList(ProcessSumbitBean bean) {

    }

    private void goToWebView(ProcessWaitListBean.InfoBean.DataBean item, String last_wfid, boolean isBall) {
        try {
            if (null != item) {
                String wfid = item.getWF_ID();
                String token = UserSharedPreferences.getString("csrf_token", "");
                String mNode_id = item.getNODE_ID();

                // A P_ID that is not a number throws here, and the outer catch then skips
                // navigation entirely.
                int mPId = Integer.parseInt(item.getP_ID());
                // True only when the node id is the empty string; it is passed to the web view and
                // kept in isBallKeep.
                boolean isNodeEmpty = mNode_id.equals("") ? true : false;
                switch (item.WF_TYPE) {
                    case "todo":
                        //待办
                        mFormAction = "workflow/handle/todo";
                        break;
                    case "done":
                    case "role_view":
                        //已办
                        mFormAction = "workflow/handle/done";
                        break;
                    case "my":
                        // 我的申请
                        mFormAction = "workflow/handle/my";
                        break;
                    default:
                        mFormAction = "workflow/handle/done";
                        break;
                }
                // The node id becomes the page name, and the stored token, pid and last_wfid go in
                // as query parameters.
                msgWbUrl = "https://oa.example/mobile/" + mNode_id + ".html?wfid=" + wfid +
                        "&formAction=" + mFormAction + "&token=" + token + "&pid=" + mPId + "&last_wfid=" + last_wfid;
                // With no workflow id, the placeholder activity opens and the item is not stored
                // for getAPPNewUrl.
                if (TextUtils.isEmpty(wfid)) {
                    MessageWebViewEmptyActivity.showClass(this);
                } else {
                    itemKeep = item;
                    isBallKeep = isNodeEmpty;
                    MessageWebViewActivity.showClassWithPID(this, msgWbUrl, item.getP_NAME(), wfid, mFormAction, isNodeEmpty, item.P_ID);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //新流程路径的到
    @Override
    public void getAPPNewUrl(ProcessNewBean data) {
        try {
            String pid = "";
            // pid stays "" when no item has been tapped yet.
            if (itemKeep != null) pid = String.valueOf(itemKeep.P_ID);
            if (data != null && data.isSuccess() && data.info != null && "new".equals(data.info.wf_type) && !TextUtils.isEmpty(data.info.url)) {
                // The pid is added as one more query parameter, for example a URL ending "?a=1"
                // with pid 42 becomes "?a=1&pid=42".
                MessageWebViewActivity.showClassWithPID(this, data.info.url + "&pid=" + pid, itemKeep.getP_NAME(),
                        itemKeep.getWF_ID(), mFormAction, isBallKeep, pid);
            } else {
                // Any other reply falls back to the URL that goToWebView built for the same item.
                MessageWebViewActivity.showClassWithPID(this, msgWbUrl, itemKeep.getP_NAME(), itemKeep.getWF_ID(),
                        mFormAction, isBallKeep, pid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回时 setResult
        if (keyCode == KeyEvent.KEYCODE_BACK) setResult(RESULT_OK);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 加载数据失败，显示错误信息
     *
     * @param msg
     */
    @Override
    public void processFailure(String msg) {
        try {
            mRecyclerView.completeLoadMore();
            // Undoes the page rise from onLoadMore, so the next scroll asks for the same page
            // again; for example 3 goes back to 2 and the next load-more requests 3. Page 1 is
            // never lowered.
            if (applyCount > 1) applyCount--;
            showEmptyView();
            showToast(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears mRecyclerView through the binder's unbind.
        ButterKnife.unbind(this);
    }

    private void showSearchPop() {
        //搜索弹框
        View mPopView = View.inflate(this, R.layout.pop_process_search, null);
        mPopView.setFocusable(true);
        mPopView.setFocusableInTouchMode(true);
        PopupWindow popupWindow = new PopupWindow(this);
        popupWindow.setContentView(mPopView);

        Drawable dw = new ColorDrawable(0x30000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus lets the popup's EditTexts take keyboard input; with outside touch on, a tap
        // outside closes it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Shown right below the toolbar, full width.
        popupWindow.showAsDropDown(mToolbar, 0, 0);

        TextView mTextClickSearch, mTextClickClear;
        EditText mEditKeyWord, mEditUserName;
        mTextClickSearch = (TextView) mPopView.findViewById(R.id.mTextClickSearch);
        mTextClickClear = (TextView) mPopView.findViewById(R.id.mTextClickClear);
        mEditKeyWord = (EditText) mPopView.findViewById(R.id.mEditKeyWord);
        mEditUserName = (EditText) mPopView.findViewById(R.id.mEditUserName);
        mTextMenu1 = (TextView) mPopView.findViewById(R.id.mTextMenu1);
        mTextMenu2 = (TextView) mPopView.findViewById(R.id.mTextMenu2);
        mTextMenu3 = (TextView) mPopView.findViewById(R.id.mTextMenu3);
        mTextMenu4 = (TextView) mPopView.findViewById(R.id.mTextMenu4);

        // Taps on the space view close the popup.
        mPopView.findViewById(R.id.mViewSpace).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        mTextClickSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values are saved in fields before the result screen opens, so the next popup
                // shows them again.
                keyword = mEditKeyWord.getText().toString();
                userName = mEditUserName.getText().toString();
                // The search runs on a separate screen; this list and its page counter stay as
                // they are.
                ProcessSearchResultActivity.Companion.showClass(ProcessSearchItemActivity.this, keyword, userName, selectIndex);
                popupWindow.dismiss();
            }
        });
        mTextClickClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditKeyWord.setText("");
                mEditUserName.setText("");
                keyword = "";
                userName = "";
                // Resetting to 0 makes switchPop highlight no menu.
                selectIndex = 0;
                switchPop();
            }
        });

        // Must run after the menus are looked up above, since switchPop uses them directly; it
        // shows the selection kept from the last popup.
        switchPop();
        // Restores the text saved by the last search or clear.
        mEditKeyWord.setText(keyword);
        mEditUserName.setText(userName);
        mTextMenu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectIndex = 1;
                switchPop();
            }
        });
        mTextMenu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectIndex = 2;
                switchPop();
            }
        });
        mTextMenu3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectIndex = 3;
                switchPop();
            }
        });
        mTextMenu4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectIndex = 4;
                switchPop();
            }
        });
    }

    /**
     * Highlights the menu matching selectIndex with the theme background and color and greys the
     * rest; any value outside 1 to 4 greys all four. It must only run once showSearchPop has
     * assigned the menu fields.
     */
    private void switchPop() {
        switch (selectIndex) {
            case 1:
                mTextMenu1.setBackgroundResource(R.drawable.shape_corner_4_stroke_theme);
                mTextMenu2.setBackgroundResource(R.drawable.shape_corner_4_stroke_ccc);
                mTextMenu3.setBackgroundResource(R.drawable.shape_corner_4_stroke_ccc);
                mTextMenu4.setBackgroundResource(R.drawable.shape_corner_4_stroke_ccc);

                mTextMenu1.setTextColor(ContextCompat.getColor(this, R.color.theme_color));
                mTextMenu2.setTextColor(ContextCompat.getColor(this, R.color.text_666));
                mTextMenu3.setTextColor(ContextCompat.getColor(this, R.color.text_666));
                mTextMenu4.setTextColor(ContextCompat.getColor(this, R.color.text_666));
                break;
            case 2:
                mTextMenu1.setBackgroundResource(R.drawable.shape_corner_4_stroke_ccc);
                mTextMenu2.setBackgroundResource(R.drawable.shape_corner_4_stroke_theme);
                mTextMenu3.setBackgroundResource(R.drawable.shape_corner_4_stroke_ccc);
                mTextMenu4.setBackgroundResource(R.drawable.shape_corner_4_stroke_ccc);

                mTextMenu1.setTextColor(ContextCompat.getColor(this, R.color.text_666));
                mTextMenu2.setTextColor(ContextCompat.getColor(this, R.color.theme_color));
                mTextMenu3.setTextColor(ContextCompat.getColor(this, R.color.text_666));
                mTextMenu4.setTextColor(ContextCompat.getColor(this, R.color.text_666));
                break;
            case 3:
                mTextMenu1.setBackgroundResource(R.drawable.shape_corner_4_stroke_ccc);
                mTextMenu2.setBackgroundResource(R.drawable.shape_corner_4_stroke_ccc);
                mTextMenu3.setBackgroundResource(R.drawable.shape_corner_4_stroke_theme);
                mTextMenu4.setBackgroundResource(R.drawable.shape_corner_4_stroke_ccc);

                mTextMenu1.setTextColor(ContextCompat.getColor(this, R.color.text_666));
                mTextMenu2.setTextColor(ContextCompat.getColor(this, R.color.text_666));
                mTextMenu3.setTextColor(ContextCompat.getColor(this, R.color.theme_color));
                mTextMenu4.setTextColor(ContextCompat.getColor(this, R.color.text_666));
                break;
            case 4:
                mTextMenu1.setBackgroundResource(R.drawable.shape_corner_4_stroke_ccc);
                mTextMenu2.setBackgroundResource(R.drawable.shape_corner_4_stroke_ccc);
                mTextMenu3.setBackgroundResource(R.drawable.shape_corner_4_stroke_ccc);
                mTextMenu4.setBackgroundResource(R.drawable.shape_corner_4_stroke_theme);

                mTextMenu1.setTextColor(ContextCompat.getColor(this, R.color.text_666));
                mTextMenu2.setTextColor(ContextCompat.getColor(this, R.color.text_666));
                mTextMenu3.setTextColor(ContextCompat.getColor(this, R.color.text_666));
                mTextMenu4.setTextColor(ContextCompat.getColor(this, R.color.theme_color));
                break;
            default:
                mTextMenu1.setBackgroundResource(R.drawable.shape_corner_4_stroke_ccc);
                mTextMenu2.setBackgroundResource(R.drawable.shape_corner_4_stroke_ccc);
                mTextMenu3.setBackgroundResource(R.drawable.shape_corner_4_stroke_ccc);
                mTextMenu4.setBackgroundResource(R.drawable.shape_corner_4_stroke_ccc);

                mTextMenu1.setTextColor(ContextCompat.getColor(this, R.color.text_666));
                mTextMenu2.setTextColor(ContextCompat.getColor(this, R.color.text_666));
                mTextMenu3.setTextColor(ContextCompat.getColor(this, R.color.text_666));
                mTextMenu4.setTextColor(ContextCompat.getColor(this, R.color.text_666));
                break;
        }
    }
}
