/*
 * Keeps an auction web socket open and sends its messages to every observer registered in
 * AuctionSocketObserver, not only this presenter's view. start connects with wsStatusListener.
 * Once the socket opens or reconnects, a Handler loop sends a heartbeat every 30 seconds until
 * stop, destory or a closed socket removes it. stop leaves the view registered, while destory also
 * unregisters it.
 */
package com.solmera.oa.business.presenter

import android.os.Handler
import com.google.gson.Gson
import com.solmera.data.model.bean.auction.SocketAuctionNotice
import com.solmera.data.repository.datasource.business.AuctionWebSocket
import com.solmera.data.repository.datasource.business.IAuctionWebSocket
import com.solmera.data.websocket.listener.WsStatusListener
import com.solmera.oa.business.contract.AuctionWebSocketContract
import com.solmera.oa.business.observer.AuctionSocketObserver
import okhttp3.Response
import okio.ByteString

class AuctionWebSocketPresenter(val mView: AuctionWebSocketContract.View) : AuctionWebSocketContract.Presenter {

    /**
     * Built with no Looper argument, so it is bound to the Looper of the thread that constructs
     * the presenter, and the heartbeat runnable runs on that thread.
     */
    val mHandler = Handler()
    val auctionWs: IAuctionWebSocket = AuctionWebSocket()

    init {
        AuctionSocketObserver.addSocketObserver(mView)
        mView.setSocketPresenter(this)
    }

    override fun start() {
        auctionWs.connect(wsStatusListener)
    }

    override fun stop() {
        auctionWs.stopConnect()
        stopHeart()
    }

    override fun destory() {
        AuctionSocketObserver.removeSocketObserver(mView)
        auctionWs.stopConnect()
        stopHeart()
    }


    private val wsStatusListener = object : WsStatusListener() {
        override fun onMessage(text: String) {
            // Messages are routed by a substring match on the raw JSON text, checked in this
            // order. Heartbeat replies and unknown types are dropped. Only auction_notice is
            // parsed, and the one parsed object goes to every observer.
            if (text.contains("\"type\":\"heartbeat\"")) {

            } else if (text.contains("\"type\":\"auction_notice\"")) {
                val noticeBean = Gson().fromJson(text, SocketAuctionNotice::class.java)
                for (item in AuctionSocketObserver.mSocketObservers) {
                    item.auctionRefresh(noticeBean)
                }
            } else if (text.contains("\"type\":\"auction_num_begin\"")) {
                for (item in AuctionSocketObserver.mSocketObservers) {
                    item.auctionBegin()
                }
            } else if (text.contains("\"type\":\"auction_num_end\"")) {
                for (item in AuctionSocketObserver.mSocketObservers) {
                    item.auctionEnd()
                }
            }
        }

        override fun onMessage(bytes: ByteString?) {

        }

        override fun onReconnect() {
            startHeart()
        }

        override fun onOpen(response: Response?) {
            startHeart()
        }

        override fun onClosing(code: Int, reason: String?) {

        }

        override fun onFailure(t: Throwable?, response: Response?) {

        }

        override fun onClosed(code: Int, reason: String?) {
            stopHeart()
        }
    }

    private val POLLING_TIME = 30000L

    private fun startHeart() {
        mHandler.postDelayed(mRunnable, POLLING_TIME)
    }

    private fun stopHeart() {
        mHandler.removeCallbacks(mRunnable)
    }

    /**
     * Each run sends one heartbeat and posts itself again, so after startHeart heartbeats go out
     * at 30000 ms, 60000 ms and so on, until removeCallbacks stops the chain.
     */
    private val mRunnable = object : Runnable {
        override fun run() {
            auctionWs.sendMessage("{\"type\":\"heartbeat\"}")
            mHandler.postDelayed(this, POLLING_TIME)
        }
    }


}
