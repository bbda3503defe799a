/*
 * Drives the vehicle screens reached through the 応用 grid. It reuses AuctionTest's grid, row and
 * pages to open ECarActivity and reach the list rows inside its ViewPager pages. Frames are paused
 * before each test, so list layout happens only where a helper measures and lays out a view.
 * find() scans a list row by row for a shown view, and quiet() turns its failures into null so it
 * can be polled. sign() opens the driver's sign form once the detail page offers the expected
 * state, and waits for the form's data. The tests cover confirming a ride, a driver's shift, the
 * monthly summary, quarterly grades and a dispatch notice that closes by itself.
 */
package com.solmera.oa.business.presentation.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solmera.data.model.bean.ECarSignInOrOutBean;
import com.solmera.oa.R;
import com.solmera.oa.business.presentation.ECarActivity;
import com.solmera.oa.business.presentation.ECarDriverSignActivity;
import com.solmera.oa.business.presentation.ECarEvaluationActivity;
import com.solmera.oa.business.presentation.ECarEvaluationDetailActivity;
import com.solmera.oa.testutil.App;
import com.solmera.oa.testutil.Backend;
import com.solmera.widget.wheel.WheelView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.solmera.oa.business.presentation.auction.AuctionTest;

import java.time.Duration;

import static com.solmera.oa.business.presentation.SuggestTest.page;
import static com.solmera.oa.business.presentation.SuggestTest.web;
import static com.solmera.oa.business.presentation.auction.AuctionTest.grid;
import static com.solmera.oa.business.presentation.auction.AuctionTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E1-E5 cars from the 应用 tab's 车辆 item (zhangsan: drivermanager, passenger of some rides). */
@RunWith(RobolectricTestRunner.class)
public class ECarTest {

    /** A driver's ride list shows waves that repeat without end: frames run only when a test lays a view out. */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    static ECarActivity open() throws Exception {
        // The car item sits in the second grid section under the business_title_2_1 title.
        return App.open(ECarActivity.class, grid(R.id.mGridSection2, R.string.business_title_2_1));
    }

