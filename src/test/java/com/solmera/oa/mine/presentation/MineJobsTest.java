/*
 * Tests the profile screen reached from the 消息 tab's toolbar, and the checks MainActivity runs one
 * second after start. mine() logs in with the backend data file in data, clicks the toolbar's
 * right layout, opens MineActivity from the intent it started and waits for the user's name. Each
 * test then clicks one entry and opens the next screen with App.open(App.next(...)). Activity
 * fields are read by reflection, and dialogs, toasts, pickers and the fingerprint manager are
 * driven through Robolectric shadows. started() logs in with UPDATE itself, and mine() reads data,
 * so data must be set before mine() is called.
 */
package com.solmera.oa.mine.presentation;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TabHost;
import android.widget.TextView;

import com.solmera.data.model.bean.AgentHomeBean;
import com.solmera.data.shared.AppSetSharedPreferences;
import com.solmera.oa.MainActivity;
import com.solmera.oa.R;
import com.solmera.oa.business.presentation.AttendanceMoreActivity;
import com.solmera.oa.business.presentation.fragment.AtOrgRightFragment;
import com.solmera.oa.testutil.App;
import com.solmera.oa.testutil.Backend;
import com.tencent.tinker.lib.service.TinkerPatchService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine screen reached from the toolbar, and the checks at MainActivity's start. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    /** The records with a newer version and a patch for this one: the update checks' data. */
    private static final String UPDATE = "src/test/resources/update.json";

    /**
     * Set by mine() and started(). The start-up tests read the intents it started.
     */
    private MainActivity main;
    /**
     * Backend data file for mine()'s login. JUnit makes a new instance per test, so a change made
     * by one test, such as the switch to UPDATE, never carries into another.
     */
    private String data = "data.json";

    /** Logs in as zhangsan and opens MineActivity from the 消息 tab's toolbar icon. */
    private MineActivity mine() throws Exception {
        main = App.main("zhangsan", "zs123456", data);
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(0);
        main.getSupportFragmentManager().executePendingTransactions();
        // The 消息 fragment must exist for this lookup, which is why the tab is set and pending
        // transactions are run first.
        main.getSupportFragmentManager().findFragmentByTag("消息").getView().findViewById(R.id.mLayoutRight).performClick();
        MineActivity m = App.open(MineActivity.class, App.next(main));
        // The name loads asynchronously. Waiting for it means the profile answer is in before
        // tests read other fields of the screen.
        Backend.await(() -> "张三".equals(text(m, R.id.mTextName)));
        return m;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void confirm() {
        // Presses the positive button of the most recent AlertDialog; if no dialog was shown,
        // getLatestAlertDialog gives null and this throws.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void ownProfile() throws Exception {
        MineActivity m = mine();
        assertEquals("移动开发部", text(m, R.id.mTextDepName));
        m.findViewById(R.id.mLayoutUserInfo).performClick();
        UserInfoListActivity list = App.open(UserInfoListActivity.class, App.next(m));
        list.findViewById(R.id.mLayoutUserBase).performClick();
        UserInfoBaseActivity base = App.open(UserInfoBaseActivity.class, App.next(list));
        list.findViewById(R.id.mLayoutUserPerson).performClick();
        UserInfoPersonActivity person = App.open(UserInfoPersonActivity.class, App.next(list));
        list.findViewById(R.id.mLayoutUserWork).performClick();
        UserInfoWorkActivity work = App.open(UserInfoWorkActivity.class, App.next(list));
        // The three screens load independently, so one await covers all three values.
        Backend.await(() -> "SM1001".equals(text(base, R.id.rl_basicinfo_jobnum))
                && "1988-05-12".equals(text(person, R.id.tv_personalinfo_birth))
                && "2014-07-01".equals(text(work, R.id.tv_jobinfo_cometime)));
    }

    /** The agent home's rows, and the row view of entry ID id (its start/stop button). */
    private static TextView agentButton(AgentHomeActivity home, long id) {
        // Finds the entry with this ID in the activity's own list and binds its row off-screen
        // with the activity's adapter. It returns the status button, or null when no entry has
        // that ID.
        List<AgentHomeBean.InfoBean.DataBean> datas = field(home, "datas");
        RecyclerView.Adapter adapter = field(home, "adapter");
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getID() == id) {
                // The same index i serves as the adapter position for both view type and binding.
                RecyclerView.ViewHolder h = adapter.createViewHolder((RecyclerView) home.findViewById(R.id.mRecyclerView), adapter.getItemViewType(i));
                adapter.bindViewHolder(h, i);
                return (TextView) h.itemView.findViewById(R.id.mBtnStatus);
            }
        }
        return null;
    }

    @Test
    public void startAndStopDelegationWithCountBadge() throws Exception {
        MineActivity m = mine();
        // The label is the number of running delegations followed by 条. Starting entry 3 raises it
        // to 2, and stopping entry 2 lowers it back to 1.
        Backend.await(() -> "1条".equals(text(m, R.id.mTextAgentNum)));
        m.findViewById(R.id.mLayoutAgent).performClick();
        AgentHomeActivity home = App.open(AgentHomeActivity.class, App.next(m));
        Backend.await(() -> ((List<?>) field(home, "datas")).size() == 3);
        // The button text shows each entry's state: 失效 for entry 1, 开始 for one that can be
        // started, 终止 for a running one. Pressing 开始 or 终止 asks for confirmation first.
        assertEquals("失效", agentButton(home, 1).getText().toString());

        TextView start = agentButton(home, 3);
        assertEquals("开始", start.getText().toString());
        start.performClick();
        confirm();
        Backend.await(() -> "终止".equals(agentButton(home, 3).getText().toString()) && "2条".equals(text(m, R.id.mTextAgentNum)));

        agentButton(home, 2).performClick();
        confirm();
        Backend.await(() -> "开始".equals(agentButton(home, 2).getText().toString()) && "1条".equals(text(m, R.id.mTextAgentNum)));
    }

    @Test
    public void addDelegate() throws Exception {
        MineActivity m = mine();
        m.findViewById(R.id.mLayoutAgent).performClick();
        AgentHomeActivity home = App.open(AgentHomeActivity.class, App.next(m));
        home.findViewById(R.id.mLayoutRight).performClick();
        Intent picker = App.next(home);
        assertEquals(AttendanceMoreActivity.class.getName(), picker.getComponent().getClassName());
        // The picker must carry type 4001; getIntExtra returns the default 0 when the extra is
        // missing.
        assertEquals(4001, picker.getIntExtra("type", 0));

        // the org tree opens on the user's own department (移动开发部): its people are the right page's right column
        AttendanceMoreActivity org = App.open(AttendanceMoreActivity.class, picker);
        // The right-hand fragment is found by type among the activity's fragments; get() throws if
        // it was not added.
        Fragment right = org.getSupportFragmentManager().getFragments().stream().filter(p -> p instanceof AtOrgRightFragment).findFirst().get();
        RecyclerView people = (RecyclerView) right.getView().findViewById(R.id.mRecyclerViewRight);
        Backend.await(() -> people.getAdapter().getItemCount() == 2);
        // The list is not laid out here on its own, so it is measured and laid out at 480x800 to
        // create its children. Child 1 is then the second person.
        people.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        people.layout(0, 0, 480, 800);
        TextView person = (TextView) people.getChildAt(1).findViewById(com.solmera.data.R.id.mTextName);
        assertEquals("赵六", person.getText().toString());
        person.performClick();
        AgentSubmitActivity form = App.open(AgentSubmitActivity.class, App.next(org));
        form.findViewById(R.id.mBtnSubmit).performClick();
        // Submitting with no process chosen only shows this toast and leaves the form open.
        assertEquals("请选择代理流程", ShadowToast.getTextOfLatestToast());
        // The process row gets its click listener only after the process list has loaded, so the
        // test waits for it.
        Backend.await(() -> form.findViewById(R.id.mLayoutProcess).hasOnClickListeners());
        form.findViewById(R.id.mLayoutProcess).performClick();
        // The process and the start time keep the picker's defaults. The end time moves one year
        // later so that it follows the start.
        pick(false);
        form.findViewById(R.id.mLayoutStartTime).performClick();
        pick(false);
        form.findViewById(R.id.mLayoutEndTime).performClick();
        pick(true);
        form.findViewById(R.id.mBtnSubmit).performClick();
        // After a successful submit the form finishes and the home list grows from 3 to 4 entries;
        // the new delegation is at index 0.
        Backend.await(() -> form.isFinishing() && ((List<?>) field(home, "datas")).size() == 4);
        AgentHomeBean.InfoBean.DataBean added = ((List<AgentHomeBean.InfoBean.DataBean>) field(home, "datas")).get(0);
        assertEquals("赵六", added.getAGENT_NAME());
        assertEquals("费用报销", added.getP_NAME());
    }

    /** On the picker shown last: turns its first wheel (the year) one on when asked, then presses 确定. */
    private static void pick(boolean laterYear) {
        // Collects every view of the latest dialog's window first. The first loop turns only the
        // first NumberPicker met in tree order, and the second clicks every button labelled 确定.
        List<View> all = new ArrayList<>();
        views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), all);
        for (View v : all) {
            if (laterYear && v instanceof NumberPicker) {
                NumberPicker p = (NumberPicker) v;
                int old = p.getValue();
                p.setValue(old + 1);
                // NumberPicker.setValue does not notify the change listener, so the listener the
                // shadow holds is called by hand with the old and new values.
                shadowOf(p).getOnValueChangeListener().onValueChange(p, old, old + 1);
                // Cleared so only one picker changes.
                laterYear = false;
            }
        }
        for (View v : all) {
            if (v instanceof Button && "确定".equals(((Button) v).getText().toString())) {
                v.performClick();
            }
        }
    }

    /**
     * Adds v, then all of its descendants depth first, parents before their children.
     */
    private static void views(View v, List<View> out) {
        out.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            views(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void pushAndFingerprintSwitches() throws Exception {
        MineActivity m = mine();
        // Hardware and one enrolled fingerprint are set before SetActivity opens, so the screen
        // sees them when it starts.
        ShadowFingerprintManager fm = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.FINGERPRINT_SERVICE));
        fm.setIsHardwareDetected(true);
        fm.setDefaultFingerprints(1);
        m.findViewById(R.id.mLayoutSet).performClick();
        SetActivity set = App.open(SetActivity.class, App.next(m));
        Switch push = (Switch) set.findViewById(R.id.switch_usersetting_push);
        assertTrue(push.isChecked());
        // Turning push off writes the preference at once.
        push.setChecked(false);
        assertFalse(AppSetSharedPreferences.getPushSet(set));

        ((Switch) set.findViewById(R.id.switch_usersetting_fingerprint)).setChecked(true);
        // Switching fingerprint on does not store it yet. Only a successful authentication,
        // delivered once the main looper runs, sets the preference. Switching off clears it
        // straight away.
        assertFalse(AppSetSharedPreferences.getFingerprint(set));
        fm.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppSetSharedPreferences.getFingerprint(set));
        ((Switch) set.findViewById(R.id.switch_usersetting_fingerprint)).setChecked(false);
        assertFalse(AppSetSharedPreferences.getFingerprint(set));
    }

    @Test
    public void sendFeedback() throws Exception {
        MineActivity m = mine();
        m.findViewById(R.id.mLayoutHelpSuggest).performClick();
        HelpAndSuggestActivity help = App.open(HelpAndSuggestActivity.class, App.next(m));
        ((EditText) help.findViewById(R.id.mEditTitle)).setText("审批提醒");
        ((EditText) help.findViewById(R.id.mEditContent)).setText("希望能按部门筛选");
        help.findViewById(R.id.mBtnCommit).performClick();
        // The screen closes only after the backend accepts the feedback, and the success toast
        // comes with it.
        Backend.await(help::isFinishing);
        assertEquals(help.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutChecksForUpdates() throws Exception {
        // Set before mine() so the login loads the file with the newer version.
        data = UPDATE;
        MineActivity m = mine();
        m.findViewById(R.id.mLayoutAbout).performClick();
        AboutAppActivity about = App.open(AboutAppActivity.class, App.next(m));
        assertEquals("V2.3.3(release build241)", text(about, R.id.tv_version));
        // The update dialog appears only after the version check answers. Confirming it starts an
        // ACTION_VIEW intent for the download address.
        Backend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        confirm();
        Intent browser = App.next(about);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://oa.company.example/download/oa_2.3.4.apk", browser.getDataString());
    }

    @Test
    public void versionHistory() throws Exception {
        MineActivity m = mine();
        m.findViewById(R.id.mLayoutVersionLog).performClick();
        VersionLogActivity log = App.open(VersionLogActivity.class, App.next(m));
        WebView web = (WebView) log.findViewById(R.id.mWebView);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/mobile/versonInfo/versonInfo.html?urlType=3"));
        // For an openVerson! link, the path after '!' is joined to a base address and passed to
        // VersionDetailActivity as the url extra.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "oa://openVerson!/mobile/versonInfo/versonDetail.html?version=2.3.3");
        Intent detail = App.next(log);
        assertEquals(VersionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("https://portal.example/mobile/versonInfo/versonDetail.html?version=2.3.3", detail.getStringExtra("url"));
    }

    /**
     * Logs in and lets MainActivity's start-up checks (1 s after start) run until both answers have come: the
     * update prompt is up and the downloaded patch went to Tinker. Returns the intent that started Tinker's service.
     */
    private Intent started() throws Exception {
        // Uses UPDATE directly, since this path does not go through mine() and its data field.
        main = App.main("zhangsan", "zs123456", UPDATE);
        // Moves the main looper's clock one second forward, so the delayed start-up checks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent[] tinker = new Intent[1];
        Backend.await(() -> {
            // getNextStartedService takes started services in order, so other services are passed
            // over and dropped. Once the Tinker one is seen it is kept in the array.
            Intent s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (s != null && TinkerPatchService.class.getName().equals(s.getComponent().getClassName())) {
                tinker[0] = s;
            }
            // The patch hand-off and the update dialog can finish in either order; both must have
            // happened.
            return tinker[0] != null && ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        return tinker[0];
    }

    @Test
    public void updatePromptAtStart() throws Exception {
        started();
        confirm();
        Intent browser = App.next(main);
        // Other intents started by main come before the browser one, so they are skipped until an
        // ACTION_VIEW intent appears.
        while (!Intent.ACTION_VIEW.equals(browser.getAction())) {
            browser = App.next(main);
        }
        assertEquals("https://oa.company.example/download/oa_2.3.4.apk", browser.getDataString());
    }

    @Test
    public void hotFixPatchIsDownloadedAndHandedToTinker() throws Exception {
        Intent tinker = started();
        // The patch is saved in the files directory under a name that includes the installed
        // version. Its path reaches Tinker's service as patch_path_extra, and the file holds the
        // backend's bytes as UTF-8 text.
        File patch = new File(main.getFilesDir(), "kyt_patch2.3.3.patch");
        assertEquals(patch.getPath(), tinker.getStringExtra("patch_path_extra"));
        assertEquals("patch 2.3.3-1", new String(Files.readAllBytes(patch.toPath()), "UTF-8"));
    }
}
