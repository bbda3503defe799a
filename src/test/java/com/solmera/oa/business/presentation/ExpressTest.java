/*
 * Checks the parcel list opened from the grid: row contents, signing a parcel, switching to the
 * signed list, deleting one there, and search. yes() presses the positive button of the newest
 * alert dialog, so it must follow the click that opened a confirmation. count() sizes the shared
 * recycler so the waits can watch the list shrink or grow after each back end reply.
 */
package com.solmera.oa.business.presentation;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.solmera.oa.R;
import com.solmera.oa.business.presentation.auction.AuctionTest;
import com.solmera.oa.testutil.App;
import com.solmera.oa.testutil.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.solmera.oa.business.presentation.auction.AuctionTest.grid;
import static com.solmera.oa.business.presentation.auction.AuctionTest.row;
import static com.solmera.oa.business.presentation.auction.AuctionTest.text;
import static org.junit.Assert.assertEquals;

/** X1-X3: parcels from the 应用 tab's 快递 item. */
@RunWith(RobolectricTestRunner.class)
public class ExpressTest {

    static ExpressActivity open() throws Exception {
        return App.open(ExpressActivity.class, grid(R.id.mGridSection2, R.string.business_title_2_4));
    }

    static int count(View root) {
        return AuctionTest.size(root.findViewById(R.id.mRecyclerView));
    }

    static void yes() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void listShowsMyUnsignedParcels() throws Exception {
        ExpressActivity a = open();
        View root = a.getWindow().getDecorView();
        assertEquals("中通快递", text(row(root, 0), R.id.tv_item_express_title));
        // The tracking number is shown wrapped in parentheses.
        assertEquals("(SF1029384756)", text(row(root, 1), R.id.mTextNum));
    }

    @Test
    public void signOneThenDeleteASignedOne() throws Exception {
        ExpressActivity a = open();
        View root = a.getWindow().getDecorView();
        // Signing the second unsigned parcel asks for confirmation first. After yes the list drops
        // from two rows to one.
        row(root, 1).findViewById(R.id.iv_item_express_state).performClick();
        yes();
        Backend.await(() -> count(root) == 1);
        // The title opens a popup, and its sign entry switches to the signed list, which then
        // holds three parcels.
        a.findViewById(R.id.mLayoutTitle).performClick();
        a.mPopViewSign.performClick();
        Backend.await(() -> count(root) == 3);
        // After the right title action, the third row is picked and the bottom bar deletes it once
        // confirmed, leaving two.
        a.findViewById(R.id.mLayoutRight).performClick();
        row(root, 2).findViewById(R.id.mLayoutParent).performClick();
        a.findViewById(R.id.mLayoutBottom).performClick();
        yes();
        Backend.await(() -> count(root) == 2);
    }

    @Test
    public void search() throws Exception {
        ExpressActivity a = open();
        a.findViewById(R.id.mViewSearch).performClick();
        ExpressSearchActivity s = App.open(ExpressSearchActivity.class, App.next(a));
        ((EditText) s.findViewById(R.id.mEditSearch)).setText("京东");
        // mTextOption runs the search, and the first row must show the matching number.
        s.findViewById(R.id.mTextOption).performClick();
        assertEquals("(JD0055667788)", text(row(s.getWindow().getDecorView(), 0), R.id.mTextNum));
    }
}
