/*
 * Hosts the push SDK's long-running connection as a started, unbound service.
 */
package com.solmera.oa.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The push SDK's service of this app, handed to PushManager.initialize; the SDK runs its
 * connection in it. It stays started until the SDK stops it.
 */
public class GePushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service after killing it; the restart call
        // may carry a null intent.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; the service is only started.
        return null;
    }
}
