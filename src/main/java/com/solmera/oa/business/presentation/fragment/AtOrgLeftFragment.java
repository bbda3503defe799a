/*
 * Left pane of a two-level organization picker: top-level units appear in a two-column grid fed
 * entirely through EventBus. The fragment registers when it first inflates its view and
 * unregisters in onDestroy. It stays subscribed while its view is detached, so the list keeps
 * updating. OrganizationalEventBus events with opt 1, 5 or 6 replace the list; opt 5 also
 * preselects the unit whose DEP_UID equals the stored "user_dept_parent" preference. Selecting a
 * cell marks it as the only checked unit and posts an opt 2 event with that unit's children and
 * title, which AtOrgRightFragment handles.
 */
package com.solmera.oa.business.presentation.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmera.data.model.bean.OrganizationalBean;
import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseFragment;
import com.solmera.oa.eventbus.OrganizationalEventBus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AtOrgLeftFragment extends KnBaseFragment {

    /**
     * Becomes false on reuse of the cached rootView, so initView and its adapter setup happen
     * once.
     */
    private boolean isFirst = true;
    private View rootView;
    private RecyclerView mRecyclerView;
    /**
     * Both the event handler and CellAdapter use this list. The adapter reads it directly by
     * index, so every change must be followed by a notify call.
     */
    private List<OrganizationalBean.InfoBean> data = new ArrayList<>();
    private CellAdapter adapter;
    /**
     * Shown whenever the received list is empty and hidden once it has items.
     */
    private View mLoadingView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_org_left, container, false);
            // Registration happens only alongside the one-time inflate. A second register call on
            // the same subscriber would make EventBus throw.
            EventBus.getDefault().register(this);
        } else {
            isFirst = false;
        }
        // A cached view may still belong to its old container, so it is detached before being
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
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        mLoadingView = view.findViewById(R.id.mLoadingView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        adapter = new CellAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Delivered on the main thread because the handler updates the adapter and view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OrganizationalEventBus event) {
        if (event.opt == 1) {
            // A null list leaves the current items and loading state untouched. An empty list
            // clears the grid and shows the loading view.
            if (event.mLeftInfo != null) {
                data.clear();
                data.addAll(event.mLeftInfo);
                adapter.notifyDataSetChanged();
                if (data.size() > 0)
                    mLoadingView.setVisibility(View.GONE);
                else mLoadingView.setVisibility(View.VISIBLE);
            }
        } else if (event.opt == 5) {
            if (event.mLeftInfo != null) {
                data.clear();
                data.addAll(event.mLeftInfo);
                adapter.notifyDataSetChanged();
                if (data.size() > 0)
                    mLoadingView.setVisibility(View.GONE);
                else mLoadingView.setVisibility(View.VISIBLE);
                // Runs after the refresh so the search sees the new items.
                int agentPosition = getAgentPosition();
                if (agentPosition != -1) {
                    // checked also posts an opt 2 event, so this preselection pushes the matching
                    // unit's children to the right pane as well.
                    adapter.checked(agentPosition);
                }
            }
        } else if (event.opt == 6) {
            if (event.mLeftInfo != null) {
                data.clear();
                data.addAll(event.mLeftInfo);
                adapter.notifyDataSetChanged();
                if (data.size() > 0)
                    mLoadingView.setVisibility(View.GONE);
                else mLoadingView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Linear scan for the first unit whose DEP_UID equals the "user_dept_parent" preference, which
     * defaults to "". For example, with three units where index 1 matches, it returns 1; with no
     * match it returns -1.
     */
    private int getAgentPosition() {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getDEP_UID().equals((UserSharedPreferences.getString("user_dept_parent", "")))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Inner adapter that reads the enclosing fragment's data list and mActivity directly, with no
     * data of its own.
     */
    class CellAdapter extends RecyclerView.Adapter<CellAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_attendance_org_left, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            holder.mTextName.setText(data.get(position).getDEP_TITLE());
            // The checked flag lives on the bean itself, so selection is kept in the data rather
            // than in the adapter.
            if (data.get(position).isChecked()) {
                holder.mTextName.setBackgroundResource(R.drawable.drawable_default_theme_background);
                holder.mTextName.setTextColor(0xFFFF7B40);
            } else {
                holder.mTextName.setBackgroundResource(R.drawable.drawable_default_gray_background);
                holder.mTextName.setTextColor(0xFF666666);
            }
            holder.mTextName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured when this row was bound.
                    checked(position);
                }
            });
        }

        /**
         * Enforces a single selection: tapping index 2 of 4 leaves the flags as false, false,
         * true, false. It then redraws all rows and posts the opt 2 event with the chosen unit's
         * children and title.
         */
        private void checked(int position) {
            for (int i = 0; i < data.size(); i++) {
                if (i == position) {
                    data.get(i).setChecked(true);
                } else {
                    data.get(i).setChecked(false);
                }
            }
            notifyDataSetChanged();
            EventBus.getDefault().post(new OrganizationalEventBus(2, data.get(position).getChildren(), data.get(position).getDEP_TITLE()));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView mTextName;

            public MyViewHolder(View view) {
                super(view);
                // This id is resolved from the data module's R class rather than the app's.
                mTextName = (TextView) view.findViewById(com.solmera.data.R.id.mTextName);
            }
        }
    }

}
