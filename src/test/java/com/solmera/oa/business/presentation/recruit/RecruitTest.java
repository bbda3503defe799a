/*
 * Robolectric tests that drive the recruiting screens, from login and the applications tab to
 * schedules, candidate details, evaluations, check-ins and notices. Helpers handle what the views
 * cannot do unaided: bind and click build list rows straight from the adapter, scan and show push
 * a generated QR frame through FrameSource into the scan screen and hand its result back, and pick
 * presses the confirm button of the last picker dialog. round and roundAgain find a schedule row
 * by interview detail id, the second in a freshly opened main screen, so a test can see state the
 * backend changed. Backend.await polls every asynchronous load.
 */
package com.solmera.oa.business.presentation.recruit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solmera.data.db.GreenDaoHelper;
import com.solmera.data.model.bean.recruit.RecruitListBean;
import com.solmera.oa.MainActivity;
import com.solmera.oa.R;
import com.solmera.oa.business.adapter.ApplicationGridAdapter;
import com.solmera.oa.business.adapter.RecruitScheduleAdapter;
import com.solmera.oa.testutil.App;
import com.solmera.oa.testutil.Backend;
import com.solmera.oa.zxing.camera.FrameSource;
import com.solmera.oa.zxing.view.CaptureActivity;
import com.solmera.widget.ratebar.ScaleRatingBar;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recruiting jobs, reached from the 应用 tab's 招聘 item as zhangsan (uid 1001). */
@RunWith(RobolectricTestRunner.class)
public class RecruitTest {

    public static Intent grid(MainActivity main, int gridId, int title) throws Exception {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("应用");
        // The tab content is created after the switch, so the grid is awaited rather than read at
        // once.
        Backend.await(() -> main.findViewById(gridId) != null);
        GridView g = (GridView) main.findViewById(gridId);
        // Every item whose title matches is clicked, and the intent of that click is returned.
        for (int i = 0; i < g.getCount(); i++) {
            if (main.getString(title).equals(((ApplicationGridAdapter.ApplicationGridData) g.getItemAtPosition(i)).getTitle())) {
                g.performItemClick(null, i, i);
            }
        }
        return App.next(main);
    }

    /** Binds the row at position and clicks its view with the given id, as a tap on the list row. */
    public static void click(RecyclerView rv, int position, int id) {
        // The click goes to a row made by bind, so the listener set while binding runs even though
        // the row is never attached to the list.
        bind(rv, position).findViewById(id).performClick();
    }

