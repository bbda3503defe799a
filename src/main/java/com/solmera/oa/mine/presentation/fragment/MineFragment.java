/*
 * Builds the "mine" tab. The root view is inflated once and reused whenever the fragment's view is
 * recreated. Only on first creation does the fragment register with EventBus, create its presenter
 * and wire up the views. initView binds the header, name and department views and the menu rows
 * that start other activities, then asks the presenter for the user summary. Results come back
 * through processComplete, processAgentNum and processFailure. An AgentEventBus event with opt
 * 3002 requests the summary again, and onDestroy unregisters from EventBus.
 */
package com.solmera.oa.mine.presentation.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmera.data.db.User;
import com.solmera.oa.MainActivity;
import com.solmera.oa.R;
import com.solmera.oa.base.ImageViewUtils;
import com.solmera.oa.base.KnBaseFragment;
import com.solmera.oa.eventbus.AgentEventBus;
import com.solmera.oa.mine.contract.SimpleInfoContract;
import com.solmera.oa.mine.presentation.AboutAppActivity;
import com.solmera.oa.mine.presentation.AgentHomeActivity;
import com.solmera.oa.mine.presentation.HelpAndSuggestActivity;
import com.solmera.oa.mine.presentation.SetActivity;
import com.solmera.oa.mine.presentation.UserInfoListActivity;
import com.solmera.oa.mine.presentation.VersionLogActivity;
import com.solmera.oa.mine.presenter.SimpleInfoPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的页面
 */
public class MineFragment extends KnBaseFragment implements SimpleInfoContract.View {

    /**
     * Kept across onCreateView calls, so the inflated layout and the views bound in it survive
     * when the fragment's view is recreated.
     */
    private View rootView;
    /**
     * Stays true until onCreateView runs a second time; it gates initView in onViewCreated so
     * listeners and the first request are set up only once.
     */
    private boolean isFirst = true;
    private ImageView mImageHeader;
    private TextView mTextDepName;
    private TextView mTextName;
    private TextView mTextAgentNum;
    /**
     * Set only through setPresenter, by the presenter created in onCreateView.
     */
    private SimpleInfoContract.Presenter mPresenter;

    View mLayoutHeader, mLayoutUserInfo, mLayoutSet;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mine, container, false);
            // Registered only on the first inflation, which matches the single unregister in
            // onDestroy.
            EventBus.getDefault().register(this);
            new SimpleInfoPresenter(this);
        } else {
            // Later calls reuse rootView, so the views bound earlier stay valid and setup is
            // skipped.
            isFirst = false;
        }
        // A reused rootView may still be attached to its former container, and Android throws when
        // a view that has a parent is added again, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    View mViewVersionPoint;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isFirst) {
            // All three calls share one try, so an exception from either tracking call skips
            // initView and is only printed.
            try {
                mActivity.logEventFireBaseNormal("页面浏览", "", "我的主页");
                mActivity.tencentEvent("PageView", "我的主页");
                initView(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initView(View view) {
        mToolbar.setBackgroundColor(mActivity.getResources().getColor(R.color.color_solmera));
        mToolbar.dismissBackView();
        setTitle(getStrings(R.string.title_mine));
        mLayoutHeader = view.findViewById(R.id.mLayoutHeader);
        mLayoutUserInfo = view.findViewById(R.id.mLayoutUserInfo);
        mLayoutSet = view.findViewById(R.id.mLayoutSet);
        mViewVersionPoint = view.findViewById(R.id.mViewVersionPoint);
        mImageHeader = (ImageView) view.findViewById(R.id.mImageHeader);
        mTextDepName = (TextView) view.findViewById(R.id.mTextDepName);
        // This view's id comes from the data module's R class, not from the app's own R class.
        mTextName = (TextView) view.findViewById(com.solmera.data.R.id.mTextName);
        mTextAgentNum = (TextView) view.findViewById(R.id.mTextAgentNum);
        // The version dot shows only when the host is MainActivity and its isNewVersion flag is
        // set; any other host hides it.
        if (mActivity instanceof MainActivity) {
            if (((MainActivity) mActivity).isNewVersion) {
                mViewVersionPoint.setVisibility(View.VISIBLE);
            } else {
                mViewVersionPoint.setVisibility(View.GONE);
            }
        } else {
            mViewVersionPoint.setVisibility(View.GONE);
        }
        mLayoutHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mLayoutUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, UserInfoListActivity.class));
            }
        });
        mLayoutSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetActivity.showClass(mActivity, false);
            }
        });
        view.findViewById(R.id.mLayoutVersionLog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, VersionLogActivity.class));
            }
        });
        view.findViewById(R.id.mLayoutAboutUs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, AboutAppActivity.class));
            }
        });
        view.findViewById(R.id.mLayoutHelp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, HelpAndSuggestActivity.class));
            }
        });
        view.findViewById(R.id.mLayoutAgent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, AgentHomeActivity.class));
            }
        });

        // Called last, after every view the results fill has been bound.
        mPresenter.getUserSimple();

    }

    @Override
    public void processComplete(User user) {
        // Fills the header image, name and department from the returned User.
        ImageViewUtils.bindCircleImageView(mImageHeader, user.getUser_pic());
        mTextName.setText(user.getUser_name());
        mTextDepName.setText(user.getUser_dep_name());
    }

    @Override
    public void processAgentNum(int num) {
        // Example: num 5 shows "5条", while 0 hides the count. Any other value, including a
        // negative one, is shown.
        if (num != 0) {
            mTextAgentNum.setVisibility(View.VISIBLE);
            String str = num + "条";
            mTextAgentNum.setText(str);
        } else {
            mTextAgentNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void processFailure(String msg) {
        toast(msg);
    }

    @Override
    public void setPresenter(SimpleInfoContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register made on the first inflation, since this fragment registers nowhere
        // else.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AgentEventBus event) {
        // 3002: 刷新用户简要信息
        switch (event.opt) {
            case 3002:
                // Guarded because EventBus registration happens before the presenter is created,
                // so an event could arrive while mPresenter is still null.
                if (mPresenter != null) {
                    mPresenter.getUserSimple();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume rather than once, so the colour is applied again whenever this tab
        // comes back to the front.
        mActivity.setStatusBar("#FF7B40");
    }

}
