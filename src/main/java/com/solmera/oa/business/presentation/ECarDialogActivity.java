/*
 * Opens a screen showing the ecar push layout and hands it a Parcelable through the launching
 * Intent under the "params" key, which onInitParams then reads back into a field.
 */
package com.solmera.oa.business.presentation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseParamActivity;

public class ECarDialogActivity extends KnBaseParamActivity {

    private Parcelable params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ecar_push);
    }

    public static void showClass(Activity context, Parcelable parcelable) {
        Intent intent = new Intent(context, ECarDialogActivity.class);
        // This key has to match the one read in onInitParams.
        intent.putExtra("params", parcelable);
        context.startActivity(intent);

    }

    @Override
    protected void onInitParams(Bundle bundle) {
        params = bundle.getParcelable("params");
    }
}