    /** The first row of the list showing a visible view with this id and text (null: any text). */
    static View find(View root, int listId, int id, String text) throws Exception {
        RecyclerView rv = root.findViewById(listId);
        // Bounded by the adapter's full item count; each index goes through row(), which waits for
        // that row, scrolls to it and lays the list out, so rows below the visible area are
        // checked too.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View v = row(root, listId, i).findViewById(id);
            // isShown needs the view and all its ancestors to be visible, so a hidden button in a
            // row is skipped; when text is null the first shown view with the id wins, and the
            // cast to TextView happens only when text is given.
            if (v != null && v.isShown() && (text == null || text.equals(((TextView) v).getText().toString()))) {
                return v;
            }
        }
        // No row had a shown match.
        return null;
    }

    @Test
    public void confirmAnUnconfirmedRide() throws Exception {
        ECarActivity a = open();
        // Page 0 of the pager is the ride-detail fragment.
        ECarDetailFragment f = (ECarDetailFragment) AuctionTest.pages(a, R.id.mViewPager).get(0);
        // The picker is clicked only once it has a click listener; before that, performClick would
        // have no effect.
        Backend.await(f.mTextCheckPicker::hasOnClickListeners);
        f.mTextCheckPicker.performClick();
        // With the picker open, the unconfirmed choice narrows the list.
        f.mLayoutUnSure.performClick();
        String sure = a.getString(R.string.app_ecar_detail_btn_sure);
        // A one-element array lets the polled lambda hand back the view it found.
        View[] b = new View[1];
        Backend.await(() -> (b[0] = quiet(f.getView(), R.id.mRecyclerView, R.id.mTextSureTop, sure)) != null);
        b[0].performClick();
        // Confirming takes the positive button of the latest AlertDialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(() -> a.getString(R.string.ecar_detail_sure_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** find(), or null while the list has no rows yet. */
    static View quiet(View root, int listId, int id, String text) {
        try {
            return find(root, listId, id, text);
        } catch (Exception e) {
            // Any failure, such as find() reading an adapter that is not set yet, gives null, so
            // the polling caller keeps waiting instead of failing.
            return null;
        }
    }

    static ECarDriverSignActivity sign(ECarActivity a, ECarDetailFragment f, String status) throws Exception {
        // The button's tag must equal the expected state before the click; calling equals on the
        // argument means a null tag does not match.
        Backend.await(() -> status.equals(f.tvSingInOrOut.getTag()));
        f.tvSingInOrOut.performClick();
        ECarDriverSignActivity s = App.open(ECarDriverSignActivity.class, App.next(a));
        String check = a.getString(R.string.ecar_driver_check);
        // The regex "|" + check matches an empty name or exactly the placeholder text, so the wait
        // lasts until some other name is shown.
        Backend.await(() -> !((TextView) s.findViewById(com.solmera.data.R.id.mTextName)).getText().toString().matches("|" + check));
        Backend.await(() -> ReflectionHelpers.getField(s, "dataResult") != null); // the form's other answer
        return s;
    }

    @Test
    public void driverStartsAndEndsAShift() throws Exception {
        ECarActivity a = open();
        ECarDetailFragment f = (ECarDetailFragment) AuctionTest.pages(a, R.id.mViewPager).get(0);
        // Starts the shift from the form opened while the tag reads "signOut".
        ECarDriverSignActivity in = sign(a, f, "signOut");
        ((EditText) in.findViewById(R.id.mEditKm)).setText("5100");
        in.findViewById(R.id.mViewOk).performClick();
        // Submitting a valid kilometre reading finishes the form with RESULT_OK.
        Backend.await(in::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(in).getResultCode());
        // Robolectric does not deliver the form's result back by itself, so it is handed to the
        // fragment directly with request code 1001 before the next sign() waits for the "signIn"
        // tag.
        f.onActivityResult(1001, Activity.RESULT_OK, null);
        ECarDriverSignActivity out = sign(a, f, "signIn");
        ((EditText) out.findViewById(R.id.mEditKm)).setText(".");
        out.findViewById(R.id.mViewOk).performClick();
        // "." fails the kilometre format check; the toast is read straight after the click with no
        // wait, so the check happens on the click itself.
        assertEquals(a.getString(R.string.ecar_driver_km_format), ShadowToast.getTextOfLatestToast());
        ((EditText) out.findViewById(R.id.mEditKm)).setText("5160");
        out.findViewById(R.id.mViewOk).performClick();
        // A reading of 5160 passes and finishes the sign-out form.
        Backend.await(out::isFinishing);
    }

    @Test
    public void monthlySummary() throws Exception {
        ECarActivity a = open();
        ((ViewPager) a.findViewById(R.id.mViewPager)).setCurrentItem(1);
        // pages() lays the pager out after the switch to page 1, so the summary page gets built.
        AuctionTest.pages(a, R.id.mViewPager);
        View summary = a.getWindow().getDecorView();
        // Waits for the summary list's first row before find() scans the list.
        row(summary, R.id.rvSummary, 0);
        assertTrue(find(summary, R.id.rvSummary, R.id.tvName, "张三") != null);
    }

    /** Picks a quarter of 2017 on the screen's wheels. */
    static void pick(ECarEvaluationActivity e, int quarter) {
        // Opens the wheel panel; the year wheel is then set to index 1 and the quarter wheel to
        // quarter - 1, because wheel indices count from 0 (quarter 2 is index 1).
        e.findViewById(R.id.ivShowWheelView).performClick();
        ((WheelView) e.findViewById(R.id.wheelViewYear)).setCurrentItem(1);
        ((WheelView) e.findViewById(R.id.wheelViewQuarter)).setCurrentItem(quarter - 1);
        // tvSure applies the chosen year and quarter.
        e.findViewById(R.id.tvSure).performClick();
    }

    @Test
    public void quarterRatingsAndGrades() throws Exception {
        ECarActivity a = open();
        // The right header entry opens the quarterly evaluation screen.
        a.findViewById(R.id.mLayoutRight).performClick();
        ECarEvaluationActivity e = App.open(ECarEvaluationActivity.class, App.next(a));
        View root = e.getWindow().getDecorView();
        Backend.await(() -> !ReflectionHelpers.<Boolean>getField(e, "isInit")); // this year's answer, before another year is asked for
        pick(e, 2);
        View[] grade = new View[1];
        // The second quarter's rows are expected to show a grade view.
        Backend.await(() -> (grade[0] = quiet(root, R.id.rvAppraise, R.id.tvAppraise, null)) != null);
        grade[0].performClick();
        ECarEvaluationDetailActivity d = App.open(ECarEvaluationDetailActivity.class, App.next(e));
        // The grade's detail screen shows a web page whose text contains 准时.
        assertTrue(page(web(d)).contains("准时"));
        pick(e, 3);
        // The third quarter's rows are expected to show a status view instead of a grade.
        Backend.await(() -> (grade[0] = quiet(root, R.id.rvAppraise, R.id.tvStatus, null)) != null);
        grade[0].performClick();
        // Clicking the status starts a screen whose url extra must contain this page and its id
        // parameter.
        assertTrue(App.next(e).getStringExtra("url").contains("vehicleComment.html?STATISTICS_ID="));
    }

    @Test
    public void dispatchPushShowsThePopUp() throws Exception {
        // open() logs in first; the push screen is then started as a separate activity.
        open();
        // The push carries type 7, a message and a detail of type signOut, and its message text is
        // what the dialog must show.
        ECarSignInOrOutBean push = new ECarSignInOrOutBean(new JSONObject("{\"type\":7,\"msg\":\"王师傅已出车\",\"msgDetail\":{\"type\":\"signOut\"}}"));
        ActivityController<ECarActivity> c = App.start(ECarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ECarActivity.class).putExtra("params", push));
        // The notice is a framework DialogFragment, so it is looked up by tag in
        // getFragmentManager().
        android.app.DialogFragment d = (android.app.DialogFragment) c.get().getFragmentManager().findFragmentByTag("EditNameDialog");
        assertEquals("王师傅已出车", ((TextView) d.getView().findViewById(com.solmera.data.R.id.mTextContent)).getText().toString());
        // sent to the background before its five seconds are up, it still closes
        c.pause().saveInstanceState(new Bundle()).stop();
        // State was saved before stop, so the close runs when ordinary fragment commits are no
        // longer allowed; advancing the main looper clock five seconds runs the delayed close, and
        // the dialog must then be gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(d.getDialog());
    }
}
