/*
 * Shows departments in an expandable list loaded through a DeptContract presenter. Tapping an item
 * that the adapter reports opens a department screen with its name and uid. The presenter must be
 * set through setDeptPresenter before the first view creation, since initView issues getDept only
 * when one is present. Results refill the list in place and replace the title, while errors are
 * shown as a toast. As in the other list fragments, the root view is inflated once and reused, and
 * setup runs only on the first creation.
 */
package com.solmera.oa.business.presentation.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.solmera.data.model.bean.DeptBean;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseFragment;
import com.solmera.oa.business.adapter.DeptAdapter;
import com.solmera.oa.business.contract.DeptContract;
import com.solmera.oa.business.presentation.AttendanceDeptActivity;
import com.solmera.oa.business.presentation.AttendanceSearchActivity;

import java.util.ArrayList;
import java.util.List;

public class AtDeptFragment extends KnBaseFragment implements DeptContract.View {

    ExpandableListView mExpandListView;
    /**
     * Becomes false when a cached rootView is returned, so initView is skipped on later view
     * creations.
     */
    private boolean isFirst = true;
    private View rootView;
    /**
     * DeptAdapter reads this list by reference, so it must be modified in place.
     */
    private List<DeptBean.InfoBean> data = new ArrayList<>();
    private DeptAdapter adapter;
    private DeptContract.Presenter mPresenter;

    public static AtDeptFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        AtDeptFragment fragment = new AtDeptFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_dept, container, false);
        } else {
            isFirst = false;
        }
        // A reused root view may still be attached to its previous parent. It is detached here so
        // the framework can add it again.
        ViewGroup p = (ViewGroup) rootView.getParent();
        if (p != null) {
            p.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isFirst) {
            initView(view);
        }
    }

    private void initView(View view) {
        setTitle(getStrings(R.string.title_organizational));
        setRightImage(getResources().getDrawable(R.drawable.ic_svg_search));
        setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "type" value comes from the arguments set in newInstance.
                AttendanceSearchActivity.showClass(mActivity, getArguments().getInt("type"));
            }
        });
        mExpandListView = (ExpandableListView) view.findViewById(R.id.mExpandListView);
        mExpandListView.setGroupIndicator(null);//去掉默认带的箭头
        // With the built-in indicator and dividers removed, any arrow or separator has to come
        // from DeptAdapter's own item layouts.
        mExpandListView.setDividerHeight(0);
        adapter = new DeptAdapter(mActivity, data, new DeptAdapter.OnItemClickLIstener() {
            @Override
            public void onClick(String name, String uid) {
                AttendanceDeptActivity.showClass(mActivity, name, uid);
            }
        });
        mExpandListView.setAdapter(adapter);
        // Without a presenter, no request is made and the list stays empty.
        if (mPresenter != null) {
            mPresenter.getDept();
        }
    }

    @Override
    public void processDeptComplete(DeptBean data) {
        this.data.clear();
        // A null info leaves the list cleared rather than holding old rows.
        if (data.getInfo() != null)
            this.data.addAll(data.getInfo());
        adapter.notifyDataSetChanged();
        // The title set in initView is replaced by this fixed string, but only after a successful
        // load.
        setTitle("示例公司");
    }

    @Override
    public void processFailure(String string) {
        // The list keeps whatever it held before the failure.
        toast(string);
    }

    @Override
    public void setDeptPresenter(DeptContract.Presenter presenter) {
        this.mPresenter = presenter;
    }
}
