/*
 * Pager adapter that shows at most one zoomable, pannable image page, built from a single image
 * string. The page only appears once the adapter is both activated and given a non-null image.
 * Each change to either input triggers a data-set refresh. Each new page gets its gesture
 * controller tied to the host ViewPager. An optional listener can configure every gesture view
 * before the image is bound.
 */
package com.solmera.oa.business.picture;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.alexvasilkov.gestures.commons.RecyclePagerAdapter;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.solmera.oa.base.ImageViewUtils;

public class PagerAdapter extends RecyclePagerAdapter<PagerAdapter.ViewHolder> {

    @NonNull private final ViewPager viewPager;
    @Nullable private final SettingsSetupListener setupListener;
    /**
     * A single image reference, not a list, which is why the page count never exceeds one.
     */
    private String images;
    private boolean activated;

    public PagerAdapter(@NonNull ViewPager viewPager, @Nullable SettingsSetupListener setupListener) {
        this.viewPager = viewPager;
        this.setupListener = setupListener;
    }
    public void setImages(String images) {
        this.images = images;
        // Refreshes even when the same value is set again, so the page is rebound.
        notifyDataSetChanged();
    }

    public void setActivated(boolean activated) {
        // Refreshes only on a real change, so repeated calls with the same flag do not rebuild the
        // page.
        if (this.activated != activated) {
            this.activated = activated;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // For example, activated with images "x" gives 1 page, while not activated, or images
        // null, gives 0.
        return activated && images != null ? 1 : 0;
    }


    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup container) {
        ViewHolder holder = new ViewHolder(container);
        // Links the image's gesture handling to the pager, so panning the image and swiping pages
        // can work together.
        holder.image.getController().enableScrollInViewPager(viewPager);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (setupListener != null) {
            // Runs before the image is bound, so listener settings are already in place when the
            // image loads.
            setupListener.onSetupGestureView(holder.image);
        }
        ImageViewUtils.bindAuctionImageView(holder.image, images);
    }

    public static GestureImageView getImage(RecyclePagerAdapter.ViewHolder holder) {
        // Casts the holder, so it only works for holders created by this adapter.
        return ((ViewHolder) holder).image;
    }

    public static class ViewHolder extends RecyclePagerAdapter.ViewHolder {
        final GestureImageView image;

        ViewHolder(ViewGroup container) {
            super(new GestureImageView(container.getContext()));
            image = (GestureImageView) itemView;
        }
    }
}
