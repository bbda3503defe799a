/*
 * The walk loops over screens: open() builds each one, LoginActivity gets its fields filled, and
 * next() reports what the current screen starts. open() lets a screen settle. next() grants any
 * permission request and polls for an explicitly named activity. save() draws the window into a
 * numbered PNG. The shot counter and the list of answered requests are shared across the whole
 * walk. The loop ends on MainActivity or on a screen that starts nothing within next()'s polling
 * window.
 */
package com.solmera.oa;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;

import com.solmera.oa.testutil.App;
import com.solmera.oa.testutil.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start, run from the README (not a test: its name doesn't end in Test):
 * mvn -B -o test -Dtest=Start -Duser=NAME -Dpassword=PW. It starts the replacement back end with
 * stubs/server/data.json, launches the activity the manifest names MAIN/LAUNCHER, follows each screen
 * it starts (splash, login with the given user and password and the dynamic password the back end sent, the main
 * screen on its default tab) and saves what each screen shows as target/screens/N-Screen.png. It stops on
 * MainActivity, naming what that opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * Numbers the pictures in the order they are saved, so the file names sort in the order the
     * screens were seen.
     */
    private int shot = 0;
    /**
     * getLastRequestedPermission keeps returning the same request. Without this list that request
     * would be granted and delivered again on every poll.
     */
    private final List<Object> answered = new ArrayList<>();

    @Test
    public void run() throws Exception {
        // The data file falls back to data.json when no "data" property is given.
        Backend.start(System.getProperty("data", "data.json"));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        // The first resolved activity is used, and an empty result would throw here. The explicit
        // class name is required because open() loads the class by that name.
        launcher.setClassName(launcher.getPackage(), found.get(0).activityInfo.name);
        Activity screen = open(launcher);
        while (screen != null) {
            // The fields get the user and password properties, which are empty when unset, and the
            // screen is pictured before the click. App.verify then runs for that same user.
            if (screen instanceof com.solmera.oa.user.presentation.LoginActivity) {
                ((EditText) screen.findViewById(R.id.mEditUserName)).setText(System.getProperty("user", ""));
                ((EditText) screen.findViewById(R.id.mEditPassword)).setText(System.getProperty("password", ""));
                save(screen);
                screen.findViewById(R.id.mBtnLogin).performClick();
                App.verify(screen, System.getProperty("user", ""));
            }
            Intent next = next(screen);
            // MainActivity is checked after next() has run, so the report can name what the main
            // screen itself opened.
            if (screen instanceof MainActivity) {
                save(screen);
                System.out.println("Start: reached MainActivity on tab " + ((TabHost) screen.findViewById(android.R.id.tabhost)).getCurrentTabTag()
                        + (next != null ? ", which then opened " + next.getComponent().getShortClassName() : ""));
                return;
            }
            // A screen that starts nothing in about 20 s of looper time ends the walk, and the
            // latest toast, if any, is printed alongside.
            if (next == null) {
                save(screen);
                System.out.println("Start: stays on " + screen.getClass().getSimpleName()
                        + (ShadowToast.getTextOfLatestToast() != null ? " (" + ShadowToast.getTextOfLatestToast() + ")" : ""));
                return;
            }
            screen = open(next);
        }
    }

    /** Starts the activity an intent names as the system would, lets it load and saves what it shows. */
    private Activity open(Intent intent) throws Exception {
        // The class is loaded from the intent's component, and asSubclass throws if that name is
        // not an Activity.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        // Fifteen rounds of 100 ms looper time plus 100 ms real sleep give posted work and
        // background replies about 1.5 s to arrive.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        save(activity);
        return activity;
    }

    /** The activity the screen starts next (its timers and the back end's answers run meanwhile), or null. */
    private Intent next(Activity from) throws InterruptedException {
        // Up to 100 rounds run, each advancing the looper 200 ms and sleeping 100 ms, so a screen
        // gets 20 s of looper time and about 10 s of real time before null is returned.
        for (int i = 0; i < 100; i++) {
            ShadowActivity.PermissionsRequest asked = shadowOf(from).getLastRequestedPermission();
            if (asked != null && !answered.contains(asked)) {
                // the user allows what the screen asks for
                answered.add(asked);
                shadowOf(from.getApplication()).grantPermissions(asked.requestedPermissions);
                // A new int array is all zeros, which equals PERMISSION_GRANTED, so every
                // requested permission is reported as allowed.
                int[] granted = new int[asked.requestedPermissions.length];
                from.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            }
            Intent started = shadowOf(from).getNextStartedActivity();
            // Intents without a component are implicit ones, so they are skipped and polling
            // continues.
            if (started != null && started.getComponent() != null) {
                return started;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
        }
        return null;
    }

    /** Draws the activity's window into a bitmap and writes it as PNG under target/screens. */
    private void save(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Math.max keeps the bitmap at least 1×1, since createBitmap rejects a zero size from a
        // window that has not been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The pre-increment makes the first file start at 1. For example, a third save on a login
        // screen writes target/screens/3-LoginActivity.png.
        File file = new File("target/screens", ++shot + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Start: " + activity.getClass().getSimpleName() + " -> " + file.getPath());
    }
}
