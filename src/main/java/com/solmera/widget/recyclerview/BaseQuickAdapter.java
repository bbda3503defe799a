/*
 * Maps adapter positions onto four sections, where getHeaderLayoutCount, getFooterLayoutCount and
 * getLoadMoreViewCount each give 0 or 1 and every notify call offsets by them. The load-more row
 * is driven by flags set through setOnLoadMoreListener, setEnableLoadMore and the loadMore
 * callbacks. Binding that row in onBindViewHolder is what triggers the next request. Header and
 * footer are single LinearLayouts reused as row views, and onAttachedToRecyclerView stretches
 * them, and the load-more row, across a grid's full width.
 */
package com.solmera.widget.recyclerview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import com.solmera.widget.R;
import com.solmera.widget.recyclerview.animation.BaseAnimation;
import com.solmera.widget.recyclerview.entity.IExpandable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter with one row layout, bound by {@link #convert}. Rows are laid out as: the
 * header layout (all header views in one row), the data rows, the footer layout, then the
 * load-more row.
 * <p>
 * Load more: once a {@link RequestLoadMoreListener} is set and there is data, a load-more row is
 * shown at the end. Binding it asks the listener for the next page, once, until the caller answers
 * with {@link #loadMoreComplete()} (more pages may follow), {@link #loadMoreEnd()} (no more
 * pages; the row then says so, or goes away with loadMoreEnd(true)) or {@link #loadMoreFail()}
 * (the row offers a retry on tap). setNewData starts over.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /**
     * openLoadAnimation type: rows fade in the first time they come on screen.
     */
    public static final int ALPHAIN = 0x00000001;

    /**
     * View types of the fixed rows; view types returned by getDefItemViewType for data rows must
     * differ from them.
     */
    protected static final int HEADER_VIEW = 0x00000111;
    protected static final int LOADING_VIEW = 0x00000222;
    protected static final int FOOTER_VIEW = 0x00000333;

    /**
     * State shown by the load-more row: DEFAULT shows progress and may request, LOADING holds
     * while a request is out, and FAIL and END show their own views.
     */
    private static final int STATUS_DEFAULT = 1;
    private static final int STATUS_LOADING = 2;
    private static final int STATUS_FAIL = 3;
    private static final int STATUS_END = 4;

    private static final int ANIMATION_DURATION = 300;

    /**
     * Context and inflater are set in onCreateViewHolder; getItemView and
     * createBaseViewHolder(parent, id) need that to have run first.
     */
    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;

    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private RecyclerView mRecyclerView;

    private RequestLoadMoreListener mRequestLoadMoreListener;
    /**
     * mLoadMoreEnable switches the row on or off, mNextLoadEnable goes false once the end is
     * reached, mLoading blocks a second request until the caller answers, and mLoadMoreEndGone
     * hides the row after an end.
     */
    private boolean mLoadMoreEnable = false;
    private boolean mNextLoadEnable = false;
    private boolean mLoading = false;
    private boolean mLoadMoreEndGone = false;
    private int mLoadMoreStatus = STATUS_DEFAULT;

    private boolean mOpenAnimationEnable = false;
    private BaseAnimation mSelectAnimation;
    /**
     * Highest layout position animated so far; rows at or below it do not animate again.
     */
    private int mLastPosition = -1;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId, List<T> data) {
        // A null list becomes an empty ArrayList, so mData is never null.
        this.mData = data == null ? new ArrayList<T>() : data;
        // With 0 the layout stays unset; adapters that create rows by type, such as
        // BaseMultiItemQuickAdapter, inflate their own layouts.
        if (layoutResId != 0) {
            this.mLayoutResId = layoutResId;
        }
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    /**
     * Binds one data row.
     */
    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    /**
     * Item at a data position (header rows not counted), or null outside the data.
     */
    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    /**
     * Replaces the list (the given list itself is kept, not a copy) and re-opens load more.
     */
    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        // Without a listener the load-more flags are left as they are and the row stays absent.
        if (mRequestLoadMoreListener != null) {
            mNextLoadEnable = true;
            mLoadMoreEnable = true;
            mLoading = false;
            mLoadMoreEndGone = false;
            mLoadMoreStatus = STATUS_DEFAULT;
        }
        // Resetting this lets the new rows animate again from the top.
        mLastPosition = -1;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        // Appends to the held list, so a list passed to the constructor or to setNewData changes
        // too.
        mData.addAll(newData);
        if (mData.size() == newData.size()) {
            // The list was empty, so the load-more row appears with the rows.
            notifyDataSetChanged();
        } else {
            // Example: with 10 rows, one header row and 5 added, rows are inserted at adapter
            // positions 11 to 15.
            notifyItemRangeInserted(mData.size() - newData.size() + getHeaderLayoutCount(), newData.size());
        }
    }

    public void remove(int position) {
        mData.remove(position);
        if (mData.isEmpty()) {
            // The load-more row goes away with the last row.
            notifyDataSetChanged();
            return;
        }
        int internalPosition = position + getHeaderLayoutCount();
        notifyItemRemoved(internalPosition);
        // Rebinds the rows that moved up so they see their new positions. Example: with a header,
        // removing data position 2 and leaving 8 rows removes adapter position 3, then changes 6
        // rows from position 3.
        notifyItemRangeChanged(internalPosition, mData.size() - position);
    }

    /**
     * Adapter position of the item's parent: for an {@link IExpandable} of level above 0, the
     * nearest expandable above it with a lower level; for any other item its own position. -1 if
     * the item is not in the list.
     */
    public int getParentPosition(T item) {
        // indexOf compares with equals, so the first equal item is the one used.
        int index = mData.indexOf(item);
        if (index == -1) {
            return -1;
        }
        if (item instanceof IExpandable && ((IExpandable) item).getLevel() > 0) {
            int level = ((IExpandable) item).getLevel();
            // Scans upward to the first expandable with a lower level. Example: with levels 0, 1,
            // 2, 2 at data positions 0 to 3, the parent of position 3 is position 1, plus the
            // header row if present.
            for (int i = index - 1; i >= 0; i--) {
                T temp = mData.get(i);
                if (temp instanceof IExpandable && ((IExpandable) temp).getLevel() < level) {
                    return i + getHeaderLayoutCount();
                }
            }
            // An item above level 0 with no lower-level expandable above it also gives -1.
            return -1;
        }
        return index + getHeaderLayoutCount();
    }

    // ---------------------------------------------------------------- header / footer

    public void addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = newFixedLayout(header.getContext());
        }
        mHeaderLayout.addView(header);
        // Only the first header creates the row; later headers grow the existing layout without a
        // notify.
        if (mHeaderLayout.getChildCount() == 1) {
            notifyItemInserted(0);
        }
    }

    public void addFooterView(View footer) {
        if (mFooterLayout == null) {
            mFooterLayout = newFixedLayout(footer.getContext());
        }
        mFooterLayout.addView(footer);
        if (mFooterLayout.getChildCount() == 1) {
            // The footer row sits right after the data rows.
            notifyItemInserted(getHeaderLayoutCount() + mData.size());
        }
    }

    public void removeAllFooterView() {
        if (getFooterLayoutCount() == 0) {
            return;
        }
        // The emptied layout is kept for later addFooterView calls. The position counts only the
        // header and the data, so it still names the footer row.
        mFooterLayout.removeAllViews();
        notifyItemRemoved(getHeaderLayoutCount() + mData.size());
    }

    protected int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    private int getFooterLayoutCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    private static LinearLayout newFixedLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    // ---------------------------------------------------------------- load more

    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener) {
        this.mRequestLoadMoreListener = requestLoadMoreListener;
        // Opens load more and clears any outstanding request; the status and the ended-and-gone
        // flag are left as they are.
        mNextLoadEnable = true;
        mLoadMoreEnable = true;
        mLoading = false;
    }

    /**
     * Switches the load-more row on or off, for instance while the list is being refreshed.
     */
    public void setEnableLoadMore(boolean enable) {
        // Counts are taken before and after the switch so only a real change notifies: the row is
        // removed when it disappears, and inserted with DEFAULT status when it appears.
        int oldLoadMoreCount = getLoadMoreViewCount();
        mLoadMoreEnable = enable;
        int newLoadMoreCount = getLoadMoreViewCount();
        if (oldLoadMoreCount == 1) {
            if (newLoadMoreCount == 0) {
                notifyItemRemoved(getLoadMoreViewPosition());
            }
        } else if (newLoadMoreCount == 1) {
            mLoadMoreStatus = STATUS_DEFAULT;
            notifyItemInserted(getLoadMoreViewPosition());
        }
    }

    /**
     * The requested page has arrived; the next one is asked for when the end is reached again.
     */
    public void loadMoreComplete() {
        // Each callback ignores the call while the row is absent: no listener, disabled, ended and
        // gone, or no data.
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        mNextLoadEnable = true;
        // The rebind puts the row back in DEFAULT, so binding it again makes autoLoadMore ask for
        // the next page.
        mLoadMoreStatus = STATUS_DEFAULT;
        notifyItemChanged(getLoadMoreViewPosition());
    }

    /**
     * The requested page failed; a tap on the load-more row asks for it again.
     */
    public void loadMoreFail() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        // mNextLoadEnable stays true; the row's fail view waits for a tap.
        mLoadMoreStatus = STATUS_FAIL;
        notifyItemChanged(getLoadMoreViewPosition());
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /**
     * There are no more pages. With gone the load-more row is removed, else it shows the end text.
     */
    public void loadMoreEnd(boolean gone) {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        mNextLoadEnable = false;
        // With gone, getLoadMoreViewCount is 0 from now on, so the removal matches the new item
        // count; the position itself does not depend on that count.
        mLoadMoreEndGone = gone;
        if (gone) {
            notifyItemRemoved(getLoadMoreViewPosition());
        } else {
            mLoadMoreStatus = STATUS_END;
            notifyItemChanged(getLoadMoreViewPosition());
        }
    }

    private int getLoadMoreViewCount() {
        if (mRequestLoadMoreListener == null || !mLoadMoreEnable) {
            return 0;
        }
        if (!mNextLoadEnable && mLoadMoreEndGone) {
            return 0;
        }
        if (mData.size() == 0) {
            return 0;
        }
        return 1;
    }

    private int getLoadMoreViewPosition() {
        // Example: one header row, 10 data rows and one footer row put the load-more row at 12.
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
    }

    /**
     * Called when the load-more row is bound: asks for the next page unless a request is out or
     * the end was reached.
     */
    private void autoLoadMore() {
        // The status must be DEFAULT with no request out, so rebinding the row while it is
        // loading, failed or ended asks for nothing.
        if (getLoadMoreViewCount() == 0 || mLoadMoreStatus != STATUS_DEFAULT || mLoading) {
            return;
        }
        mLoadMoreStatus = STATUS_LOADING;
        mLoading = true;
        if (mRecyclerView != null) {
            // Not from inside the bind pass: the listener may change the data at once.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // The listener is read again when the post runs, since it may have been
                    // replaced or cleared in the meantime.
                    if (mRequestLoadMoreListener != null) {
                        mRequestLoadMoreListener.onLoadMoreRequested();
                    }
                }
            });
        } else {
            // Before the adapter is attached, the listener is called directly, inside the bind.
            mRequestLoadMoreListener.onLoadMoreRequested();
        }
    }

    private void convertLoadMoreView(K holder) {
        boolean end = mLoadMoreStatus == STATUS_END;
        boolean fail = mLoadMoreStatus == STATUS_FAIL;
        // Exactly one of the three child views shows: loading for DEFAULT and LOADING, end for
        // END, fail for FAIL.
        holder.getView(R.id.load_more_loading_view).setVisibility(end || fail ? View.GONE : View.VISIBLE);
        holder.getView(R.id.load_more_load_end_view).setVisibility(end ? View.VISIBLE : View.GONE);
        holder.getView(R.id.load_more_load_fail_view).setVisibility(fail ? View.VISIBLE : View.GONE);
    }

    // ---------------------------------------------------------------- animation

    /**
     * Turns on the row animation of the given type ({@link #ALPHAIN}); each row is animated the
     * first time it is shown.
     */
    public void openLoadAnimation(int animationType) {
        this.mOpenAnimationEnable = true;
        // Only ALPHAIN builds an animation; any other type turns animation on but leaves any
        // earlier choice, or none, in place.
        if (animationType == ALPHAIN) {
            mSelectAnimation = new BaseAnimation() {
                @Override
                public Animator[] getAnimators(View view) {
                    return new Animator[]{ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)};
                }
            };
        }
    }

    private void addAnimation(RecyclerView.ViewHolder holder) {
        if (!mOpenAnimationEnable || mSelectAnimation == null) {
            return;
        }
        // Example: rows 0 to 5 shown first animate and leave this at 5, so scrolling back to row 3
        // does not animate it but row 6 does.
        if (holder.getLayoutPosition() > mLastPosition) {
            for (Animator anim : mSelectAnimation.getAnimators(holder.itemView)) {
                anim.setDuration(ANIMATION_DURATION);
                anim.setInterpolator(new LinearInterpolator());
                anim.start();
            }
            mLastPosition = holder.getLayoutPosition();
        }
    }

    // ---------------------------------------------------------------- RecyclerView.Adapter

    @Override
    public int getItemCount() {
        // Example: a header, 10 rows, a footer and the load-more row give 13.
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int numHeaders = getHeaderLayoutCount();
        if (position < numHeaders) {
            return HEADER_VIEW;
        }
        int adjPosition = position - numHeaders;
        if (adjPosition < mData.size()) {
            // Data positions are passed without the header offset; fixed rows are recognized
            // before this is consulted.
            return getDefItemViewType(adjPosition);
        }
        adjPosition -= mData.size();
        if (adjPosition < getFooterLayoutCount()) {
            return FOOTER_VIEW;
        }
        // Anything past the footer is the load-more row, which getItemCount counts only when it is
        // present.
        return LOADING_VIEW;
    }

    /**
     * View type of a data row; data position, header rows not counted.
     */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    /**
     * Header, footer and load-more rows: they take the whole width in a grid.
     */
    protected boolean isFixedViewType(int type) {
        return type == HEADER_VIEW || type == FOOTER_VIEW || type == LOADING_VIEW;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        this.mContext = parent.getContext();
        this.mLayoutInflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case LOADING_VIEW:
                // The load-more row comes from a fixed layout that must contain the loading, end
                // and fail views.
                K holder = createBaseViewHolder(getItemView(R.layout.quick_view_load_more, parent));
                holder.getView(R.id.load_more_load_fail_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the fail view sets DEFAULT and rebinds the row, and
                        // autoLoadMore asks again because loadMoreFail cleared mLoading.
                        mLoadMoreStatus = STATUS_DEFAULT;
                        notifyItemChanged(getLoadMoreViewPosition());
                    }
                });
                return holder;
            case HEADER_VIEW:
                // The single header layout is reused as the row view, and a View can have only one
                // parent, so any previous parent drops it first.
                detach(mHeaderLayout);
                return createBaseViewHolder(mHeaderLayout);
            case FOOTER_VIEW:
                detach(mFooterLayout);
                return createBaseViewHolder(mFooterLayout);
            default:
                return onCreateDefViewHolder(parent, viewType);
        }
    }

    private static void detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(getItemView(layoutResId, parent));
    }

    /**
     * Makes the holder of a row view. Adapters whose holder type is a subclass of BaseViewHolder
     * override this to build it.
     */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        // The cast is unchecked, so a wrong holder type shows up as a ClassCastException where K
        // is used, not here.
        return (K) new BaseViewHolder(view);
    }

    protected View getItemView(@LayoutRes int layoutResId, ViewGroup parent) {
        return mLayoutInflater.inflate(layoutResId, parent, false);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case LOADING_VIEW:
                autoLoadMore();
                convertLoadMoreView(holder);
                break;
            case HEADER_VIEW:
            case FOOTER_VIEW:
                break;
            default:
                // Turns the adapter position back into a data index by dropping the header row.
                convert(holder, getItem(position - getHeaderLayoutCount()));
                break;
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        // Only data rows animate.
        if (!isFixedViewType(holder.getItemViewType())) {
            addAnimation(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept for posting load-more requests and cleared on detach.
        mRecyclerView = recyclerView;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Header, footer and load-more rows take every span of a grid, and data rows
                    // take one span each.
                    return isFixedViewType(getItemViewType(position)) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mRecyclerView = null;
    }
}
