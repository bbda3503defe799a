/*
 * Declares connect, stop and send for the auction WebSocket, implemented by AuctionWebSocket.
 */
package com.solmera.data.repository.datasource.business

import com.solmera.data.websocket.listener.WsStatusListener

interface IAuctionWebSocket {

    fun connect(wsStatusListener: WsStatusListener)

    fun stopConnect()

    fun sendMessage(msg: String)

}
