/*
 * Screen for one organisational unit that lists that unit's child units. It is started through
 * showClass, which packs the unit and a caption string as extras. onInitParams reads them back
 * into the data and title fields. The title bar shows the unit's DEP_NAME, and every row shows the
 * same caption. Tapping a row opens AttendancePersonalActivity for that child unit's title and
 * UID.
 */
package com.solmera.oa.business.presentation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.solmera.data.model.bean.OrganizationalBean;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseParamActivity;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.List;

public class AtOrganizationalActivity extends KnBaseParamActivity {
    private OrganizationalBean.InfoBean data;
    private String title = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_oraganization);
        // When no unit was passed, the layout stays empty, with no title and no list set up.
        if (data != null) {
            setTitle(data.getDEP_NAME());
            initView();
        }
    }

    /**
     * The "data" and "title" keys must match the ones read in onInitParams.
     */
    public static void showClass(Activity paramsActivity, OrganizationalBean.InfoBean data, String title) {
        Intent intent = new Intent(paramsActivity, AtOrganizationalActivity.class);
        intent.putExtra("data",data);
        intent.putExtra("title",title);
        paramsActivity.startActivity(intent);
    }

    @Override
    protected void onInitParams(Bundle bundle) {
        data = (OrganizationalBean.InfoBean) bundle.getSerializable("data");
        // Falls back to an empty string when the extra is absent, so rows show blank text instead
        // of null.
        title = bundle.getString("title","");
    }

    protected SuperRecyclerView mRecyclerView;

    private void initView() {
        mRecyclerView = (SuperRecyclerView) findViewById(R.id.mRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Load-more is turned off because the whole child list is supplied at once.
        mRecyclerView.setLoadMoreEnabled(false);
        mRecyclerView.setAdapter(new ItemAdapter(this, data.getChildren()));
    }

    class ItemAdapter extends SuperBaseAdapter<OrganizationalBean.InfoBean> {

        ItemAdapter(Context context, List<OrganizationalBean.InfoBean> data) {
            super(context, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, final OrganizationalBean.InfoBean item, int position) {
            // Shows only the first character as a badge, for example "Sales" gives "S". This needs
            // a non-empty DEP_TITLE.
            holder.setText(com.solmera.data.R.id.mTextTitle, item.getDEP_TITLE().substring(0,1));
            holder.setText(com.solmera.data.R.id.mTextName, item.getDEP_TITLE());
            // The same caption passed to showClass is shown on every row, not a value from the
            // row's own item.
            holder.setText(R.id.mTextCount, title);
            holder.getView(R.id.mLayoutParent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the child unit's title and UID, with an empty string as the last
                    // argument.
                    AttendancePersonalActivity.showClass(AtOrganizationalActivity.this, item.getDEP_TITLE(), item.getDEP_UID(), "");

                }
            });
        }

        @Override
        protected int getItemViewLayoutId(int position, OrganizationalBean.InfoBean item) {
            return R.layout.item_at_organizational;
        }
    }

}
