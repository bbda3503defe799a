/*
 * Runs one call through an OkHttpClient with two interceptors: GetCookiesInterceptor, then a stub
 * that answers with two Set-Cookie headers. It then checks that CookieSpUtil stored the session
 * value and that syncCookie copies both cookies into the WebView CookieManager.
 */
package com.solmera.data;

import android.webkit.CookieManager;

import com.solmera.data.util.CookieSpUtil;
import com.solmera.data.util.GetCookiesInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The session cookie the server sets is kept for the WebViews (and the data-analysis pages).
 */
@RunWith(RobolectricTestRunner.class)
public class CookieTest {

    @Test
    public void serverCookiesReachWebViews() throws Exception {
        final android.content.Context context = RuntimeEnvironment.getApplication();
        // The answer comes from the last interceptor, so nothing goes on the network.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new GetCookiesInterceptor(context))
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) {
                        // Interceptors run in the order added, so GetCookiesInterceptor sees this
                        // canned response on its way back. Response.Builder.build requires the
                        // request, protocol, code and message to be set.
                        return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                                .code(200).message("OK")
                                .addHeader("Set-Cookie", "oa_session=s3cret; path=/; HttpOnly")
                                .addHeader("Set-Cookie", "lang=zh")
                                .body(ResponseBody.create(MediaType.parse("application/json"), "{\"code\":1}")).build();
                    }
                }).build();
        // execute runs the chain synchronously, so the cookie is stored once it returns, and close
        // releases the body.
        client.newCall(new Request.Builder().url("https://oa.company.example/login").build()).execute().close();

        assertEquals("s3cret", CookieSpUtil.getOaSession(context));
        CookieSpUtil.syncCookie(context, "");
        String cookies = CookieManager.getInstance().getCookie("https://oa.corp.example/");
        // The assertion message is the whole cookie string, so a failure shows what CookieManager
        // held.
        assertTrue(cookies, cookies.contains("oa_session=s3cret") && cookies.contains("lang=zh"));
    }
}
