/*
 * Robolectric tests of KnDialogPlus on a bare Activity. Two tests show the confirm dialog as an
 * AlertDialog, click its positive button and check the int the callback received. The third fills
 * the code field of the login-verify DialogPlus and checks the string its listener received. The
 * fields which and code keep whatever the last callback passed.
 */
package com.solmera.widget.dialgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.orhanobut.dialogplus.DialogPlus;
import com.solmera.widget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KnDialogPlusTest {

    /**
     * JUnit creates a new test instance per test method, so every test gets its own freshly set-up
     * Activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private int which;
    private String code;

    @Test
    public void confirmCallsBackWithPositiveAndCloses() {
        AlertDialog dialog = (AlertDialog) new KnDialogPlus().showDialog(activity, "t", "m", "ok", "no", w -> which = w);
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work posted by the click before the callback and
        // dismissal are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DialogInterface.BUTTON_POSITIVE, which);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void quitButtonOnTheRightStillCallsBackWithCancel() {
        // With the extra false argument, a click on BUTTON_POSITIVE must report IDialog.CANCEL
        // instead of BUTTON_POSITIVE.
        AlertDialog dialog = (AlertDialog) new KnDialogPlus().showDialog(activity, "t", "m", "ok", "no", false, w -> which = w);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(IDialog.CANCEL, which);
    }

    @Test
    public void verifyDialogHandsTheTypedCodeToTheListener() {
        DialogPlus dialogPlus = new KnDialogPlus().showLoginVerifyDialogPlus(activity, c -> code = c);
        dialogPlus.show();
        assertTrue(dialogPlus.isShowing());
        ((EditText) dialogPlus.findViewById(R.id.mEditVerifyCode)).setText(" 4711 ");
        dialogPlus.findViewById(R.id.mTextVerifyConfirm).performClick();
        assertEquals("4711", code);
    }
}
