/*
 * Load-tests WebSocket connections: it opens 400 of them at startup, each logging events under its
 * own index. Every connection that opens is added to a list, and one that fails is removed from
 * it. The send button sends the text field to every listed connection, and close and failure
 * events are added to an on-screen log.
 */
package com.solmera.oa;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solmera.data.repository.datasource.business.AuctionWebSocket;
import com.solmera.data.websocket.WsManager;
import com.solmera.data.websocket.listener.WsStatusListener;
import com.solmera.oa.base.KnBaseActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import okio.ByteString;

public class SocketTestActivity extends KnBaseActivity {

    private TextView mTextInfo;
    private EditText mEditInfo;
    private Button mBtnSend;
    /**
     * Holds the whole log of close and failure events, so the text view is redrawn in full after
     * each event.
     */
    StringBuffer info = new StringBuffer();
    /**
     * Holds only connections whose onOpen has fired. The list is emptied only by failures, so
     * closed connections stay in it.
     */
    private List<WsManager> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_socket_test);
        mTextInfo = (TextView) findViewById(R.id.mTextInfo);
        mEditInfo = (EditText)findViewById(R.id.mEditInfo);
        mBtnSend = (Button)findViewById(R.id.mBtnSend);

        // The preset heartbeat JSON gives the button something to send right away.
        mEditInfo.setText("{\"type\":\"heartbeat\"}");
        // Each loop index is captured by its listener, so log lines can be matched to a
        // connection.
        for (int i = 0; i<400 ;i++) {
            test(i);
        }

        mBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field sends nothing. A send on a connection that has since closed is
                // left to WsManager.
                if(mEditInfo.getText().length() > 0){
                    Log.e("SocketTestActivity","send list count: " + list.size());
                    for(WsManager item : list){
                        item.sendMessage(mEditInfo.getText().toString());
                    }
                }
            }
        });
    }

    private void test(final int i){
        // getWebSocket may return null; that index is then skipped and never joins the list.
        WsManager wsManager = new AuctionWebSocket().getWebSocket();
        if (wsManager != null) {
            wsManager.setWsStatusListener(new WsStatusListener() {

                @Override
                public void onOpen(Response response) {
                    super.onOpen(response);
                    Log.e("SocketTestActivity","user:" + i  +"  onOpen");
                    // A connection joins the send list only after it opens, so early button taps
                    // reach fewer connections.
                    list.add(wsManager);
                }

                @Override
                public void onMessage(String text) {
                    super.onMessage(text);
                    Log.e("SocketTestActivity","user:" + i  +"  onMessage :" + text);
                }

                @Override
                public void onMessage(ByteString bytes) {
                    super.onMessage(bytes);
                }

                @Override
                public void onReconnect() {
                    super.onReconnect();
                }

                @Override
                public void onClosing(int code, String reason) {
                    super.onClosing(code, reason);
                }

                @Override
                public void onClosed(int code, String reason) {
                    super.onClosed(code, reason);
                    Log.e("SocketTestActivity","user:" + i  +"  onClosed  reason:" + reason);
                    info.append("user:" + i  +"  onClosed\n");
                    mTextInfo.setText(info.toString());
                }

                @Override
                public void onFailure(Throwable t, Response response) {
                    super.onFailure(t, response);
                    Log.e("SocketTestActivity","user:" + i  +"  onFailure");
                    info.append("user:" + i  +"  onFailure\n");
                    // remove finds nothing if the connection failed before opening, because it was
                    // never added.
                    list.remove(wsManager);
                    mTextInfo.setText(info.toString());
                }
            });
            // The listener is set before connecting, so no early event is missed.
            wsManager.startConnect();
        }
    }
}
