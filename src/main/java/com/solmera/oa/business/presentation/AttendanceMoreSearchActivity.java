/*
 * Searches for people and departments and keeps a local history of opened results. Each non-empty
 * edit of the search box is sent to the presenter, and an empty box shows the history stored in
 * shared preferences under "cq_search_history". Replies arrive in processMain or processFailure,
 * which drop them if the box has been cleared by then. Tapping a row opens the person or
 * department detail screen and moves that entry to the front of the history, which is cut to
 * normailCount entries.
 */
package com.solmera.oa.business.presentation;

import android.content.Intent;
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

import com.solmera.data.model.bean.recruit.bean.CQSearchInfoBean;
import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.data.util.GsonSingle;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseActivity;
import com.solmera.oa.business.contract.AttendanceHomeSearchContract;
import com.solmera.oa.business.presenter.AttendanceHomeSearchPresenter;
import com.solmera.oa.process.adapter.CQSearchAdapter;

import java.util.ArrayList;
import java.util.List;

public class AttendanceMoreSearchActivity extends KnBaseActivity implements AttendanceHomeSearchContract.View, View.OnClickListener {


    protected ImageView tv_back;
    protected EditText et_search;
    protected TextView tv_search;

    protected LinearLayout ll_top_body;

    CQSearchAdapter cqDetailAdapter;
    ListView lv_cq_list;
    private AttendanceHomeSearchContract.Presenter mPresenter;

