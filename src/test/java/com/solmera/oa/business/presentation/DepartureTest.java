package com.solmera.oa.business.presentation;

import android.view.View;

import com.solmera.oa.R;
import com.solmera.oa.testutil.App;
import com.solmera.oa.testutil.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.solmera.oa.business.presentation.auction.AuctionTest.grid;
import static com.solmera.oa.business.presentation.auction.AuctionTest.size;

/** D1 departures from the 应用 tab's 离职率 item (zhangsan: departure_permission 1, the company view). */
@RunWith(RobolectricTestRunner.class)
public class DepartureTest {

    static DepartureBossActivity company() throws Exception {
        return App.open(DepartureBossActivity.class, grid(R.id.mGridSection3, R.string.business_title_3_2));
    }

    @Test
    public void companyOverview() throws Exception {
        DepartureBossActivity a = company();
        View root = a.getWindow().getDecorView();
        Backend.await(() -> size(root.findViewById(R.id.mRecyclerView)) == 2);
    }
}
