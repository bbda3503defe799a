/*
 * Lets a driver record a sign-in or sign-out with a mileage reading; the status string passed at
 * launch decides the labels, the checks and which presenter action runs. On start the screen sets
 * its result to cancelled and asks the presenter for detail data, which processComplete stores in
 * dataResult. The confirm button will not act until that data has arrived and requests it again
 * instead. In "signOut" mode the user picks a name from the returned items, and that name is
 * mapped back to a UID for the sign-in action. In "signIn" mode the mileage must reach
 * BEGIN_MILEAGE before the sign-out action runs, and a completed action returns RESULT_OK and
 * closes the screen.
 */
package com.solmera.oa.business.presentation;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmera.common.util.DateFormatUtils;
import com.solmera.data.model.model.DataItem;
import com.solmera.data.model.model.DataItemArray;
import com.solmera.data.model.model.DataResult;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseParamActivity;
import com.solmera.oa.business.contract.ECarDriverSignContract;
import com.solmera.oa.business.presenter.ECarDriverSignPresenter;
import com.solmera.widget.dialgo.IDialog;
import com.solmera.widget.dialgo.KnDialogPlus;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ECarDriverSignActivity extends KnBaseParamActivity implements ECarDriverSignContract.View {

    /**
     * Intent extra key for the mode. The "" default used in onInitParams matches no case, so the
     * labels are left as laid out and the confirm button does nothing.
     */
    private static final String KEY_STATUS = "KEY_STATUS";

    /**
     * Mode string, "signIn" or "signOut". It picks the labels in initView, the checks on confirm
     * and how processComplete stores the data.
     */
    private String status = "";

    TextView mTextTitle;

    View mLayoutClose;

    TextView mTextTime;

    ImageView mImageArrow;

    TextView mTextKmTitle;

    TextView mTextTimeTitle;

    TextView mTextName; //使用人或值班人
    EditText mEditKm; //公里数
    View mViewOk;

    /**
     * Detail result from the presenter, null until processComplete runs. Both click handlers treat
     * null as still loading and request the data again.
     */
    private DataResult dataResult = null;

    private ECarDriverSignContract.Presenter mPresenter;

    /**
     * True once a name has been picked from the list or filled in by processSignInComplete. The
     * "signOut" confirm refuses to go on while it is false.
     */
    private boolean isChecked = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_sign);
        // The presenter object is not kept here. mPresenter is only filled through setPresenter,
        // so each use checks it for null.
        new ECarDriverSignPresenter(this);
        // Cancelled is the default outcome, so leaving through the close view gives the caller
        // RESULT_CANCELED. Only actionComplete changes it to RESULT_OK.
        setResult(RESULT_CANCELED);
        initView();
    }


    /**
     * Started for a result from a fragment, so that fragment receives requestCode together with
     * RESULT_OK or RESULT_CANCELED.
     */
    public static void showClass(Fragment paramsActivity, String status, int requestCode) {
        Intent intent = new Intent(paramsActivity.getContext(), ECarDriverSignActivity.class);
        intent.putExtra(KEY_STATUS, status);
        paramsActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onInitParams(Bundle bundle) {
        // A missing extra gives "", which matches neither mode.
        status = bundle.getString(KEY_STATUS, "");
    }

    private void initView() {
        mViewOk = findViewById(R.id.mViewOk);
        mLayoutClose = findViewById(R.id.mLayoutClose);
        mTextName = (TextView) findViewById(com.solmera.data.R.id.mTextName);
        mEditKm = (EditText) findViewById(R.id.mEditKm);
        mTextTime = (TextView) findViewById(R.id.mTextTime);
        mTextTitle = (TextView) findViewById(com.solmera.data.R.id.mTextTitle);
        mImageArrow = (ImageView) findViewById(R.id.mImageArrow);
        mTextKmTitle = (TextView) findViewById(R.id.mTextKmTitle);
        mTextTimeTitle = (TextView) findViewById(R.id.mTextTimeTitle);

        // "signIn" hides the arrow and shows the sign-out labels with the end-time title.
        // "signOut" shows the arrow, sets the sign-in labels and makes the name a tappable picker.
        switch (status) {
            case "signIn": // 入
                mImageArrow.setVisibility(View.GONE);
                mEditKm.setHint(getStrings(R.string.ecar_driver_sign_out_km_hint));
                mTextTitle.setText(getStrings(R.string.ecar_driver_status_sign_out));
                mTextKmTitle.setText(getStrings(R.string.ecar_driver_sign_out_km));
                mTextTimeTitle.setText(getStrings(R.string.ecar_item_end_time));
                break;
            case "signOut": // 出
                mImageArrow.setVisibility(View.VISIBLE);
                mTextName.setText(getStrings(R.string.ecar_driver_check));
                mEditKm.setHint(getStrings(R.string.ecar_driver_sign_in_km_hint));
                mTextTitle.setText(getStrings(R.string.ecar_driver_status_sign_in));
                mTextKmTitle.setText(getStrings(R.string.ecar_driver_sign_in_km));
                mTextTimeTitle.setText(getStrings(R.string.ecar_item_sign_in_time));

                mTextName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If the detail has not arrived yet, a tap shows a loading toast and
                        // requests it again instead of opening an empty list.
                        if (dataResult == null) {
                            showToast(getStrings(R.string.app_custom_loading));
                            if (mPresenter != null) {
                                mPresenter.getDetail(status);
                            }
                        } else {
                            IDialog dialog = new KnDialogPlus();
                            // Declared final so the callback can read the tapped index. The
                            // positions line up with the non-null items in their original order.
                            final List<String> list = getServerList(dataResult.items);
                            dialog.showListCenterDialogPlus(ECarDriverSignActivity.this, list, new OnItemClickListener() {
                                @Override
                                public void onItemClick(DialogPlus dialog, Object item, View view,
                                    int position) {
                                    mTextName.setText(list.get(position));
                                    dialog.dismiss();
                                    // The name view is a TextView, so picking from this list or
                                    // processSignInComplete are the only ways to set the flag.
                                    isChecked = true;
                                }
                            }).show();
                        }

                    }
                });
                break;
            default:
        }

        // Display-only timestamp. The time sent to the presenter is read again at confirm in a
        // different format.
        String date = DateFormatUtils.getNowDate("yyyy.MM.dd HH:mm");
        mTextTime.setText(date);

        mLayoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mViewOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (status) {
                    case "signIn":
                        if (dataResult == null) {
                            showToast(getStrings(R.string.app_custom_loading));
                            if (mPresenter != null) {
                                mPresenter.getDetail(status);
                            }
                            return;
                        }
                        String km = mEditKm.getText().toString();
                        // Taken at the moment of confirming rather than from the shown label, so
                        // it can be later than mTextTime.
                        String time = DateFormatUtils.getNowDate("yyyy-MM-dd HH:mm:ss");
                        if (TextUtils.isEmpty(km)) {
                            showToast(getStrings(R.string.ecar_driver_km_null));
                        } else if (!isNumber(km) || Double.parseDouble(km) < dataResult.data.getDouble("BEGIN_MILEAGE")) {
                            showToast(getStrings(R.string.ecar_driver_km_format));
                        } else {
                            if (mPresenter != null) {
                                mPresenter.actionSignOut(km, time);
                            }
                        }
                        break;
                    case "signOut":
                        if (dataResult == null) {
                            showToast(getStrings(R.string.app_custom_loading));
                            if (mPresenter != null) {
                                mPresenter.getDetail(status);
                            }
                            return;
                        }
                        String km1 = mEditKm.getText().toString();
                        String time1 = DateFormatUtils.getNowDate("yyyy-MM-dd HH:mm:ss");
                        if (TextUtils.isEmpty(km1)) {
                            showToast(getStrings(R.string.ecar_driver_sign_in_km_hint));
                        } else if (dataResult.items.size() == 0) {
                            showToast(getStrings(R.string.ecar_driver_server_null));
                        } else if (!isChecked) {
                            showToast(getStrings(R.string.ecar_driver_server_format));
                        } else {
                            if (mPresenter != null) {
                                String name = mTextName.getText().toString();
                                // getUID turns the displayed name back into its UID and gives ""
                                // when no item's NAME matches it.
                                mPresenter.actionSignIn(getUID(name), km1, time1);
                            }
                        }
                        break;
                    default:
                }
            }
        });

        // First detail request. The result arrives in processComplete.
        if (mPresenter != null) {
            mPresenter.getDetail(status);
        }

    }

    @Override
    public void processComplete(DataResult data) {
        // Only "signIn" pre-fills the name, using USE_MAN_NAME, while "signOut" keeps the data for
        // the picker. Any other status drops the data, so dataResult stays null.
        switch (status) {
            case "signIn":
                dataResult = data;
                mTextName.setText(data.data.getString("USE_MAN_NAME"));
                break;
            case "signOut":
                dataResult = data;
                break;
            default:
        }
    }


    /**
     * Collects the NAME of each non-null item in order and skips nulls, so list index i is the
     * i-th non-null item.
     */
    private List<String> getServerList(DataItemArray array) {
        List<String> list = new ArrayList<>();
        for (DataItem item : array.getItems()) {
            if (item != null) {
                list.add(item.getString("NAME"));
            }
        }
        return list;
    }

    /**
     * Linear search that returns the UID of the first item whose NAME equals the given name, so a
     * duplicate name resolves to its first entry. It returns "" when dataResult is null or nothing
     * matches.
     */
    private String getUID(String name) {
        if (dataResult != null) {
            DataItemArray array = dataResult.items;
            for (DataItem item : array.getItems()) {
                if (item != null) {
                    if (item.getString("NAME").equals(name)) {
                        return item.getString("UID");
                    }
                }
            }
        }
        return "";
    }

    /**
     * Returns true for any string Double.parseDouble accepts, such as "12" or "12.5", and false
     * when it throws NumberFormatException.
     */
    private boolean isNumber(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void processFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void processSignInComplete(DataResult data) {
        // Fills in the name and marks it as chosen, so the "signOut" confirm can go ahead without
        // using the picker.
        mTextName.setText(data.data.getString("SERVICE_MAN_NAME"));
        isChecked = true;
    }

    @Override
    public void actionComplete(int action, DataResult dataResult) {
        // Action codes 1 and 2 both close the screen with RESULT_OK. Any other code leaves it open
        // with the current result.
        switch (action) {
            case 1:
                setResult(RESULT_OK);
                finish();
                break;
            case 2:
                setResult(RESULT_OK);
                finish();
                break;
            default:
        }
    }

    @Override
    public void actionFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void setPresenter(ECarDriverSignContract.Presenter presenter) {
        // The only place mPresenter is assigned. Until this is called, every presenter call in
        // this class is skipped.
        mPresenter = presenter;
    }
}
