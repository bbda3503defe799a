/*
 * Stand-in for com.nostra13.universalimageloader.core.download.BaseImageDownloader of Universal
 * Image Loader 1.9.5 (served), replacing the jar's class of the same name: the app calls a static
 * setCookie(String) that 1.9.5 lacks. Covers the schemes UIL knows and sends the cookie with its
 * http(s) requests.
 */
package com.nostra13.universalimageloader.core.download;

import android.content.Context;
import android.net.Uri;

import com.nostra13.universalimageloader.core.assist.ContentLengthInputStream;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens an image uri as a stream: http(s) (with the Cookie header set by setCookie, following up to
 * 5 redirects), file, content, assets and drawable uris.
 */
public class BaseImageDownloader implements ImageDownloader {

    public static final int DEFAULT_HTTP_CONNECT_TIMEOUT = 5 * 1000;
    public static final int DEFAULT_HTTP_READ_TIMEOUT = 20 * 1000;
    protected static final int BUFFER_SIZE = 32 * 1024;
    protected static final String ALLOWED_URI_CHARS = "@#&=*+-_.,:!?()/~'%";
    protected static final int MAX_REDIRECT_COUNT = 5;

    private static volatile String cookie;

    protected final Context context;
    protected final int connectTimeout;
    protected final int readTimeout;

    /**
     * Only this one-argument constructor exists in this stub, so the timeouts are always 5 s to
     * connect and 20 s to read. Universal Image Loader also has a constructor that takes both
     * timeouts.
     */
    public BaseImageDownloader(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.connectTimeout = DEFAULT_HTTP_CONNECT_TIMEOUT;
        this.readTimeout = DEFAULT_HTTP_READ_TIMEOUT;
    }

    /**
     * The Cookie header value sent with every later http(s) image request; null or empty sends
     * none.
     */
    public static void setCookie(String cookieString) {
        cookie = cookieString;
    }

    @Override
    public InputStream getStream(String imageUri, Object extra) throws IOException {
        switch (Scheme.ofUri(imageUri)) {
            case HTTP:
            case HTTPS:
                return getStreamFromNetwork(imageUri);
            case FILE:
                String filePath = Scheme.FILE.crop(imageUri);
                return new ContentLengthInputStream(new BufferedInputStream(new FileInputStream(filePath), BUFFER_SIZE),
                        (int) new File(filePath).length());
            case CONTENT:
                return context.getContentResolver().openInputStream(Uri.parse(imageUri));
            case ASSETS:
                return context.getAssets().open(Scheme.ASSETS.crop(imageUri));
            case DRAWABLE:
                return context.getResources().openRawResource(Integer.parseInt(Scheme.DRAWABLE.crop(imageUri)));
            // Universal Image Loader sends unknown schemes to the overridable
            // getStreamFromOtherSource, which then throws this exception. This stub throws here
            // directly, so a subclass cannot add a scheme that way.
            case UNKNOWN:
            default:
                throw new UnsupportedOperationException("UIL doesn't support scheme(protocol) by default ["
                        + imageUri + "]. You should implement this support yourself (BaseImageDownloader.getStreamFromOtherSource(...))");
        }
    }

    /**
     * This method is private here, so a subclass cannot override it. In Universal Image Loader it
     * is protected.
     */
    private InputStream getStreamFromNetwork(String imageUri) throws IOException {
        HttpURLConnection conn = createConnection(imageUri);
        int redirectCount = 0;
        while (conn.getResponseCode() / 100 == 3 && redirectCount < MAX_REDIRECT_COUNT) {
            String location = conn.getHeaderField("Location");
            conn.disconnect();
            conn = createConnection(new URL(new URL(imageUri), location).toString());
            redirectCount++;
        }
        if (conn.getResponseCode() != 200) {
            conn.disconnect();
            throw new IOException("Image request failed with response code " + conn.getResponseCode());
        }
        return new ContentLengthInputStream(new BufferedInputStream(conn.getInputStream(), BUFFER_SIZE),
                conn.getContentLength());
    }

    private HttpURLConnection createConnection(String url) throws IOException {
        String encodedUrl = Uri.encode(url, ALLOWED_URI_CHARS);
        HttpURLConnection conn = (HttpURLConnection) new URL(encodedUrl).openConnection();
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        String c = cookie;
        if (c != null && c.length() > 0) {
            conn.setRequestProperty("Cookie", c);
        }
        return conn;
    }
}
