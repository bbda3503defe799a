/*
 * Shows the users taking part in weekly reports, with a headcount, and lets the user add more.
 * onCreate creates the presenter, builds an empty adapter and asks for the user list;
 * getWeeklyUserList then refills the adapter and the count. The add button opens
 * WeeklyAddUserSearchActivity for a result, and a RESULT_OK return reloads the list, as does every
 * delete result.
 */
package com.solmera.oa.business.presentation;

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
import com.solmera.oa.business.adapter.WeeklyAddUserAdapter;
import com.solmera.oa.eventbus.WeeklyEventBus;
import com.solmera.oa.process.contract.WeeklyContract;
import com.solmera.oa.process.presenter.WeeklyPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WeeklyAddUserActivity extends KnBaseActivity implements WeeklyContract.View {

    @Bind(R.id.tv_p_count)
    TextView tv_p_count;
    @Bind(R.id.lv_user_list)
    ListView lv_user_list;
    @Bind(R.id.ll_add)
    LinearLayout ll_add;
    private WeeklyContract.Presenter mPresenter;
    WeeklyAddUserAdapter addUserAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly_add_user);
        setTitle(getStrings(R.string.title_weekly_right));
        ButterKnife.bind(this);
        new WeeklyPresenter(this);
        // initView must follow the presenter creation, because the adapter keeps whatever
        // mPresenter value is passed to it here.
        initView();
        if (mPresenter != null) {
            mPresenter.getUserList();
        }
    }

    private void initView() {
        List<WeeklyUserBean> dataList = new ArrayList<>();
        addUserAdapter = new WeeklyAddUserAdapter(this, dataList, mPresenter);
        lv_user_list.setAdapter(addUserAdapter);
    }

    @Override
    public void getWeeklyHomeList(WeeklyHomeRsponseBean data) {

    }

    @Override
    public void getWeeklyUserList(WeeklyUserRsponseBean data) {
        // A null response leaves the list and the count showing their previous values.
        if (data != null && data.info != null) {
            List<WeeklyUserBean> info = data.info;
            addUserAdapter.updatedata(info);
            // The count is the size of the returned list; for example, three users show "3人".
            tv_p_count.setText(info.size() + "人");
        }
    }

    /**
     * Both outcomes reload the list so it matches the server, but only a success posts the sticky
     * WeeklyEventBus(1) event.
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
    public void sendNotice(boolean flag) {

    }

    @Override
    public void sendLocked(boolean flag) {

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
    public void setPresenter(WeeklyContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @OnClick({R.id.ll_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_add:
                Intent intent = new Intent(WeeklyAddUserActivity.this, WeeklyAddUserSearchActivity.class);
                // Request code 1 is what onActivityResult checks before reloading.
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search, or any other request code, leaves the list untouched.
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
