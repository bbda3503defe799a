/*
 * Follows the departure drill-down from the company view to a business line, a department and one
 * person. It reuses AuctionTest's grid, row, size and text helpers. next() clicks a row's
 * mLayoutParent and opens the activity that click started, so each test chains one level deeper
 * than the one before.
 */
package com.solmera.oa.business.presentation;

import android.app.Activity;
import android.view.View;

import com.solmera.oa.R;
import com.solmera.oa.testutil.App;
import com.solmera.oa.testutil.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.solmera.oa.business.presentation.auction.AuctionTest.grid;
import static com.solmera.oa.business.presentation.auction.AuctionTest.row;
import static com.solmera.oa.business.presentation.auction.AuctionTest.size;
import static com.solmera.oa.business.presentation.auction.AuctionTest.text;
import static org.junit.Assert.assertEquals;

/** D1-D4 departures from the 应用 tab's 离职率 item (zhangsan: departure_permission 1, the company view). */
@RunWith(RobolectricTestRunner.class)
public class DepartureTest {

    /** Clicks the list's row (after its header) once loaded: the screen it starts. */
    static <T extends Activity> T next(Activity a, int pos, Class<T> type) throws Exception {
        // Rows are looked up under the decor view, so the helper works for every screen in the
        // chain.
        View root = a.getWindow().getDecorView();
        row(root, pos).findViewById(R.id.mLayoutParent).performClick();
        return App.open(type, App.next(a));
    }

    static DepartureBossActivity company() throws Exception {
        return App.open(DepartureBossActivity.class, grid(R.id.mGridSection3, R.string.business_title_3_2));
    }

    @Test
    public void companyOverview() throws Exception {
        DepartureBossActivity a = company();
        View root = a.getWindow().getDecorView();
        // The company view must show two entries once the back end answers.
        Backend.await(() -> size(root.findViewById(R.id.mRecyclerView)) == 2);
    }

    @Test
    public void businessLineView() throws Exception {
        DepartureVpActivity vp = next(company(), 0, DepartureVpActivity.class);
        View root = vp.getWindow().getDecorView();
        // The business line reached from the first company row also shows two entries.
        Backend.await(() -> size(root.findViewById(R.id.mRecyclerView)) == 2);
    }

    @Test
    public void departmentViewAndPerson() throws Exception {
        DepartureDepartActivity dep = next(next(company(), 0, DepartureVpActivity.class), 0, DepartureDepartActivity.class);
        DeparturePersonDetailActivity p = next(dep, 0, DeparturePersonDetailActivity.class);
        // The person detail shows the workflow id that the stub data holds for that person.
        assertEquals("LZ2017030", text(p.getWindow().getDecorView(), R.id.mTextWfId));
    }
}
