/*
 * Process home screen with a toolbar scan button, several entries that each open a process
 * activity, and a red-point badge for the pending count. On the first view creation initView sets
 * the title and click handlers and asks the presenter for the total. getTotalComplete then shows
 * that total on the red point and on the launcher icon through ShortcutBadger. ProcessEventBus
 * events with opt 10 or 11 request the total again, so the badge follows changes made on other
 * screens. The root view is cached and reused across view recreations, and EventBus registration
 * lasts from the first inflation until onDestroy.
 */
package com.solmera.oa.process.presentation.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmera.common.shortcutbadger.ShortcutBadger;
import com.solmera.data.model.bean.ProcessCountBean;
import com.solmera.data.model.bean.ProcessHomeRsponseBean;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseFragment;
import com.solmera.oa.eventbus.ProcessEventBus;
import com.solmera.oa.process.contract.ProcessTotalContract;
import com.solmera.oa.process.presentation.ProcessAlreadyActivity;
import com.solmera.oa.process.presentation.ProcessInsertListActivity;
import com.solmera.oa.process.presentation.ProcessMineActivity;
import com.solmera.oa.process.presentation.ProcessReadActivity;
import com.solmera.oa.process.presentation.ProcessSearchActivity;
import com.solmera.oa.process.presentation.ProcessWaitMenuActivity;
import com.solmera.oa.process.presenter.ProcessTotalPresenter;
import com.solmera.oa.tinker.util.KnApplicationContext;
import com.solmera.oa.zxing.view.CaptureActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 流程Fragment
 */
public class ProcessFragment extends KnBaseFragment implements ProcessTotalContract.View {


    View mLayoutHeaderMenu1;
    View mLayoutHeaderMenu2;
    View mLayoutProcessMenu1;
    View mLayoutProcessMenu2;
    View mLayoutProcessMenu3;
    View mLayoutProcessMenu4;
    View mLayoutProcessMenu6;
    TextView mTextRedPoint;

    private ProcessTotalContract.Presenter mPresenter;

    private View rootView;
    private boolean isFirst = true;

    public ProcessFragment() {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached root view means registration and presenter creation happen once. Later view
        // recreations just clear isFirst, which skips initView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_process, container, false);
            EventBus.getDefault().register(this);
            new ProcessTotalPresenter(this);
        } else {
            isFirst = false;
        }

        // Detaches the reused root view from an earlier container so the framework can attach it
        // again without an exception.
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


    /**
     * Runs only on the first view creation. The listeners and the initial total request therefore
     * survive later recreations through the cached view.
     */
    private void initView(View view) {
        setTitle(getStrings(R.string.title_process));

        // The screen has no back arrow, and the right-hand toolbar icon opens the QR capture
        // screen.
        mToolbar.dismissBackView();
        mToolbar.setImageRightDrawable(getResources().getDrawable(R.drawable.ic_scan_qrcode));
        mToolbar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CaptureActivity.showClass(mActivity, 1);
            }
        });

        mLayoutHeaderMenu1 = (View) view.findViewById(R.id.mLayoutHeaderMenu1);
        mLayoutHeaderMenu2 = (View) view.findViewById(R.id.mLayoutHeaderMenu2);
        mLayoutProcessMenu1 = (View) view.findViewById(R.id.mLayoutProcessMenu1);
        mLayoutProcessMenu2 = (View) view.findViewById(R.id.mLayoutProcessMenu2);
        mLayoutProcessMenu3 = (View) view.findViewById(R.id.mLayoutProcessMenu3);
        mLayoutProcessMenu4 = (View) view.findViewById(R.id.mLayoutProcessMenu4);
        mLayoutProcessMenu6 = (View) view.findViewById(R.id.mLayoutProcessMenu6);
        mTextRedPoint = (TextView) view.findViewById(R.id.mTextRedPoint);
        mLayoutHeaderMenu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, ProcessInsertListActivity.class));
            }
        });

        mLayoutHeaderMenu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, ProcessWaitMenuActivity.class));
            }
        });

        mLayoutProcessMenu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, ProcessMineActivity.class));
            }
        });


        mLayoutProcessMenu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, ProcessAlreadyActivity.class));
            }
        });

        mLayoutProcessMenu3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, ProcessReadActivity.class));
            }
        });


        mLayoutProcessMenu4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, ProcessSearchActivity.class));
            }
        });
        // The badge is only filled if the presenter was already handed over through setPresenter
        // during construction.
        if (mPresenter != null) {
            mPresenter.getProcessTotal();
        }
    }

    @Override
    public void getListHome(ProcessHomeRsponseBean data) {

    }

    @Override
    public void getTotalComplete(ProcessCountBean data) {
        int count = data.getInfo();
        // A zero or negative count clears the launcher badge and hides the red point.
        if (count <= 0) {
            ShortcutBadger.removeCount(KnApplicationContext.application);
            mTextRedPoint.setVisibility(View.GONE);
        } else {
            mTextRedPoint.setVisibility(View.VISIBLE);
            String countStr;
            // Example: 42 shows "42", and 100 shows "99+". The launcher badge always receives the
            // full number, so it gets 100 in the second case.
            if (count < 100) {
                countStr = String.valueOf(count);
            } else {
                countStr = "99+";
            }
            ShortcutBadger.applyCount(KnApplicationContext.application, count);
            mTextRedPoint.setText(countStr);
        }
    }

    /**
     * A failed request leaves the red point and badge as they were last shown.
     */
    @Override
    public void processFailure(String msg) {

    }

    @Override
    public void setPresenter(ProcessTotalContract.Presenter presenter) {
        mPresenter = presenter;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration made on first inflation, since the cached view outlives
        // individual view destructions.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProcessEventBus event) {
        // Both opt values trigger a fresh total request, so the red point and launcher badge are
        // recomputed.
        switch (event.opt) {
            case 10:
            case 11:
                if (mPresenter != null) {
                    mPresenter.getProcessTotal();
                }
                break;
        }
    }

}
