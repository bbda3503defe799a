/*
 * Feeds a canned code -100 answer to an AppCompatListCallback the way the network layer would,
 * through parseNetworkResponse and then onResponse. onComplete must still receive the parsed bean.
 * An AlertDialog shows the server's info text, and pressing its positive button must empty the
 * token, start the login class from the top activity and finish that activity. The repository, a
 * stored token, a resumed activity on ActivityStack and the login class all have to be in place
 * before the response arrives.
 */
package com.solmera.data;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.solmera.common.util.ActivityStack;
import com.solmera.data.callback.AppCompatListCallback;
import com.solmera.data.model.bean.CompatMsgBean;
import com.solmera.data.repository.AppCompatRepository;
import com.solmera.data.shared.UserSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Code -100 (session ended) on any request: the user is told, the stored user is cleared and the
 * login screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ForcedReloginTest {

    public static class LoginScreen extends Activity {
    }

    @Test
    public void codeMinus100OpensLogin() throws Exception {
        AppCompatRepository.init(RuntimeEnvironment.getApplication());
        // A known token lets the test see that relogin empties it.
        UserSharedPreferences.saveString(UserSharedPreferences.KEY_TOKEN, "t0k3n");
        // setup takes the activity through to resumed, so it can host the dialog.
        Activity current = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityStack.getInstanse().addActivity(current);
        ActivityStack.getInstanse().setLoginClass(LoginScreen.class);

        // A single-element array lets the anonymous callback record a value the test reads
        // afterwards.
        final CompatMsgBean[] completed = new CompatMsgBean[1];
        AppCompatListCallback<CompatMsgBean> callback = new AppCompatListCallback<CompatMsgBean>() {
            @Override
            public void onComplete(CompatMsgBean data, CompatMsgBean compatMsgBean) {
                completed[0] = compatMsgBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        };
        Response response = new Response.Builder()
                .request(new Request.Builder().url("https://oa.company.example/messageCenter/count").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), "{\"code\":-100,\"info\":\"登录已失效，请重新登录\"}")).build();
        // The test drives the callback directly, with id 0 in both calls, instead of sending a
        // request.
        callback.onResponse(callback.parseNetworkResponse(response, 0), 0);

        assertEquals(-100, completed[0].getCode());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("登录已失效，请重新登录", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the click posted there before the checks below.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("", UserSharedPreferences.getString(UserSharedPreferences.KEY_TOKEN, ""));
        assertEquals(LoginScreen.class.getName(), shadowOf(current).getNextStartedActivity().getComponent().getClassName());
        assertTrue(current.isFinishing());
    }
}
