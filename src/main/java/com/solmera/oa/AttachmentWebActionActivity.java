/*
 * Shows one attachment and lets the user open it or download it. onInitParams reads the extras,
 * and onCreate uses them to pick an icon, show the names and bind the one action button: an online
 * PDF goes to the PDF viewer, a file already at the download path opens in an external app, and
 * anything else is downloaded first. The downloaded file is written to the same path that onCreate
 * checks, so the next visit finds it and offers to open it.
 */
package com.solmera.oa;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmera.common.util.FileUtil;
import com.solmera.data.repository.AppCompatRepository;
import com.solmera.data.repository.UserStatusManager;
import com.solmera.oa.base.KnBaseParamActivity;
import com.solmera.oa.pdf.MainPDFActivity;
import com.solmera.widget.progressbar.NumberProgressBar;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

public class AttachmentWebActionActivity extends KnBaseParamActivity{

    private static final String TAG = "AttachmentWeb";

    TextView mTextFileName;
    TextView mTextClick;
    ImageView mImageIcon;
    NumberProgressBar mProgressBar;
    TextView mTextFileNickName;
    /**
     * Download source. It is "" when the extra is missing, which downLoad refuses.
     */
    private String url;
    /**
     * Always begins with the "附件 - " prefix added in onInitParams, and that prefixed name is also
     * the file name on disk.
     */
    private String fileName;
    private String nickName;
    private boolean isShowName;
    /**
     * Only the five-argument showClass overload sets this; it sends a PDF to the viewer instead of
     * a local file.
     */
    private boolean onLine = false;
    /**
     * The download directory plus the prefixed file name.
     */
    private String filePath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_action);
        setTitle(getStrings(R.string.title_web_detail));
        mTextClick = (TextView) findViewById(R.id.mTextClick);
        mImageIcon = (ImageView) findViewById(R.id.mImageIcon);
        mTextFileName = (TextView) findViewById(R.id.mTextFileName);
        mTextFileNickName = (TextView) findViewById(R.id.mTextFileNickName);
        mProgressBar = (NumberProgressBar) findViewById(R.id.mProgressBar);

        // Checked in order with substring matching, so "xls" also catches ".xlsx" and "doc" also
        // catches ".docx". Example: "附件 - plan.pdf" gets the PDF icon.
        if (fileName.contains(".pdf")) {
            mImageIcon.setBackgroundResource(R.drawable.ic_pdf);
        } else if (fileName.contains(".xlsx") || fileName.contains("xls")) {
            mImageIcon.setBackgroundResource(R.drawable.ic_excel);
        } else if (fileName.contains("doc") || fileName.contains("docx")) {
            mImageIcon.setBackgroundResource(R.drawable.ic_word);
        } else {
            mImageIcon.setBackgroundResource(R.drawable.ic_file);
        }
        // Defaults to true; only the four-argument overload with a boolean can hide the name.
        if (isShowName) {
            mTextFileName.setVisibility(View.VISIBLE);
            mTextFileName.setText(fileName);
        } else {
            mTextFileName.setVisibility(View.GONE);
        }

        // A missing nickName extra becomes "" in onInitParams, so the line is hidden.
        if("".equals(nickName)){
            mTextFileNickName.setVisibility(View.GONE);
        }else{
            mTextFileNickName.setVisibility(View.VISIBLE);
            mTextFileNickName.setText(nickName);
        }

        String path = UserStatusManager.getDownloadPath();
        filePath = path + File.separator + fileName;

        // An online PDF is handed to the viewer with both the URL and the local path, without
        // checking whether the file exists.
        if (fileName.endsWith("pdf") && onLine) {
            mTextClick.setText("点击打开文件");
            mTextClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainPDFActivity.showClass(AttachmentWebActionActivity.this, url, filePath, fileName );
                }
            });
        } else {
            if (FileUtil.isExist(filePath)) {
                mTextClick.setText("点击打开文件");
                mTextClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openFile(new File(filePath));
                    }
                });
            } else {
                mTextClick.setText("点击下载文件");
                mTextClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The download goes to the same directory used for filePath, so a finished
                        // download lands at filePath.
                        downLoad(path,url);
                    }
                });
            }
        }
    }
    /**
     * Leaves "isShowName" and "line" unset, so the name is shown and the file is treated as
     * offline.
     */
    public static void showClass(Activity paramsActivity, String url, String filaName,String nickName) {
        Intent intent = new Intent(paramsActivity, AttachmentWebActionActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("fileName", filaName);
        intent.putExtra("nickName", nickName);
        paramsActivity.startActivity(intent);
    }

    public static void showClass(Activity paramsActivity, String url, String filaName,String nickName, boolean isOnline) {
        Intent intent = new Intent(paramsActivity, AttachmentWebActionActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("fileName", filaName);
        intent.putExtra("nickName", nickName);
        intent.putExtra("line", isOnline);
        paramsActivity.startActivity(intent);
    }

    /**
     * Sets no nickName, so that line is hidden.
     */
    public static void showClass(Activity paramsActivity, String url, String filaName, boolean isShowName) {
        Intent intent = new Intent(paramsActivity, AttachmentWebActionActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("fileName", filaName);
        intent.putExtra("isShowName", isShowName);
        paramsActivity.startActivity(intent);
    }

    /**
     * Must fill every field before onCreate reads fileName; a null fileName would throw there.
     */
    @Override
    protected void onInitParams(Bundle bundle) {
        url = bundle.getString("url", "");
        nickName = bundle.getString("nickName", "");
        fileName = "附件 - " + bundle.getString("fileName", "");
        isShowName = bundle.getBoolean("isShowName", true);
        onLine = bundle.getBoolean("line", false);
    }

    private void openFile(File file) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            String type = FileUtil.getMIMEType(file);
            intent.setDataAndType(Uri.fromFile(file), type);
            startActivity(intent);
        } catch (Throwable e) {
            showToast("未找到打开方式,请下载相关阅读软件");
        }
    }

    private void downLoad(String path, final String url){
        // "" is the default set in onInitParams. Because fileName always carries the prefix, in
        // practice only a missing URL stops here.
        if("".equals(url) || "".equals(fileName)){
            showToast("文件url出现异常,无法进行下载");
            return;
        }
        // The progress bar replaces the button while the download runs. Both callbacks below
        // restore the button.
        mProgressBar.setVisibility(View.VISIBLE);
        mTextClick.setVisibility(View.GONE);
        AppCompatRepository.downLoad(url,new FileCallBack(path,fileName) {

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(TAG,"onError:" + e.toString());
                mProgressBar.setVisibility(View.GONE);
                mTextClick.setVisibility(View.VISIBLE);
                showToast("文件下载失败,请重试");
            }

            @Override
            public void onResponse(final File response, int id) {
                Log.e(TAG,"onResponse");
                mProgressBar.setVisibility(View.GONE);
                mTextClick.setVisibility(View.VISIBLE);
                // The button is rebound so that a later tap reopens the same file without
                // downloading again.
                mTextClick.setText("点击打开文件");
                mTextClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (fileName.endsWith("pdf") && onLine) {
                            MainPDFActivity.showClass(AttachmentWebActionActivity.this, url, filePath, fileName );
                        }else{
                            openFile(response);
                        }
                    }
                });
                // The finished file is also opened at once, using the same rule as the tap
                // handler.
                if (fileName.endsWith("pdf") && onLine) {
                    MainPDFActivity.showClass(AttachmentWebActionActivity.this, url, filePath, fileName );
                }else{
                    openFile(response);
                }
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
                Log.e(TAG,"progress:" + progress);
                // Scales the fraction to a percentage: 0.425 becomes 42, because the cast
                // truncates.
                int numProcess = (int)(progress*100);
                mProgressBar.setProgress(numProcess);
            }
        });
    }
}
