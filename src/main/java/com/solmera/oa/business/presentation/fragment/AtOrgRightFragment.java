/*
 * Right pane of the organization picker, with two lists side by side. The left list shows the
 * units in mRightInfo, and the right list shows the children of whichever unit is checked.
 * OrganizationalEventBus events with opt 2, 3 or 4 replace mRightInfo and select the first unit by
 * default. For opt 2 with type 4001 or 5001, the unit whose DEP_UID matches the "user_dept"
 * preference is selected instead. The "type" argument also decides what tapping a child does: open
 * AgentSubmitActivity, post a RecruitEventBus event, or open AttendancePersonalActivity. The two
 * adapters share state only through the mRightInfo and children lists.
 */
package com.solmera.oa.business.presentation.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmera.data.model.bean.OrganizationalBean;
import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseFragment;
import com.solmera.oa.business.presentation.AttendancePersonalActivity;
import com.solmera.oa.eventbus.OrganizationalEventBus;
import com.solmera.oa.eventbus.RecruitEventBus;
import com.solmera.oa.mine.presentation.AgentSubmitActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AtOrgRightFragment extends KnBaseFragment {

    private boolean isFirst = true;
    private View rootView;
    private RecyclerView mRecyclerViewLeft;
    private RecyclerView mRecyclerViewRight;
    private LeftCellAdapter leftCellAdapter;
    private RightCellAdapter rightCellAdapter;
    /**
     * Units shown in the left list. Both the handler and LeftCellAdapter change it in place, and
     * the adapter reads it by index.
     */
    private List<OrganizationalBean.InfoBean> mRightInfo = new ArrayList<>();
    /**
     * Children of the currently checked unit, rebuilt whenever a unit is selected.
     * RightCellAdapter reads it by index.
     */
    private List<OrganizationalBean.InfoBean> children = new ArrayList<>();
    private View mLoadingView;
    private TextView mTextLoading;
    private View mLayoutContent;

    public static AtOrgRightFragment newInstance(int type) {

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        AtOrgRightFragment fragment = new AtOrgRightFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stays 0 until initView copies it from the arguments. While it is 0, a tap on a child falls
     * through to the AttendancePersonalActivity branch.
     */
    int type = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_org_right, container, false);
            // Registered only with the first inflate, matching the single unregister in onDestroy.
            EventBus.getDefault().register(this);
        } else {
            isFirst = false;
        }
        // A reused view may still be attached to its former parent, so it is removed before being
        // returned.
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
        // The arguments exist only when the fragment was built through newInstance.
        type = getArguments().getInt("type");
        mRecyclerViewLeft = (RecyclerView) view.findViewById(R.id.mRecyclerViewLeft);
        mRecyclerViewRight = (RecyclerView) view.findViewById(R.id.mRecyclerViewRight);
        mLoadingView = view.findViewById(R.id.mLoadingView);
        mLayoutContent = view.findViewById(R.id.mLayoutContent);
        mTextLoading = (TextView) view.findViewById(R.id.mTextLoading);
        mRecyclerViewLeft.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerViewRight.setLayoutManager(new LinearLayoutManager(mActivity));
        leftCellAdapter = new LeftCellAdapter();
        rightCellAdapter = new RightCellAdapter();
        mRecyclerViewLeft.setAdapter(leftCellAdapter);
        mRecyclerViewRight.setAdapter(rightCellAdapter);
    }

    /**
     * Unlike the left pane, this matches the "user_dept" preference, which defaults to "". It
     * returns the first matching index, or -1 when none matches.
     */
    private int getAgentPosition() {
        for (int i = 0; i < mRightInfo.size(); i++) {
            if (mRightInfo.get(i).getDEP_UID().equals(UserSharedPreferences.getString("user_dept", ""))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * opt 2, 4 and 3 perform the same refresh; only opt 2 adds the agent preselection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OrganizationalEventBus event) {
        if (event.opt == 2) {
            if (event.mRightInfo != null) {
                mRightInfo.clear();
                mRightInfo.addAll(event.mRightInfo);
                // Refreshing the left list right after the swap keeps its item count in step with
                // mRightInfo before checked redraws the rows.
                leftCellAdapter.notifyDataSetChanged();
                if (mRightInfo.size() > 0) {
                    mLoadingView.setVisibility(View.GONE);
                    mLayoutContent.setVisibility(View.VISIBLE);
                    children.clear();
                    // Defaults to the first unit. checked(0) rebuilds children from the same unit
                    // and marks it as the only checked row.
                    children.addAll(mRightInfo.get(0).getChildren());
                    leftCellAdapter.checked(0);
                    rightCellAdapter.notifyDataSetChanged();
                } else {
                    // On an empty list, only visibility changes; children and the right list keep
                    // their previous contents.
                    mLayoutContent.setVisibility(View.GONE);
                    mLoadingView.setVisibility(View.VISIBLE);
                }
                // Runs after the default selection and overrides it only on a match. For example,
                // with three units and "user_dept" matching index 2, children come from unit 2 and
                // only row 2 is checked. With no match, or an empty list, the first-unit selection
                // stays.
                if(type==4001||type==5001) {
                    int agentPosition = getAgentPosition();
                    if (agentPosition != -1) {
                        children.clear();
                        children.addAll(mRightInfo.get(agentPosition).getChildren());
                        leftCellAdapter.checked(agentPosition);
                        rightCellAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (event.opt == 4) {
            if (event.mRightInfo != null) {
                mRightInfo.clear();
                mRightInfo.addAll(event.mRightInfo);
                leftCellAdapter.notifyDataSetChanged();
                if (mRightInfo.size() > 0) {
                    mLoadingView.setVisibility(View.GONE);
                    mLayoutContent.setVisibility(View.VISIBLE);
                    children.clear();
                    children.addAll(mRightInfo.get(0).getChildren());
                    leftCellAdapter.checked(0);
                    rightCellAdapter.notifyDataSetChanged();
                } else {
                    mLoadingView.setVisibility(View.VISIBLE);
                    mLayoutContent.setVisibility(View.GONE);
                }
            }
        } else if (event.opt == 3) {
            // Same refresh as opt 4, with no preselection.
            if (event.mRightInfo != null) {
                mRightInfo.clear();
                mRightInfo.addAll(event.mRightInfo);
                leftCellAdapter.notifyDataSetChanged();
                if (mRightInfo.size() > 0) {
                    mLoadingView.setVisibility(View.GONE);
                    mLayoutContent.setVisibility(View.VISIBLE);
                    children.clear();
                    children.addAll(mRightInfo.get(0).getChildren());
                    leftCellAdapter.checked(0);
                    rightCellAdapter.notifyDataSetChanged();
                } else {
                    mLoadingView.setVisibility(View.VISIBLE);
                    mLayoutContent.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Unregistering here rather than on view destruction keeps events flowing while the cached
     * view is detached.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Inner adapter for the unit list. Selecting a row here also drives the contents of the right
     * list.
     */
    class LeftCellAdapter extends RecyclerView.Adapter<LeftCellAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_at_org_detail_left, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            holder.mTextName.setText(mRightInfo.get(position).getDEP_TITLE());
            // Checked state is stored on the bean and shown through the text color and the mark
            // view.
            if (mRightInfo.get(position).isChecked()) {
                holder.mTextName.setTextColor(0xFFFF7B40);
                holder.mViewMark.setVisibility(View.VISIBLE);
            } else {
                holder.mTextName.setTextColor(0xFF666666);
                holder.mViewMark.setVisibility(View.GONE);
            }
            holder.mTextName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checked(position);
                }
            });
        }

        /**
         * Single selection: the chosen unit is checked, every other unit is unchecked, and
         * children is refilled from the chosen unit. The right list is notified first, then this
         * list redraws its own flags.
         */
        private void checked(int position) {
            for (int i = 0; i < mRightInfo.size(); i++) {
                if (i == position) {
                    mRightInfo.get(i).setChecked(true);
                    children.clear();
                    children.addAll(mRightInfo.get(position).getChildren());
                } else {
                    mRightInfo.get(i).setChecked(false);
                }
            }
            rightCellAdapter.notifyDataSetChanged();
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return mRightInfo.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView mTextName;
            View mViewMark;

            MyViewHolder(View view) {
                super(view);
                mTextName = (TextView) view.findViewById(com.solmera.data.R.id.mTextName);
                // The mark view id comes from the app's R class, while the name id comes from the
                // data module's.
                mViewMark = view.findViewById(R.id.mViewMark);
            }
        }
    }

    /**
     * Inner adapter for the child list, reading the fragment's children list directly.
     */
    class RightCellAdapter extends RecyclerView.Adapter<RightCellAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_at_org_detail_right, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            holder.mTextName.setText(children.get(position).getDEP_TITLE());
            holder.mTextName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The argument order differs between targets: AgentSubmitActivity gets uid
                    // then title, while RecruitEventBus gets 1001, then title, then uid. Any type
                    // other than 4001 or 5001, including the default 0, opens
                    // AttendancePersonalActivity with title, uid and an empty string.
                    if(type==4001) {
                        AgentSubmitActivity.showClass(mActivity, children.get(position).getDEP_UID(), children.get(position).getDEP_TITLE());
                    } else if (type==5001){
                        EventBus.getDefault().post(new RecruitEventBus(1001,children.get(position).getDEP_TITLE(),children.get(position).getDEP_UID()));
                    }else{
                        AttendancePersonalActivity.showClass(mActivity, children.get(position).getDEP_TITLE(), children.get(position).getDEP_UID(),"");
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return children.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView mTextName;

            MyViewHolder(View view) {
                super(view);
                // Resolved from the data module's R class, like the name view in the left list.
                mTextName = (TextView) view.findViewById(com.solmera.data.R.id.mTextName);
            }
        }
    }

}
