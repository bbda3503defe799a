/*
 * Keeps the state of one identification round and turns sensor events into listener calls.
 * startIdentify resets the count and calls the subclass's doIdentify. The subclass reports back
 * through the protected on* methods, each of which does nothing unless a round is running. Every
 * way a round ends sets mIsIdentifying to false before the listener hears of it, and failures go
 * through cancelIdentify, which asks the subclass to stop the sensor.
 */
package com.solmera.common.fingerprintidentify.base;

import android.content.Context;

/**
 * One round of fingerprint identification with a limited number of tries. A subclass talks to
 * the sensor (doIdentify / doCancelIdentify) and reports what it sees through onSucceed,
 * onNotMatch, onFailed and onCatchException; this class counts the tries and tells the
 * listener.
 */
public abstract class BaseFingerprint {

    protected Context mContext;

    private FingerprintIdentifyListener mIdentifyListener;
    private FingerprintIdentifyExceptionListener mExceptionListener;

    /**
     * Counts non-matching fingers in the current round; startIdentify resets it.
     */
    private int mNumberOfFailures = 0;
    private int mMaxAvailableTimes = 3;

    /**
     * True from the start of a round until it ends (success, failure or cancel); results that
     * come in after that are ignored.
     */
    private boolean mIsIdentifying = false;

    /**
     * Both flags are set by the subclass constructor; isEnable() needs both to be true.
     */
    protected boolean mIsHardwareEnable = false;
    protected boolean mIsRegisteredFingerprint = false;

    public BaseFingerprint(Context context, FingerprintIdentifyExceptionListener exceptionListener) {
        mContext = context;
        mExceptionListener = exceptionListener;
    }

    /**
     * Starts a round that allows maxAvailableTimes non-matching fingers. Without a sensor or
     * without an enrolled finger the round fails at once (onFailed(false)). A round still
     * running is cancelled first.
     */
    public void startIdentify(int maxAvailableTimes, FingerprintIdentifyListener listener) {
        cancelIdentify();
        mMaxAvailableTimes = maxAvailableTimes;
        mIdentifyListener = listener;
        mNumberOfFailures = 0;
        // Set before the isEnable check so that onFailed(false) below passes its own guard and
        // reaches the listener.
        mIsIdentifying = true;
        if (!isEnable()) {
            onFailed(false);
            return;
        }
        doIdentify();
    }

    /**
     * Stops the round; no listener call follows.
     */
    public void cancelIdentify() {
        if (mIsIdentifying) {
            mIsIdentifying = false;
            // Also reached when doIdentify never ran, as in a round that failed at once in
            // startIdentify, so a subclass must cope with cancelling nothing.
            doCancelIdentify();
        }
    }

    public boolean isEnable() {
        return mIsHardwareEnable && mIsRegisteredFingerprint;
    }

    public boolean isHardwareEnable() {
        return mIsHardwareEnable;
    }

    public boolean isRegisteredFingerprint() {
        return mIsRegisteredFingerprint;
    }

    protected abstract void doIdentify();

    protected abstract void doCancelIdentify();

    protected void onSucceed() {
        if (!mIsIdentifying) {
            return;
        }
        mIsIdentifying = false;
        if (mIdentifyListener != null) {
            mIdentifyListener.onSucceed();
        }
    }

    /**
     * A finger that is not enrolled: the listener gets the tries left, or onFailed(false) when
     * none are left.
     */
    protected void onNotMatch() {
        if (!mIsIdentifying) {
            return;
        }
        // Example with maxAvailableTimes 3: the first non-match gives onNotMatch(2) and the second
        // onNotMatch(1). The third brings the count to 3, which is not below 3, so the round ends
        // with onFailed(false). With a limit of 1 or less, the first non-match ends the round.
        mNumberOfFailures++;
        if (mNumberOfFailures < mMaxAvailableTimes) {
            if (mIdentifyListener != null) {
                mIdentifyListener.onNotMatch(mMaxAvailableTimes - mNumberOfFailures);
            }
            return;
        }
        // The round is closed before the listener is called, so the listener may start a new round
        // from inside its callback.
        cancelIdentify();
        if (mIdentifyListener != null) {
            mIdentifyListener.onFailed(false);
        }
    }

    /**
     * The sensor stopped the round. A lock-out before any finger was tried means the round
     * could not start (onStartFailedByDeviceLocked); otherwise the listener gets onFailed.
     */
    protected void onFailed(boolean isDeviceLocked) {
        if (!mIsIdentifying) {
            return;
        }
        // Decided from the count alone: a lock-out after, say, two non-matches goes to
        // onFailed(true) instead.
        boolean startFailed = isDeviceLocked && mNumberOfFailures == 0;
        cancelIdentify();
        if (mIdentifyListener != null) {
            if (startFailed) {
                mIdentifyListener.onStartFailedByDeviceLocked();
            } else {
                mIdentifyListener.onFailed(isDeviceLocked);
            }
        }
    }

    protected void onCatchException(Throwable exception) {
        if (mExceptionListener != null) {
            mExceptionListener.onCatchException(exception);
        }
    }

    /**
     * Callbacks of one round: any number of onNotMatch calls, then at most one of the other three;
     * a cancelled round gets none.
     */
    public interface FingerprintIdentifyListener {
        void onSucceed();

        /**
         * @param availableTimes tries left in this round
         */
        void onNotMatch(int availableTimes);

        /**
         * The round ended without a match: tries used up (false) or the sensor locked (true).
         */
        void onFailed(boolean isDeviceLocked);

        /**
         * The round could not start because the sensor is locked after too many tries.
         */
        void onStartFailedByDeviceLocked();
    }

    public interface FingerprintIdentifyExceptionListener {
        void onCatchException(Throwable exception);
    }
}
