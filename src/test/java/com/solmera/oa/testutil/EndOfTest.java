/*
 * Between tests, Robolectric calls reset, and the app's HTTP calls still running are stopped here.
 * If no OkHttpUtils instance was built, there is nothing to do. Otherwise every call is cancelled,
 * and the code waits up to 10 seconds for the running ones to finish. Only then are the delivery
 * handler's queued callbacks removed, so answers posted by calls that were just finishing are
 * dropped as well.
 */
package com.solmera.oa.testutil;

import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import okhttp3.Dispatcher;

/**
 * Test helper that Robolectric runs after each test (a shadow provider with no shadows, named in
 * META-INF/services): the app's HTTP calls still on the way are cancelled and their answers dropped.
 * Delivered later, they would run on the next test's main looper (Robolectric idles it while it sets
 * the next test up) against this test's screens.
 */
public final class EndOfTest implements ShadowProvider {

    @Override
    public void reset(ClassTracker classTracker) {
        try {
            Field instance = OkHttpUtils.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            OkHttpUtils calls = (OkHttpUtils) instance.get(null);
            if (calls == null) {
                return;
            }
            Dispatcher dispatcher = calls.getOkHttpClient().dispatcher();
            dispatcher.cancelAll();
            // Checks every 10 ms; after 10 seconds it gives up waiting and still clears the
            // handler.
            for (long end = System.currentTimeMillis() + 10000; dispatcher.runningCallsCount() > 0 && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
            }
            calls.getDelivery().removeCallbacksAndMessages(null);
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String[] getProvidedPackageNames() {
        // No packages and no shadow entries: this provider exists only for its reset hook.
        return new String[0];
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return Collections.emptyList();
    }
}
