/*
 * Hosts the data dashboard fragment, back arrow included, as a standalone screen.
 */
package com.solmera.oa.datanalysis;

import android.content.Intent;
import android.os.Bundle;

import com.solmera.common.base.ActivityUtils;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseActivity;

/**
 * datanalysis activity
 */
public class PushShowActivity extends KnBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_push);
        // After recreation the fragment manager already holds the fragment, so a new one is added
        // only when none is found.
        DataAnalysisFragment fragment = (DataAnalysisFragment) getSupportFragmentManager().findFragmentById(R.id.mFragmentLayout);
        if (fragment == null) {
            fragment = DataAnalysisFragment.newInstance(true);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.mFragmentLayout);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent changes nothing beyond the default handling; the dashboard already shown
        // stays as it is.
        super.onNewIntent(intent);
    }
}
