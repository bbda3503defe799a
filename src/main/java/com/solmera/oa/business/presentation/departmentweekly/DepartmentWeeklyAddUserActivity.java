/*
 * Lists the members taking part in weekly reports, shows how many there are and reloads the list
 * after changes. onCreate builds the presenter, attaches an empty adapter and asks for the user
 * list. Each reply replaces the adapter rows and the count. A finished delete, or a return from
 * the search screen with RESULT_OK, triggers another getUserList, so the list always comes from
 * the server.
 */
package com.solmera.oa.business.presentation.departmentweekly;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmera.data.model.bean.recruit.WeeklyDetailRsponseBean;
import com.solmera.data.model.bean.recruit.WeeklyHomeRsponseBean;
import com.solmera.data.model.bean.recruit.WeeklyUserRsponseBean;
import com.solmera.data.model.bean.recruit.bean.WeeklyUserBean;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseActivity;
import com.solmera.oa.eventbus.WeeklyEventBus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DepartmentWeeklyAddUserActivity extends KnBaseActivity implements DepartmentWeeklyContract.View {


    private DepartmentWeeklyContract.Presenter mPresenter;

    @Bind(R.id.tv_p_count)
    TextView tv_p_count;

    @Bind(R.id.lv_user_list)
    ListView lv_user_list;
    @Bind(R.id.ll_add)
    LinearLayout ll_add;

    /**
     * Created once in initView with an empty list; later replies only replace its rows.
     */
    DepartmentWeeklyAddUserAdapter addUserAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly_add_user);
        setTitle(getStrings(R.string.title_weekly_right));
        ButterKnife.bind(this);
        // The presenter is expected to reach mPresenter through setPresenter; the null check on
        // the next line covers the case where it has not.
        new DepartmentWeeklyPresenter(this);
        initView();
        if (mPresenter != null) {
            mPresenter.getUserList();
        }
    }

    private void initView() {
        List<WeeklyUserBean> dataList = new ArrayList<>();
        // The adapter receives whatever mPresenter holds at this point, so initView has to run
        // after the presenter is built.
        addUserAdapter = new DepartmentWeeklyAddUserAdapter(this, dataList, mPresenter);
        lv_user_list.setAdapter(addUserAdapter);
    }

    @Override
    public void getWeeklyHomeList(WeeklyHomeRsponseBean data) {

    }

    @Override
    public void getWeeklyUserList(WeeklyUserRsponseBean data) {
        // A missing list leaves the previous rows and count on screen.
        if (data != null && data.info != null) {
            List<WeeklyUserBean> info = data.info;
            addUserAdapter.updatedata(info);
            // The count is the number of rows received: three entries show "3人".
            tv_p_count.setText(info.size() + "人");
        }
    }

    /**
     * Both outcomes reload the list from the server. Only a successful delete posts the sticky
     * WeeklyEventBus(1) for other screens.
     */
    @Override
    public void delete(boolean success) {
        if (!success) {
            showToast("删除失败");
            mPresenter.getUserList();
        } else {
            EventBus.getDefault().postSticky(new WeeklyEventBus(1));
            showToast("删除成功");
            mPresenter.getUserList();
        }
    }

    @Override
    public void addUser(boolean success) {
    }

    @Override
    public void searchWeeklyUserList(WeeklyUserRsponseBean data) {

    }

    @Override
    public void sendNotice(boolean success) {

    }

    @Override
    public void sendLocked(boolean locked) {

    }

    @Override
    public void addWeeklyDetail(boolean success) {

    }

    @Override
    public void getWeeklyDetail(WeeklyDetailRsponseBean data, boolean lastWeek) {

    }

    @Override
    public void sendIssues(String issues) {

    }

    @Override
    public void processFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void setPresenter(DepartmentWeeklyContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @OnClick({R.id.ll_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_add:
                // Request code 1 is what onActivityResult matches to reload the list.
                Intent intent = new Intent(this, DepartmentWeeklyAddUserSearchActivity.class);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with RESULT_OK reloads; a cancelled search leaves the current list as it
        // is.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (mPresenter != null) {
                mPresenter.getUserList();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
