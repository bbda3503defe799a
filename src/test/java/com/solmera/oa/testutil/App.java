package com.solmera.oa.testutil;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.MessageQueue;
import android.widget.EditText;

import com.solmera.common.util.PackageUtil;
import com.solmera.data.repository.AppCompatRepository;
import com.solmera.data.shared.AppSetSharedPreferences;
import com.solmera.oa.MainActivity;
import com.solmera.oa.R;
import com.solmera.oa.user.presentation.LoginActivity;

import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: reaches the main screen as the program does, through the login screen against the
 * replacement back end (data.json), and follows the screens an action starts.
 */
public final class App {

    private App() {
    }

    /** Logs in on LoginActivity with this user and password and returns the MainActivity it opens. */
    public static MainActivity main(String user, String password) throws Exception {
        return main(user, password, "data.json");
    }

    /** As main(user, password), with the back end's records from the given data file. */
    public static MainActivity main(String user, String password, String dataFile) throws Exception {
        Backend.start(dataFile);
        client();
        // this version has run here before: its first start's version log would open at some later frame
        AppSetSharedPreferences.setAppVersionCode(RuntimeEnvironment.getApplication(),
                PackageUtil.getAppPackageInfo(RuntimeEnvironment.getApplication()).versionCode);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.mEditUserName)).setText(user);
        ((EditText) login.findViewById(R.id.mEditPassword)).setText(password);
        login.findViewById(R.id.mBtnLogin).performClick();
        verify(login, user);
        return open(MainActivity.class, next(login));
    }

    /**
     * After the login button: where the gateway asks for its dynamic password (no pin of this account on the
     * device), reads the code it sent from the back end, as the user reads the message, and confirms it. A refusal
     * (a toast) ends it.
     */
    public static void verify(Activity login, String user) throws Exception {
        int toasts = ShadowToast.shownToastCount();
        Backend.await(() -> shadowOf(login).peekNextStartedActivity() != null || login.findViewById(R.id.mEditVerifyCode) != null
                || ShadowToast.shownToastCount() > toasts);
        if (login.findViewById(R.id.mEditVerifyCode) != null) {
            String code = Backend.dynamicPassword(user + login.getString(R.string.app_company_email));
            ((EditText) login.findViewById(R.id.mEditVerifyCode)).setText(code);
            login.findViewById(R.id.mTextVerifyConfirm).performClick();
        }
    }

    /**
     * The app's HTTP client and repository are built once per process, with its application; Robolectric gives
     * each test a new application in the same JVM, so each test gets its own client, as one app process has.
     */
    public static void client() throws Exception {
        for (Class<?> type : new Class<?>[]{OkHttpUtils.class, AppCompatRepository.class}) {
            Field instance = type.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        AppCompatRepository.init(RuntimeEnvironment.getApplication());
    }

    /** The next activity the given one starts (waiting for the back end's answers on the way). */
    public static Intent next(Activity from) throws InterruptedException {
        Intent[] started = new Intent[1];
        Backend.await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * Starts the activity an intent names, as the system would, and runs its start-up. The answers to the calls it
     * makes wait behind a barrier until its first frame has laid it out (pages made then miss no events), as on a
     * device, where the network is slower than a start-up.
     */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return start(type, intent).get();
    }

    /** Waits until no call of the app is on the way and the main thread has handled their answers. */
    public static void settle() throws InterruptedException {
        okhttp3.Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        Backend.await(() -> calls.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** As open, for a test that then takes the activity through its life cycle. */
    public static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + type.getName());
        }
        MessageQueue queue = Looper.getMainLooper().getQueue();
        int barrier = queue.postSyncBarrier();
        try {
            return Robolectric.buildActivity(type, intent).setup();
        } finally {
            queue.removeSyncBarrier(barrier);
        }
    }
}
