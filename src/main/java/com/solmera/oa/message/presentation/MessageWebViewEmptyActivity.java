/*
 * Opens a screen that only inflates its layout and takes no launch parameters; showClass starts it
 * from any Context.
 */
package com.solmera.oa.message.presentation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseParamActivity;

/**
 * 消息详情webview的空Activity
 */
public class MessageWebViewEmptyActivity extends KnBaseParamActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_webview_empty);
    }

    /**
     * Nothing to read, since showClass puts no extras on the intent.
     */
    @Override
    protected void onInitParams(Bundle bundle) {

    }

    public static void showClass(Context paramsActivity) {

        Intent intent = new Intent(paramsActivity, MessageWebViewEmptyActivity.class);
        paramsActivity.startActivity(intent);
    }
}
