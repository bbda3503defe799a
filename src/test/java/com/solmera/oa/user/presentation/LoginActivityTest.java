/*
 * Robolectric tests of LoginActivity against the test back end. Each test builds a fresh screen
 * with type, which fills the user name and password, then clicks a button and checks toasts,
 * started activities or saved preferences. Backend.start, App.main and App.client prepare the
 * surroundings before the screen is built. Backend.await takes the condition the test waits on,
 * such as the latest toast text or a view appearing.
 */
package com.solmera.oa.user.presentation;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solmera.oa.MainActivity;
import com.solmera.oa.R;
import com.solmera.oa.testutil.App;
import com.solmera.oa.testutil.Backend;

import com.solmera.data.shared.UserSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Password login against the back end, remember password, the account switcher. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void wrongPasswordRefusedWithServerMessage() throws Exception {
        Backend.start("data.json");
        LoginActivity login = type("zhangsan", "nope");
        login.findViewById(R.id.mBtnLogin).performClick();
        // The toast must match the server's error text exactly; any other or missing toast keeps
        // this condition false.
        Backend.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // No activity was started, so the refused login left the user on this screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void rightPasswordRememberedAndAccountsSwitched() throws Exception {
        // The lisi account set up here is the one later expected as the single entry in the
        // account switcher.
        App.main("lisi", "ls123456");
        LoginActivity login = type("zhangsan", "zs123456");
        ((CheckBox) login.findViewById(R.id.mCheckBoxRemember)).setChecked(true);
        login.findViewById(R.id.mBtnLogin).performClick();
        App.verify(login, "zhangsan");
        App.open(MainActivity.class, App.next(login));

        // A new LoginActivity must come up prefilled with what remember-password stored after the
        // zhangsan login.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("zhangsan", text(again, R.id.mEditUserName));
        assertEquals("zs123456", text(again, R.id.mEditPassword));
        // Opening the switcher must list exactly one other account, lisi; the current account
        // zhangsan is not among the others.
        again.findViewById(R.id.mViewCheckDown).performClick();
        ViewGroup others = (ViewGroup) again.findViewById(R.id.mLayoutOtherAccount);
        assertEquals(1, others.getChildCount());
        // The row's name view id comes from the data module's R class, not from the app's own R.
        others.getChildAt(0).findViewById(com.solmera.data.R.id.mTextName).performClick();
        assertEquals("lisi", text(again, R.id.mEditUserName));
    }

    /** A device without the account's pin: the gateway's dynamic password, a wrong one refused, then no code again. */
    @Test
    public void firstLoginOnDeviceConfirmsDynamicPasswordOnce() throws Exception {
        Backend.start("data.json");
        App.client();
        LoginActivity login = type("zhangsan", "zs123456");
        login.findViewById(R.id.mBtnLogin).performClick();
        // The verify-code field exists only once the dynamic-password prompt is shown, so a
        // non-null lookup signals that the prompt appeared.
        Backend.await(() -> login.findViewById(R.id.mEditVerifyCode) != null);
        // The refused attempt types a code sure to differ from the real one: 000001 when the real
        // code is 000000, otherwise 000000.
        String code = Backend.dynamicPassword("zhangsan@company.example");
        ((EditText) login.findViewById(R.id.mEditVerifyCode)).setText(code.equals("000000") ? "000001" : "000000");
        login.findViewById(R.id.mTextVerifyConfirm).performClick();
        Backend.await(() -> "动态密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        ((EditText) login.findViewById(R.id.mEditVerifyCode)).setText(code);
        login.findViewById(R.id.mTextVerifyConfirm).performClick();
        App.open(MainActivity.class, App.next(login));
        // After the confirmed login, the pin is stored under KEY_YW_PIN; the empty default is what
        // a missing entry would give.
        assertEquals("8f3a61c2", UserSharedPreferences.getString(UserSharedPreferences.KEY_YW_PIN, ""));

        // A second login with the same credentials must reach MainActivity without the verify-code
        // field ever appearing.
        LoginActivity again = type("zhangsan", "zs123456");
        again.findViewById(R.id.mBtnLogin).performClick();
        App.open(MainActivity.class, App.next(again));
        assertNull(again.findViewById(R.id.mEditVerifyCode));
    }

    /**
     * setup() runs the lifecycle through resume, so the views exist before the fields are filled.
     */
    private static LoginActivity type(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.mEditUserName)).setText(user);
        ((EditText) login.findViewById(R.id.mEditPassword)).setText(password);
        return login;
    }

    private static String text(LoginActivity login, int id) {
        return ((TextView) login.findViewById(id)).getText().toString();
    }
}
