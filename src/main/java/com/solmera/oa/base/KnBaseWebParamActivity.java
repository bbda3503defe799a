/*
 * Subclasses read their extras into fields in onInitParams; a missing intent or missing extras
 * gives an empty Bundle, so getString defaults apply instead of a null Bundle.
 */
package com.solmera.oa.base;

import android.os.Bundle;

/**
 * Web screen that reads its start parameters, as KnBaseParamActivity does, so that getUrl() can
 * use them when the layout is set.
 */
public abstract class KnBaseWebParamActivity extends KnBaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent() != null ? getIntent().getExtras() : null;
        onInitParams(bundle != null ? bundle : new Bundle());
    }

    protected abstract void onInitParams(Bundle bundle);
}
