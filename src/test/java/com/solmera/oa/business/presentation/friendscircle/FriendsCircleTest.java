/*
 * Robolectric tests of the company circle and of the 同事圈 tab, driven against the backend. grid
 * here finds the grid inside the 应用 fragment after running pending fragment transactions, and
 * leaves the main activity in the static main field. circle opens the circle screen, lays out its
 * whole window at 1080×1920 and runs pending transactions, so homeFragment and meFragment have
 * views with bound lists. row finds a list row by its text, await polls until one appears, and pop
 * reads a view from the latest popup window.
 */
package com.solmera.oa.business.presentation.friendscircle;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.solmera.oa.MainActivity;
import com.solmera.oa.R;
import com.solmera.oa.gold.presentation.GoldTest;
import com.solmera.oa.business.adapter.ApplicationGridAdapter;
import com.solmera.oa.testutil.App;
import com.solmera.oa.testutil.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Company circle and the 同事圈 tab, from the 应用 grid's 公司圈 item. */
@RunWith(RobolectricTestRunner.class)
public class FriendsCircleTest {

    /**
     * Set by each grid call and replaced by the next one.
     */
    static MainActivity main;

    /** 应用 tab -> grid 2 -> the item titled title: the screen it starts. */
    public static Intent grid(String user, String pass, int title) throws Exception {
        main = App.main(user, pass);
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("应用");
        // Runs the tab switch's fragment commit now, so findFragmentByTag below finds the fragment
        // and its view.
        main.getSupportFragmentManager().executePendingTransactions();
        GridView g = (GridView) main.getSupportFragmentManager().findFragmentByTag("应用").getView().findViewById(R.id.mGridSection2);
        // Every item whose title matches is clicked; App.next then reads the next intent started
        // from main.
        for (int i = 0; i < g.getAdapter().getCount(); i++) {
            if (main.getString(title).equals(((ApplicationGridAdapter.ApplicationGridData) g.getAdapter().getItem(i)).getTitle())) {
                g.performItemClick(null, i, i);
            }
        }
        return App.next(main);
    }

