/*
 * Drives a single OkHttp WebSocket through the states DISCONNECTED, CONNECTING, CONNECTED and
 * RECONNECT, all held under the instance lock. startConnect clears the manual-close flag and opens
 * a socket. OkHttp reports events on its own threads to webSocketListener, which updates
 * mWebSocket and the status under the lock and hands the listener call to mainHandler. A failure
 * goes through tryReconnect, which posts reconnectRunnable after a growing delay. stopConnect sets
 * isManualClose, drops any pending retry and closes the socket, after which that socket's
 * callbacks fail the identity check and are ignored. Instances come from Builder, which must be
 * given wsUrl and client.
 */
package com.solmera.data.websocket;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.solmera.data.websocket.listener.WsStatusListener;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * One WebSocket connection to wsUrl over the given OkHttp client. With needReconnect, a failed
 * connection is tried again after 5 s, 10 s, 15 s ... (at most 60 s) until it is back or
 * stopConnect is called. The listener hears everything on the main thread, and nothing from a
 * socket that has been replaced by a newer one.
 */
public class WsManager implements IWsManager {

    /**
     * Values of mCurrentStatus; RECONNECT means a retry is waiting or under way after a failure.
     */
    public static final int DISCONNECTED = -1;
    public static final int CONNECTING = 0;
    public static final int CONNECTED = 1;
    public static final int RECONNECT = 2;

    private static final long RECONNECT_INTERVAL = 5 * 1000;
    private static final long RECONNECT_MAX_TIME = 60 * 1000;
    private static final int NORMAL_CLOSE = 1000;

    private final String wsUrl;
    private final OkHttpClient mOkHttpClient;
    private final boolean isNeedReconnect;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private WebSocket mWebSocket;
    private WsStatusListener wsStatusListener;
    /**
     * Read and written only inside synchronized code, so the guards in connect and sendMessage see
     * a consistent value.
     */
    private int mCurrentStatus = DISCONNECTED;
    /**
     * Set by stopConnect and cleared by startConnect; while it is set, connect returns at once and
     * a failure schedules no retry.
     */
    private boolean isManualClose = false;
    /**
     * Failures since the last successful open, driving the retry delay; onOpen and stopConnect
     * reset it to 0.
     */
    private int reconnectCount = 0;

