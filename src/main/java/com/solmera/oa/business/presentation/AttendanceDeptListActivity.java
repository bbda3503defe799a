/*
 * Shows a paged list of people for one department and one month, opened from
 * AttendanceDeptActivity with a department uid and a year-month string. onCreate loads page 1
 * through the presenter; onLoadMoreRequested advances page and asks for the next one, and
 * processDetailComplete replaces or appends rows depending on page. page is the state shared with
 * processFailure, which steps it back when a later page fails, so the next load-more asks for the
 * same page again. Tapping a person opens AttendancePersonalActivity with that user's name, uid
 * and the same month.
 */
package com.solmera.oa.business.presentation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solmera.data.model.bean.attendance.DeptDetailBean;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseParamActivity;
import com.solmera.oa.business.adapter.AtDeptDetailListAdapter;
import com.solmera.oa.business.contract.AtDeptDetailListContract;
import com.solmera.oa.business.presenter.AtDeptDetailListPresenter;
import com.solmera.widget.recyclerview.BaseQuickAdapter;

public class AttendanceDeptListActivity extends KnBaseParamActivity implements AtDeptDetailListContract.View, BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView mRecyclerView;
    private AtDeptDetailListAdapter adapter;
    private String deptuId;
    private String time; //选择的月份
    private AtDeptDetailListContract.Presenter mPresenter;
    /**
     * 1 means the first page; the result handler replaces rows only when page is 1.
     */
    private int page = 1;

    /**
     * @param bundle 保存的状态
     */
    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_attendance_dept_list);
        setTitle(getStrings(R.string.title_attendance_dept));
        new AtDeptDetailListPresenter(this);
        TextView mTextTip = (TextView) findViewById(R.id.mTextTip);
        // Reverses the caller's conversion: "-" becomes the year character and the month character
        // is appended; an empty time shows only the month character.
        String timeStr = time.replace("-", "\u5e74") + "\u6708";
        mTextTip.setText(timeStr);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AtDeptDetailListAdapter(this, new AtDeptDetailListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(DeptDetailBean.InfoBean.DataBean item) {
                AttendancePersonalActivity.showClass(AttendanceDeptListActivity.this, item.getUSR_CN(), item.getUSR_UID(), time);

            }
        });
        adapter.setOnLoadMoreListener(this);
        adapter.loadMoreEnd(true);
        adapter.openLoadAnimation(1);
        mRecyclerView.setAdapter(adapter);

        // Loads only when the presenter is set and both extras are non-empty; otherwise it shows a
        // toast and the empty view and sends no request.
        if (mPresenter != null && !"".equals(deptuId) && !"".equals(time)) {
            mPresenter.getDeptDetail(deptuId, time, page, true);
        } else {
            showToast("页面加载失败,请重新加载～");
            showEmptyView();
        }
    }

    /**
     * 展示界面
     */
    public static void showClass(Activity activity, String deptuId, String time) {
        Intent intent = new Intent(activity, AttendanceDeptListActivity.class);
        intent.putExtra("deptuId", deptuId);
        intent.putExtra("time", time);
        activity.startActivity(intent);
    }


    @Override
    protected void onInitParams(Bundle bundle) {
        deptuId = bundle.getString("deptuId", "");
        time = bundle.getString("time", "");
    }



    /**
     * 处理获取dept详情
     */
    @Override
    public void processDetailComplete(DeptDetailBean data) {
        // Page 1 replaces all rows; later pages append, and an empty later page ends load-more.
        if (page == 1) {
            adapter.setNewData(data.getInfo().getData());
            adapter.loadMoreComplete();
        } else {
            if (data.getInfo().getData().size() > 0) {
                adapter.addData(data.getInfo().getData());
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }

        }
        // The empty view depends on all rows loaded so far, not just this page.
        if (adapter.getData().size() == 0) {
            showLoadViewEmpty(mRecyclerView);
        } else {
            restoreLoadView();
        }
    }

    /**
     * 处理失败信息
     */
    @Override
    public void processFailure(String msg) {
        showToast(msg);
        // Only a later page is rolled back, e.g. a failed page 3 sets page to 2 so the next
        // load-more asks for 3 again; a failed first page keeps page at 1.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }


    /**
     * 设置Presenter
     */
    @Override
    public void setPresenter(AtDeptDetailListContract.Presenter presenter) {
        mPresenter = presenter;
    }


    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // The request is posted on the RecyclerView to run 100 ms later.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPresenter != null) {
                    // page advances when the request is sent, and processFailure steps it
                    // back.
                    page++;
                    mPresenter.getDeptDetail(deptuId, time, page, false);
                }
            }
        }, 100);
    }
}
