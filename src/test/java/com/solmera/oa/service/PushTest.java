/*
 * Logs in through the login screen, grants the two permissions the main screen asked for, then
 * feeds push payloads to PushManager.deliverMessage and checks what each one leaves behind. tap
 * and notification share one convention: a push posts its notification under an id equal to the
 * payload's type. The intent saved in that notification's content PendingIntent is what a tap
 * would start. Each check reads the activity class that intent names and the extras it carries.
 */
package com.solmera.oa.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.igexin.sdk.PushManager;
import com.solmera.oa.MainActivity;
import com.solmera.data.model.bean.PushDataBean;
import com.solmera.data.model.bean.PushProcessBean;
import com.solmera.oa.business.presentation.ExpressActivity;
import com.solmera.oa.business.presentation.auction.AuctionActivity;
import com.solmera.oa.datanalysis.PushShowActivity;
import com.solmera.oa.message.presentation.MessageWebViewActivity;
import com.solmera.oa.testutil.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push the main screen registered for shows a notification whose tap opens the type's screen. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void pushesShowNotificationsOpeningTheirScreens() throws Exception {
        MainActivity main = App.main("zhangsan", "zs123456");
        // Moves the main looper's clock three seconds so start-up work posted with delays has run
        // before the permission result arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // the user allows what the main screen asks for before it starts push
        main.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE}, new int[]{0, 0});

        // Type 2 must open MessageWebViewActivity with a PushProcessBean under "params" that keeps
        // the payload's wfid.
        Intent process = tap(2, "{\"type\":2,\"msg\":\"李四提交的报销单待您审批\",\"nodeid\":102,\"wfid\":\"17080100001\",\"pid\":5,\"pname\":\"费用报销\"}");
        assertEquals(MessageWebViewActivity.class.getName(), process.getComponent().getClassName());
        assertEquals("17080100001", ((PushProcessBean) process.getParcelableExtra("params")).getWfid());
        assertEquals(ExpressActivity.class.getName(), tap(1, "{\"type\":1,\"msg\":\"您有快递\"}").getComponent().getClassName());
        Intent auction = tap(47, "{\"type\":47,\"msg\":\"拍卖开始\",\"id\":3}");
        assertEquals(AuctionActivity.class.getName(), auction.getComponent().getClassName());
        assertEquals(3, ((PushDataBean) auction.getParcelableExtra("params")).getId());
        assertEquals(PushShowActivity.class.getName(), tap(12, "{\"type\":12,\"msg\":\"日报\",\"url\":\"\",\"title\":\"数据\"}").getComponent().getClassName());

        // Type 15 is accepted by delivery but posts nothing under id 15, so no screen is expected
        // for it.
        assertTrue(PushManager.deliverMessage("t15", "m15", "{\"type\":15,\"msg\":\"x\"}".getBytes("UTF-8")));
        assertNull(notification(15));
    }

    /**
     * Task and message ids are built from the type (for example "t47" and "m47"), so every
     * delivery in the test has distinct ids. The "type" extra defaults to 0 when absent, so an
     * intent without it fails the check for any nonzero type.
     */
    private static Intent tap(int type, String payload) throws Exception {
        assertTrue(PushManager.deliverMessage("t" + type, "m" + type, payload.getBytes("UTF-8")));
        Intent intent = shadowOf(notification(type).contentIntent).getSavedIntent();
        assertEquals(type, intent.getIntExtra("type", 0));
        return intent;
    }

    /**
     * Asks Robolectric's NotificationManager shadow for the notification posted under this id; the
     * result is null when none was posted.
     */
    private static Notification notification(int id) {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        return shadowOf(manager).getNotification(id);
    }
}
