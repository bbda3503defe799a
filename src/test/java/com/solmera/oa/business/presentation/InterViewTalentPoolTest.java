/*
 * Robolectric flows logged in as zhangsan: an interview detail opened through its static launcher,
 * the interview list and its search, and the talent pool opened from a push payload and then
 * searched. Each step opens the activity from the intent the previous screen started. It then
 * waits until a given name, phone number or row count appears, so the checks depend on the data
 * the backend serves for that account. Result counts include a trailing load-more row, so one
 * found item gives a count of 2.
 */
package com.solmera.oa.business.presentation;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.solmera.data.model.bean.PushDataBean;
import com.solmera.oa.MainActivity;
import com.solmera.oa.R;
import com.solmera.oa.business.presentation.fragment.TalentPoolFragment;
import com.solmera.oa.gold.presentation.GoldTest;
import com.solmera.oa.testutil.App;
import com.solmera.oa.testutil.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.solmera.oa.business.presentation.recruit.RecruitTest.click;
import static com.solmera.oa.business.presentation.recruit.RecruitTest.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Interview detail, interview list and search, talent pool, as zhangsan. */
@RunWith(RobolectricTestRunner.class)
public class InterViewTalentPoolTest {

    @Test
    public void interviewDetailFromMessage() throws Exception {
        MainActivity main = App.main("zhangsan", "zs123456");
        InterViewDetailActivity.Companion.showClass(main, 8004); // as the message centre opens AU 20/21/22
        InterViewDetailActivity d = App.open(InterViewDetailActivity.class, App.next(main));
        TextView name = (TextView) d.findViewById(R.id.mTextName);
        // The name is awaited rather than asserted at once: the detail fields are filled only
        // after the backend answers.
        Backend.await(() -> "黄磊".equals(name.getText().toString()));
    }

    @Test
    public void interviewListAndSearch() throws Exception {
        MainActivity main = App.main("zhangsan", "zs123456");
        InterViewActivity l = App.open(InterViewActivity.class, new Intent(main, InterViewActivity.class)); // U: nothing starts it
        // At least three rows must be in the first list page before the search is tried.
        assertTrue(list(l, 0, R.id.mRecyclerView).getAdapter().getItemCount() >= 3);
        l.findViewById(R.id.mLayoutRight).performClick();
        InterViewSearchActivity s = App.open(InterViewSearchActivity.class, App.next(l));
        EditText key = s.getEditSearch();
        key.setText("陈晨");
        // Only a released Enter key is sent and no search button is tapped, so the screen must
        // start the search from that key event.
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        RecyclerView found = (RecyclerView) s.findViewById(R.id.mRecyclerViewResult);
        Backend.await(() -> found.getAdapter().getItemCount() == 2); // the one round and the load-more row
        // Taps the parent layout of the first result, the single interview found, which must start
        // its detail page.
        click(found, 0, R.id.mLayoutParent);
        InterViewDetailActivity d = App.open(InterViewDetailActivity.class, App.next(s));
        TextView name = (TextView) d.findViewById(R.id.mTextName);
        Backend.await(() -> "陈晨".equals(name.getText().toString()));
    }

    @Test
    public void talentPoolByStateAndSearch() throws Exception {
        MainActivity main = App.main("zhangsan", "zs123456");
        PushDataBean push = new PushDataBean();
        push.id = 9005;
        // showClass only starts the pool screen; that screen must itself start the detail page for
        // the pushed id at once, read here from its intent.
        HRMTalentPoolActivity.showClass(main, push); // push 14, as MainActivity opens it
        HRMTalentPoolActivity p = App.open(HRMTalentPoolActivity.class, App.next(main));
        Intent detail = App.next(p);
        // The intent carries ItemCard parcelables whose first item is the pushed id as text, so
        // push.id 9005 must arrive as the string "9005".
        assertEquals("9005", detail.<TalentPoolFragment.ItemCard>getParcelableArrayListExtra("extra_list_id").get(0).item);
        HRMTalentPoolDetailActivity d = App.open(HRMTalentPoolDetailActivity.class, detail);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the page asks for the detail 800 ms after it is built
        Backend.await(() -> GoldTest.shows(d.findViewById(R.id.mLayoutParent), "13800009005"));
        assertEquals(3 + 1, list(p, 0, R.id.talent_pool_rv).getAdapter().getItemCount()); // done: 6003, 6005, 6006 and the load-more row
        p.findViewById(R.id.mLayoutRight).performClick();
        TalentPoolSearchActivity s = App.open(TalentPoolSearchActivity.class, App.next(p));
        s.getEditSearch().setText("何伟");
        s.getEditSearch().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        RecyclerView history = (RecyclerView) s.findViewById(R.id.recycler);
        // The history recycler and the result recycler are separate views on one screen, and a
        // single Enter must fill both.
        Backend.await(() -> history.getAdapter().getItemCount() > 0);
        RecyclerView found = (RecyclerView) s.findViewById(R.id.recycleResult);
        Backend.await(() -> found.getAdapter().getItemCount() == 2); // 何伟 and the load-more row
        // GoldTest.shows searches the row text, so both the candidate's name and the resume source
        // label must appear among the results.
        Backend.await(() -> GoldTest.shows(found, "何伟") && GoldTest.shows(found, "BOSS直聘"));
    }
}
