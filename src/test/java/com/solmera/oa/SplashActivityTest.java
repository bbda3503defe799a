/*
 * Drives the launcher screen against the stub back end. The phone-state permission is marked as
 * already granted so the advert shows instead of a jump to login. The test then checks the
 * countdown label and that tapping the advert opens H5ActivityActivity and stores the event URL.
 * It also checks that nothing starts while the advert page is open, and that both returning from
 * that page and tapping skip lead to LoginActivity. advert() builds a fresh SplashActivity and
 * waits until the countdown label has text.
 */
package com.solmera.oa;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.oa.business.presentation.H5ActivityActivity;
import com.solmera.oa.business.presentation.SuggestTest;
import com.solmera.oa.testutil.App;
import com.solmera.oa.testutil.Backend;
import com.solmera.oa.user.presentation.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

import android.widget.TextView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's advert with its countdown; a tap opens the advert page (served), skip goes on to login. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void advertCountdownTapAndSkip() throws Exception {
        Backend.start("data.json");
        // READ_PHONE_STATE granted earlier (the first launch asks for it and goes straight to login)
        PackageInfo app = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // Sets the grant bit at the index of READ_PHONE_STATE in the package's
        // requested-permission flags. An index of -1 would throw, so the manifest must request
        // that permission.
        app.requestedPermissionsFlags[Arrays.asList(app.requestedPermissions).indexOf(Manifest.permission.READ_PHONE_STATE)]
                |= PackageInfo.REQUESTED_PERMISSION_GRANTED;
        SplashActivity splash = advert();
        // The label shows the seconds left once the back end's advert answer is displayed.
        assertEquals("跳过 1", ((TextView) splash.findViewById(R.id.mTextAdvertsTime)).getText().toString());
        splash.findViewById(R.id.mImageView).performClick();
        Intent event = shadowOf(splash).getNextStartedActivity();
        assertEquals(H5ActivityActivity.class.getName(), event.getComponent().getClassName());
        assertEquals("https://oa.company.example/mobile/activity/anniversary.html",
                UserSharedPreferences.getString("activity_permission_url", ""));
        // Builds the page that the event intent names and checks its content, proving the served
        // page loads.
        assertTrue(SuggestTest.page(SuggestTest.web(App.open(H5ActivityActivity.class, event))).contains("周年庆"));
        // Five seconds pass with the advert page open and nothing is started, so the hand-off to
        // login waits for that page to return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        // Delivers RESULT_OK for the advert page that was started for result, as if the user came
        // back from it.
        shadowOf(splash).receiveResult(shadowOf(splash).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // Two more seconds let the splash screen's timers run so that login starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        SplashActivity skipped = advert();
        // Tapping the countdown label starts login at once, with no idling needed.
        skipped.findViewById(R.id.mTextAdvertsTime).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(skipped).getNextStartedActivity().getComponent().getClassName());
    }

    private static SplashActivity advert() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The label starts empty, so any text means the advert data has arrived and been shown.
        Backend.await(() -> ((TextView) splash.findViewById(R.id.mTextAdvertsTime)).getText().length() > 0);
        return splash;
    }
}
