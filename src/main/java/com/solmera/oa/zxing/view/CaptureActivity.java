/*
 * Decodes QR codes from camera frames and either returns the code's text to the caller or, for a
 * gateway web-login code scanned from request 1, confirms that login. showClass sends the request
 * code as an extra, and onInitParams reads it back. onCreate limits the reader to QR codes and
 * creates the scan-login presenter, which registers through setPresenter. onResume opens
 * FrameSource and onPause closes it. onFrame decodes off the main thread and hands the first text
 * found to handleDecode on the main thread. The decoded flag stops further frames and any
 * reopening of the camera.
 */
package com.solmera.oa.zxing.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.google.gson.JsonSyntaxException;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.solmera.data.model.bean.ScanResultBean;
import com.solmera.data.model.bean.YWLoginScan;
import com.solmera.data.util.GsonSingle;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseParamActivity;
import com.solmera.oa.business.contract.YWScanLoginContract;
import com.solmera.oa.business.presenter.YWScanLoginPresenter;
import com.solmera.oa.zxing.camera.FrameSource;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * QR scan. Camera frames are decoded until one holds a code.
 * <p>
 * The screen is opened for a result; the code's text comes back under "id" with RESULT_OK (the
 * recruiting screens read a meeting-room id from it). Opened from the 流程 tab (request 1), a
 * code of the cloud gateway's web login ({"empower": ..., "scan_token": ...}) is confirmed here
 * for this user instead.
 */
public class CaptureActivity extends KnBaseParamActivity implements FrameSource.Callback, YWScanLoginContract.View {

    /**
     * Key under which the caller finds the scanned text in the result intent.
     */
    public static final String EXTRA_RESULT = "id";
    private static final int REQUEST_PROCESS = 1;

    private int requestCode;
    private ImageView mImagePreview;
    private YWScanLoginContract.Presenter mScanLoginPresenter;
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * Volatile because the frame thread reads it while the main thread sets it; once true, it
     * stays true for this activity.
     */
    private volatile boolean decoded = false;

    public static void showClass(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        // An activity cannot read the request code it was started with, so the code also travels
        // as an extra.
        intent.putExtra("requestCode", requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onInitParams(Bundle bundle) {
        requestCode = bundle.getInt("requestCode", 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        setTitle("扫一扫");
        mImagePreview = (ImageView) findViewById(R.id.mImagePreview);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Only QR codes are sought. TRY_HARDER trades speed for a more thorough search, and the
        // code's bytes are read as UTF-8.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
        new YWScanLoginPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!decoded) {
            // After a code has been handled the camera stays closed, even when the screen comes
            // back.
            FrameSource.get().open(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the frame source whenever the screen is not in front.
        FrameSource.get().close();
    }

    /**
     * Runs on the thread that delivers the frame; only the found text goes to the main thread.
     */
    @Override
    public void onFrame(final Bitmap frame) {
        if (decoded) {
            return;
        }
        // Decoding runs on the delivering thread so that the main thread only updates the preview.
        final String text = decode(frame);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mImagePreview.setImageBitmap(frame);
                // Checked again on the main thread because several frames can each find a code
                // before the first runnable runs; only the first one is handled.
                if (text != null && !decoded) {
                    decoded = true;
                    FrameSource.get().close();
                    handleDecode(text);
                }
            }
        });
    }

    /**
     * The text of the QR code in the frame, or null when the frame holds none.
     */
    private String decode(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        // ARGB pixels, width × height of them, the format RGBLuminanceSource reads.
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        try {
            // decodeWithState reuses the hints set in onCreate instead of resetting them on every
            // frame.
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            // Clears the reader's per-decode state so that the next frame starts fresh.
            reader.reset();
        }
    }

    private void handleDecode(String text) {
        // Only request 1 tries the gateway login. Any other request, or text without a token,
        // returns the text to the caller.
        if (requestCode == REQUEST_PROCESS) {
            String token = scanToken(text);
            // Without a registered presenter the text is returned like any other code.
            if (token != null && mScanLoginPresenter != null) {
                mScanLoginPresenter.scanLogin(token);
                return;
            }
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_RESULT, text);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * The login token of a gateway web-login code, null for any other code.
     */
    private static String scanToken(String text) {
        // Text that does not start with a brace is not parsed at all.
        if (!text.trim().startsWith("{")) {
            return null;
        }
        try {
            ScanResultBean bean = GsonSingle.stringToObject(text, ScanResultBean.class);
            // A JSON code whose scan_token is missing or empty counts as an ordinary code and is
            // returned as text.
            return bean == null || bean.scan_token == null || bean.scan_token.isEmpty() ? null : bean.scan_token;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    @Override
    public void setPresenter(YWScanLoginContract.Presenter presenter) {
        mScanLoginPresenter = presenter;
    }

    @Override
    public void processComplete(YWLoginScan bean) {
        // Shows the gateway's message, or a built-in success text when it sent none.
        showToast(bean.getInfo() == null || bean.getInfo().isEmpty() ? "登录成功" : bean.getInfo());
        // The result carries no data, so the caller finds no "id" extra after a gateway login.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void processFailure(String msg) {
        showToast(msg);
        // No result is set, so the caller receives RESULT_CANCELED.
        finish();
    }
}