    /** The row at position, made and bound by the list's adapter. */
    public static View bind(RecyclerView rv, int position) {
        RecyclerView.Adapter a = rv.getAdapter();
        // Each call builds a fresh holder for the row's view type and binds it, so rows are
        // reachable without a layout pass or scrolling.
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(position));
        a.bindViewHolder(h, position);
        return h.itemView;
    }

    public static void confirm() {
        // The dialog must already be shown, since this version does not idle the looper first.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Taps the QR button, shows the scan screen a frame holding a QR code of text, and hands its result back. */
    static void scan(Activity from, String text) throws Exception {
        from.findViewById(R.id.mImageQrCode).performClick();
        // The scan intent is kept so the result can be delivered back as the answer to that same
        // request.
        Intent scan = App.next(from);
        CaptureActivity c = App.open(CaptureActivity.class, scan);
        show(text);
        // The scan screen finishes once it decodes a frame; its result code and intent then go to
        // the caller as an activity result.
        Backend.await(c::isFinishing);
        shadowOf(from).receiveResult(scan, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
    }

    /** Shows the open scan screen's camera a frame holding a QR code of text. */
    public static void show(String text) throws Exception {
        // The encoded matrix is copied pixel by pixel into a 200 by 200 bitmap, black for set
        // modules and white otherwise.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap frame = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                frame.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // feed must accept the frame, which it signals by returning true.
        assertTrue(FrameSource.get().feed(frame));
    }

    /** Presses the submit button of the picker dialog shown last. */
    static void pick() {
        ArrayList<View> found = new ArrayList<>();
        // Searches the whole decor view for views labelled 确定 and clicks the first; with no match
        // the get throws.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** The schedule row of an interview round, once the schedule is shown. */
    static int round(RecruitMainActivity a, int detailId) throws Exception {
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.mRecyclerView);
        // At least four rows are awaited so the schedule has loaded.
        Backend.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 4);
        List<RecruitScheduleAdapter.RecruitScheduleSection> rows = ((RecruitScheduleAdapter) rv.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            // Header sections carry no t, so they are skipped by the null check.
            if (rows.get(i).t != null && rows.get(i).t.getINTERVIEW_DETAIL_ID() == detailId) {
                return i;
            }
        }
        // Returns -1 when no round has this detail id.
        return -1;
    }

    static RecruitListBean.InfoBean.ListBean roundAgain(Activity from, int detailId) throws Exception {
        // A new main screen reloads the schedule, so the returned round reflects what the previous
        // screen changed.
        RecruitMainActivity again = App.open(RecruitMainActivity.class, new Intent(from, RecruitMainActivity.class));
        int row = round(again, detailId);
        return ((RecruitScheduleAdapter) ((RecyclerView) again.findViewById(R.id.mRecyclerView)).getAdapter()).getData().get(row).t;
    }

    public static RecruitMainActivity recruit() throws Exception {
        MainActivity main = App.main("zhangsan", "zs123456");
        return App.open(RecruitMainActivity.class, grid(main, R.id.mGridSection3, R.string.business_title_3_5));
    }

    public static RecyclerView list(Activity a, int fragment, int id) throws Exception {
        // Fragments are indexed by their place in the support fragment manager, so the wait lasts
        // until that index exists.
        Backend.await(() -> ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().getFragments().size() > fragment);
        Fragment f = ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().getFragments().get(fragment);
        RecyclerView rv = f.getView().findViewById(id);
        // The list is returned only once it has at least one row.
        Backend.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    @Test
    public void scheduleAndTodoCounts() throws Exception {
        RecruitMainActivity a = recruit();
        TextView feedback = (TextView) a.findViewById(R.id.mTextRedPoint1), interview = (TextView) a.findViewById(R.id.mTextRedPoint2);
        // The feedback and interview badges are awaited together, as they load asynchronously.
        Backend.await(() -> "2".equals(feedback.getText().toString()) && "3".equals(interview.getText().toString()));
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.mRecyclerView);
        Backend.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 4);
    }

    @Test
    public void feedbackTodoListOpensCandidate() throws Exception {
        RecruitMainActivity a = recruit();
        a.findViewById(R.id.mLayoutFeedback).performClick();
        RecruitListActivity l = App.open(RecruitListActivity.class, App.next(a));
        RecyclerView rv = list(l, 0, R.id.talent_pool_rv);
        assertEquals(2 + 1, rv.getAdapter().getItemCount()); // 6002, 6001 and the load-more row
        click(rv, 0, R.id.mLayoutParent);
        Intent detail = App.next(l);
        // The first row opens candidate 9006 in feedback mode.
        assertEquals("9006", detail.getStringExtra("id"));
        assertEquals(RecruitDetailActivity.Companion.getFROM_FEEDBACK(), detail.getIntExtra("from", 0));
    }

    @Test
    public void evaluationTodoListOpensCandidate() throws Exception {
        RecruitMainActivity a = recruit();
        a.findViewById(R.id.mLayoutEva).performClick();
        RecruitListActivity l = App.open(RecruitListActivity.class, App.next(a));
        RecyclerView rv = list(l, 0, R.id.mRecyclerView);
        click(rv, 1, R.id.mLayoutParent);
        Intent detail = App.next(l);
        // The second row of the evaluation list opens candidate 9002 in interview mode.
        assertEquals("9002", detail.getStringExtra("id"));
        assertEquals(RecruitDetailActivity.Companion.getFROM_INTERVIEW(), detail.getIntExtra("from", 0));
        RecruitDetailActivity d = App.open(RecruitDetailActivity.class, detail);
        ((ViewPager) d.findViewById(R.id.mViewPager)).setCurrentItem(2);
        RecyclerView rounds = list(d, 2, R.id.mRecyclerView);
        for (int i = 0; i < rounds.getAdapter().getItemCount(); i++) {
            bind(rounds, i); // a checked-in round shows its room
        }
    }

    static RecruitDetailActivity candidate() throws Exception {
        RecruitMainActivity a = recruit();
        a.findViewById(R.id.mLayoutFeedback).performClick();
        RecruitListActivity l = App.open(RecruitListActivity.class, App.next(a));
        click(list(l, 0, R.id.talent_pool_rv), 1, R.id.mLayoutParent);
        return App.open(RecruitDetailActivity.class, App.next(l));
    }

    @Test
    public void candidateResumeFeedbackAndInterviewTabs() throws Exception {
        RecruitDetailActivity d = candidate();
        TextView confirm = (TextView) d.findViewById(R.id.mTextConfirm);
        // The confirm button shows 反馈 once the candidate has loaded for feedback.
        Backend.await(() -> "反馈".equals(confirm.getText().toString()));
        View resume = d.getSupportFragmentManager().getFragments().get(0).getView();
        assertTrue(((LinearLayout) resume.findViewById(R.id.mLayoutParent)).getChildCount() > 0);
        RecyclerView fb = list(d, 1, R.id.mRecyclerView);
        assertTrue(fb.getAdapter().getItemCount() > 0);
    }

    @Test
    public void giveResumeFeedback() throws Exception {
        RecruitDetailActivity d = candidate();
        TextView confirm = (TextView) d.findViewById(R.id.mTextConfirm);
        Backend.await(() -> "反馈".equals(confirm.getText().toString()));
        confirm.performClick();
        RecruitFeedbackActivity f = App.open(RecruitFeedbackActivity.class, App.next(d));
        ((EditText) f.findViewById(R.id.mEditComment)).setText("经验不匹配");
        // The cancel button with a comment asks for confirmation; afterwards the screen finishes
        // and the feedback badge drops from 2 to 1.
        f.findViewById(R.id.mTextCancel).performClick();
        confirm();
        Backend.await(f::isFinishing);
        RecruitMainActivity again = App.open(RecruitMainActivity.class, new Intent(f, RecruitMainActivity.class));
        TextView feedback = (TextView) again.findViewById(R.id.mTextRedPoint1);
        Backend.await(() -> "1".equals(feedback.getText().toString()));
    }

    @Test
    public void interviewConfigSyncedAtStart() throws Exception {
        App.main("zhangsan", "zs123456");
        // Login alone syncs the interview configuration, which must store 11 list rows and a
        // version of 3.
        Backend.await(() -> GreenDaoHelper.getDaoSession().getInterViewConfigListDao().count() == 11);
        assertEquals(3, GreenDaoHelper.getDaoSession().getInterViewConfigDao().queryBuilder().list().get(0).getVersion());
    }

    @Test
    public void evaluateInterviewWithRoomFromQrCode() throws Exception {
        RecruitMainActivity a = recruit();
        // The confirm view of round 8003 starts the evaluation screen, which carries the round id
        // in the "dId" extra.
        click((RecyclerView) a.findViewById(R.id.mRecyclerView), round(a, 8003), R.id.mLayoutConfirm); // checked in yesterday
        Intent evaluate = App.next(a);
        assertEquals(8003, evaluate.getIntExtra("dId", 0));
        RecruitEvaluationActivity e = App.open(RecruitEvaluationActivity.class, evaluate);
        LinearLayout rating = (LinearLayout) e.findViewById(R.id.mLayoutRating);
        // Three rating rows must be laid out before each is set to four.
        Backend.await(() -> rating.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            ((ScaleRatingBar) rating.getChildAt(i).findViewById(R.id.mScaleRatingBar)).setRating(4);
        }
        RecyclerView conclusions = (RecyclerView) e.findViewById(R.id.mConclusionRecyclerView);
        click(conclusions, 2, R.id.mTextClick); // 推荐复试
        ((EditText) e.findViewById(R.id.mEditComment)).setText("表达清楚，基础扎实");
        ((EditText) e.findViewById(R.id.mEditTime)).setText("2026-12-14 15:00"); // as the time picker writes it
        // Scanning fills the sign address field, which is awaited before the form is submitted.
        scan(e, "2");
        EditText place = (EditText) e.findViewById(R.id.mEditSignAddress);
        Backend.await(() -> "国贸厅(Guomao)".equals(place.getText().toString()));
        e.findViewById(R.id.mBtnAction).performClick();
        Backend.await(e::isFinishing);
        // A successful submit finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(e).getResultCode());
    }

    @Test
    public void checkCandidateInByRoomQrCode() throws Exception {
        RecruitMainActivity a = recruit();
        RecruitSignActivity.Companion.showClass(a, "8001"); // U: nothing in the app starts this screen
        RecruitSignActivity s = App.open(RecruitSignActivity.class, App.next(a));
        // Scanning the room code fills the address field, and the right button submits the
        // check-in.
        scan(s, "MR-3F-01");
        EditText place = (EditText) s.findViewById(R.id.mEditSignAddress);
        Backend.await(() -> "望京厅(Wangjing)".equals(place.getText().toString()));
        s.findViewById(R.id.mLayoutRight).performClick();
        Backend.await(s::isFinishing);
        // After check-in, the round's button in a reloaded schedule becomes add_evaluate.
        assertEquals("add_evaluate", roundAgain(s, 8001).getBUTTON());
    }

    @Test
    public void sendInterviewNotice() throws Exception {
        RecruitMainActivity a = recruit();
        RecruitNoticeActivity.Companion.showClass(a, 7001); // U: nothing in the app starts this screen
        RecruitNoticeActivity n = App.open(RecruitNoticeActivity.class, App.next(a));
        // The person row gets its listener only once the screen's data has loaded, so clicking
        // earlier would do nothing.
        Backend.await(() -> n.findViewById(R.id.mLayoutPerson).hasOnClickListeners());
        n.findViewById(R.id.mLayoutPerson).performClick();
        // Confirming the person picker keeps its first choice, which is written into the checked
        // person text.
        pick();
        assertEquals("张三", ((TextView) n.findViewById(R.id.mTextCheckedPerson)).getText().toString());
        n.findViewById(R.id.mLayoutTimePicker).performClick();
        // The time picker is confirmed the same way, keeping its first shown value.
        pick();
        n.findViewById(R.id.mLayoutRight).performClick();
        Backend.await(n::isFinishing);
        // The notice's interviewer name is read back from round 8001 in a reloaded schedule.
        assertEquals("张三", roundAgain(n, 8001).getNOTICE().getIV_NAME());
    }
}
