/*
 * Subclasses call super.onCreate first, so fields set in onInitParams are ready before they build
 * their views; because the Bundle is never null, onInitParams can call getString with a default
 * and skip null checks.
 */
package com.solmera.oa.base;

import android.os.Bundle;

/**
 * Base screen that reads its start parameters. onInitParams gets the intent's extras before the
 * subclass's onCreate goes on, and an empty Bundle when the intent has none.
 */
public abstract class KnBaseParamActivity extends KnBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent() != null ? getIntent().getExtras() : null;
        onInitParams(bundle != null ? bundle : new Bundle());
    }

    protected abstract void onInitParams(Bundle bundle);
}
