/*
 * Robolectric tests for the gold-coin rewards screens, each starting from the home screen opened
 * through the app grid's gold item. Screens are reached by clicking a view, taking the started
 * intent with App.next and opening it with App.open. Where a screen returns a result, the test
 * hands it back by hand through receiveResult. Lists are read by scrolling and laying out the
 * RecyclerView at a fixed size so their rows get bound. Backend.await polls until the backend's
 * data shows up, so a test waits on visible text instead of a fixed delay.
 */
package com.solmera.oa.gold.presentation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solmera.oa.R;
import com.solmera.oa.business.presentation.friendscircle.FriendsCircleTest;
import com.solmera.oa.testutil.App;
import com.solmera.oa.testutil.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Rewards, from the 应用 grid's 金币 item. */
@RunWith(RobolectricTestRunner.class)
public class GoldTest {

    static GoldMainActivity home() throws Exception {
        // FriendsCircleTest.grid logs in and clicks the grid item with this title string,
        // returning the intent it starts.
        return App.open(GoldMainActivity.class, FriendsCircleTest.grid("zhangsan", "zs123456", R.string.business_title_gold));
    }

    static RecyclerView list(android.app.Activity a) {
        return (RecyclerView) a.findViewById(R.id.mRecyclerView);
    }

    /** The row of a list (scrolled into view and laid out) showing text in any of its text views, else null. */
    static View row(View list, String text) {
        // The loop re-reads the adapter on every pass, so a list with no adapter yet returns null
        // at once; the first matching position wins.
        RecyclerView rv = (RecyclerView) list;
        for (int p = 0; rv.getAdapter() != null && p < rv.getAdapter().getItemCount(); p++) {
            RecyclerView.ViewHolder vh = at(rv, p);
            if (vh != null && shows(vh.itemView, text)) {
                return vh.itemView;
            }
        }
        return null;
    }

    /** The holder at p, the list scrolled to it and laid out at 1080x1920 (null if p has no row). */
    public static RecyclerView.ViewHolder at(RecyclerView rv, int p) {
        // scrollToPosition only records the wanted position; the measure and layout that follow
        // bind the rows, so without them findViewHolderForAdapterPosition would find no holder.
        rv.scrollToPosition(p);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(p);
    }

    /** A view of the home list's header (position 0). */
    static View head(GoldMainActivity home, int id) {
        // Throws if the header row is not bound, so callers first wait for a task row to show that
        // the list has loaded.
        return at(list(home), 0).itemView.findViewById(id);
    }

    /**
     * Depth-first search for a substring match, so a short text such as "今" matches any text
     * containing it; a null view returns false, since instanceof fails on null.
     */
    public static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static View await(View list, String text) throws InterruptedException {
        // The lambda's row is not kept, so the row is looked up and laid out again before being
        // returned.
        Backend.await(() -> row(list, text) != null);
        return row(list, text);
    }

    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * The view must be a TextView, or the cast throws.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void homeTasksBannerCheckIn() throws Exception {
        GoldMainActivity home = home();
        RecyclerView rv = list(home);
        // Waits for a task row first, as the header views are only bound once the list has data.
        await(rv, "为新版OA提建议");
        assertEquals(View.VISIBLE, head(home, R.id.mCrystalCycleView).getVisibility());
        assertTrue(shows(head(home, R.id.mSpanTextView), "获得来自"));
        head(home, R.id.mLayoutCheckIn).performClick();
        assertEquals(GoldSignActivity.class.getName(), App.next(home).getComponent().getClassName());
    }

    @Test
    public void dailyCheckIn() throws Exception {
        GoldMainActivity home = home();
        await(list(home), "为新版OA提建议");
        head(home, R.id.mLayoutCheckIn).performClick();
        GoldSignActivity sign = App.open(GoldSignActivity.class, App.next(home));
        assertEquals("今天还没有签到哦", text(sign, R.id.mTextSignTitle));
        // Clicks the calendar cell whose text contains "今"; the title then changes once the
        // backend answers.
        await(list(sign), "今").findViewById(R.id.mLayoutParent).performClick();
        Backend.await(() -> text(sign, R.id.mTextSignTitle).equals("签到成功,获得10个金币!"));
    }