    /**
     * Maximum number of history entries kept by getLastData.
     */
    int normailCount =10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_attendance_search_list);

        new AttendanceHomeSearchPresenter(this);


        initView();

    }

    private void initView() {


        tv_back = (ImageView) findViewById(R.id.tv_back);
        tv_search = (TextView) findViewById(R.id.tv_search);
        ll_top_body = (LinearLayout) findViewById(R.id.ll_top_body);
        lv_cq_list = (ListView) findViewById(R.id.lv_cq_list);
        et_search = (EditText) findViewById(R.id.et_search);


        // Every edit of the text sends its own request; replies are applied in the order they
        // arrive.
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
                    if (TextUtils.isEmpty(ss)) {
                        List<CQSearchInfoBean> sl = getHistory();
                        // History is passed to the adapter with false, while search results are
                        // passed with true.
                        cqDetailAdapter.updatedata(sl, false);
                    } else {
                        mPresenter.getSearchList(ss);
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
        // Reloads the history on return from a detail screen, since opening a result has just
        // saved an entry.
        try {
            if (TextUtils.isEmpty(et_search.getText().toString())) {
                List<CQSearchInfoBean> sl = getHistory();
                cqDetailAdapter.updatedata(sl, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void processFailure(String msg) {
        // A reply that comes after the box was cleared leaves the history shown.
        if (TextUtils.isEmpty(et_search.getText().toString())) {
            return;
        }
        if(!TextUtils.isEmpty(msg)){
            showToast(msg);
        }
        // On failure with text still in the box, the list is emptied so results for the earlier
        // text are not left on screen.
        cqDetailAdapter.updatedata(new ArrayList<CQSearchInfoBean>(), true);

    }

    @Override
    public void processMain(List<CQSearchInfoBean> beanList) {
        if (TextUtils.isEmpty(et_search.getText().toString())) {
            return;
        }

        // A null or empty reply also clears the list rather than keeping the earlier results.
        if(beanList!=null&&beanList.size()>0){
            cqDetailAdapter.updatedata(beanList,true);
        }else{
            cqDetailAdapter.updatedata(new ArrayList<CQSearchInfoBean>(), true);
        }

    }

    @Override
    public void setPresenter(AttendanceHomeSearchContract.Presenter presenter) {
        mPresenter = presenter;
    }


    @Override
    public void onClick(View v) {
        if (v == tv_back) {
            finish();
        } else if (v == tv_search) {
            hideKeyboard();
            // An empty box sends nothing; the keyboard is hidden either way.
            if (!TextUtils.isEmpty(et_search.getText().toString())) {
                mPresenter.getSearchList(et_search.getText().toString());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*----------------------------工时变体列表------------------------------------*/

    private void initCqList() {

        // The list starts with the stored history before anything has been typed.
        cqDetailAdapter = new CQSearchAdapter(this, getHistory(), false);
        lv_cq_list.setAdapter(cqDetailAdapter);

        lv_cq_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try {
                    /**
                     * 搜索结果点击跳转
                     * type   1人 2部门
                     * id     人id  部门id
                     */
                    CQSearchInfoBean cqSearchInfoBean = (CQSearchInfoBean) cqDetailAdapter.getDataList().get(position);
                    // Type 1 opens the person detail screen; any other type opens the department
                    // detail screen.
                    Class c = cqSearchInfoBean.type == 1 ? AttendanceAloneUserDetailActivity.class : AttendanceAloneDetailActivity.class;

                    Intent intent = new Intent(AttendanceMoreSearchActivity.this, c);
                    intent.putExtra("search_bean", cqSearchInfoBean);
                    intent.putExtra("s_ids", cqSearchInfoBean.id);
                    intent.putExtra("k_name", cqSearchInfoBean.name);
                    intent.putExtra("k_type", cqSearchInfoBean.type);
                    intent.putExtra("k_boolean",true);
                    // Opened with request code 9; onActivityResult only passes the result on to
                    // the superclass.
                    startActivityForResult(intent,9);
                    hideKeyboard();

                    // Saved after the screen is started, so a failure while saving does not stop
                    // navigation; any exception is caught.
                    saveHistory(cqSearchInfoBean);

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });


    }

    /**
     * Reads the stored list, appends the tapped entry, removes entries with the same name while
     * putting the new one first, cuts the list to normailCount and writes it back. Example: stored
     * [A, B], tap B gives [A, B, B], then [B, A].
     */
    private void saveHistory(CQSearchInfoBean cqSearchInfoBean) {
        try {
            String s = UserSharedPreferences.getString("cq_search_history", "");
            if (!TextUtils.isEmpty(s)) {
                List<CQSearchInfoBean> sl = GsonSingle.stringToList(s, CQSearchInfoBean.class);


                if (sl != null && sl.size() > 0) {
                    sl.add(cqSearchInfoBean);
                }
                List<CQSearchInfoBean> newsl = clearRepeat(sl,cqSearchInfoBean);
                List<CQSearchInfoBean> newsSingle = getLastData(newsl);




                String local = GsonSingle.objectToString(newsSingle);
                UserSharedPreferences.saveString("cq_search_history", local);


            } else {
                // Nothing stored yet, so the history becomes a one-entry list.
                List<CQSearchInfoBean> sl = new ArrayList<>();
                sl.add(cqSearchInfoBean);
                String local = GsonSingle.objectToString(sl);
                UserSharedPreferences.saveString("cq_search_history", local);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns s first, followed by every entry of sl whose name differs from s.name; entries match
     * by name only, not by id. If either argument is null, the result is an empty list.
     */
    private List<CQSearchInfoBean> clearRepeat(List<CQSearchInfoBean> sl, CQSearchInfoBean s){
        List<CQSearchInfoBean> c = new ArrayList<>();
        if(sl!=null&&s!=null){


            c.add(s);
            for (int i = 0; i < sl.size(); i++) {
                if(!sl.get(i).name.equals(s.name)){
                    c.add(sl.get(i));
                }
            }

        }
        return c;
    }

    /**
     * Removes the last, oldest, entry and calls itself until at most normailCount remain, changing
     * the list it was given; with 12 entries it removes two and returns 10. A null input gives a
     * new empty list.
     */
    public List<CQSearchInfoBean> getLastData(List<CQSearchInfoBean> d){
        if(d==null){
            d = new ArrayList<>();
        }else{
            if(d.size()>normailCount){
                d.remove(d.size()-1);
                d = getLastData(d);
            }
        }

        return d;
    }

    /**
     * Always returns a new list, which is empty when nothing is stored or the stored text parses
     * to null or an empty list.
     */
    private List<CQSearchInfoBean> getHistory() {
        List<CQSearchInfoBean> sl = new ArrayList<>();
        String s = UserSharedPreferences.getString("cq_search_history", "");
        if (!TextUtils.isEmpty(s)) {
            List<CQSearchInfoBean> sll = GsonSingle.stringToList(s, CQSearchInfoBean.class);

            if (sll != null && sll.size() > 0) {
                sl.addAll(sll);
            }
        }
        return sl;
    }
}
