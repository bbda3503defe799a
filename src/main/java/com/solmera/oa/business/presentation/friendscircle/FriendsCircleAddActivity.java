/*
 * Composes and publishes a post made of text, optional images and the cb_nm flag. A publish tap
 * with images compresses them one at a time, with mHandler moving filePosition forward after each
 * success. Results gather in compressedFiles until their count matches the chosen files, and then
 * mFilePresenter uploads them. fileUpload turns the returned server names into one string and
 * hands it with the text to mPresenter.addWB; a text-only post calls addWB directly. The picker
 * result and the close callback rebuild selectedImages, which carries an "add" placeholder tile
 * while fewer than nine images are chosen.
 */
package com.solmera.oa.business.presentation.friendscircle;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmera.data.model.bean.FCircleAdminBean;
import com.solmera.data.model.bean.FCircleBooleanBean;
import com.solmera.data.model.bean.FCircleHomeListBean;
import com.solmera.data.model.bean.FCircleHotTopicListAttBean;
import com.solmera.data.model.bean.FCircleHotTopicListBean;
import com.solmera.data.model.bean.FCircleNoticeBean;
import com.solmera.data.model.bean.FCircleUserInfoBean;
import com.solmera.data.model.bean.FileRPBean;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseActivity;
import com.solmera.oa.business.presentation.friendscircle.adapter.ImageGridViewAddAdapter;
import com.solmera.oa.business.presentation.friendscircle.contract.FileUploadContract;
import com.solmera.oa.business.presentation.friendscircle.contract.FriendsCircleContract;
import com.solmera.oa.business.presentation.friendscircle.presenter.FileUploadPresenter;
import com.solmera.oa.business.presentation.friendscircle.presenter.FriendsCirclePresenter;
import com.solmera.oa.eventbus.MessageEventBus;
import com.solmera.oa.eventbus.MessageFCEventBus;
import com.solmera.widget.GridViewInListView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendsCircleAddActivity extends KnBaseActivity implements FriendsCircleContract.View, FileUploadContract.View, ImageGridViewAddAdapter.closeItem{

    /**
     * Replaced by a new adapter on a copy of selectedImages whenever the picker returns or an item
     * is closed; close's clearing branch touches its list directly, so it must already exist
     * there.
     */
    ImageGridViewAddAdapter imageGridViewAdapter;
    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.gv_body)
    GridViewInListView gv_body;
    @Bind(R.id.cb_nm)
    CheckBox cb_nm;
    @Bind(R.id.tv_txt_count)
    TextView tv_txt_count;
    @Bind(R.id.tv_image)
    TextView tv_image;
    @Bind(R.id.tv_f)
    TextView tv_f;
    @Bind(R.id.tv_ht)
    TextView tv_ht;
    @Bind(R.id.tv_emo)
    TextView tv_emo;

    FriendsCircleContract.Presenter mPresenter;
    FileUploadContract.Presenter mFilePresenter;

    PackageManager pkgManager;
    /**
     * First argument of addWB; text-only publishes send it as it stands, and the image path sets
     * it to "image" when the publish tap finds chosen files.
     */
    String publishType = "public";

    /**
     * Taken from the k_type extra; 1 means the text starts with a topic built from the k_name
     * extra.
     */
    int type = 0;//类型
    String name = "";

    boolean cameraPermission = false;
    boolean readPermission = false;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_friends_circle_add);
        ButterKnife.bind(this);
        setTitle("发表微博");
        setStatusBar("#FF7B40");

        setRightTitle("发布");

        type = getIntent().getIntExtra("k_type",0);
        name = getIntent().getStringExtra("k_name");

        // Appends "#name#" and selects just the name so typing replaces it: with empty text and
        // name "abc", ht is "#abc#" (5 chars) and the selection runs from 5-5+1=1 to 4, covering
        // "abc".
        if(type == 1){
            String ht = "#" + name + "#";
            et_content.setText(et_content.getText().toString() + ht);
            Selection.setSelection(et_content.getText(), et_content.getText().length() - ht.length() + 1, et_content.getText().length() - 1);
        }

        // The presenters are not kept here; mPresenter and mFilePresenter are assigned only
        // through setPresenter and setFilePresenter.
        new FriendsCirclePresenter(this);
        new FileUploadPresenter(this);

        // Subscribes for onEventMainThread; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        initView();

        getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = et_content.getText().toString();
                // An empty text ignores the tap, even when images are chosen.
                if(!TextUtils.isEmpty(content)){
                    List<File> listFiles = getChooseFile();

                    // getChooseFile returns null when nothing is selected, which is what routes
                    // the tap to the text-only addWB below.
                    if(listFiles != null){
                        // Earlier partial results are dropped and the walk restarts at position 0,
                        // so a retry after a failed compression redoes every image.
                        if(compressedFiles != null){
                            compressedFiles.clear();
                        }
                        filePosition = 0;
                        processFile(filePosition);
                        publishType = "image";
                    }else{
                        mPresenter.addWB(publishType, content, "", cb_nm.isChecked() ? "1" : "0", "");
                    }

                }
            }
        });
    }

    private void initView(){
        pkgManager = getPackageManager();

        initImagePicker();
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Recomputes the counter from the whole text each time; only a length of exactly 500
            // switches to the limit message in the theme color, any other length shows the number.
            @Override
            public void afterTextChanged(Editable s) {
                String content = et_content.getText().toString();
                tv_txt_count.setTextColor(getResources().getColor(R.color.black_50));
                if(!TextUtils.isEmpty(content)){
                    if(content.length() == 500){
                        tv_txt_count.setText("达到上限 500");
                        tv_txt_count.setTextColor(getResources().getColor(R.color.theme_color));
                    }else{
                        tv_txt_count.setText(String.valueOf(content.length()));
                    }
                }else{
                    tv_txt_count.setText("0");
                }
            }
        });
    }

    /**
     * ImagePicker is a shared instance, so these settings hold for every later use of
     * ImageGridActivity: multi-select, camera tile shown, no cropping.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new com.solmera.oa.business.presentation.friendscircle.GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setMultiMode(true);
        imagePicker.setCrop(false);                           //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(false);                   //是否按矩形区域保存
    }

    /**
     * Reads the current grant state of both permissions into the two flags that onClick checks
     * before opening the picker.
     */
    private void initPermission(){
        readPermission = (PackageManager.PERMISSION_GRANTED == pkgManager.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getPackageName()));
        cameraPermission = (PackageManager.PERMISSION_GRANTED == pkgManager.checkPermission(Manifest.permission.CAMERA, getPackageName()));
    }

    /**
     * Asks for both permissions in one request under REQUEST_PERMISSION; the answer arrives in
     * onRequestPermissionsResult.
     */
    private void requestPermission(){
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                REQUEST_PERMISSION);
    }

    private static final int REQUEST_PERMISSION = 0;
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){
            case REQUEST_PERMISSION:
                // Even when both are granted nothing is opened here, so the user has to tap the
                // image button again.
                if(grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED){

                }
                break;
            default:
                // Request codes other than REQUEST_PERMISSION go to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void setPresenter(FriendsCircleContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void setFilePresenter(FileUploadContract.Presenter presenter) {
        this.mFilePresenter = presenter;
    }

    /**
     * This and the other empty callbacks below belong to the shared FriendsCircleContract.View
     * interface and have no role on this screen.
     */
    @Override
    public void getListHome(FCircleHomeListBean listBean, boolean isLoadMore) {

    }

    @Override
    public void getListHotTopic(FCircleHotTopicListBean listBean) {

    }

    @Override
    public void getListAttHotTopic(FCircleHotTopicListAttBean listBean, boolean isLoadMore) {

    }

    @Override
    public void getNoticeFirst(FCircleNoticeBean noticeBean) {

    }

    @Override
    public void getUserInfo(FCircleUserInfoBean userInfoBean) {

    }

    /**
     * On success shows a toast, posts a sticky MessageFCEventBus with opt 0 so a subscriber that
     * registers later still receives it, and closes the screen; isErrorShow is not read.
     */
    @Override
    public void ThumbUp(boolean isErrorShow, boolean isSuccess) {
        if(isSuccess){
            showToast("发表成功");
            EventBus.getDefault().postSticky(new MessageFCEventBus(0, ""));
            finish();
        }
    }

    @Override
    public void FollowTopic(boolean isErrorShow, boolean isSuccess, int position) {

    }

    @Override
    public void FeedOperations(boolean isErrorShow, boolean isSuccess, int position) {

    }

    @Override
    public void processFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void addComment(FCircleAdminBean adminBean, int position) {

    }

    /**
     * Compressed results, keyed by chosen position. Its size is compared with the chosen count to tell
     * when every image is done.
     */
    Map<String, File> compressedFiles;
    /**
     * Message 0 advances filePosition and compresses the next file, so each compression starts
     * from a handler message rather than inside the previous success callback; exceptions are
     * printed and swallowed.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            try{
                switch (msg.what){
                    case 0:
                        filePosition++;
                        processFile(filePosition);
                        break;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * One handler for the four bound text views, told apart by identity; the tv_f and tv_emo
     * branches do nothing.
     */
    @OnClick({R.id.tv_image, R.id.tv_f, R.id.tv_ht, R.id.tv_emo})
    public void onClick(View v){
        if(v == tv_image){
            // From API 23 the picker opens only when both flags are true; otherwise a toast shows,
            // permissions are requested and the tap ends.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                initPermission();
                if(!(cameraPermission && readPermission)){
                    showToast("请允许程序部分权限");
                    requestPermission();
                    return;
                }
            }
            Intent intent = new Intent(this, ImageGridActivity.class);
            // Request code 1 is the one onActivityResult accepts.
            startActivityForResult(intent, 1);
        } else if(v == tv_f){

        }else if(v == tv_ht){
            // Appends a placeholder topic and selects the text between its two hashes (from
            // length-ht.length()+1 to length-1), the same selection rule as the k_name topic in
            // onCreate.
            String ht = "#在这里输入你想要说的话题#";
            et_content.setText(et_content.getText().toString() + ht);
            Selection.setSelection(et_content.getText(), et_content.getText().length() - ht.length() + 1, et_content.getText().length() - 1);
        }else if(v == tv_emo){

        }
    }

    /**
     * Shows the loading view and compresses one file with Luban, naming the output with the
     * current filePosition prefix so two chosen files with the same name give different outputs.
     */
    private void compressFile(File file) {
        showLoadingView();
        Luban.get(this)
                .load(file)
                .setFilename(filePosition + "_" + file.getName())
                .putGear(1)
                .setCompressListener(new Luban.OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public File onSuccess(File file1) {
                        // Each success is stored under the current filePosition, so a repeated
                        // position overwrites rather than adds.
                        if(mHandler != null){
                            if(compressedFiles == null){
                                compressedFiles = new HashMap<>();
                            }
                            compressedFiles.put(String.valueOf(filePosition), file1);
                            // With three chosen files, positions 0 and 1 leave the map at sizes 1
                            // and 2 and send message 0; position 2 makes it 3, equal to the chosen
                            // count, and the upload starts with every stored file.
                            if(compressedFiles.size() == getChooseFile().size()){
                                dismissEmptyView();
                                List<File> files = new ArrayList<>(compressedFiles.values());
                                mFilePresenter.fileUploads(FriendsCircleAddActivity.this, 1, files);
                            }else{
                                mHandler.sendEmptyMessage(0);
                            }
                        }
                        return file1;
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissEmptyView();
                        if(compressedFiles != null){
                            compressedFiles.clear();
                        }
                        showToast("有图片压缩失败，请重试");
                    }
                }).launch();
    }

    /**
     * Index into the getChooseFile list of the file being compressed; reset to 0 on each publish
     * tap and incremented only by mHandler.
     */
    int filePosition = 0;
    /**
     * Rebuilds the file list and compresses the entry at position; an out-of-range position throws
     * inside the try and is only printed.
     */
    private void processFile(int position){
        try{
            List<File> listFiles = getChooseFile();
            if(listFiles != null && listFiles.size() > 0){
                compressFile(listFiles.get(position));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Turns each selected item except the "add" placeholder into a File from its path, e.g. three
     * images plus the placeholder give three files; returns null, not an empty list, when nothing
     * is selected.
     */
    private List<File> getChooseFile(){
        List<File> listFiles = null;
        if(selectedImages != null && selectedImages.size() != 0){
            listFiles = new ArrayList<>();
            for(int i = 0; i < selectedImages.size(); i++){
                if(!"add".equals(selectedImages.get(i).name)){
                    listFiles.add(new File(selectedImages.get(i).path));
                }
            }
        }
        return listFiles;
    }

    /**
     * Every name before the last is appended with a trailing comma; only the last entry is checked
     * against the "add" placeholder and is then left out.
     */
    private String getChooseFileNames(){
        String s_names = "";
        if(selectedImages != null && selectedImages.size() != 0){
            StringBuffer stringBuffer = new StringBuffer();
            for(int i = 0; i < selectedImages.size(); i ++){
                if(i < selectedImages.size() - 1){
                    stringBuffer.append(selectedImages.get(i).name + ",");
                }else{
                    if(!"add".equals(selectedImages.get(i).name)){
                        stringBuffer.append(selectedImages.get(i).name);
                    }
                }
            }
            s_names = stringBuffer.toString();
        }
        return s_names;
    }

    /**
     * 图片列表
     */
    ArrayList<ImageItem> selectedImages;
    /**
     * Called by the adapter with the tapped item's position; with more than two items it removes
     * that one, otherwise (one image plus its placeholder) it clears the whole selection.
     */
    @Override
    public void close(int position) {
        if(selectedImages != null && selectedImages.size() > 0){
            if(selectedImages.size() > 2){
                selectedImages.remove(position);

                // Nine images carry no placeholder, so removing one leaves eight and the "add"
                // tile is appended again; from nine-plus-none down to eight images plus the tile.
                if(selectedImages.size() == 8){
                    if(!"add".equals(selectedImages.get(selectedImages.size() - 1).name)){
                        ImageItem imageItem = new ImageItem();
                        imageItem.name = "add";
                        selectedImages.add(imageItem);
                    }
                }

                // The adapter gets a copy, so its list and selectedImages do not share later
                // changes.
                ArrayList<ImageItem> adapterList = new ArrayList<>();
                adapterList.addAll(selectedImages);

                imageGridViewAdapter = new ImageGridViewAddAdapter(this, adapterList, this);
                gv_body.setAdapter(imageGridViewAdapter);
            }else{
                // Clearing selectedImages makes getChooseFile return null, so the next publish tap
                // takes the text-only path.
                selectedImages.clear();
                imageGridViewAdapter.getDataList().clear();
                imageGridViewAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from another activity discards earlier compressed results, since the
        // selection may have changed.
        if(compressedFiles != null){
            compressedFiles.clear();
        }
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == 1){
            // The picker result replaces the whole previous selection rather than adding to it.
            selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if(selectedImages != null && selectedImages.size() > 0){
                // Fewer than nine images get a trailing "add" item for the grid's add tile:
                // picking four gives a list of five with "add" last; nine get none.
                if(selectedImages.size() > 0 && selectedImages.size() < 9){
                    ImageItem imageItem = new ImageItem();
                    imageItem.name = "add";
                    selectedImages.add(imageItem);
                }

                ArrayList<ImageItem> adapterList = new ArrayList<>();
                adapterList.addAll(selectedImages);
                imageGridViewAdapter = new ImageGridViewAddAdapter(this, adapterList, this);
                gv_body.setAdapter(imageGridViewAdapter);
            }
        }
    }

    @Override
    public void booleanBean(FCircleBooleanBean booleanBean, int position) {

    }

    /**
     * On success joins the returned s_name values with "|" (two files a and b give "a|b") and
     * publishes the current text with them; an empty joined string, an empty info list or a failed
     * response shows a toast instead.
     */
    @Override
    public void fileUpload(FileRPBean fileRPBean) {
        try{
            if(fileRPBean != null && fileRPBean.isSuccess()){
                List<FileRPBean.FileInfo> listFiles = fileRPBean.info;
                if(listFiles != null && listFiles.size() > 0){
                    StringBuffer stringBuffer = new StringBuffer();
                    for(int i = 0; i < listFiles.size(); i ++){
                        if(i < listFiles.size() -1){
                            stringBuffer.append(listFiles.get(i).s_name + "|");
                        }else{
                            stringBuffer.append(listFiles.get(i).s_name);
                        }
                    }
                    String s_names = stringBuffer.toString();

                    if(TextUtils.isEmpty(s_names)){
                        showToast("获取文件名失败");
                    }else{
                        String content = et_content.getText().toString();
                        mPresenter.addWB(publishType, content, s_names, cb_nm.isChecked() ? "1" : "0", "");
                    }
                }else{
                    showToast("上传图片失败");
                }
            }else{
                showToast("上传图片失败");
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    //******************************************************//
    //EventBus start
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEventBus event){
        // The cases 3, 4 and 0 take no action, so received events have no effect on this screen.
        switch (event.opt){
            case 3:
                break;
            case 4:
                break;
            case 0:
                break;
        }
    }
    /**
     * Releases the bound views and the EventBus subscription made in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
