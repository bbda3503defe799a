/*
 * Robolectric tests of how BaseQuickAdapter counts rows and asks for pages. The minimal Adapter
 * binds each string into android's simple_list_item_1. The first test hosts the adapter in a
 * RecyclerView tall enough that every row is bound on each layout pass, and requests counts the
 * load-more listener's calls. The second test checks getItemCount as header, data, footer and
 * load-more rows come and go, with no view attached.
 */
package com.solmera.widget.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solmera.widget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BaseQuickAdapterTest {

    static class Adapter extends BaseQuickAdapter<String, BaseViewHolder> {
        Adapter() {
            super(android.R.layout.simple_list_item_1);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(android.R.id.text1, item);
        }
    }

    /**
     * Counts load-more listener calls; each test starts from 0 because JUnit gives each one a new
     * instance.
     */
    private int requests;

    /**
     * At 4000 px tall every row, including the load-more row, is laid out; idling then runs work
     * posted during layout before the counts are read.
     */
    private static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nextPageIsRequestedAtTheEndOnceUntilAnsweredAndNotAfterTheLast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        // Without an item animator, data changes show up directly on the next layout pass.
        rv.setItemAnimator(null);
        Adapter adapter = new Adapter();
        adapter.setOnLoadMoreListener(() -> requests++);
        rv.setAdapter(adapter);
        activity.setContentView(rv);

        adapter.setNewData(new ArrayList<>(Arrays.asList("a", "b")));
        layout(rv);
        // Two data rows plus the load-more row make 3, and reaching that row asked for the next
        // page once.
        assertEquals(3, adapter.getItemCount());
        assertEquals(1, requests);
        // A second pass while the request is still unanswered must not ask again.
        layout(rv);
        assertEquals(1, requests);

        // Adding data and then calling loadMoreComplete re-arms loading, so the next pass asks
        // again (2).
        adapter.addData(Arrays.asList("c"));
        adapter.loadMoreComplete();
        layout(rv);
        assertEquals(2, requests);

        // After loadMoreEnd no more requests are made, yet the row stays: 3 data rows plus the end
        // row make 4.
        adapter.loadMoreEnd();
        layout(rv);
        assertEquals(2, requests);
        assertEquals(4, adapter.getItemCount());
        assertEquals(View.VISIBLE, rv.findViewById(R.id.load_more_load_end_view).getVisibility());

        // New data resets the end state, so loading is requested again (3).
        adapter.setNewData(new ArrayList<>(Arrays.asList("x")));
        layout(rv);
        assertEquals(3, requests);
    }

    @Test
    public void headerFooterAndLoadMoreRowsAreCountedAroundTheData() {
        Adapter adapter = new Adapter();
        adapter.setOnLoadMoreListener(() -> requests++);
        adapter.addHeaderView(new View(RuntimeEnvironment.getApplication()));
        // With only a header and no data the count is 1, so no load-more row is counted on empty
        // data.
        assertEquals(1, adapter.getItemCount());

        adapter.setNewData(new ArrayList<>(Arrays.asList("a", "b", "c")));
        adapter.addFooterView(new View(RuntimeEnvironment.getApplication()));
        // 1 header + 3 data + 1 footer + 1 load-more row = 6.
        assertEquals(6, adapter.getItemCount());

        adapter.remove(0);
        assertEquals(Arrays.asList("b", "c"), adapter.getData());
        adapter.removeAllFooterView();
        // After removing "a" and the footer: 1 header + 2 data + 1 load-more row = 4.
        assertEquals(4, adapter.getItemCount());
        adapter.loadMoreEnd(true);
        // loadMoreEnd(true) takes the load-more row out of the count: 1 header + 2 data = 3.
        assertEquals(3, adapter.getItemCount());
    }
}
