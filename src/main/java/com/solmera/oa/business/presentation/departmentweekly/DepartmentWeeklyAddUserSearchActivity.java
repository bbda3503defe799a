/*
 * A search screen for picking a user to add to the department weekly report. Every edit of the
 * search box sends the keyword to the presenter, and clearing the box empties the result list
 * locally. Results come back through searchWeeklyUserList, which replaces the adapter's data.
 * Tapping a result asks the presenter to add that user's uid and name. On success, addUser posts a
 * sticky WeeklyEventBus(1), returns RESULT_OK and closes the screen. The other View callbacks are
 * left empty because this screen does not use them.
 */
package com.solmera.oa.business.presentation.departmentweekly;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solmera.data.model.bean.recruit.WeeklyDetailRsponseBean;
import com.solmera.data.model.bean.recruit.WeeklyHomeRsponseBean;
import com.solmera.data.model.bean.recruit.WeeklyUserRsponseBean;
import com.solmera.data.model.bean.recruit.bean.WeeklyUserBean;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseActivity;
import com.solmera.oa.business.adapter.WeeklyAddUserSearchAdapter;
import com.solmera.oa.eventbus.WeeklyEventBus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DepartmentWeeklyAddUserSearchActivity extends KnBaseActivity implements DepartmentWeeklyContract.View, View.OnClickListener {


    @Bind(R.id.tv_search)
    TextView tv_search;
    @Bind(R.id.tv_back)
    ImageView tv_back;
    @Bind(R.id.ll_top_body)
    LinearLayout ll_top_body;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.lv_cq_list)
    ListView lv_cq_list;
    WeeklyAddUserSearchAdapter searchAdapter;
    /**
     * Assigned only through setPresenter; every presenter call below is skipped or fails if it
     * stays null.
     */
    private DepartmentWeeklyContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly_add_user_search);
        ButterKnife.bind(this);
        // The presenter is not stored here, so mPresenter depends on setPresenter being called
        // with it.
        new DepartmentWeeklyPresenter(this);
        // Must run after ButterKnife.bind, because initView uses the bound views.
        initView();
    }

    private void initView() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String ss = s.toString();
                    // An empty box clears the results locally and sends no request.
                    if (TextUtils.isEmpty(ss)) {
                        searchAdapter.updatedata(new ArrayList<WeeklyUserBean>());
                    } else {
                        // The search runs on every edit, not only from the search button, so
                        // typing "ab" sends "a" and then "ab".
                        mPresenter.searchUser(ss);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tv_back.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        // searchAdapter is created here, after the watcher is registered; the watcher only needs
        // it once the text changes, which is later.
        initCqList();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void processFailure(String msg) {
        // Empty failure messages show no toast.
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
    }

    @Override
    public void addWeeklyDetail(boolean success) {

    }

    @Override
    public void addUser(boolean success) {
        if (success) {
            showToast("添加成功");
            // Posting it sticky means a subscriber that registers after this screen closes still
            // receives the event.
            EventBus.getDefault().postSticky(new WeeklyEventBus(1));
            // Sets the result for whichever screen started this one before finishing.
            setResult(RESULT_OK);
            DepartmentWeeklyAddUserSearchActivity.this.finish();
        } else {
            showToast("添加失败");
        }
    }

    @Override
    public void sendNotice(boolean success) {

    }

    @Override
    public void sendLocked(boolean success) {

    }

    @Override
    public void searchWeeklyUserList(WeeklyUserRsponseBean data) {
        if (data.isSuccess()) {
            // A failed response leaves the previous results on screen; an empty one clears them.
            if (null != data.info && data.info.size() > 0) {
                List<WeeklyUserBean> info = data.info;
                searchAdapter.updatedata(info);
            } else {
                searchAdapter.updatedata(new ArrayList<WeeklyUserBean>());
            }
        }

    }

    @Override
    public void sendIssues(String result) {

    }

    @Override
    public void getWeeklyDetail(WeeklyDetailRsponseBean data, boolean lastWeek) {

    }

    @Override
    public void delete(boolean success) {

    }

    @Override
    public void setPresenter(DepartmentWeeklyContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getWeeklyHomeList(WeeklyHomeRsponseBean data) {

    }

    @Override
    public void getWeeklyUserList(WeeklyUserRsponseBean data) {

    }


    @Override
    public void onClick(View v) {
        // The search button only hides the keyboard, since searching already happens as the user
        // types.
        if (v == tv_back) {
            finish();
        } else if (v == tv_search) {
            hideKeyboard();
        }
    }

    /**
     * 初始化搜索结果列表
     */
    private void initCqList() {
        searchAdapter = new WeeklyAddUserSearchAdapter(DepartmentWeeklyAddUserSearchActivity.this, new ArrayList<WeeklyUserBean>());
        lv_cq_list.setAdapter(searchAdapter);
        lv_cq_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    hideKeyboard();
                    // Guards against a tap whose position is past the end of a list that was
                    // replaced since it was drawn.
                    if (searchAdapter.getDataList().size() > position) {
                        WeeklyUserBean weeklyUserBean = (WeeklyUserBean) searchAdapter.getDataList().get(position);
                        if (mPresenter != null)
                            mPresenter.addUser(weeklyUserBean.uid, weeklyUserBean.name);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and nulls the bound view fields.
        ButterKnife.unbind(this);
    }




}
