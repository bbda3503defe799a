/*
 * Shows a read-only list of department performance cards. showClass puts a JSON array and a title
 * into the launching Intent, and onInitParams reads them back from the bundle under the same keys.
 * onCreate then parses the JSON into cards and binds them to a vertically scrolling RecyclerView.
 * An empty string, or a parse that yields no cards, leaves the list unbound and only shows a
 * toast.
 */
package com.solmera.oa.business.presentation.kpi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseParamActivity;
import com.solmera.oa.business.adapter.KpiDepartDetailInputAdapter;

import java.util.ArrayList;
import java.util.List;

public class KpiDeptDetailViewActivity extends KnBaseParamActivity {
    private String jsonString;
    private String title;

    private List<KpiDepartDetailInputAdapter.KpiDepartDetailCard> dataNew = new ArrayList<>(); //转为可展示的格式，供所有部门绩效卡片展示

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kpi_dept_detail_view);

        setTitle(title);
        // jsonString defaults to an empty string when the extra is absent, so a missing extra
        // takes the else branch and shows the same reopen-the-page message as a failed parse.
        if (!"".equals(jsonString)) {
            dataNew = JSON.parseArray(jsonString, KpiDepartDetailInputAdapter.KpiDepartDetailCard.class);

            if (dataNew == null || dataNew.size() <= 0) {
                showToast("获取表单失败，请重新打开页面");
                return ;
            }

            RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            // The adapter constructor takes an ArrayList, hence the cast of the parsed list.
            mRecyclerView.setAdapter(new KpiDepartDetailInputAdapter((ArrayList<KpiDepartDetailInputAdapter.KpiDepartDetailCard>) dataNew, null));
        } else {
            showToast("获取表单失败，请重新打开页面");
        }
    }

    public static void showClass(Activity paramsActivity, String jsonString, String title){
        Intent intent = new Intent(paramsActivity, KpiDeptDetailViewActivity.class);
        intent.putExtra("jsonString", jsonString);
        intent.putExtra("title", title);
        paramsActivity.startActivity(intent);
    }

    @Override
    protected void onInitParams(Bundle bundle) {
        jsonString = bundle.getString("jsonString", "");
        title = bundle.getString("title", "");
    }
}