    /** The 羽毛球赛志愿服务 task, opened from the home's 更多 task list. */
    private static GoldTaskDetailActivity volunteerTask(GoldMainActivity home) throws Exception {
        await(list(home), "为新版OA提建议");
        head(home, R.id.mTextMore).performClick();
        GoldTaskListActivity tasks = App.open(GoldTaskListActivity.class, App.next(home));
        await(list(tasks), "羽毛球赛志愿服务").findViewById(R.id.mLayoutParent).performClick();
        return App.open(GoldTaskDetailActivity.class, App.next(tasks));
    }

    @Test
    public void taskPraiseCommentMentionLike() throws Exception {
        GoldMainActivity home = home();
        GoldTaskDetailActivity task = volunteerTask(home);
        Backend.await(() -> text(task, R.id.mTextGoldTitle).equals("羽毛球赛志愿服务"));
        task.findViewById(R.id.mLayoutPraise).performClick();
        Backend.await(() -> text(task, R.id.mTextPraise).equals("赞(1)"));
        View comments = task.findViewById(R.id.mRecyclerView);
        await(comments, "我报名了，周六见").findViewById(R.id.mImageLike).performClick(); // like a comment
        task.findViewById(R.id.mLayoutComment).performClick();
        // The comment dialog lives in the framework fragment manager, so pending transactions run
        // there before it is found by tag "commentDialog".
        task.getFragmentManager().executePendingTransactions();
        View dialog = task.getFragmentManager().findFragmentByTag("commentDialog").getView();
        dialog.findViewById(R.id.mTextAtFriend).performClick();
        GoldAtActivity at = App.open(GoldAtActivity.class, App.next(task));
        await(list(at), "李四").findViewById(R.id.mTextName).performClick();
        // Robolectric does not send the picker's result back on its own, so its result code and
        // intent are handed to the task screen here.
        org.robolectric.Shadows.shadowOf(task).receiveResult(new Intent(task, GoldAtActivity.class),
                org.robolectric.Shadows.shadowOf(at).getResultCode(), org.robolectric.Shadows.shadowOf(at).getResultIntent());
        ((EditText) dialog.findViewById(R.id.mEditContent)).append("一起去");
        dialog.findViewById(R.id.mImageSend).performClick();
        View mine = await(comments, "一起去");
        assertTrue(shows(mine, "@李四"));
        // Opening a comment's replies swaps a fragment into mFragmentContainer through the support
        // manager, while its reply dialog again goes through the framework manager.
        row(comments, "我报名了，周六见").findViewById(R.id.mLayoutParent).performClick(); // its replies
        task.getSupportFragmentManager().executePendingTransactions();
        View detail = task.getSupportFragmentManager().findFragmentById(R.id.mFragmentContainer).getView();
        detail.findViewById(R.id.mLayoutComment).performClick();
        task.getFragmentManager().executePendingTransactions();
        View reply = task.getFragmentManager().findFragmentByTag("commentDialog").getView();
        ((EditText) reply.findViewById(R.id.mEditContent)).setText("几点集合？");
        reply.findViewById(R.id.mImageSend).performClick();
        await(detail.findViewById(R.id.mRecyclerView), "几点集合？");
    }

