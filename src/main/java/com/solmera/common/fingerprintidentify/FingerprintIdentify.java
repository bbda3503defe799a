/*
 * Drives the system FingerprintManager for BaseFingerprint. The constructor works out whether a
 * sensor and an enrolled finger exist, doIdentify starts one authentication with a fresh
 * CancellationSignal, and doCancelIdentify cancels it. The manager's callbacks are mapped onto
 * onSucceed, onNotMatch and onFailed, whose guards in the base class drop anything that arrives
 * after the round has ended.
 */
package com.solmera.common.fingerprintidentify;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import com.solmera.common.fingerprintidentify.base.BaseFingerprint;

/**
 * Fingerprint identification through the system FingerprintManager (Android 6.0+). On older
 * systems, or when the manager refuses (no USE_FINGERPRINT permission), the hardware counts as
 * absent and the exception goes to the exception listener.
 */
public class FingerprintIdentify extends BaseFingerprint {

    private FingerprintManager mFingerprintManager;
    private CancellationSignal mCancellationSignal;

    public FingerprintIdentify(Context context, FingerprintIdentifyExceptionListener exceptionListener) {
        super(context, exceptionListener);
        // Below API 23 both flags stay false, so isEnable() is false and startIdentify fails at
        // once with onFailed(false).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        try {
            mFingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
            mIsHardwareEnable = mFingerprintManager != null && mFingerprintManager.isHardwareDetected();
            mIsRegisteredFingerprint = mIsHardwareEnable && mFingerprintManager.hasEnrolledFingerprints();
        } catch (Throwable e) {
            mIsHardwareEnable = false;
            mIsRegisteredFingerprint = false;
            onCatchException(e);
        }
    }

    @Override
    protected void doIdentify() {
        try {
            // The callback checks this local signal, not the field, so an error from an earlier
            // round is judged by that round's own signal even after the field has been replaced or
            // cleared.
            final CancellationSignal cancellationSignal = new CancellationSignal();
            mCancellationSignal = cancellationSignal;
            mFingerprintManager.authenticate(null, mCancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    onSucceed();
                }

                @Override
                public void onAuthenticationFailed() {
                    // The manager saw a finger it did not accept; this uses up one try.
                    onNotMatch();
                }

                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    // Our own cancel ends the round already.
                    if (errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED && cancellationSignal.isCanceled()) {
                        return;
                    }
                    // Lock-out errors mark the device as locked; any other error ends the round as
                    // an ordinary failure.
                    onFailed(errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                            || errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT);
                }
            }, null);
        } catch (Throwable e) {
            onCatchException(e);
            onFailed(false);
        }
    }

    @Override
    protected void doCancelIdentify() {
        try {
            if (mCancellationSignal != null) {
                mCancellationSignal.cancel();
                // Cleared so that a second cancel does nothing.
                mCancellationSignal = null;
            }
        } catch (Throwable e) {
            onCatchException(e);
        }
    }
}
