/*
 * Shows a paged list of talent-pool entries for one "state" in a RecyclerView, with
 * pull-to-refresh and load-more. The fragment creates a TalentPoolPresenter with itself as the
 * view and gets the presenter reference back only through setPresenter. Requests go through
 * getTalentPoolList(page, state), and the processListComplete or processFailure callbacks finish
 * them. The page and isLoading fields are shared by the initial load, refresh, load-more and the
 * RecruitEventBus reload, and the callbacks keep them consistent. ItemCard is a Parcelable data
 * holder nested here.
 */
package com.solmera.oa.business.presentation.fragment;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.solmera.data.model.bean.recruit.RecruitFeedbackListBean;
import com.solmera.data.model.bean.talentpool.TalentPoolListBean;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseFragment;
import com.solmera.oa.business.adapter.HRMTalentPool2Adapter;
import com.solmera.oa.business.contract.TalentPoolContract;
import com.solmera.oa.business.presentation.recruit.RecruitDetailActivity;
import com.solmera.oa.business.presenter.TalentPoolPresenter;
import com.solmera.oa.eventbus.RecruitEventBus;
import com.solmera.widget.recyclerview.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TalentPoolFragment extends KnBaseFragment implements TalentPoolContract.View, BaseQuickAdapter.RequestLoadMoreListener {

    private View rootView;
    private boolean isFirst = true;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private HRMTalentPool2Adapter hrmTalentPoolAdapter;
    private TalentPoolContract.Presenter mPresenter;
    /**
     * Pages start at 1; the page number goes up before a load-more request and is rolled back when
     * that request fails.
     */
    private int page = 1;
    /**
     * Blocks overlapping initial and load-more requests; only the list and failure callbacks clear
     * it.
     */
    private boolean isLoading = false;

    /**
     * Read from the "state" argument and sent with every list request.
     */
    int state;

    public static TalentPoolFragment instance(int index) {
        TalentPoolFragment fragment = new TalentPoolFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("state", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    public TalentPoolFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //复用已创建的根视图
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_talent_pool, container, false);
            EventBus.getDefault().register(this);
            // The presenter instance is not kept here; mPresenter stays null until setPresenter is
            // called.
            new TalentPoolPresenter(this);
        } else {
            // The root view and list are reused, so initView and the first load run only once.
            isFirst = false;
        }
        // Detaching the reused view from a previous parent lets it be returned without addView
        // throwing.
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

    private void initView(View view) {
        state = getArguments().getInt("state", 0);
        //人才库空数据
        setEmptyText(getStrings(R.string.empty_talent_pool));
        mSwipeRefreshLayout = view.findViewById(R.id.talent_pool_sr);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme_color);
        mRecyclerView = view.findViewById(R.id.talent_pool_rv);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Only the id is used to open the detail screen; the type argument of the click is
        // ignored.
        hrmTalentPoolAdapter = new HRMTalentPool2Adapter(new HRMTalentPool2Adapter.onItemClickListener() {
            @Override
            public void onItemClick(String id, String type) {

                RecruitDetailActivity.Companion.showClass(mActivity, id, RecruitDetailActivity.Companion.getFROM_FEEDBACK());
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 and turns load-more off so the footer cannot fire
                // while the first page is reloading.
                page = 1;
                hrmTalentPoolAdapter.setEnableLoadMore(false);
                if (mPresenter != null)
                    mPresenter.getTalentPoolList(page,state);
            }
        });
        hrmTalentPoolAdapter.setOnLoadMoreListener(this);
        hrmTalentPoolAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecyclerView.setAdapter(hrmTalentPoolAdapter);
        // The first page loads only when the presenter is already set and no request is running;
        // the spinner shows until a callback stops it.
        if (mPresenter != null) {
            if (!isLoading) {
                isLoading = true;
                mSwipeRefreshLayout.setRefreshing(true);
              mPresenter.getTalentPoolList(page,state);
            }
        }
    }

    /**
     * Looks the item up by the view tag "tag" plus position, so it returns null when that row is
     * not laid out, and the cast assumes the tagged view is an ImageView.
     */
    public ImageView getNewSharedElement(int position) {
        View viewById = mRecyclerView.findViewWithTag("tag" + position);
        return (ImageView) viewById;
    }

    @TargetApi(21)
    public void rennter(int requestPosition, int resultPosition) {
        //requestPosition：第一个界面点击的图片item索引，resultPosition 是第二个界面返回后的滑动索引
        if (requestPosition != resultPosition) {
            mRecyclerView.scrollToPosition(resultPosition);
        }
        // The activity's enter transition waits until the next pre-draw, so the list has scrolled
        // and laid out the target row before the animation starts. This needs API 21 and an
        // attached activity.
        getActivity().postponeEnterTransition();
        mRecyclerView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // 记住这里要注册一个论绘制监听，等recyclerview的绘制和view树绘制完成后再开始实列动画
                        mRecyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                        // 请求布局
                        mRecyclerView.requestLayout();
                        getActivity().startPostponedEnterTransition();
                        return true;
                    }
                });
    }

    /**
     * Carries one candidate's display fields between screens as a Parcelable.
     */
    public static class ItemCard implements Parcelable {


        public String mark;


        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public String getTalentType() {
            return TalentType;
        }

        public String TalentType;

        int position;
        public String item;
        public String name;
        public String education;
        public String age;
        // 工作年限
        public String workYear;
        // 期望职位
        public String workType;
        // 期望薪资
        public String salary;
        // 目前状况
        public String workStatus;
        // 性别
        public int gender;
        // 用户头像
        public String avatar;


        public String getEducation() {
            return education;
        }


        public String getAge() {
            return age;
        }


        public String getWorkYear() {
            return workYear;
        }


        public String getWorkType() {
            return workType;
        }


        public String getSalary() {
            return salary;
        }


        public String getWorkStatus() {
            return workStatus;
        }


        public int getGender() {
            return gender;
        }

        public String getAvatar() {
            return avatar;
        }


        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getItem() {
            return item;
        }

        public void setItem(String item) {
            this.item = item;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public ItemCard(int position) {
            this.position = position;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is two ints (position, gender) and then eleven strings, and the
            // Parcel constructor must read in exactly the same order or the fields shift.
            dest.writeInt(this.position);
            dest.writeInt(this.gender);

            dest.writeString(this.item);
            dest.writeString(this.name);
            dest.writeString(this.education);
            dest.writeString(this.age);
            dest.writeString(this.workYear);
            dest.writeString(this.workType);
            dest.writeString(this.salary);
            dest.writeString(this.workStatus);
            dest.writeString(this.TalentType);
            dest.writeString(this.mark);
            dest.writeString(this.avatar);
        }


        /**
         * Both createFromParcel overloads ignore the class loader and build the card the same way.
         */
        public static final Creator<ItemCard> CREATOR = new ClassLoaderCreator<ItemCard>() {
            @Override
            public ItemCard createFromParcel(Parcel source, ClassLoader loader) {
                return new ItemCard(source);
            }

            @Override
            public ItemCard createFromParcel(Parcel source) {
                return new ItemCard(source);
            }

            @Override
            public ItemCard[] newArray(int size) {
                return new ItemCard[size];
            }
        };

        ItemCard(Parcel in) {
            this.position = in.readInt();
            this.gender = in.readInt();

            this.item = in.readString();
            this.name = in.readString();
            this.education = in.readString();
            this.age = in.readString();
            this.workYear = in.readString();
            this.workType = in.readString();
            this.salary = in.readString();
            this.workStatus = in.readString();
            this.TalentType = in.readString();
            this.mark = in.readString();
            this.avatar = in.readString();
        }
    }

    @Override
    public void setPresenter(TalentPoolContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh stays off during load-more; processListComplete or processFailure turns
        // it back on.
        mSwipeRefreshLayout.setEnabled(false);
        if (mPresenter != null) {

            // A page is requested only when nothing else is in flight. For example, page 1 becomes
            // 2 here, and the request is skipped while a refresh spinner is showing.
            if (!isLoading && !mSwipeRefreshLayout.isRefreshing()) {
                isLoading = true;
                page++;
                mPresenter.getTalentPoolList(page,state);
            }
        }
    }

    @Override
    public void processListComplete(RecruitFeedbackListBean data) {
        isLoading = false;
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setEnabled(true);

        if (data.getInfo() != null && null != data.getInfo().getData()) {
            // Page 1 replaces the list and later pages append to it. An empty later page, or a
            // response without data, ends load-more: for example, page 4 returning no items calls
            // loadMoreEnd and keeps the three pages already shown.
            if (page == 1) {
                hrmTalentPoolAdapter.setNewData(data.getInfo().getData());
                hrmTalentPoolAdapter.loadMoreComplete();
            } else {
                if (data.getInfo().getData().size() > 0) {
                    hrmTalentPoolAdapter.addData(data.getInfo().getData());
                    hrmTalentPoolAdapter.loadMoreComplete();
                } else {
                    hrmTalentPoolAdapter.loadMoreEnd();
                }
            }

        } else {
            hrmTalentPoolAdapter.loadMoreEnd();
        }

        // The empty view depends on the adapter's full data after this update, not only on this
        // response.
        if (hrmTalentPoolAdapter.getData() == null || hrmTalentPoolAdapter.getData().size() == 0) {
            showEmptyView();
        } else {
            dismissEmptyView();
        }
    }

    /**
     * This list does not search; TalentPoolSearchActivity does.
     */
    @Override
    public void processSearchComplete(TalentPoolListBean bean) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RecruitEventBus event) {
        // Only opt 1 is handled; it reloads page 1 even if a request is already running and sets
        // isLoading so load-more waits.
        if (event.opt == 1) {

            page = 1;
            isLoading = true;
            mSwipeRefreshLayout.setRefreshing(true);
          mPresenter.getTalentPoolList(page,state);
        }


    }

    @Override
    public void processFailure(String error) {
        isLoading = false;
        // Rolling back lets the next load-more retry the same page: for example, a failed page 3
        // sets page to 2, and the retry asks for 3 again. A first-page failure turns load-more
        // back on after a refresh had turned it off.
        if (page > 1) {
            page--;
            hrmTalentPoolAdapter.loadMoreFail();
        } else {
            hrmTalentPoolAdapter.setEnableLoadMore(true);
        }
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setEnabled(true);
        // The presenter's error text is shown to the user as a toast.
        toast(error);
    }


}
