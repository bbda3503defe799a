/*
 * Stand-in for com.lzy.imagepicker.ui.ImageGridActivity (ImagePicker, not served by any
 * registry): a plain activity listing the device's images.
 */
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the images of the media store, newest first, with a thumbnail from ImagePicker's loader.
 * In multi mode up to the select limit can be checked, otherwise one. "完成" returns the checked
 * images with ImagePicker.RESULT_CODE_ITEMS.
 */
public class ImageGridActivity extends Activity {

    private final List<ImageItem> images = new ArrayList<>();
    private ListView listView;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ImagePicker picker = ImagePicker.getInstance();
        // Images are queried synchronously on the main thread before the list is built. The
        // library's grid loads them in the background through a loader and groups them by folder.
        loadImages();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(this);
        // In single mode a tap only checks the row, and 完成 must still be pressed. The library's
        // grid returns the image, or opens cropping, as soon as it is tapped in single mode.
        listView.setChoiceMode(picker.isMultiMode() ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        final int thumbSize = (int) (64 * getResources().getDisplayMetrics().density);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout row = (LinearLayout) convertView;
                if (row == null) {
                    row = new LinearLayout(ImageGridActivity.this);
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    row.setGravity(Gravity.CENTER_VERTICAL);
                    row.addView(new ImageView(ImageGridActivity.this), new LinearLayout.LayoutParams(thumbSize, thumbSize));
                    CheckedTextView text = new CheckedTextView(ImageGridActivity.this);
                    text.setCheckMarkDrawable(android.R.drawable.checkbox_off_background);
                    row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                }
                ImageItem item = images.get(position);
                ImageView thumb = (ImageView) row.getChildAt(0);
                if (picker.getImageLoader() != null) {
                    picker.getImageLoader().displayImage(ImageGridActivity.this, item.path, thumb, thumbSize, thumbSize);
                }
                CheckedTextView text = (CheckedTextView) row.getChildAt(1);
                text.setText(item.name);
                boolean checked = listView.isItemChecked(position);
                text.setChecked(checked);
                text.setCheckMarkDrawable(checked ? android.R.drawable.checkbox_on_background
                        : android.R.drawable.checkbox_off_background);
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (picker.isMultiMode() && listView.isItemChecked(position)
                        && listView.getCheckedItemCount() > picker.getSelectLimit()) {
                    listView.setItemChecked(position, false);
                    Toast.makeText(ImageGridActivity.this, "最多选择" + picker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
                }
                adapter.notifyDataSetChanged();
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnChecked();
            }
        });
        root.addView(done, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private void loadImages() {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.path = cursor.getString(0);
                item.name = cursor.getString(1);
                if (item.path == null) {
                    continue;
                }
                if (item.name == null) {
                    item.name = new File(item.path).getName();
                }
                images.add(item);
            }
        } catch (SecurityException e) {
            // Without read permission the list just stays empty. The library's grid first asks for
            // the storage permission at runtime.
            Toast.makeText(this, "没有读取图片的权限", Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void returnChecked() {
        ArrayList<ImageItem> selected = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < images.size(); i++) {
            if (checked != null && checked.get(i)) {
                selected.add(images.get(i));
            }
        }
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, selected);
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }
}
