/*
 * Lets the user type a search term and, on the keyboard's search action, opens a results screen
 * chosen by the k_type extra, passing the type and the term along. mPresenter is filled only
 * through setPresenter, and the only presenter call here is the load-more search. Of the
 * contract's result callbacks only processFailure does anything, showing a toast. The cancel text
 * hides the keyboard and closes the screen.
 */
package com.solmera.oa.business.presentation.friendscircle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmera.data.model.bean.FCircleAdminBean;
import com.solmera.data.model.bean.FCircleBooleanBean;
import com.solmera.data.model.bean.FCircleHomeListBean;
import com.solmera.data.model.bean.FCircleHotTopicListAttBean;
import com.solmera.data.model.bean.FCircleHotTopicListBean;
import com.solmera.data.model.bean.FCircleNoticeBean;
import com.solmera.data.model.bean.FCircleUserInfoBean;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseActivity;
import com.solmera.oa.business.presentation.friendscircle.contract.FriendsCircleContract;
import com.solmera.oa.business.presentation.friendscircle.presenter.FriendsCirclePresenter;
import com.solmera.oa.process.bean.SearchItemBean;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FriendsCircleSearchTxtActivity extends KnBaseActivity implements FriendsCircleContract.View {

    @Bind(R.id.mRecyclerView1)
    SuperRecyclerView mRecyclerView1;
    @Bind(R.id.mEditSearch)
    EditText mEditSearch;
    @Bind(R.id.ed_empty)
    EditText ed_empty;
    @Bind(R.id.mTextOption)
    TextView mTextOption;

    List<SearchItemBean> dataBeans = new ArrayList<SearchItemBean>();

    /**
     * Page counter for load-more; it starts at 1 and is incremented before each request, so the
     * first load-more asks for page 2.
     */
    private int page = 1;
    /**
     * Zero means a plain search; any other k_type value changes the hint and sends the search to
     * FriendsCircleHotTxtActivity instead.
     */
    private int type = 0;
    FriendsCircleContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fc_search);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("k_type", 0);
        if (type != 0) mEditSearch.setHint("#输入关键词#");
        // The new presenter isn't stored here; mPresenter is set only when setPresenter is called,
        // which onLoadMore depends on.
        new FriendsCirclePresenter(this);
        initView();
        tencentEvent("PageView", "同事圈搜索");


    }

    private void initView() {


        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled, and an empty term does nothing; returning
                // false leaves the action unconsumed, so the editor's default handling still runs.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        String search = mEditSearch.getText().toString();
                        if (!TextUtils.isEmpty(search)) {

                            Intent intent = null;
                            // k_type 0 opens FriendsCircleSearchActivity and any other value opens
                            // FriendsCircleHotTxtActivity; both receive the same k_type and k_name
                            // extras.
                            if (type == 0)
                                intent = new Intent(FriendsCircleSearchTxtActivity.this, FriendsCircleSearchActivity.class);
                            else
                                intent = new Intent(FriendsCircleSearchTxtActivity.this, FriendsCircleHotTxtActivity.class);


                            intent.putExtra("k_type", type);
                            intent.putExtra("k_name", search);
                            startActivity(intent);
                            // Two analytics events record the keyword search, and the second
                            // carries the term itself.
                            logEventFireBaseNormal("搜索事件", "流程搜索", "输入关键字搜索");
                            tencentEvent("SearchClick", "流程搜索", search);
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView1.setLayoutManager(layoutManager);

        mRecyclerView1.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // The term is read from the box at load time, so editing the text between pages
                // changes what later pages search. Any exception is printed and swallowed, and
                // page stays incremented.
                try {
                    String search = mEditSearch.getText().toString();
                    page++;
                    mPresenter.search(page, search);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    @OnClick({R.id.mTextOption})
    public void onClick(View view) {
        // Only mTextOption is bound to this handler; the keyboard is hidden before finish, while
        // the edit box is still attached.
        if (view == mTextOption) {
            hideKeyboard();
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after the base teardown.
        ButterKnife.unbind(this);
    }

    @Override
    public void setPresenter(FriendsCircleContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * The list and action callbacks of the shared contract have no use on this screen and are left
     * empty.
     */
    @Override
    public void getListHome(FCircleHomeListBean data, boolean loadMore) {

    }

    @Override
    public void getListHotTopic(FCircleHotTopicListBean data) {

    }

    @Override
    public void getListAttHotTopic(FCircleHotTopicListAttBean data, boolean loadMore) {

    }

    @Override
    public void getNoticeFirst(FCircleNoticeBean data) {

    }

    @Override
    public void getUserInfo(FCircleUserInfoBean data) {

    }

    @Override
    public void ThumbUp(boolean up, boolean success) {

    }

    @Override
    public void addComment(FCircleAdminBean data, int p) {

    }

    @Override
    public void FollowTopic(boolean up, boolean success, int p) {

    }

    @Override
    public void FeedOperations(boolean up, boolean success, int p) {

    }

    @Override
    public void booleanBean(FCircleBooleanBean data, int p) {

    }

    @Override
    public void processFailure(String msg) {
        showToast(msg);
    }
}
