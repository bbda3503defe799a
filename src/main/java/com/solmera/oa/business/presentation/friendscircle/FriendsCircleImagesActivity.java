/*
 * Shows a swipeable full-screen gallery of the image URLs passed in the k_data extra, opening at
 * the index given in s_ids. InitViewPager inflates one view per URL, so view and URL indices
 * always match. It loads each image into its PhotoView and fills an empty URL with a default
 * drawable. The pager's adapter is installed by initPG only after the starting image's load has
 * ended, and selecting any page binds its image again through MyListner. The viewList, images and
 * p fields are shared by the load callbacks, initPG and the page listener.
 */
package com.solmera.oa.business.presentation.friendscircle;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.solmera.data.model.bean.ImagesList;
import com.solmera.oa.R;
import com.solmera.oa.base.ImageViewUtils;
import com.solmera.oa.base.KnBaseActivity;
import com.solmera.oa.business.adapter.ContentPagerImageAdapter;
import com.solmera.widget.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class FriendsCircleImagesActivity extends KnBaseActivity implements View.OnClickListener{
    private ViewPager main_viewPager;
    List<View> viewList;
    /**
     * Comes from the k_data extra; a null object or null list closes the screen before any view is
     * built.
     */
    ImagesList images;
    /**
     * Index of the page shown first; defaults to 0 when s_ids is absent and may lie outside the
     * list.
     */
    int p;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_circle_images);
        setStatusBar("#88000000");
        images = (ImagesList)getIntent().getSerializableExtra("k_data");
        p = getIntent().getIntExtra("s_ids",0);
        if (images != null && images.images != null){
            InitViewPager();
        }else{
            finish();
        }
    }

    public void InitViewPager() {
        try {
            main_viewPager = (ViewPager)findViewById(R.id.main_ViewPager);
            viewList = new ArrayList<View>();

            // An empty list builds no views; p is then out of range, so initPG installs an adapter
            // with no pages.
            for (int i = 0; i < images.images.size(); i++) {
                {
                    // A view is added for every URL, empty ones included, before anything is
                    // loaded into it, so viewList.get(i) is always the view for
                    // images.images.get(i).
                    viewList.add(LayoutInflater.from(FriendsCircleImagesActivity.this).inflate(R.layout.view_images, null));
                    if (!TextUtils.isEmpty(images.images.get(i))) {
                        // Only the starting image p loads with a listener. The pager adapter is
                        // installed from these callbacks once that image finishes, fails or is
                        // cancelled, or right after this loop when there is no such load.
                        if (i == p){
                            // Cached in memory and on disk; with the fallbacks set here, even a
                            // failed start image shows the logo.
                            DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                                    .cacheInMemory(true)
                                    .cacheOnDisk(true)
                                    .showImageForEmptyUri(R.drawable.image_header_logo)//空地址时的图片
                                    .showImageOnFail(R.drawable.image_header_logo)//加载失败的图片
                                    .build();
                            ImageLoader.getInstance().displayImage(images.images.get(i),((PhotoView)viewList.get(i).findViewById(R.id.mPhotoView)),displayImageOptions,new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    // initPG is posted rather than called, so it runs after this
                                    // callback has returned.
                                    viewList.get(p).postInvalidate();
                                    new Handler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            initPG();
                                        }
                                    });
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    // The redraw and initPG both run in the posted task, so the
                                    // start page is invalidated before the adapter shows it.
                                    new Handler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            viewList.get(p).postInvalidate();
                                            viewList.get(p).invalidate();
                                            initPG();
                                        }
                                    });
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {
                                    new Handler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            initPG();
                                        }
                                    });
                                }
                            });
                        }else{
                            // The other pages load through ImageViewUtils without a callback and
                            // do not hold up the adapter.
                            ImageViewUtils.bindImageView(((PhotoView)viewList.get(i).findViewById(R.id.mPhotoView)), images.images.get(i));
                            ((PhotoView)viewList.get(i).findViewById(R.id.mPhotoView)).enable();
                        }
                        ((PhotoView)viewList.get(i).findViewById(R.id.mPhotoView)).enable();
                    } else {
                        ((PhotoView)viewList.get(i).findViewById(R.id.mPhotoView)).setImageResource(R.drawable.image_header_logo);
                    }
                }
            }
            // Matches the case where no listened load was started: p outside the list or an empty
            // URL at p. The range checks come first, so get(p) never runs with a bad index; with 3
            // URLs and p = 5, initPG is called at once.
            if (p < 0 || p >= images.images.size() || TextUtils.isEmpty(images.images.get(p))) {
                initPG();
            }
        } catch (Exception e) {
            // An exception while building the views is printed, and the pager may be left without
            // an adapter.
            e.printStackTrace();
        }
    }
    /**
     * setCurrentItem is called before the page listener is set, so jumping to p does not make
     * MyListner rebind the start image that was just loaded.
     */
    private void initPG() {
        try {
            main_viewPager.setAdapter(new ContentPagerImageAdapter(viewList));
            main_viewPager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            main_viewPager.setCurrentItem(p);
            main_viewPager.setOnPageChangeListener(new MyListner());
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

    }

    public class MyListner implements ViewPager.OnPageChangeListener{
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            try{
                // Each time a page is selected, its URL is bound again through ImageViewUtils, or
                // the logo is set for an empty URL; an index outside viewList throws and is caught
                // below.
                int current = main_viewPager.getCurrentItem();
                if (!TextUtils.isEmpty(images.images.get(current))){
                    ImageViewUtils.bindImageView(((ImageView)viewList.get(current).findViewById(R.id.mPhotoView)),images.images.get(current));
                }else{
                    ((ImageView)viewList.get(current).findViewById(R.id.mPhotoView)).setImageResource(R.drawable.image_header_logo);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