    @Test
    public void acceptTaskWithQuestionnaire() throws Exception {
        GoldMainActivity home = home();
        await(list(home), "为新版OA提建议").findViewById(R.id.mLayoutParent).performClick();
        GoldTaskDetailActivity task = App.open(GoldTaskDetailActivity.class, App.next(home));
        Backend.await(() -> text(task, R.id.mTextAction1).equals("立即领取"));
        task.findViewById(R.id.mTextAction1).performClick();
        // The same intent is passed back to receiveResult so the task screen matches the result to
        // the request it made.
        Intent ask = App.next(task);
        GoldTaskReceiveActivity receive = App.open(GoldTaskReceiveActivity.class, ask);
        ((EditText) await(list(receive), "最常用").findViewById(R.id.mEditQuestionContent)).setText("审批");
        ((EditText) row(list(receive), "增加什么").findViewById(R.id.mEditQuestionContent)).setText("夜间模式");
        receive.findViewById(R.id.mLayoutRight).performClick();
        // Submitting the questionnaire finishes the receive screen at once; the task screen only
        // shows progress once it gets the result.
        assertTrue(receive.isFinishing());
        org.robolectric.Shadows.shadowOf(task).receiveResult(ask, org.robolectric.Shadows.shadowOf(receive).getResultCode(),
                org.robolectric.Shadows.shadowOf(receive).getResultIntent());
        Backend.await(() -> task.findViewById(R.id.mLayoutTaskProgress).getVisibility() == View.VISIBLE);
    }

    static GoldUserActivity user(GoldMainActivity home) throws Exception {
        await(list(home), "为新版OA提建议");
        head(home, R.id.mLayoutUserCenter).performClick();
        GoldUserActivity user = App.open(GoldUserActivity.class, App.next(home));
        // Waits for the coin count to load before the user screen is used.
        Backend.await(() -> text(user, R.id.mTextGold).startsWith("现有金币"));
        return user;
    }

    @Test
    public void myTasksCancelAndFeedback() throws Exception {
        GoldMainActivity home = home();
        GoldTaskDetailActivity task = volunteerTask(home);
        Backend.await(() -> text(task, R.id.mTextAction1).equals("立即领取"));
        task.findViewById(R.id.mTextAction1).performClick(); // no questionnaire: taken at once
        Backend.await(() -> task.findViewById(R.id.mLayoutTaskProgress).getVisibility() == View.VISIBLE);
        GoldUserActivity user = user(home);
        user.findViewById(R.id.mLayoutMineTask).performClick();
        GoldMineTaskActivity mine = App.open(GoldMineTaskActivity.class, App.next(user));
        await(list(mine), "羽毛球赛志愿服务").findViewById(R.id.mTextAction).performClick(); // 撤销任务
        confirm();
        // The row may be missing while the list reloads; shows(null, ...) is false, so the wait
        // simply polls again.
        Backend.await(() -> shows(row(list(mine), "羽毛球赛志愿服务"), "已撤销"));
        row(list(mine), "2017年中总结征文").findViewById(R.id.mTextAction).performClick(); // 任务反馈 (ended: done)
        GoldTaskFeedbackActivity fb = App.open(GoldTaskFeedbackActivity.class, App.next(mine));
        ((EditText) fb.findViewById(R.id.mEditContent)).setText("上半年完成了新版考勤上线");
        fb.findViewById(R.id.mLayoutRight).performClick();
        Backend.await(fb::isFinishing);
        // A new screen is opened so the list is loaded again from the backend, which shows the
        // state after the feedback.
        GoldMineTaskActivity fresh = App.open(GoldMineTaskActivity.class, new Intent(user, GoldMineTaskActivity.class));
        assertTrue(shows(await(list(fresh), "2017年中总结征文"), "已反馈"));
    }

