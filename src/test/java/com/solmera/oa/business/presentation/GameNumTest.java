/*
 * Checks the game-number screen. The pager's pages list applications by state, a row opens a
 * detail with its flow, and a keyword search returns one match. AuctionTest.pages gives the
 * pager's fragments, so each page's recycler is looked up in its own fragment view. count() sizes
 * a recycler by id under a given root.
 */
package com.solmera.oa.business.presentation;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.solmera.oa.R;
import com.solmera.oa.business.presentation.auction.AuctionTest;
import com.solmera.oa.testutil.App;
import com.solmera.oa.testutil.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.solmera.oa.business.presentation.auction.AuctionTest.grid;
import static com.solmera.oa.business.presentation.auction.AuctionTest.row;
import static com.solmera.oa.business.presentation.auction.AuctionTest.text;
import static org.junit.Assert.assertEquals;

/** G1-G3: game-number applications from the 应用 tab's 游戏版号 item. */
@RunWith(RobolectricTestRunner.class)
public class GameNumTest {

    static GameNumActivity open() throws Exception {
        return App.open(GameNumActivity.class, grid(R.id.mGridSection1, R.string.business_title_1_12));
    }

    static int count(View root, int id) {
        return AuctionTest.size(root.findViewById(id));
    }

    @Test
    public void listsByState() throws Exception {
        GameNumActivity a = open();
        // Page 0 lists all applications and page 1 the running ones, and each page has its own
        // recycler_view.
        View all = AuctionTest.pages(a, R.id.mViewpager).get(0).getView();
        View running = AuctionTest.pages(a, R.id.mViewpager).get(1).getView();
        // Fetching rows 1 and 3 first makes the test fail if a page lacks that row. The counts
        // below then pin the sizes at two and four.
        row(running, R.id.recycler_view, 1);
        row(all, R.id.recycler_view, 3);
        assertEquals(2, count(running, R.id.recycler_view));
        assertEquals(4, count(all, R.id.recycler_view));
    }

    @Test
    public void detailShowsTheFlow() throws Exception {
        GameNumActivity a = open();
        View all = AuctionTest.pages(a, R.id.mViewpager).get(0).getView();
        row(all, R.id.recycler_view, 0).findViewById(R.id.mLayoutParent).performClick();
        GameNumDetailActivity d = App.open(GameNumDetailActivity.class, App.next(a));
        View root = d.getWindow().getDecorView();
        // mTextName belongs to the data module's R class, not the app's, so it is referenced
        // through that package.
        assertEquals("星海征途", text(root, com.solmera.data.R.id.mTextName));
        // The flow list comes from a separate back end reply, so it gets its own wait after the
        // name check.
        Backend.await(() -> count(root, R.id.mRecyclerView) > 2);
    }

    @Test
    public void search() throws Exception {
        GameNumActivity a = open();
        a.findViewById(R.id.mLayoutRight).performClick();
        GameNumSearchActivity s = App.open(GameNumSearchActivity.class, App.next(a));
        s.getEditSearch().setText("仙域");
        // The search runs on an Enter key-up sent straight to the field, with no button click.
        s.getEditSearch().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        View root = s.getWindow().getDecorView();
        assertEquals("仙域", text(row(root, R.id.rv_search_result, 0), com.solmera.data.R.id.mTextName));
        // The keyword must match exactly one application.
        assertEquals(1, count(root, R.id.rv_search_result));
    }
}