    /**
     * Runs on the main thread through mainHandler and takes the instance lock in connect.
     */
    private final Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            connect();
        }
    };

    private WsManager(Builder builder) {
        wsUrl = builder.wsUrl;
        mOkHttpClient = builder.mOkHttpClient;
        isNeedReconnect = builder.needReconnect;
    }

    public void setWsStatusListener(WsStatusListener wsStatusListener) {
        this.wsStatusListener = wsStatusListener;
    }

    @Override
    public synchronized void startConnect() {
        isManualClose = false;
        connect();
    }

    @Override
    public synchronized void stopConnect() {
        isManualClose = true;
        // Drops a retry still waiting in the handler queue; even if one ran, isManualClose would
        // make connect return.
        mainHandler.removeCallbacks(reconnectRunnable);
        reconnectCount = 0;
        if (mWebSocket != null) {
            // Closing sends a close frame with code 1000; because mWebSocket becomes null next,
            // this socket's onClosing and onClosed fail the identity check and reach no listener.
            mWebSocket.close(NORMAL_CLOSE, "normal close");
            mWebSocket = null;
        }
        setCurrentStatus(DISCONNECTED);
    }

    @Override
    public synchronized boolean isWsConnected() {
        return mCurrentStatus == CONNECTED;
    }

    @Override
    public synchronized int getCurrentStatus() {
        return mCurrentStatus;
    }

    @Override
    public synchronized void setCurrentStatus(int currentStatus) {
        mCurrentStatus = currentStatus;
    }

    /**
     * False when not connected or the message can't be queued.
     */
    @Override
    public synchronized boolean sendMessage(String msg) {
        // Only CONNECTED counts, so a message sent while a socket is still connecting is refused
        // rather than queued; send itself returns false when the socket is closing or its outgoing
        // queue is full.
        return mWebSocket != null && mCurrentStatus == CONNECTED && mWebSocket.send(msg);
    }

    @Override
    public synchronized boolean sendMessage(ByteString byteString) {
        return mWebSocket != null && mCurrentStatus == CONNECTED && mWebSocket.send(byteString);
    }

    @Override
    public synchronized WebSocket getWebSocket() {
        return mWebSocket;
    }

    private synchronized void connect() {
        // A second startConnect while connecting or connected does nothing, and neither does a
        // retry that fires after stopConnect; RECONNECT is not blocked, so startConnect during a
        // pending retry connects at once.
        if (mCurrentStatus == CONNECTED || mCurrentStatus == CONNECTING || isManualClose) {
            return;
        }
        // RECONNECT is kept instead of CONNECTING so that onOpen can tell a reconnection from a
        // first connection and call onReconnect.
        setCurrentStatus(mCurrentStatus == RECONNECT ? RECONNECT : CONNECTING);
        mainHandler.removeCallbacks(reconnectRunnable);
        // cancel drops any socket still referenced, without a close handshake, and replacing
        // mWebSocket below makes its late callbacks fail the identity check.
        if (mWebSocket != null) {
            mWebSocket.cancel();
        }
        Request request = new Request.Builder().url(wsUrl).build();
        // newWebSocket starts connecting in the background and returns at once; the outcome
        // arrives on webSocketListener.
        mWebSocket = mOkHttpClient.newWebSocket(request, webSocketListener);
    }

    private synchronized void tryReconnect() {
        // Without reconnection, or after stopConnect, the failure simply ends in DISCONNECTED.
        if (!isNeedReconnect || isManualClose) {
            setCurrentStatus(DISCONNECTED);
            return;
        }
        setCurrentStatus(RECONNECT);
        reconnectCount++;
        // delay = min(count × 5000, 60000) ms: the first failure waits 5 s, the second 10 s, the
        // twelfth and every later one 60 s.
        long delay = Math.min(reconnectCount * RECONNECT_INTERVAL, RECONNECT_MAX_TIME);
        // Removing first keeps at most one retry pending.
        mainHandler.removeCallbacks(reconnectRunnable);
        mainHandler.postDelayed(reconnectRunnable, delay);
    }

    private final WebSocketListener webSocketListener = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket webSocket, final Response response) {
            final boolean reconnected;
            synchronized (WsManager.this) {
                // Callbacks of a socket that was cancelled, closed or replaced are dropped so they
                // can't change the state of the current one.
                if (webSocket != mWebSocket) {
                    return;
                }
                // Read under the lock before the status becomes CONNECTED, then handed to the
                // posted runnable as a final copy.
                reconnected = mCurrentStatus == RECONNECT;
                reconnectCount = 0;
                setCurrentStatus(CONNECTED);
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (reconnected) {
                        wsStatusListener.onReconnect();
                    } else {
                        wsStatusListener.onOpen(response);
                    }
                }
            });
        }

        @Override
        public void onMessage(WebSocket webSocket, final String text) {
            // getWebSocket takes the lock for the same identity check without holding it while
            // posting.
            if (webSocket != getWebSocket()) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    wsStatusListener.onMessage(text);
                }
            });
        }

        @Override
        public void onMessage(WebSocket webSocket, final ByteString bytes) {
            if (webSocket != getWebSocket()) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    wsStatusListener.onMessage(bytes);
                }
            });
        }

        @Override
        public void onClosing(WebSocket webSocket, final int code, final String reason) {
            if (webSocket != getWebSocket()) {
                return;
            }
            // Answering the peer's close frame with the same code and reason completes the closing
            // handshake, and onClosed follows.
            webSocket.close(code, reason);
            post(new Runnable() {
                @Override
                public void run() {
                    wsStatusListener.onClosing(code, reason);
                }
            });
        }

        @Override
        public void onClosed(WebSocket webSocket, final int code, final String reason) {
            synchronized (WsManager.this) {
                if (webSocket != mWebSocket) {
                    return;
                }
                // A clean close does not reconnect; only onFailure schedules a retry, and a later
                // startConnect opens a new socket.
                mWebSocket = null;
                setCurrentStatus(DISCONNECTED);
            }
            post(new Runnable() {
                @Override
                public void run() {
                    wsStatusListener.onClosed(code, reason);
                }
            });
        }

        @Override
        public void onFailure(WebSocket webSocket, final Throwable t, final Response response) {
            synchronized (WsManager.this) {
                if (webSocket != mWebSocket) {
                    return;
                }
                mWebSocket = null;
                // tryReconnect is synchronized too, and Java's intrinsic lock is re-entrant, so
                // calling it while holding the lock is allowed.
                tryReconnect();
            }
            post(new Runnable() {
                @Override
                public void run() {
                    wsStatusListener.onFailure(t, response);
                }
            });
        }
    };

    /**
     * The listener is read on the main thread when the runnable runs, so events that arrive while
     * none is set are dropped, and the listener set at that moment receives them.
     */
    private void post(final Runnable runnable) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (wsStatusListener != null) {
                    runnable.run();
                }
            }
        });
    }

    public static final class Builder {

        private String wsUrl;
        private OkHttpClient mOkHttpClient;
        /**
         * Reconnection is on unless needReconnect(false) is called.
         */
        private boolean needReconnect = true;

        public Builder(Context context) {
        }

        public Builder wsUrl(String wsUrl) {
            this.wsUrl = wsUrl;
            return this;
        }

        public Builder client(OkHttpClient client) {
            this.mOkHttpClient = client;
            return this;
        }

        public Builder needReconnect(boolean needReconnect) {
            this.needReconnect = needReconnect;
            return this;
        }

        /**
         * connect uses both wsUrl and the client, so both must be set before the first
         * startConnect.
         */
        public WsManager build() {
            return new WsManager(this);
        }
    }
}
