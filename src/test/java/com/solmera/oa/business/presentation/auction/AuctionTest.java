/*
 * Drives the auction screens under Robolectric, and every test starts from the main screen. grid()
 * logs in, switches to the 应用 tab, waits for a permission preference to become nonzero, clicks the
 * grid item whose title matches and returns the intent that click started. Screens are then opened
 * from such intents through App. Lists are read through row() and size(), which lay a RecyclerView
 * out at a fixed 480 by 800 so that its rows get bound. Anything that has to wait for loaded data
 * or a socket notice goes to Backend.await as a lambda. The car tests import grid, row and pages
 * from here.
 */
package com.solmera.oa.business.presentation.auction;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmera.data.repository.datasource.business.AuctionWebSocket;
import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.oa.MainActivity;
import com.solmera.oa.R;
import com.solmera.oa.base.BaseListAdapter;
import com.solmera.oa.business.adapter.ApplicationGridAdapter;
import com.solmera.oa.business.presenter.AuctionWebSocketPresenter;
import com.solmera.oa.testutil.App;
import com.solmera.oa.testutil.Backend;
import com.solmera.widget.recyclerview.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** AU1-AU5 from the 应用 tab's 拍卖系统 item, and a live update over the auction socket. */
@RunWith(RobolectricTestRunner.class)
public class AuctionTest {

    /** zhangsan on the 应用 tab clicks the grid item with this title: the screen it starts. */
    public static Intent grid(int gridId, int title) throws Exception {
        // Fixes the account for every caller of this short form; the four-argument overload below
        // accepts any account.
        return grid("zhangsan", "zs123456", gridId, title);
    }

