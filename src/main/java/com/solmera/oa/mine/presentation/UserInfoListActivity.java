/*
 * Menu screen linking three profile pages: tapping the base, personal or work row starts
 * UserInfoBaseActivity, UserInfoPersonActivity or UserInfoWorkActivity. It keeps no state and
 * passes no extras, so each target screen receives only its class and works out its own content.
 */
package com.solmera.oa.mine.presentation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseActivity;

public class UserInfoListActivity extends KnBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_list);
        setTitle(getStrings(R.string.title_user_info));
        // Each row opens a new instance of its target on every tap and leaves this menu on the
        // back stack.
        findViewById(R.id.mLayoutUserBase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserInfoListActivity.this, UserInfoBaseActivity.class));
            }
        });

        findViewById(R.id.mLayoutUserPerson).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserInfoListActivity.this, UserInfoPersonActivity.class));
            }
        });

        findViewById(R.id.mLayoutUserWork).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserInfoListActivity.this, UserInfoWorkActivity.class));
            }
        });
    }
}