    static FriendsCircleMainActivity circle() throws Exception {
        Intent i = grid("zhangsan", "zs123456", R.string.business_title_cr);
        // Waits until is_fc_admin reads true, because the feed test uses admin menu entries such
        // as pin.
        Backend.await(() -> com.solmera.data.shared.UserSharedPreferences.getBoolean("is_fc_admin", false));
        FriendsCircleMainActivity fc = App.open(FriendsCircleMainActivity.class, i);
        View d = fc.getWindow().getDecorView();
        // Measures and lays out the decor view, so the fragments' RecyclerViews get a size and
        // bind their rows.
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 1920);
        fc.getSupportFragmentManager().executePendingTransactions();
        return fc;
    }

    /** The row of a list (scrolled into view and laid out) whose tv_content or tv_name shows text, else null. */
    static View row(View list, String text) {
        RecyclerView rv = (RecyclerView) list;
        // A list with no adapter yet has no positions to check, so row returns null.
        for (int p = 0; rv.getAdapter() != null && p < rv.getAdapter().getItemCount(); p++) {
            // A null holder from GoldTest.at is skipped, and the next position is tried.
            RecyclerView.ViewHolder vh = GoldTest.at(rv, p);
            // Checks tv_content first and then tv_name. The text only has to be contained, not
            // equal.
            for (int id : new int[]{R.id.tv_content, R.id.tv_name}) {
                TextView t = vh == null ? null : (TextView) vh.itemView.findViewById(id);
                if (t != null && t.getText().toString().contains(text)) {
                    return vh.itemView;
                }
            }
        }
        return null;
    }

    static View await(View list, String text) throws InterruptedException {
        Backend.await(() -> row(list, text) != null);
        // Looks the row up again instead of keeping the one found in the poll, so the caller gets
        // the view bound now.
        return row(list, text);
    }

    static View pop(int id) {
        // Only the latest popup window is consulted, so pop must follow the click that opened the
        // wanted popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    @Test
    public void feedLikeCommentPinDelete() throws Exception {
        FriendsCircleMainActivity fc = circle();
        View home = fc.homeFragment.getView();
        View list = home.findViewById(R.id.mRecyclerView);
        View run = await(list, "今天跑了5公里");
        Backend.await(() -> ((TextView) home.findViewById(R.id.tv_notice)).getText().toString().contains("公司圈公约"));
        // The hot-topics grid must hold exactly four items before the test goes on.
        Backend.await(() -> ((GridView) home.findViewById(R.id.gv_body)).getAdapter().getCount() == 4); // hot topics
        run.findViewById(R.id.tv_zan).performClick(); // like
        // A post with no comments yet opens the comment box in a popup when its pin control is
        // clicked.
        await(list, "中秋活动").findViewById(R.id.tv_pin).performClick(); // no comments yet: the comment box
        EditText box = (EditText) pop(R.id.et_content);
        box.setText("我报名");
        // The DONE editor action submits the comment without a send button.
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The comment count shows 1 once the single comment has been saved.
        Backend.await(() -> "1".equals(((TextView) row(list, "中秋活动").findViewById(R.id.tv_pin)).getText().toString()));
        row(list, "今天跑了5公里").findViewById(R.id.ll_del).performClick(); // admin: pin
        pop(R.id.tv_top).performClick();
        // Pinning is checked through the tv_top marker becoming visible on that post.
        Backend.await(() -> row(list, "今天跑了5公里").findViewById(R.id.tv_top).getVisibility() == View.VISIBLE);
        // After this test's like, the post's like count reads 2.
        assertEquals("2", ((TextView) row(list, "今天跑了5公里").findViewById(R.id.tv_zan)).getText().toString());
        row(list, "这家真的好吃").findViewById(R.id.ll_del).performClick();
        pop(R.id.tv_del).performClick();
        // The deleted post must be gone while another stays, which shows the list reloaded with
        // data instead of emptying.
        Backend.await(() -> row(list, "这家真的好吃") == null && row(list, "今天跑了5公里") != null);
    }

    @Test
    public void postWithImageAnonymously() throws Exception {
        FriendsCircleMainActivity fc = circle();
        fc.findViewById(R.id.iv_home_fc_add).performClick();
        FriendsCircleAddActivity add = App.open(FriendsCircleAddActivity.class, App.next(fc));
        ((EditText) add.findViewById(R.id.et_content)).setText("#技术沙龙# 周五分享会的照片");
        ((android.widget.CheckBox) add.findViewById(R.id.cb_nm)).setChecked(true);
        // Marks every requested permission as granted in the package info, so the image picker
        // starts without a runtime permission prompt.
        android.content.pm.PackageInfo pi = shadowOf(add.getPackageManager()).getInternalMutablePackageInfo(add.getPackageName());
        java.util.Arrays.fill(pi.requestedPermissionsFlags = new int[pi.requestedPermissions.length], android.content.pm.PackageInfo.REQUESTED_PERMISSION_GRANTED);
        add.findViewById(R.id.tv_image).performClick();
        // Captures the picker intent so its result can be delivered below.
        Intent picker = App.next(add);
        File png = new File(add.getCacheDir(), "photo.png");
        // Writes the embedded Base64 image bytes to a file in the cache directory, so the post has
        // a real file to upload.
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGO4YGAARAwQCgAjzgTBL1P/5wAAAABJRU5ErkJggg=="));
        }
        ImageItem item = new ImageItem();
        item.path = png.getPath();
        item.name = "photo.png";
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // Delivers the picker's answer with ImagePicker's result code and item list, as if the
        // user had picked the file.
        shadowOf(add).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        // The title bar's right text sends the post, and the screen finishes once that is done.
        add.getRightTextView().performClick();
        Backend.await(add::isFinishing);
        View post = await(fc.homeFragment.getView().findViewById(R.id.mRecyclerView), "周五分享会的照片");
        // The anonymous checkbox makes the post show the anonymous name instead of the author.
        assertEquals("匿名用户", ((TextView) post.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(1, ((GridView) post.findViewById(R.id.gv_body)).getAdapter().getCount());
    }

    @Test
    public void twoImagesWithTheSameFileName() throws Exception {
        FriendsCircleMainActivity fc = circle();
        fc.findViewById(R.id.iv_home_fc_add).performClick();
        FriendsCircleAddActivity add = App.open(FriendsCircleAddActivity.class, App.next(fc));
        ((EditText) add.findViewById(R.id.et_content)).setText("两张同名的照片");
        android.content.pm.PackageInfo pi = shadowOf(add.getPackageManager()).getInternalMutablePackageInfo(add.getPackageName());
        java.util.Arrays.fill(pi.requestedPermissionsFlags = new int[pi.requestedPermissions.length], android.content.pm.PackageInfo.REQUESTED_PERMISSION_GRANTED);
        add.findViewById(R.id.tv_image).performClick();
        Intent picker = App.next(add);
        ArrayList<ImageItem> items = new ArrayList<>();
        // Two files with the same name in folders a and b have different paths; the post must keep
        // both images.
        for (String folder : new String[]{"a", "b"}) {
            File png = new File(new File(add.getCacheDir(), folder), "photo.png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                out.write(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGO4YGAARAwQCgAjzgTBL1P/5wAAAABJRU5ErkJggg=="));
            }
            ImageItem item = new ImageItem();
            item.path = png.getPath();
            item.name = "photo.png";
            items.add(item);
        }
        shadowOf(add).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        add.getRightTextView().performClick();
        Backend.await(add::isFinishing);
        View post = await(fc.homeFragment.getView().findViewById(R.id.mRecyclerView), "两张同名的照片");
        // Both images must appear, even though their file names are the same.
        assertEquals(2, ((GridView) post.findViewById(R.id.gv_body)).getAdapter().getCount());
    }

    @Test
    public void hotTopicsFollow() throws Exception {
        FriendsCircleMainActivity fc = circle();
        fc.homeFragment.getView().findViewById(R.id.ll_hot_more).performClick();
        FriendsCircleHotTxtActivity hot = App.open(FriendsCircleHotTxtActivity.class, App.next(fc));
        View list = hot.findViewById(R.id.mRecyclerView);
        await(list, "技术沙龙").findViewById(R.id.tv_att).performClick();
        // The follow button's text changes to 已关注 once the server has accepted the follow.
        Backend.await(() -> "已关注".equals(((TextView) row(list, "技术沙龙").findViewById(R.id.tv_att)).getText().toString()));
        // A new screen reloads the topics, so the follow must be remembered outside the first
        // screen.
        hot = App.open(FriendsCircleHotTxtActivity.class, new Intent(fc, FriendsCircleHotTxtActivity.class));
        assertEquals("已关注", ((TextView) await(hot.findViewById(R.id.mRecyclerView), "技术沙龙").findViewById(R.id.tv_att)).getText().toString());
    }

    @Test
    public void feedOfATopic() throws Exception {
        FriendsCircleMainActivity fc = circle();
        GridView topics = (GridView) fc.homeFragment.getView().findViewById(R.id.gv_body);
        Backend.await(() -> topics.getAdapter().getCount() == 4);
        // Checks the four hot topics and clicks the one named 美食分享.
        for (int i = 0; i < 4; i++) {
            if ("美食分享".equals(((com.solmera.data.model.bean.FCircleHotTopic) topics.getAdapter().getItem(i)).topic_name)) {
                topics.performItemClick(null, i, i);
            }
        }
        FriendsCircleSearchActivity s = App.open(FriendsCircleSearchActivity.class, App.next(fc));
        View list = s.findViewById(R.id.rv_converse);
        await(list, "楼下新开的面馆");
        // The topic feed must leave out posts that do not belong to that topic.
        assertNull(row(list, "今天跑了5公里"));
    }

    @Test
    public void textSearch() throws Exception {
        FriendsCircleMainActivity fc = circle();
        fc.homeFragment.getView().findViewById(R.id.et_search).performClick();
        FriendsCircleSearchTxtActivity txt = App.open(FriendsCircleSearchTxtActivity.class, App.next(fc));
        EditText e = (EditText) txt.findViewById(R.id.mEditSearch);
        e.setText("孩子");
        // The search action on the keyboard starts the results screen with the entered text.
        e.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        FriendsCircleSearchActivity s = App.open(FriendsCircleSearchActivity.class, App.next(txt));
        View list = s.findViewById(R.id.rv_converse);
        await(list, "求推荐适合带孩子的地方");
        // The results must leave out posts without the search text.
        assertNull(row(list, "楼下新开的面馆"));
    }

    @Test
    public void myPageAndSignature() throws Exception {
        FriendsCircleMainActivity fc = circle();
        ((android.widget.RadioButton) fc.findViewById(R.id.radio_me)).setChecked(true);
        View me = fc.meFragment.getView();
        // Waits for the signature that the me page loads.
        Backend.await(() -> ((TextView) me.findViewById(R.id.tv_introduce)).getText().toString().equals("写代码，也写诗"));
        await(me.findViewById(R.id.recycler_view), "今天跑了5公里");
        ((android.widget.RadioButton) me.findViewById(R.id.rb_top_two)).setChecked(true);
        // After the second top radio button is checked, the followed-topics list is found inside
        // the container view.
        RecyclerView followed = (RecyclerView) me.findViewById(R.id.container).findViewById(R.id.mRecyclerView);
        await(followed, "美食分享");
        // The first row of the followed list carries the count of followed topics.
        assertEquals("总共关注1条热门话题", ((TextView) followed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_counts)).getText().toString());
        me.findViewById(R.id.tv_introduce).performClick();
        FriendsCircleAddSigActivity sig = App.open(FriendsCircleAddSigActivity.class, App.next(fc));
        ((EditText) sig.findViewById(R.id.et_content)).setText("少写bug");
        sig.getRightTextView().performClick();
        Backend.await(sig::isFinishing);
        // Saving the signature updates the me page without reopening it.
        Backend.await(() -> ((TextView) me.findViewById(R.id.tv_introduce)).getText().toString().equals("少写bug"));
    }

    @Test
    public void onePostAndItsImages() throws Exception {
        FriendsCircleMainActivity fc = circle();
        View post = await(fc.homeFragment.getView().findViewById(R.id.mRecyclerView), "楼下新开的面馆");
        post.findViewById(R.id.tv_content).performClick();
        FriendsCircleAddHotActivity one = App.open(FriendsCircleAddHotActivity.class, App.next(fc));
        assertTrue(((TextView) one.findViewById(R.id.tv_content)).getText().toString().contains("楼下新开的面馆"));
        GridView images = (GridView) post.findViewById(R.id.gv_body);
        // Gets the first image cell from the grid's adapter directly and clicks its body to open
        // the image viewer.
        images.getAdapter().getView(0, null, images).findViewById(R.id.ll_gr_body).performClick();
        FriendsCircleImagesActivity view = App.open(FriendsCircleImagesActivity.class, App.next(fc));
        assertTrue(!view.isFinishing());
    }

    @Test
    public void communityTabBadgeAndPage() throws Exception {
        // Logs in without going through the grid, so the badge is checked on a fresh main screen.
        MainActivity m = App.main("zhangsan", "zs123456");
        FragmentTabHost tabs = (FragmentTabHost) m.findViewById(android.R.id.tabhost);
        // The badge is the red point on the last tab's indicator view.
        TextView badge = (TextView) tabs.getTabWidget().getChildTabViewAt(tabs.getTabWidget().getTabCount() - 1).findViewById(R.id.mTextRedPoint);
        // The badge must be visible and read 1.
        Backend.await(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()));
        tabs.setCurrentTabByTag("同事圈");
        // Runs the tab switch's commit, so the 同事圈 fragment and its WebView exist.
        m.getSupportFragmentManager().executePendingTransactions();
        android.webkit.WebView web = (android.webkit.WebView) m.getSupportFragmentManager().findFragmentByTag("同事圈").getView().findViewById(R.id.mWebContent);
        // The loaded page must carry the OA session as a query parameter.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://bbs.company.example/company_login.php?oa_session="));
        String page = com.solmera.oa.business.presentation.SuggestTest.page(web);
        // The page is passed as the assertion message, so a failure shows what was loaded.
        assertTrue(page, page.contains("张三") && page.contains("周末聚餐") && !page.contains("羽毛球"));
    }
}
