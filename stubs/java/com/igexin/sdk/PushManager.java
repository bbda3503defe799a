/*
 * Stand-in for com.igexin.sdk.PushManager (Getui push SDK, not served by any registry). There is no
 * push server here: the calls keep their state locally, command results are delivered at once, and
 * deliverMessage hands a pass-through message to the registered GTIntentService as the SDK would.
 */
package com.igexin.sdk;

import android.content.Context;
import android.os.Process;

import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The push client: started by initialize, registered receiver service, push on/off switch, tags
 * and alias. Messages reach the registered service only while started and switched on.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Context appContext;
    private Class<?> intentServiceClass;
    private boolean started = false;
    private boolean pushOn = true;
    private String clientId;
    private String alias;
    private final List<String> tags = new ArrayList<>();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the client. userServiceClass is the app's push service (GePushService).
     */
    public synchronized void initialize(Context context, Class userServiceClass) {
        // userServiceClass is never read or stored here. In the SDK it names the service that runs
        // the push connection.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        started = true;
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
        GTIntentService service = newService();
        if (service != null) {
            service.onReceiveServicePid(appContext, Process.myPid());
            service.onReceiveClientId(appContext, clientId);
            service.onReceiveOnlineState(appContext, pushOn);
        }
    }

    /**
     * The service that receives messages and command results.
     */
    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        if (appContext == null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        intentServiceClass = serviceClass;
        if (started && clientId != null) {
            GTIntentService service = newService();
            if (service != null) {
                service.onReceiveClientId(appContext, clientId);
            }
        }
    }

    public synchronized void turnOnPush(Context context) {
        pushOn = true;
    }

    public synchronized void turnOffPush(Context context) {
        pushOn = false;
    }

    /**
     * Replaces the device's tags; the result (code "0") goes to the service as a SetTagCmdMessage
     * with the caller's serial number.
     */
    public int setTag(Context context, Tag[] tagParam, String sn) {
        synchronized (this) {
            // The result code is always "0" and the return value is always 0 here, whatever tags
            // are given. The SDK sends the tags to its server and can report error codes instead.
            tags.clear();
            for (Tag tag : tagParam) {
                tags.add(tag.getName());
            }
        }
        deliverCommand(new SetTagCmdMessage(sn, "0", null, packageName(), clientId));
        return 0;
    }

    public synchronized boolean bindAlias(Context context, String alias) {
        // The alias is only stored and true is always returned. The SDK sends the binding to its
        // server.
        this.alias = alias;
        return true;
    }

    /**
     * Unbinds alias if it is the bound one (isSeft: only on this device, which is the only one
     * here).
     */
    public synchronized boolean unBindAlias(Context context, String alias, boolean isSeft) {
        if (alias != null && alias.equals(this.alias)) {
            this.alias = null;
        }
        return true;
    }

    /**
     * Stops the client: no more messages until initialize is called again.
     */
    public synchronized void stopService(Context context) {
        started = false;
    }

    /**
     * Reports that the app handled a message (actionid, e.g. 90001); the result goes to the
     * service as a FeedbackCmdMessage.
     */
    public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
        if (taskid == null || messageid == null) {
            return false;
        }
        deliverCommand(new FeedbackCmdMessage(taskid, String.valueOf(actionid), "success",
                System.currentTimeMillis(), null, packageName(), clientId));
        return true;
    }

    /**
     * Delivers a pass-through message to the registered GTIntentService, as the SDK does when one
     * arrives from the push server. Returns false (nothing delivered) when no service is
     * registered, the client is not started or push is switched off.
     */
    public static boolean deliverMessage(String taskId, String messageId, byte[] payload) {
        PushManager manager = getInstance();
        GTIntentService service;
        GTTransmitMessage msg;
        synchronized (manager) {
            if (!manager.started || !manager.pushOn) {
                return false;
            }
            service = manager.newService();
            if (service == null) {
                return false;
            }
            msg = new GTTransmitMessage(taskId, messageId, payload, null, manager.packageName(), manager.clientId);
        }
        service.onReceiveMessageData(manager.appContext, msg);
        return true;
    }

    private void deliverCommand(GTCmdMessage message) {
        GTIntentService service;
        synchronized (this) {
            service = started ? newService() : null;
        }
        if (service != null) {
            service.onReceiveCommandResult(appContext, message);
        }
    }

    private String packageName() {
        return appContext == null ? null : appContext.getPackageName();
    }

    /**
     * A fresh instance of the registered service on the application context, or null.
     */
    private GTIntentService newService() {
        if (intentServiceClass == null || appContext == null) {
            return null;
        }
        try {
            // The service is made by reflection and only attached to the context, so onCreate and
            // its other lifecycle callbacks never run. The SDK starts it as a real Android
            // service.
            GTIntentService service = (GTIntentService) intentServiceClass.newInstance();
            service.attach(appContext);
            return service;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("cannot create " + intentServiceClass, e);
        }
    }
}
