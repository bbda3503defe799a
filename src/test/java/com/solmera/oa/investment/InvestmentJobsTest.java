package com.solmera.oa.investment;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solmera.data.model.bean.investment.InvestmentListBean;
import com.solmera.oa.PDFViewerActivity;
import com.solmera.oa.R;
import com.solmera.oa.business.presentation.kpi.KpiJobsTest;
import com.solmera.oa.investment.adapter.InvestmentListAdapter;
import com.solmera.oa.testutil.App;
import com.solmera.oa.testutil.Backend;
import com.solmera.widget.toolbar.KnToolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Investment jobs J39-J40 (jobs-core.md), from the 应用 tab's 投资管理 item, as zhangsan. */
@RunWith(RobolectricTestRunner.class)
public class InvestmentJobsTest {

    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Lays the window out (so lists bind their rows) and clicks the nearest clickable view holding this text. */
    static boolean tap(View root, String text) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return click(root, text);
    }

    static boolean click(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                if (p.hasOnClickListeners()) {
                    return p.performClick();
                }
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (click(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    static List<String> names(InvestmentListActivity list) {
        List<String> out = new ArrayList<>();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.mRecyclerView);
        for (InvestmentListBean.InfoBean.DataBean b : ((InvestmentListAdapter) rv.getAdapter()).getData()) {
            out.add(b.getProject_name() + ":" + b.getProject_stage_name());
        }
        return out;
    }

    static InvestmentListActivity list() throws Exception {
        InvestmentListActivity list = App.open(InvestmentListActivity.class,
                KpiJobsTest.grid(R.id.mGridSection1, R.string.business_title_1_18, 0));
        Backend.await(() -> !names(list).isEmpty());
        return list;
    }

    static InvestmentActivity project(String name) throws Exception {
        InvestmentListActivity list = list();
        settle();
        assertTrue(tap(list.getWindow().getDecorView(), name));
        InvestmentActivity p = App.open(InvestmentActivity.class, App.next(list));
        Backend.await(() -> ((TextView) p.findViewById(R.id.tv_project_name)).getText().length() > 0);
        settle();
        return p;
    }

    static TextView launchButton(InvestmentActivity p) {
        tap(p.getWindow().getDecorView(), "");
        return (TextView) p.findViewById(R.id.bt_item_wait_launch_vote);
    }

    static void enter(EditText e, String text) {
        e.setText(text);
        e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    static String toast() {
        settle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void j39_projectListSearchAndStageFilter() throws Exception {
        InvestmentListActivity list = list();
        assertTrue(names(list).toString(), names(list).size() > 2);
        EditText search = (EditText) list.findViewById(R.id.mSearchInvestment);
        enter(search, "机器人");
        Backend.await(() -> names(list).toString().equals("[智能仓储机器人:备投阶段]"));
        enter(search, "");
        ((KnToolbar) list.findViewById(R.id.mToolbar)).getRightLayoutView().performClick();
        settle();
        assertTrue(tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().getRootView(), "决策阶段"));
        Backend.await(() -> names(list).size() == 1 && names(list).get(0).endsWith(":决策阶段"));
    }

    @Test
    public void j40_detailMaterialsAndVote() throws Exception {
        InvestmentActivity p = project("智能仓储机器人");
        assertEquals(View.VISIBLE, p.findViewById(R.id.ll_vote).getVisibility());
        ((android.support.v4.view.ViewPager) p.findViewById(R.id.mViewPager)).setCurrentItem(1);
        settle();
        assertTrue(tap(p.getWindow().getDecorView(), "云仓科技商业计划书.pdf"));
        PDFViewerActivity pdf = App.open(PDFViewerActivity.class, App.next(p));
        assertTrue(shadowOf((android.webkit.WebView) pdf.findViewById(R.id.mWebView)).getLastLoadedUrl().contains("viewer.html?file="));

        ((EditText) p.findViewById(R.id.et_vote_idea)).setText("技术成熟，同意");
        p.findViewById(R.id.tv_vote_agree).performClick();
        settle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(() -> "投票成功".equals(toast()));
        Backend.await(() -> p.findViewById(R.id.ll_vote).getVisibility() == View.GONE);
    }

    @Test
    public void j40_managerSendsNoticeLaunchesVoteAndFinanceConfirms() throws Exception {
        InvestmentActivity p = project("企业SaaS协同平台");
        ((android.support.v4.view.ViewPager) p.findViewById(R.id.mViewPager)).setCurrentItem(2);
        settle();
        String notice = launchButton(p).getText().toString();
        launchButton(p).performClick();
        Backend.await(() -> "发起成功".equals(toast()));
        ShadowToast.reset();
        Backend.await(() -> !launchButton(p).getText().toString().equals(notice));
        launchButton(p).performClick();
        Backend.await(() -> "发起成功".equals(toast()));

        InvestmentActivity c = project("新能源电池回收");
        ((android.support.v4.view.ViewPager) c.findViewById(R.id.mViewPager)).setCurrentItem(2);
        settle();
        assertEquals(View.VISIBLE, c.findViewById(R.id.cv_layout_ffconfirm2).getVisibility());
        ((EditText) c.findViewById(R.id.et_layout_ffconfirm_idea2)).setText("资金已到位");
        c.findViewById(R.id.bt_layout_ffconfirm_agree2).performClick();
        Backend.await(() -> "发起成功".equals(toast()));
        InvestmentActivity again = project("新能源电池回收");
        ((android.support.v4.view.ViewPager) again.findViewById(R.id.mViewPager)).setCurrentItem(2);
        settle();
        assertEquals(View.GONE, again.findViewById(R.id.cv_layout_ffconfirm2).getVisibility());
    }
}
