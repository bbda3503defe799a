/*
 * Shows one message's title, creation time and body as plain text. showClass packs the three
 * values into intent extras, onInitParams reads them back with empty strings as defaults, and
 * initView copies them into the layout's text views.
 */
package com.solmera.oa.message.presentation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseParamActivity;

/**
 * 消息详情页面
 */

public class MessageDetailActivity extends KnBaseParamActivity {

    private String titles;
    private String time;
    private String content;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        setTitle("消息详情");
        initView();
    }

    /**
     * 启动一个activity
     *
     * @param paramsActivity 启动源activity
     * @param titles         消息标题
     * @param time           创建时间
     * @param content        消息主体
     */
    public static void showClass(Activity paramsActivity, String titles, String time, String content) {
        Intent intent = new Intent(paramsActivity, MessageDetailActivity.class);
        intent.putExtra("titles", titles);
        intent.putExtra("time", time);
        intent.putExtra("content", content);
        paramsActivity.startActivity(intent);
    }

    @Override
    protected void onInitParams(Bundle bundle) {

        // Missing or null extras become empty strings, so the text views never receive null from
        // an absent key.
        titles = bundle.getString("titles", "");
        time = bundle.getString("time", "");
        content = bundle.getString("content", "");
    }

    /**
     * Shows whatever the fields hold at this point; each is empty when its extra was missing or
     * null.
     */
    private void initView() {

        TextView mTextTitle = (TextView) findViewById(R.id.mTextMessageTitle);
        TextView mTextTime = (TextView) findViewById(R.id.mTextTime);
        TextView mTextContent = (TextView) findViewById(R.id.mTextContent);
        mTextTitle.setText(titles);
        mTextTime.setText(time);
        mTextContent.setText(content);
    }
}
