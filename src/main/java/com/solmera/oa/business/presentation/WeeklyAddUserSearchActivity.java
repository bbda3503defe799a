/*
 * Lets the user search for a person by name and add them to the report. Every edit of the search
 * box either clears the result list, when the text is empty, or sends the text to the presenter;
 * the answer comes back through searchWeeklyUserList and replaces the adapter's rows. Tapping a
 * row hides the keyboard and asks the presenter to add that person's uid and name. The answer
 * arrives in addUser, which on success posts a sticky WeeklyEventBus, sets RESULT_OK and closes
 * the screen. The presenter reaches this class only through setPresenter.
 */
package com.solmera.oa.business.presentation;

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
import com.solmera.oa.process.contract.WeeklyContract;
import com.solmera.oa.process.presenter.WeeklyPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索 添加成员
 */
public class WeeklyAddUserSearchActivity extends KnBaseActivity implements WeeklyContract.View, View.OnClickListener {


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
    /**
     * Created in initCqList and shared by the text watcher, the result callback and the row click
     * handler; its data list is what a tapped position indexes into.
     */
    WeeklyAddUserSearchAdapter searchAdapter;
    private WeeklyContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly_add_user_search);
        // Binding has to come after setContentView, since the views are looked up in that layout,
        // and before initView, which attaches listeners to them.
        ButterKnife.bind(this);
        new WeeklyPresenter(this);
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
                    if(TextUtils.isEmpty(ss)){
                        // Empty text clears the rows locally without querying the presenter, so
                        // deleting the whole query empties the list.
                        searchAdapter.updatedata(new ArrayList<WeeklyUserBean>());
                    }else{
                        // A query goes out on every change, not only on the search button; if
                        // mPresenter were still null, the exception is caught and printed below.
                        mPresenter.searchUser(ss);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tv_back.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        initCqList();

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void processFailure(String msg) {
        // Null or empty messages produce no toast.
        if(!TextUtils.isEmpty(msg))    showToast(msg);
    }

    @Override
    public void addWeeklyDetail(boolean added) {

    }

    @Override
    public void sendIssues(String issues) {

    }

    @Override
    public void getWeeklyDetail(WeeklyDetailRsponseBean data, boolean lastWeek) {

    }

    @Override
    public void delete(boolean success) {

    }

    @Override
    public void addUser(boolean success) {
        if(success){
            showToast("添加成功");
            // Posted sticky so a subscriber that registers after this screen closes still receives
            // the latest event.
            EventBus.getDefault().postSticky(new WeeklyEventBus(1));
            setResult(RESULT_OK);
            finish();
        }else
            showToast("添加失败");
    }

    @Override
    public void searchWeeklyUserList(WeeklyUserRsponseBean data) {

        // A failed result leaves the list already on screen unchanged; an empty one clears it.
        if (data.isSuccess()) {
            // A null info list is treated the same as an empty one.
            if(data.info!=null&&data.info.size()>0){
                List<WeeklyUserBean> info = data.info;
                searchAdapter.updatedata(info);
            }else {
                searchAdapter.updatedata(new ArrayList<WeeklyUserBean>());
            }
        }
    }

    @Override
    public void sendNotice(boolean notice) {

    }

    @Override
    public void sendLocked(boolean locked) {

    }

    @Override
    public void setPresenter(WeeklyContract.Presenter presenter) {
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
        if (v == tv_back) {
            this.finish();
        } else if (v == tv_search) {
            // The search button only hides the keyboard, because results already follow each
            // keystroke.
            hideKeyboard();
        }
    }

    private void initCqList() {
       searchAdapter = new WeeklyAddUserSearchAdapter(this, new ArrayList<WeeklyUserBean>());
        lv_cq_list.setAdapter(searchAdapter);
        lv_cq_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
              @Override
              public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                  try {
                      hideKeyboard();
                      // The position is checked against the current rows, since a newer search may
                      // have replaced the list before the tap.
                      if (searchAdapter.getDataList().size() > position) {
                          WeeklyUserBean weeklyUserBean = searchAdapter.getDataList().get(position);

                          if(mPresenter!=null){
                              // The outcome is reported back through addUser.
                              mPresenter.addUser(weeklyUserBean.uid,weeklyUserBean.name);
                          }
                      }
                  } catch (Exception e) {
                      e.printStackTrace();
                  }
              }
          }

        );
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is destroyed.
        ButterKnife.unbind(this);
    }
}
