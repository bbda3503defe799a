/*
 * Robolectric test of fingerprint login. It sets up an account through App.main, turns the
 * fingerprint preference on, and makes the shadowed FingerprintManager report hardware with one
 * enrolled finger. It then launches SplashActivity, answers its permission request, and waits
 * until FingerActivity is started. Next, the shadow sensor reports a match, and the test waits
 * until MainActivity is started. Each wait goes through started, whose condition for Backend.await
 * advances the main looper by 200 ms and then inspects the next started activity.
 */
package com.solmera.oa.user.presentation;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;

import com.solmera.data.shared.AppSetSharedPreferences;
import com.solmera.oa.MainActivity;
import com.solmera.oa.SplashActivity;
import com.solmera.oa.testutil.App;
import com.solmera.oa.testutil.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** With fingerprint login on, the launcher opens FingerActivity and a matching finger logs in again. */
@RunWith(RobolectricTestRunner.class)
public class FingerActivityTest {

    @Test
    public void fingerLogsIn() throws Exception {
        App.main("zhangsan", "zs123456");
        AppSetSharedPreferences.setFingerprint(RuntimeEnvironment.getApplication(), true);
        FingerprintManager fingers = RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class);
        ShadowFingerprintManager sensor = Shadow.extract(fingers);
        // The shadow reports no hardware and no enrolled fingerprints by default, so both calls
        // are needed for the sensor to look usable to the app.
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);

        // setup() drives the splash through create, start and resume, so its permission request
        // has already been made.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // the user allows the phone-state permission the splash asks for
        splash.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{0});
        FingerActivity finger = App.open(FingerActivity.class, started(FingerActivity.class));
        // This must come after FingerActivity is open, because the shadow delivers success only to
        // the callback of an authenticate call that was already made.
        sensor.authenticationSucceeds();
        assertNotNull(App.open(MainActivity.class, started(MainActivity.class)));
    }

    /** The next start of that screen, running delayed work and the back end's answers meanwhile. */
    private static Intent started(Class<? extends Activity> type) throws InterruptedException {
        // A one-element array lets the lambda hand back the intent it found, since a lambda can
        // only capture effectively final locals.
        Intent[] next = new Intent[1];
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // getNextStartedActivity removes the intent it returns from the queue, so intents for
            // other screens are consumed while the wanted one has not appeared yet.
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The queue can be empty (null), or an intent can carry no component, so both are
            // checked before the class name is compared with type.
            return next[0] != null && next[0].getComponent() != null && next[0].getComponent().getClassName().equals(type.getName());
        });
        return next[0];
    }
}
