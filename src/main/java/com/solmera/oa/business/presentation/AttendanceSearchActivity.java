/*
 * Searches for people by typed text and routes the chosen person to the next step decided by the
 * type passed at launch. A search starts from the Enter key or the option view, goes through the
 * presenter, and comes back in searchPersonal, which refills the adapter's list. The same type
 * value is sent with every search and handed to the adapter.
 */
package com.solmera.oa.business.presentation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.solmera.common.util.InputMethodUtils;
import com.solmera.data.model.bean.attendance.SearchBean;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseParamActivity;
import com.solmera.oa.business.adapter.AtSearchPersonAdapter;
import com.solmera.oa.business.contract.AttendanceSearchContract;
import com.solmera.oa.business.presenter.AttendanceSearchPresenter;
import com.solmera.oa.eventbus.RecruitEventBus;
import com.solmera.oa.mine.presentation.AgentSubmitActivity;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AttendanceSearchActivity extends KnBaseParamActivity implements AttendanceSearchContract.View{

    private AttendanceSearchContract.Presenter mPresenter;
    /**
     * Shared with the adapter, so results are cleared and refilled in place rather than
     * reassigned.
     */
    List<SearchBean.InfoBean> data = new ArrayList<>();
    AtSearchPersonAdapter adapter;
    //组件
    View mLayoutBack;
    View mTextOption;
    SuperRecyclerView mRecyclerView;
    EditText mEditSearch;

    /**
     * Chooses both what the presenter searches and where a click leads; a missing extra leaves 0,
     * for which a click does nothing.
     */
    private int type = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_search);
        new AttendanceSearchPresenter(this);

        initView();
    }

    public static void showClass(Activity paramsActivity, int type) {
        Intent intent = new Intent(paramsActivity, AttendanceSearchActivity.class);
        intent.putExtra("type", type);
        paramsActivity.startActivity(intent);
    }
    @Override
    protected void onInitParams(Bundle bundle) {
        type = bundle.getInt("type", 0);
    }

    private void initView() {
        mLayoutBack = findViewById(R.id.mLayoutBack);
        mTextOption = findViewById(R.id.mTextOption);

        mLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRecyclerView = (SuperRecyclerView) findViewById(R.id.mRecyclerView);

        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setLoadMoreEnabled(false);

        adapter = new AtSearchPersonAdapter(this, data, type, new AtSearchPersonAdapter.OnItemClickListener() {
            @Override
            public void onClick(String name, String uid) {
                if (type == 1) {
                    // An empty time makes the personal screen load its default year and open on
                    // the first card.
                    AttendancePersonalActivity.showClass(AttendanceSearchActivity.this, name, uid, "");
                } else if (type == 2) {
                    AttendanceBusinessActivity.showClass(AttendanceSearchActivity.this, name, uid);
                } else if (type == 3) {
                    AttendanceDeptActivity.showClass(AttendanceSearchActivity.this, name, uid);
                } else if (type == 4001) {
                    // This target takes uid before name, unlike the others.
                    AgentSubmitActivity.showClass(AttendanceSearchActivity.this, uid, name);
                } else if (type == 5001) {
                    //选择面试官
                    EventBus.getDefault().post(new RecruitEventBus(1001, name, uid));
                    finish();
                }
            }
        });

        mRecyclerView.setAdapter(adapter);

        mEditSearch = (EditText) findViewById(R.id.mEditSearch);

        mEditSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key release triggers a search, so one Enter press searches once rather
                // than on both down and up.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
                    search();
                }

                // Returning false leaves the key event to the text field's own handling.
                return false;
            }
        });

        mTextOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    private void search() {
        InputMethodUtils.hideSoftInput(this);
        // Only a completely empty field is rejected; the text is not trimmed, so spaces alone are
        // sent as a query.
        if ("".equals(mEditSearch.getText().toString())) {
            showToast(getStrings(R.string.search_null));
        } else {
            if (mPresenter != null) {
                mPresenter.search(type, mEditSearch.getText().toString());
            }
        }
    }

    @Override
    public void searchPersonal(SearchBean data) {
        // A null info clears the results, and the empty view then shows.
        this.data.clear();
        if (data.getInfo() != null) {
            this.data.addAll(data.getInfo());
        }
        adapter.notifyDataSetChanged();

        if (this.data.size() == 0) {
            showEmptyView();
        } else {
            dismissEmptyView();
        }
    }

    @Override
    public void processFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void setPresenter(AttendanceSearchContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
