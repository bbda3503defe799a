/*
 * Sends one request through AppCompatRepository's builders, first as GET and then as POST, and
 * captures the Request that left the client. The request is taken from the response when the host
 * answers, or from the Call on error. The test then checks that both parameters are in the url's
 * query, that a value with a space and an ampersand decodes back intact, and that nothing else was
 * added.
 */
package com.solmera.data;

import android.os.Looper;

import com.solmera.data.callback.AppCompatUniversalCallback;
import com.solmera.data.model.model.DataResult;
import com.solmera.data.repository.AppCompatRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A request built by AppCompatRepository carries every parameter in its query string, for GET and
 * POST alike (so _token is in the url of a POST).
 */
@RunWith(RobolectricTestRunner.class)
public class RequestQueryTest {

    /**
     * The request as it went out, whether the host answered or not.
     */
    private Request send(boolean post) throws Exception {
        AppCompatRepository.init(RuntimeEnvironment.getApplication());
        // sent and done are shared with the callback, which may run on another thread; the latch
        // signals that sent has been filled.
        final Request[] sent = new Request[1];
        final CountDownLatch done = new CountDownLatch(1);
        (post ? AppCompatRepository.post() : AppCompatRepository.get())
                .url("https://oa.company.example/workflow/agent/stop")
                .addParam("ID", "42")
                .addParam("_token", "a b&c")
                .build().execute(new AppCompatUniversalCallback() {
            @Override
            public DataResult parseNetworkResponse(Response response, int id) {
                sent[0] = response.request();
                done.countDown();
                return new DataResult();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // If onError follows a response, the request already taken from that response is
                // kept.
                if (sent[0] == null) {
                    sent[0] = call.request();
                }
                done.countDown();
            }

            @Override
            public void onComplete(DataResult data) {
            }
        });
        // Waits up to about 10 seconds, 1000 rounds of 10 ms, idling the main looper each round so
        // that callbacks delivered there can run. After a timeout, sent[0] may still be null.
        for (int i = 0; i < 1000 && !done.await(10, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return sent[0];
    }

    @Test
    public void paramsGoIntoTheQueryString() throws Exception {
        for (boolean post : new boolean[]{false, true}) {
            Request request = send(post);
            assertEquals(post ? "POST" : "GET", request.method());
            HttpUrl url = request.url();
            assertEquals("/workflow/agent/stop", url.encodedPath());
            assertEquals("42", url.queryParameter("ID"));
            assertEquals("a b&c", url.queryParameter("_token"));
            // A querySize of 2 means no other parameter, such as a duplicate, went into the url.
            assertTrue(url.querySize() == 2);
        }
    }
}
