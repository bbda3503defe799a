/*
 * Keeps one auction WebSocket connection through a WsManager built at construction. The manager
 * uses a 15-second ping, OkHttp retry on connection failure, the shared HttpInterceptor and
 * reconnect enabled. connect attaches the listener before starting, so the earliest status events
 * reach it. stopConnect stops the manager and drops it.
 */
package com.solmera.data.repository.datasource.business

import com.solmera.data.repository.AppCompatRepository
import com.solmera.data.util.HttpInterceptor
import com.solmera.data.websocket.WsManager
import com.solmera.data.websocket.listener.WsStatusListener
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

class AuctionWebSocket : IAuctionWebSocket {
    /**
     * Nullable because stopConnect clears it. Since this class never rebuilds it, connect and
     * sendMessage do nothing after a stop.
     */
    var wsManager: WsManager? = WsManager.Builder(AppCompatRepository.getContext())
            .client(OkHttpClient().newBuilder()
                    .pingInterval(15, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .addInterceptor(HttpInterceptor(AppCompatRepository.getContext()))
                    .build())
            .needReconnect(true)
            .wsUrl("ws://auction.example:9502")
            .build()

    // Builds a fresh manager for the 9503 endpoint; it is not stored in wsManager.
    fun getWebSocket(): WsManager = WsManager.Builder(AppCompatRepository.getContext())
            .client(OkHttpClient().newBuilder()
                    .pingInterval(15, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .addInterceptor(HttpInterceptor(AppCompatRepository.getContext()))
                    .build())
            .needReconnect(true)
            .wsUrl("ws://192.168.90.221:9503")
            .build()

    /**
     * The listener must be set before startConnect, or status changes raised while connecting
     * would have no receiver.
     */
    override fun connect(wsStatusListener: WsStatusListener) {
        wsManager?.setWsStatusListener(wsStatusListener)
        wsManager?.startConnect()
    }

    override fun stopConnect() {
        wsManager?.stopConnect()
        wsManager = null
    }

    override fun sendMessage(msg: String) {
        wsManager?.sendMessage(msg)
    }
}
