/*
 * Drives the 消息 tab end to end under Robolectric. categories() logs in, switches the TabHost to
 * tab 0, finds the fragment tagged 消息 and waits with Backend.await until the category adapter
 * holds data. Every test reads main afterwards, so categories() has to run first. Rows are created
 * and bound off-screen through the adapter, so click and long-click listeners exist without any
 * layout. Dialog menus are found by comparing the window's ListViews before and after a long
 * press. The tests check pinning, reading, marking and deleting messages, and the tab badge
 * follows the unread count at each step.
 */
package com.solmera.oa.message.presentation;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.solmera.data.model.bean.message.MessageDetailBean;
import com.solmera.data.model.bean.message.MessageTypeBean;
import com.solmera.data.shared.AppSetSharedPreferences;
import com.solmera.oa.MainActivity;
import com.solmera.oa.R;
import com.solmera.oa.message.presentation.fragment.MessageIIFragment;
import com.solmera.oa.testutil.App;
import com.solmera.oa.testutil.Backend;
import com.solmera.widget.recyclerview.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 消息 tab, a category's messages, their actions, and the message search. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    /**
     * Set only by categories(); badge() and openType() read it, so it is null until categories()
     * has run.
     */
    private MainActivity main;

    /** Logs in as zhangsan and opens the 消息 tab; returns its category list once loaded. */
    private RecyclerView categories() throws Exception {
        main = App.main("zhangsan", "zs123456");
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(0);
        // Commits the tab switch's fragment transaction now; without it findFragmentByTag on the
        // next line can return null.
        main.getSupportFragmentManager().executePendingTransactions();
        MessageIIFragment f = (MessageIIFragment) main.getSupportFragmentManager().findFragmentByTag("消息");
        RecyclerView list = (RecyclerView) f.getView().findViewById(R.id.recycler_message);
        // The categories arrive asynchronously. Later lookups by type need a non-empty list, so
        // this waits for one rather than returning at once.
        Backend.await(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() > 0);
        return list;
    }

    /**
     * Reads the red-point text on tab 0's indicator. Tests compare it as a string, so a blank
     * point never matches a count and the await keeps waiting.
     */
    private String badge() {
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        return ((TextView) tabs.getTabWidget().getChildTabViewAt(0).findViewById(R.id.mTextRedPoint)).getText().toString();
    }

    /** The row view of the adapter's item at data index i, bound as the list binds it. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, BaseQuickAdapter adapter, int i) {
        // Maps the data item to an adapter position with getParentPosition, and uses that position
        // for both the view type and the binding instead of the raw data index.
        int position = adapter.getParentPosition(adapter.getData().get(i));
        // The holder is created and bound outside the list's own layout, so the returned view is
        // detached. Clicks still reach the listeners set during binding.
        RecyclerView.ViewHolder h = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(h, position);
        return h.itemView.findViewById(R.id.mLayoutParent);
    }

    /**
     * Returns the data index of the first category with the given type, or -1 when absent; 0 means
     * the category is at the top.
     */
    private static int typeAt(RecyclerView list, int type) {
        List<MessageTypeBean.InfoBean> data = ((BaseQuickAdapter<MessageTypeBean.InfoBean, ?>) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getType() == type) {
                return i;
            }
        }
        return -1;
    }

    /** Long-presses the row and picks entry i of the list dialog (DialogPlus) this opens on the activity. */
    private static void longPress(View row, Activity a, int i) {
        // Snapshot of the ListViews already present. After the long press, removeAll leaves only
        // the new menu, and get(0) throws if the press opened none.
        List<ListView> before = lists(a.getWindow().getDecorView(), new ArrayList<>());
        row.performLongClick();
        List<ListView> menus = lists(a.getWindow().getDecorView(), new ArrayList<>());
        menus.removeAll(before);
        ListView menu = menus.get(0);
        // The position passed to performItemClick counts header views, so the header count is
        // added to i; the child at i is passed as the clicked view.
        menu.performItemClick(menu.getChildAt(i), i + menu.getHeaderViewsCount(), i);
        // lets the menu's 300 ms fade-out end, so the next one can show (staying under MainActivity's 1 s checks)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /**
     * Depth-first collection of v and every descendant that is a ListView. It returns out so
     * callers can pass a new list inline.
     */
    private static List<ListView> lists(View v, List<ListView> out) {
        if (v instanceof ListView) {
            out.add((ListView) v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            lists(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    private MessageTypeDetailActivity openType(RecyclerView list, int type) throws Exception {
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // Clicking the bound category row starts MessageTypeDetailActivity. App.next(main) takes
        // that started intent and App.open builds the activity from it.
        row(list, adapter, typeAt(list, type)).performClick();
        MessageTypeDetailActivity d = App.open(MessageTypeDetailActivity.class, App.next(main));
        // Waits until the detail list has loaded, so idAt can find messages.
        Backend.await(() -> d.getAdapter().getData().size() > 0);
        return d;
    }

    /**
     * Same search as typeAt but over message IDs. It returns -1 once a message is gone, which the
     * delete check relies on.
     */
    private static int idAt(MessageTypeDetailActivity d, long id) {
        List<MessageDetailBean.InfoBean.DataBean> data = d.getAdapter().getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).ID == id) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void categoriesWithUnreadBadgeAndPinning() throws Exception {
        RecyclerView list = categories();
        // The backend data gives 5 unread after login; the count arrives asynchronously, hence the
        // await.
        Backend.await(() -> "5".equals(badge()));
        assertEquals(66, ((MessageTypeBean.InfoBean) ((BaseQuickAdapter) list.getAdapter()).getData().get(0)).getType());
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();

        // Menu entry 0 toggles pinning. Type 2 moves to index 0 and is stored in the message-top
        // preference. The same entry on that first row unpins it, and type 66 returns to the top.
        longPress(row(list, adapter, typeAt(list, 2)), main, 0);
        assertEquals(0, typeAt(list, 2));
        assertTrue(AppSetSharedPreferences.getMessageTop().contains("2"));

        longPress(row(list, adapter, 0), main, 0);
        assertFalse(AppSetSharedPreferences.getMessageTop().contains("2"));
        assertEquals(0, typeAt(list, 66));
    }

    @Test
    public void openingAnUnreadWorkflowMessageReadsItAndOpensTheForm() throws Exception {
        MessageTypeDetailActivity d = openType(categories(), 2);
        assertEquals("流程", d.getMTitle());
        // Message 5 is unread; clicking it starts the web form and marks it read in the
        // background.
        row((RecyclerView) d.findViewById(R.id.mRecyclerView), d.getAdapter(), idAt(d, 5)).performClick();
        Intent form = App.next(d);
        assertEquals(MessageWebViewActivity.class.getName(), form.getComponent().getClassName());
        assertTrue(form.getStringExtra("url"), form.getStringExtra("url").contains("/mobile/102.html?wfid=17080100001&formAction=workflow/handle/todo"));
        // Read shows as STATUS 2 here, and the badge drops from 5 to 4 for the one message read.
        Backend.await(() -> d.getAdapter().getData().get(idAt(d, 5)).STATUS == 2 && "4".equals(badge()));
    }

    @Test
    public void markDeleteAndReadAll() throws Exception {
        MessageTypeDetailActivity d = openType(categories(), 2);
        RecyclerView rv = (RecyclerView) d.findViewById(R.id.mRecyclerView);
        // Entry 0 on message 6 gives STATUS 1 and raises the badge from 5 to 6, so here it turns
        // the message unread.
        longPress(row(rv, d.getAdapter(), idAt(d, 6)), d, 0);
        Backend.await(() -> d.getAdapter().getData().get(idAt(d, 6)).STATUS == 1 && "6".equals(badge()));

        // Entry 1 deletes the message, which is now unread, so the badge falls back to 5 and idAt
        // returns -1.
        longPress(row(rv, d.getAdapter(), idAt(d, 6)), d, 1);
        Backend.await(() -> idAt(d, 6) < 0 && "5".equals(badge()));

        // The right layout asks for confirmation; pressing its positive button reads everything in
        // this category. The badge falls to 2, not 0, and every row here ends at STATUS 2.
        d.findViewById(R.id.mLayoutRight).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(() -> "2".equals(badge()));
        Backend.await(() -> d.getAdapter().getData().stream().allMatch(m -> m.STATUS == 2));
    }

    @Test
    public void searchKeepsHistoryAndOpensAResult() throws Exception {
        RecyclerView list = categories();
        // The search entry is the header at position 0. A holder made for it off-screen exposes
        // the header view, and its first child is what is clicked.
        RecyclerView.ViewHolder header = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        ((ViewGroup) header.itemView).getChildAt(0).performClick();
        MessageSearchActivity s = App.open(MessageSearchActivity.class, App.next(main));
        s.getEditSearch().setText("年假");
        // Only an ACTION_UP for Enter is sent; that starts the search, and the query becomes the
        // single history entry.
        s.getEditSearch().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        RecyclerView result = (RecyclerView) s.findViewById(R.id.mRecyclerViewResult);
        RecyclerView history = (RecyclerView) s.findViewById(R.id.mRecyclerViewHistory);
        Backend.await(() -> ((BaseQuickAdapter<?, ?>) result.getAdapter()).getData().size() == 1
                && ((BaseQuickAdapter<?, ?>) history.getAdapter()).getData().size() == 1);
        row(result, (BaseQuickAdapter) result.getAdapter(), 0).performClick();
        Intent form = App.next(s);
        assertEquals(MessageWebViewActivity.class.getName(), form.getComponent().getClassName());
        assertTrue(form.getStringExtra("url").contains("wfid=17080500003"));
    }
}