    @Test
    public void mallExchange() throws Exception {
        GoldMainActivity home = home();
        await(list(home), "为新版OA提建议");
        head(home, R.id.mLayoutMall).performClick();
        GoldMallActivity mall = App.open(GoldMallActivity.class, App.next(home));
        View mouse = await(list(mall), "无线鼠标");
        // Strips all non-digits from the balance label; for example "我的金币:520" gives 520, and
        // after a 100-coin exchange the label must read "我的金币:420".
        int before = Integer.parseInt(text(mall, R.id.mTextMineGold).replaceAll("[^0-9]", ""));
        mouse.findViewById(R.id.mLayoutParent).performClick();
        GoldGoodDetailActivity good = App.open(GoldGoodDetailActivity.class, App.next(mall));
        good.findViewById(R.id.mTextAction).performClick();
        good.getFragmentManager().executePendingTransactions();
        // The confirm dialog is shown through the framework fragment manager under tag
        // GoldExchangeDialog.
        good.getFragmentManager().findFragmentByTag("GoldExchangeDialog").getView().findViewById(R.id.mTextExchangeConfirm).performClick();
        // The balance is checked on the mall screen, which refreshes after the exchange made in
        // the detail screen.
        Backend.await(() -> text(mall, R.id.mTextMineGold).equals("我的金币:" + (before - 100)));
    }

    @Test
    public void cancelExchangeAndLedger() throws Exception {
        GoldUserActivity user = user(home());
        user.findViewById(R.id.mLayoutMineExchange).performClick();
        GoldMineExchangeActivity ex = App.open(GoldMineExchangeActivity.class, App.next(user));
        await(list(ex), "代码整洁之道").findViewById(R.id.mTextAction).performClick();
        confirm();
        Backend.await(() -> row(list(ex), "代码整洁之道") != null // the list is refilled after the cancel
                && row(list(ex), "代码整洁之道").findViewById(R.id.mTextAction).getVisibility() == View.GONE);
        user.findViewById(R.id.mTextGold).performClick();
        GoldMineDetailActivity ledger = App.open(GoldMineDetailActivity.class, App.next(user));
        // The ledger row for the cancelled exchange must show the +120 refund.
        assertTrue(shows(await(list(ledger), "取消兑换「《代码整洁之道》」返还"), "+120"));
    }

    @Test
    public void notifications() throws Exception {
        GoldMainActivity home = home();
        home.findViewById(R.id.mLayoutRight).performClick();
        GoldMessageActivity msg = App.open(GoldMessageActivity.class, App.next(home));
        // Fragment 0 of the message pager; its view exists because it is the first page shown.
        Fragment mark = msg.getMFragments().get(0);
        await(mark.getView().findViewById(R.id.mRecyclerView), "建议增加夜间模式");
        ((android.support.v4.view.ViewPager) msg.findViewById(R.id.mViewPager)).setCurrentItem(3);
        // The ViewPager builds page 3 only after setCurrentItem, so its view is awaited before its
        // list is read.
        Fragment system = msg.getMFragments().get(3);
        Backend.await(() -> system.getView() != null);
        await(system.getView().findViewById(R.id.mRecyclerView), "兑换已发货");
    }

    @Test
    public void notificationsLoadAfterRecreate() throws Exception {
        GoldMainActivity home = home();
        home.findViewById(R.id.mLayoutRight).performClick();
        ActivityController<GoldMessageActivity> screen = App.start(GoldMessageActivity.class, App.next(home));
        // Lets the lists load before the screen is rebuilt, so the reload after recreate is what
        // gets tested.
        App.settle(); // rebuilt once its lists have come
        GoldMessageActivity msg = screen.recreate().get();
        // After recreate the restored fragment is found by the tag FragmentPagerAdapter gives it,
        // "android:switcher:<pager id>:<position>", not through getMFragments.
        Fragment mark = msg.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":0");
        await(mark.getView().findViewById(R.id.mRecyclerView), "建议增加夜间模式");
    }

    @Test
    public void feedback() throws Exception {
        GoldMainActivity home = home();
        await(list(home), "为新版OA提建议");
        head(home, R.id.mLayoutFeedback).performClick();
        GoldFeedbackActivity fb = App.open(GoldFeedbackActivity.class, App.next(home));
        ((EditText) fb.findViewById(R.id.mEditContent)).setText("商城多上点图书");
        fb.findViewById(R.id.mLayoutRight).performClick();
        // Sending the feedback finishes the screen once the backend accepts it.
        Backend.await(fb::isFinishing);
        assertNotNull(fb);
    }
}
