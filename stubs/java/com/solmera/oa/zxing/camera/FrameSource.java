package com.solmera.oa.zxing.camera;

import android.graphics.Bitmap;

/**
 * Stand-in for the device camera of the QR scan screen. While the screen is open it holds the
 * source open; each frame fed in (by a test, or by anything that has a picture) goes to the
 * screen's callback as a Bitmap, the way preview frames would. Frames fed while nothing holds
 * the source open are dropped, as a closed camera delivers nothing.
 */
public class FrameSource {

    public interface Callback {
        void onFrame(Bitmap frame);
    }

    private static final FrameSource INSTANCE = new FrameSource();

    private Callback callback;

    public static FrameSource get() {
        return INSTANCE;
    }

    public synchronized void open(Callback callback) {
        this.callback = callback;
    }

    public synchronized void close() {
        callback = null;
    }

    public synchronized boolean isOpen() {
        return callback != null;
    }

    /**
     * Delivers one frame on the calling thread; false when the source is closed.
     */
    public boolean feed(Bitmap frame) {
        Callback target;
        synchronized (this) {
            target = callback;
        }
        if (target == null) {
            return false;
        }
        target.onFrame(frame);
        return true;
    }
}