    public static Intent grid(String user, String password, int gridId, int title) throws Exception {
        // Set to 0 before logging in, so the wait further down passes only on a nonzero value
        // written during this run, not one left in the preferences by an earlier test.
        UserSharedPreferences.saveInt("suggest_permission", 0);
        MainActivity main = App.main(user, password);
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("应用");
        // Runs the main-looper work queued by the tab switch, so the 应用 page and its grid views
        // exist before findViewById below.
        idle();
        // The grid is searched only after this run has stored a nonzero permission value.
        Backend.await(() -> UserSharedPreferences.getInt("suggest_permission", 0) != 0);
        GridView g = (GridView) main.findViewById(gridId);
        BaseListAdapter<?> a = (BaseListAdapter<?>) g.getAdapter();
        // Every title seen is kept, separated by ';', only to list them in the failure message.
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < a.getCount(); i++) {
            titles.append(((ApplicationGridAdapter.ApplicationGridData) a.getItem(i)).getTitle()).append(';');
            if (((ApplicationGridAdapter.ApplicationGridData) a.getItem(i)).getTitle().equals(main.getString(title))) {
                // Clicks with a null view and the index as both position and id; the first
                // matching item wins, and the intent it started, read by App.next, is returned at
                // once.
                g.performItemClick(null, i, i);
                return App.next(main);
            }
        }
        // Reached only when no title matched, for example when the grid is empty, in which case
        // the message lists nothing after "in".
        throw new AssertionError("no " + main.getString(title) + " in " + titles);
    }

    public static void idle() {
        // Runs every task already due on the main looper; tasks posted with a delay stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at this position of the screen's list once loaded. */
    public static View row(View root, int pos) throws Exception {
        return row(root, R.id.mRecyclerView, pos);
    }

    public static View row(View root, int listId, int pos) throws Exception {
        RecyclerView rv = root.findViewById(listId);
        // size() counts only data rows, so waiting until it exceeds pos means data row pos has
        // arrived, whatever header or footer views the adapter adds.
        Backend.await(() -> rv.getAdapter() != null && size(rv) > pos);
        // Converts a data position to an adapter position: with a header, data row 0 is adapter
        // position 1, and data row 2 is adapter position 3.
        int header = rv.getAdapter().getItemViewType(0) == 0x111 ? 1 : 0; // a BaseQuickAdapter's header
        rv.scrollToPosition(pos + header); // the row may lie below the 800 px laid out
        // A RecyclerView creates view holders only for rows inside its laid-out bounds, so after
        // scrolling it is measured and laid out again; without this,
        // findViewHolderForAdapterPosition finds no holder for the row.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv.findViewHolderForAdapterPosition(pos + header).itemView;
    }

    /** The rows of the list's data (a BaseQuickAdapter's header, footer and load-more view left out). */
    public static int size(View list) {
        RecyclerView.Adapter<?> a = ((RecyclerView) list).getAdapter();
        // A BaseQuickAdapter holding three goods gives 3 here, whatever extra views it shows; any
        // other adapter gives its plain item count.
        return a instanceof BaseQuickAdapter ? ((BaseQuickAdapter<?, ?>) a).getData().size() : a.getItemCount();
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The pages of the screen's ViewPager once made. */
    public static List<Fragment> pages(FragmentActivity a, int pagerId) throws Exception {
        View pager = a.findViewById(pagerId);
        // Laying the pager out makes it build its pages as fragments.
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 800);
        // The wait needs more than one fragment in the support FragmentManager; the list comes
        // back in the manager's own order, and callers index pages by that order.
        Backend.await(() -> a.getSupportFragmentManager().getFragments() != null && a.getSupportFragmentManager().getFragments().size() > 1);
        return a.getSupportFragmentManager().getFragments();
    }

    static AuctionActivity home() throws Exception {
        // The auction home is the item with the auction title in the second grid section.
        return App.open(AuctionActivity.class, grid(R.id.mGridSection2, R.string.business_title_auction));
    }

    /** Clicks the button and confirms the dialog it shows. */
    static void confirm(Activity a, View button, String tag) {
        button.performClick();
        idle();
        // idle() lets the clicked button's dialog attach; the dialog is a framework
        // DialogFragment, so it is looked up in getFragmentManager() under the caller's tag, not
        // in the support manager.
        View d = ((android.app.DialogFragment) a.getFragmentManager().findFragmentByTag(tag)).getView();
        d.findViewById(R.id.mTextConfirm).performClick();
    }

    @Test
    public void currentSessionShowsItsGoodsAndCountdown() throws Exception {
        AuctionActivity a = home();
        // row() also waits for the list to load before binding row 0.
        View first = row(a.getWindow().getDecorView(), 0);
        assertEquals("DELL 360主机", text(first, R.id.mGoodsName));
        assertEquals("￥160", text(first, R.id.mTextPrice));
        // Three goods in the current session, counted without any header.
        assertEquals(3, size(a.findViewById(R.id.mRecyclerView)));
        assertEquals("本场距结束:", text(a.getWindow().getDecorView(), R.id.mTextCycleTips));
    }

    @Test
    public void bidAndBuyNow() throws Exception {
        AuctionActivity a = home();
        View root = a.getWindow().getDecorView();
        // Row 1's bid button opens the dialog tagged "bid"; its confirm sends the bid.
        confirm(a, row(root, 1).findViewById(R.id.mBtnBid), "bid");
        Backend.await(() -> "恭喜您，出价成功～".equals(ShadowToast.getTextOfLatestToast()));
        // rowQuiet is used inside the lambdas because row() throws a checked exception; the count
        // text must come to contain 1.
        Backend.await(() -> text(rowQuiet(root, 1), R.id.mTextAuctionCount).contains("1"));
        // Row 2 is bought outright through the "buyNow" dialog, and its status text must then read
        // 已成交.
        confirm(a, row(root, 2).findViewById(R.id.mBtnBuyNow), "buyNow");
        Backend.await(() -> "已成交".equals(text(rowQuiet(root, 2), R.id.mTextStatus)));
    }

    @Test
    public void anotherBidderArrivesOverTheSocket() throws Exception {
        AuctionActivity a = home();
        View root = a.getWindow().getDecorView();
        // Reading the starting price also waits for the list, so the later change to ￥170 is a
        // change, not the first load.
        assertEquals("￥160", text(row(root, 0), R.id.mTextPrice));
        // socketPresenter is a private field of the activity, read by reflection; the outside bid
        // is sent only once its socket reports connected, so a notice that arrived earlier could
        // not be missed.
        AuctionWebSocketPresenter socket = ReflectionHelpers.getField(a, "socketPresenter");
        Backend.await(() -> ((AuctionWebSocket) socket.getAuctionWs()).getWsManager().isWsConnected());
        // lisi bids from another client; the screen is not reloaded, the notice comes over the socket
        HttpURLConnection login = (HttpURLConnection) new URL("https://oa.company.example/login?username=lisi@company.example&password=ls123456").openConnection();
        // The login is a POST with the credentials in the query; getInputStream is what sends it.
        login.setRequestMethod("POST");
        login.getInputStream().close();
        // Keeps only the name=value part before the first ';' of the Set-Cookie header, leaving
        // out its attributes.
        String cookie = login.getHeaderField("Set-Cookie").split(";")[0];
        HttpURLConnection fire = (HttpURLConnection) new URL("http://auction.example:9527/auction/fire?auction_goods_id=4&price=170").openConnection();
        fire.setRequestProperty("Cookie", cookie);
        try (InputStream in = fire.getInputStream()) {
            // The bid counts as accepted when the UTF-8 body contains a code field equal to 1.
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("\"code\":1"));
        }
        // The test expects the first row to be the goods this bid targets; its price must change
        // from ￥160 to ￥170 on the open screen.
        Backend.await(() -> "￥170".equals(text(rowQuiet(root, 0), R.id.mTextPrice)));
    }

    @Test
    public void cycleListFollowAndRules() throws Exception {
        AuctionActivity a = home();
        // Waiting for the first row makes sure the home list has loaded before the enter-all link
        // is clicked.
        row(a.getWindow().getDecorView(), 0);
        a.findViewById(R.id.mLayoutEnterAll).performClick();
        AuctionListActivity list = App.open(AuctionListActivity.class, App.next(a));
        // Row 4 of the full list, which holds 8 goods in all.
        View r = row(list.getWindow().getDecorView(), 4);
        assertEquals("DELL 显示器 P2214H", text(r, R.id.mTextGoodsName));
        assertEquals(8, size(list.findViewById(R.id.mRecyclerView)));
        // Liking a row is judged only by its toast.
        r.findViewById(R.id.mBtnLike).performClick();
        Backend.await(() -> "关注成功～".equals(ShadowToast.getTextOfLatestToast()));
        // The list's right header entry opens the rules screen.
        list.findViewById(R.id.mLayoutRight).performClick();
        App.open(AuctionTipsActivity.class, App.next(list));
    }

    @Test
    public void myBids() throws Exception {
        AuctionActivity a = home();
        // The home's right header entry opens the screen with the user's own auctions.
        a.findViewById(R.id.mLayoutRight).performClick();
        AuctionMineActivity mine = App.open(AuctionMineActivity.class, App.next(a));
        // Page 0 of its pager lists the bids; its first row shows the user's last bid.
        View first = row(pages(mine, R.id.mViewPager).get(0).getView(), 0);
        assertEquals("iPad mini 2", text(first, R.id.mTextGoodsName));
        assertEquals("您上次的出价:￥650", text(first, R.id.mTextYourPrice));
    }

    @Test
    public void myDealsPayGiveUpAndTradeInfo() throws Exception {
        AuctionActivity a = home();
        a.findViewById(R.id.mLayoutRight).performClick();
        // App.start keeps the ActivityController, which the test needs later to recreate the
        // screen.
        ActivityController<AuctionMineActivity> screen = App.start(AuctionMineActivity.class, App.next(a));
        // Page 1 lists the won deals.
        View won = row(pages(screen.get(), R.id.mViewPager).get(1).getView(), 0);
        assertEquals("ThinkPad X230 笔记本", text(won, R.id.mTextGoodsName));
        assertEquals("￥900", text(won, R.id.mTextPrice));
        won.findViewById(R.id.mBtnPay).performClick();
        // Pay starts an activity whose data string is compared as it stands; nothing past that
        // intent is followed.
        assertEquals("https://ds.alipay.com/?from=mobileweb", App.next(screen.get()).getDataString());
        // Cancel shows the dialog tagged "noPay", and App.settle runs before the rebuild.
        won.findViewById(R.id.mBtnCancel).performClick();
        App.settle();
        // the screen rebuilt (turned) while the dialog shows: its confirm still gives the deal up
        AuctionMineActivity mine = screen.recreate().get();
        // The deals page is taken from the recreated activity, since the views of the first
        // instance no longer belong to the shown screen.
        View deals = pages(mine, R.id.mViewPager).get(1).getView();
        ((android.app.DialogFragment) mine.getFragmentManager().findFragmentByTag("noPay")).getView().findViewById(R.id.mTextConfirm).performClick();
        // The restored dialog is found in the new activity's framework FragmentManager under the
        // same tag, and its confirm must still produce this toast.
        Backend.await(() -> "放弃拍卖成功~".equals(ShadowToast.getTextOfLatestToast()));
        // the list reloads: with no deal left it shows its empty view (and keeps the old rows behind it)
        Backend.await(() -> deals.findViewById(R.id.mLayoutEmpty).getVisibility() == View.VISIBLE
                || !"￥900".equals(text(rowQuiet(deals, 0), R.id.mTextPrice)));
        // The tips link under the deals opens the trade-information screen.
        deals.findViewById(R.id.mLayoutTips).performClick();
        AuctionTradeInfoActivity info = App.open(AuctionTradeInfoActivity.class, App.next(mine));
        // The WebView is read as the first child of mLayoutParent, and its last loaded URL comes
        // from its Robolectric shadow.
        WebView web = (WebView) ((LinearLayout) info.findViewById(R.id.mLayoutParent)).getChildAt(0);
        assertEquals("http://auction.example/mobile.html", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Rethrows checked exceptions as RuntimeException, so row() can be called inside the lambdas
     * given to Backend.await.
     */
    static View rowQuiet(View root, int pos) {
        try {
            return row(root, pos);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
