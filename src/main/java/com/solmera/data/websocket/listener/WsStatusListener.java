/*
 * Receives WsManager's events for one connection: either onOpen or onReconnect reports that it is
 * up, onClosing comes before onClosed when the peer closes, and onFailure may be followed by
 * onReconnect when reconnection is on.
 */
package com.solmera.data.websocket.listener;

import okhttp3.Response;

import okio.ByteString;

/**
 * What a WsManager reports, always on the main thread. Override what you need; the rest do
 * nothing.
 */
public abstract class WsStatusListener {

    /**
     * Connected (the first time, or again after stopConnect/startConnect).
     */
    public void onOpen(Response response) {
    }

    public void onMessage(String text) {
    }

    public void onMessage(ByteString bytes) {
    }

    /**
     * Connected again after the connection failed (instead of onOpen).
     */
    public void onReconnect() {
    }

    /**
     * The peer has started closing, and WsManager has already answered with the same code and
     * reason.
     */
    public void onClosing(int code, String reason) {
    }

    public void onClosed(int code, String reason) {
    }

    /**
     * response can be null; a retry may already be scheduled when this runs.
     */
    public void onFailure(Throwable t, Response response) {
    }
}
