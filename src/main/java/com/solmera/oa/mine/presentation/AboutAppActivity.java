/*
 * Shows the installed app's version name and code, and asks a presenter whether a newer release
 * exists, both when the screen opens and when the check button is tapped. The
 * CheckVersionPresenter built in onCreate is not kept here. mPresenter is only filled through
 * setVersionPresenter, and checkVersion does nothing while it is null. The reply arrives in
 * processComplete, which either opens an update dialog whose confirm button opens the returned URL
 * in a browser, or relabels the button. A failure arrives in processFailure, which shows the
 * message as a toast.
 */
package com.solmera.oa.mine.presentation;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solmera.common.util.ActivityStack;
import com.solmera.data.model.bean.VersionBean;
import com.solmera.data.util.WUtils;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseActivity;
import com.solmera.oa.mine.contract.CheckVersionContract;
import com.solmera.oa.mine.presenter.CheckVersionPresenter;
import com.solmera.widget.dialgo.DialogCallBack;
import com.solmera.widget.dialgo.IDialog;
import com.solmera.widget.dialgo.KnDialogPlus;

public class AboutAppActivity extends KnBaseActivity implements CheckVersionContract.View {
    private TextView tv_version;
    private CheckVersionContract.Presenter mPresenter;
    private Button mBtnCheckVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about_app);
        setTitle(getStrings(R.string.title_about_app));
        // The instance is discarded; this activity only receives the presenter through
        // setVersionPresenter.
        new CheckVersionPresenter(this);

        tv_version = (TextView) findViewById(R.id.tv_version);


        mBtnCheckVersion = (Button) findViewById(R.id.mBtnCheckVersion);
        mBtnCheckVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkVersion();
            }
        });
        // The check also runs once automatically on open, so a result can arrive before the user
        // taps anything.
        checkVersion();

        try {
            String name = WUtils.getSystemVersionName(this);
            int code = WUtils.getSystemVersion(this);
            // For example, a version name of 1.2.0 and a code of 12 give "V1.2.0(release
            // build12)". If either lookup throws, the label keeps its layout text.
            tv_version.setText("V" + name + "(release build" + code + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A tap, or the check on open, is silently dropped when no presenter has been set.
     */
    private void checkVersion() {
        if (mPresenter != null) {
            mPresenter.checkVersion();
        }
    }

    @Override
    public void processComplete(final VersionBean user) {
        if (user.getInfo() != null) {

            WUtils.getSystemVersionName(this);

            // Only an update value of 2 opens a dialog; any other value falls to the else branch.
            // A null info does nothing at all.
            if (user.getInfo().getUpdate() == 2) {
                IDialog dialog = new KnDialogPlus();
                //强制更新
                if (user.getInfo().getForced() == 2) {
                    // When forced is 2, the second button finishes this screen and calls
                    // ActivityStack exit instead of only closing the dialog.
                    dialog.showDialogNoCancel(this, "",
                            getStrings(R.string.version_new),
                            getStrings(R.string.dialog_confirm),
                            getStrings(R.string.dialog_exit),
                            new DialogCallBack() {
                                @Override
                                public void onClick(int what) {
                                    if (what == DialogInterface.BUTTON_POSITIVE) {
                                        openBrowser(user.getInfo().getUrl());
                                    } else {
                                        finish();
                                        ActivityStack.getInstanse().exit();
                                    }
                                }
                            }).show();
                } else {
                    //不强制更新
                    dialog.showDialogNoCancel(this, "",
                            getStrings(R.string.version_new),
                            getStrings(R.string.dialog_confirm),
                            getStrings(R.string.dialog_cancel),
                            new DialogCallBack() {
                                @Override
                                public void onClick(int what) {
                                    if (what == DialogInterface.BUTTON_POSITIVE) {
                                        openBrowser(user.getInfo().getUrl());
                                    }
                                }
                            }).show();
                }

            } else {
                // The button text is replaced with a fixed label, but the button stays clickable
                // and can run the check again.
                mBtnCheckVersion.setText("已经是最新版本");
            }
        }
    }

    /**
     * Uri.parse accepts any string; startActivity throws ActivityNotFoundException if no installed
     * app handles the view intent.
     */
    private void openBrowser(String url){
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }


    @Override
    public void processFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void setVersionPresenter(CheckVersionContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
