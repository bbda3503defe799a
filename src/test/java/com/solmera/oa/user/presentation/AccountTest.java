/*
 * Reaches the settings screen through main, then the header image, then the personal centre's
 * settings entry. From there it checks two flows. The first changes the password and then logs in
 * again with the original records restored. The second logs out through the confirm dialog. Both
 * end when the login screen is started and built again.
 */
package com.solmera.oa.user.presentation;

import android.content.DialogInterface;
import android.widget.EditText;

import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.oa.R;
import com.solmera.oa.mine.presentation.MineActivity;
import com.solmera.oa.mine.presentation.SetActivity;
import com.solmera.oa.testutil.App;
import com.solmera.oa.testutil.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Change password and log out, from the main screen's 个人中心 -> 设置. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void changePasswordThenLoginWithTheNewOne() throws Exception {
        UpdatePasswordActivity update = App.open(UpdatePasswordActivity.class, click(settings("lisi", "ls123456"), R.id.mLayoutUpdatePwd));
        type(update, "wrong", "ls654321");
        // A wrong old password must be refused with a toast before the correct attempt is made.
        Backend.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(update, "ls123456", "ls654321");
        App.open(LoginActivity.class, App.next(update));
        // After the change, the stored token is empty, so the user must log in again.
        assertEquals("", UserSharedPreferences.getString(UserSharedPreferences.KEY_TOKEN, ""));
        // Reloading data.json restores the original password, so the following login with the old
        // one succeeds.
        Backend.start("data.json");
        assertNotNull(App.main("lisi", "ls123456"));
    }

    @Test
    public void logOut() throws Exception {
        SetActivity set = settings("zhangsan", "zs123456");
        set.findViewById(R.id.mLayoutExit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // the dialog's confirm button
        ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.open(LoginActivity.class, App.next(set));
    }

    /**
     * Two taps lead from the main screen to MineActivity and then to SetActivity, and each screen
     * is built from the intent the tap started.
     */
    private static SetActivity settings(String user, String password) throws Exception {
        MineActivity mine = App.open(MineActivity.class, click(App.main(user, password), R.id.mImageRight));
        return App.open(SetActivity.class, click(mine, R.id.mLayoutSet));
    }

    /**
     * Returns the intent the click started, waiting on the main looper while back-end answers
     * arrive.
     */
    private static android.content.Intent click(android.app.Activity on, int id) throws InterruptedException {
        on.findViewById(id).performClick();
        return App.next(on);
    }

    /**
     * The new password goes into both the new and the confirm field, so only the old-password
     * check can reject the change.
     */
    private static void type(UpdatePasswordActivity update, String old, String password) {
        ((EditText) update.findViewById(R.id.mEditOld)).setText(old);
        ((EditText) update.findViewById(R.id.mEditNew)).setText(password);
        ((EditText) update.findViewById(R.id.mEditConfirm)).setText(password);
        update.findViewById(R.id.mBtnConfirm).performClick();
    }
}
