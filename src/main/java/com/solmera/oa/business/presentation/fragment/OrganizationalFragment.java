/*
 * Shows an organization screen built on a card view pager that starts with two pages, a left
 * organization page and a right one that receives the type. The presenter's result, dispatched on
 * its level, either locks swiping and forwards the data to the child pages over EventBus, or
 * replaces the pages with the right page alone. The root view is cached, so the view setup runs
 * only once even when the view is recreated. setPresenter has to be called before that first
 * setup, or no initial load is requested. An OrganizationalEventBus event with opt 2 unlocks
 * swiping and moves to the right page; tapping the department label then moves back to the left
 * page.
 */
package com.solmera.oa.business.presentation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmera.data.model.bean.OrganizationalBean;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseFragment;
import com.solmera.oa.business.adapter.CardFragmentPagerAdapter;
import com.solmera.oa.business.contract.OrganizationalContract;
import com.solmera.oa.business.presentation.AttendanceSearchActivity;
import com.solmera.oa.eventbus.OrganizationalEventBus;
import com.solmera.widget.viewpager.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @des 组织
 */
public class OrganizationalFragment extends KnBaseFragment implements OrganizationalContract.View{

    /**
     * Backs the pager adapter; the single-page branches clear and refill this same list before
     * building a new adapter over it.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private CardFragmentPagerAdapter mFragmentCardAdapter;

    private CustomViewPager mViewPager;
    private OrganizationalContract.Presenter mPresenter;
    private TextView mTextDept;
    private View mLayoutDept;
    private View mImageDept;

    private View rootView;
    /**
     * Becomes false once onCreateView returns the cached root a second time, which keeps
     * onViewCreated from repeating initView.
     */
    private boolean isFirst = true;
    private int type;

    public static OrganizationalFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        OrganizationalFragment fragment = new OrganizationalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating only once keeps the pager and its pages alive across view recreation; the
        // EventBus registration here is paired with the unregister in onDestroy, so events still
        // arrive while the view is detached.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_organizational, container, false);
            EventBus.getDefault().register(this);
        } else {
            isFirst = false;
        }
        // A cached view can still be attached to its previous parent, and Android throws when a
        // view that already has a parent is added again, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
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

    private void initView(View view){

        setTitle("示例公司");
        // Read once here and reused by the search button and by every right page created later.
        type = getArguments().getInt("type");
        setRightImage(getResources().getDrawable(R.drawable.ic_svg_search));
        setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AttendanceSearchActivity.showClass(mActivity, type);
            }
        });
        mViewPager = (CustomViewPager) view.findViewById(R.id.viewPager);
        mTextDept = (TextView) view.findViewById(R.id.mTextDept);
        mLayoutDept = view.findViewById(R.id.mLayoutDept);
        mImageDept = view.findViewById(R.id.mImageDept);

        fragments.add(new AtOrgLeftFragment());
        fragments.add(AtOrgRightFragment.newInstance(type));
        // The spacing argument is 2 dp converted to pixels by dpToPixels.
        mFragmentCardAdapter = new CardFragmentPagerAdapter(mActivity.getSupportFragmentManager(), fragments,
                dpToPixels(2, mActivity));

        mViewPager.setAdapter(mFragmentCardAdapter);
        // The empty first argument and the type go to the presenter, whose answer comes back
        // through processOrganizationalComplete or processFailure.
        if (mPresenter != null) {
            mPresenter.getOrganizational("", type);
        }
    }

    @Override
    public void processOrganizationalComplete(OrganizationalBean data, int level) {
        if(level == 3){
            if(mViewPager != null) {
                mViewPager.setNoScroll(true);
            }
            EventBus.getDefault().post(new OrganizationalEventBus(1,data.getInfo()));
        }else if(level == 31){ // 显示当前部门，只保留右侧页
            if(mTextDept != null && mImageDept != null) {
                mTextDept.setText(data.getInfo().get(0).getDEP_NAME());
                mImageDept.setVisibility(View.GONE);
            }
            // A new adapter is built over the refilled list so the pager drops the left page.
            fragments.clear();
            fragments.add(AtOrgRightFragment.newInstance(type));
            mFragmentCardAdapter = new CardFragmentPagerAdapter(mActivity.getSupportFragmentManager(), fragments,
                    dpToPixels(2, mActivity));
            mViewPager.setAdapter(mFragmentCardAdapter);
            EventBus.getDefault().post(new OrganizationalEventBus(3,data.getInfo().get(0).getChildren(),""));
        }else if(level == 4001){
            if(mViewPager != null) {
                mViewPager.setNoScroll(true);
            }
            EventBus.getDefault().post(new OrganizationalEventBus(5,data.getInfo().get(0).getChildren()));
        }else if(level == 5001){
            if(mViewPager != null) {
                mViewPager.setNoScroll(true);
            }
            EventBus.getDefault().post(new OrganizationalEventBus(6,data.getInfo().get(0).getChildren()));
        }else{ // 隐藏部门栏，只保留右侧页
            if(mTextDept != null) {
                mLayoutDept.setVisibility(View.GONE);
            }
            fragments.clear();
            fragments.add(AtOrgRightFragment.newInstance(type));
            mFragmentCardAdapter = new CardFragmentPagerAdapter(mActivity.getSupportFragmentManager(), fragments,
                    dpToPixels(2, mActivity));
            mViewPager.setAdapter(mFragmentCardAdapter);
            EventBus.getDefault().post(new OrganizationalEventBus(4,data.getInfo(),""));

        }
    }

    @Override
    public void processFailure(String msg) {
        toast(msg);
    }

    @Override
    public void setPresenter(OrganizationalContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Multiplies by the screen density; for example 2 dp at density 3.0 gives 6.0 pixels.
     */
    public static float dpToPixels(int dp, Context context) {
        return dp * (context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OrganizationalEventBus event) {
        // Only opt 2 is handled here. Each such event sets a fresh click listener on the label,
        // replacing the previous one.
        if (event.opt == 2) {
            if (mViewPager != null) {
                mViewPager.setNoScroll(false);
            }
            mViewPager.setCurrentItem(1,true);
            if (mTextDept != null) {
                mTextDept.setText(event.checkedDept);
                mTextDept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(0,true);
                    }
                });
            }
        }
    }




}
