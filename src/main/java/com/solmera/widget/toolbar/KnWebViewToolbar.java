package com.solmera.widget.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmera.widget.R;

/**
 * A LinearLayout that inflates a web-page toolbar layout into itself and caches its child views in
 * initView. It applies colors from XML attributes and exposes setters for the title, which is text
 * or image, and for a right-side text or icon. It also offers a search mode and click listeners
 * for the back, close and right areas. Unlike KnToolbar, its search box has no clear button or
 * text watcher, and it has no tab mode.
 */
public class KnWebViewToolbar extends LinearLayout {

    private static final int BACKGROUND_COLOR = 0xFFFF7B40;
    private static final int TEXT_TITLE_COLOR = 0xFFFFFFFF;
    FrameLayout mLayoutParent;
    int mBackgroundColor;
    int mTitleTextColor;
    private View mBackView;
    /**
     * The close area, separate from the back area; setOnCloseClickListener wires it up.
     */
    private View mLayoutClose;
    private TextView mTextTitle;
    private TextView mTextRightTitle;
    private EditText mEditSearch;
    /**
     * A text view inside the search area that callers reach through getTextSearch.
     */
    private TextView mTextSearch;
    private ImageView mImageRight;
    private ImageView mImageTitle;
    private RelativeLayout mLayoutRight;
    private RelativeLayout mLayoutSearch;
    private View mLayoutTitle;

    public KnWebViewToolbar(Context context) {
        this(context, null);
    }

    public KnWebViewToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so initView runs once, after super.
     */
    public KnWebViewToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LiToolbar);
        // Defaults differ from KnToolbar: the background falls back to color_solmera and the title
        // color to TEXT_TITLE_COLOR.
        mBackgroundColor = a.getColor(R.styleable.LiToolbar_kn_toolbar_background,
                context.getResources()
                        .getColor(R.color.color_solmera));
        mTitleTextColor = a.getColor(R.styleable.LiToolbar_kn_toolbar_title_color, TEXT_TITLE_COLOR);
        a.recycle();

        // Attaches the toolbar_webview layout to this view. mLayoutParent and mTextTitle must
        // exist, because they are used right away without null checks.
        LayoutInflater.from(context)
                .inflate(getToolbarViewId(), this);

        mTextTitle = (TextView) findViewById(R.id.mTextTitle);
        mLayoutParent = (FrameLayout) findViewById(R.id.mLayoutParent);
        mBackView = findViewById(R.id.mLayoutBack);
        mLayoutClose = findViewById(R.id.mLayoutClose);
        mImageTitle = (ImageView) findViewById(R.id.mImageTitle);
        mLayoutRight = (RelativeLayout) findViewById(R.id.mLayoutRight);
        mTextRightTitle = (TextView) findViewById(R.id.mTextRightTitle);
        mImageRight = (ImageView) findViewById(R.id.mImageRight);
        mLayoutTitle = findViewById(R.id.mLayoutTitle);

        mLayoutSearch = (RelativeLayout) findViewById(R.id.mLayoutSearch);
        mEditSearch = (EditText) findViewById(R.id.mEditSearch);
        mTextSearch = (TextView) findViewById(R.id.mTextSearch);
        // Colors go on the inner frame and title, not on this LinearLayout.
        mLayoutParent.setBackgroundColor(mBackgroundColor);
        mTextTitle.setTextColor(mTitleTextColor);

    }

    private int getToolbarViewId() {
        return R.layout.toolbar_webview;
    }

    /**
     * Shows the text title and hides the image title; only mTextTitle is null-checked.
     */
    public void setTitle(String titleRes) {
        if (mTextTitle != null) {
            mTextTitle.setVisibility(View.VISIBLE);
            mImageTitle.setVisibility(View.GONE);
            mTextTitle.setText(titleRes);
        }
    }

    /**
     * Recolors the inner frame and records the color. Before initView has run, the call is
     * ignored.
     */
    @Override
    public void setBackgroundColor(int color) {
        if (mLayoutParent != null) {
            mBackgroundColor = color;
            mLayoutParent.setBackgroundColor(color);
        }
    }

    /***
     *
     * @param isShow  显示搜索状态的Toolbar,这个时候，Title消失，显示出输入框
       */
    public void setSearchModel(boolean isShow) {
        // Only true has an effect: the search area is shown and the title hidden. false leaves
        // things as they are.
        if (isShow && mLayoutSearch != null) {
            mLayoutSearch.setVisibility(View.VISIBLE);
            mTextTitle.setVisibility(View.GONE);
        }
    }

    public EditText getEditSearch() {
        return mEditSearch;
    }

    public TextView getTextSearch() {
        return mTextSearch;
    }

    public View getTitleView() {
        return mLayoutTitle;
    }

    /**
     * Hides the text title and shows the drawable in its place.
     */
    public void setImageTitleDrawable(Drawable drawable) {
        if (mImageTitle != null) {
            mTextTitle.setVisibility(View.GONE);
            mImageTitle.setVisibility(View.VISIBLE);
            mImageTitle.setImageDrawable(drawable);
        }
    }

    /**
     * Swaps the right label for the icon but does not change the right layout's visibility, so
     * after dismissRightLayout the icon stays hidden.
     */
    public void setImageRightDrawable(Drawable drawable) {
        if (mImageRight != null) {
            mImageRight.setImageDrawable(drawable);
            mImageRight.setVisibility(View.VISIBLE);
            mTextRightTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike setImageRightDrawable, this also makes the right layout visible, undoing
     * dismissRightLayout.
     */
    public void setRightTitleText(String title) {
        if (mTextRightTitle != null) {
            mLayoutRight.setVisibility(View.VISIBLE);
            mImageRight.setVisibility(View.GONE);
            mTextRightTitle.setVisibility(View.VISIBLE);
            mTextRightTitle.setText(title);
        }
    }



    public TextView getRightTextView() {
        return mTextRightTitle;
    }

    public View getRightLayoutView() {
        return mLayoutRight;
    }

    /**
     * The listener goes on the whole right layout, so it covers both the icon and the text.
     */
    public void setOnRightClickListener(OnClickListener listener) {
        if (mLayoutRight != null) {
            mLayoutRight.setOnClickListener(listener);
        }
    }

    public void dismissRightLayout() {
        if (mLayoutRight != null) {
            mLayoutRight.setVisibility(GONE);
        }
    }

    public void showRightLayout() {
        if (mLayoutRight != null) {
            mLayoutRight.setVisibility(VISIBLE);
        }
    }

    public View getRightImageView() {
        return mImageRight;
    }

    public void setOnBackClickListener(OnClickListener listener) {
        if (mBackView != null) {
            mBackView.setOnClickListener(listener);
        }
    }

    /**
     * Ignored if the layout has no mLayoutClose view.
     */
    public void setOnCloseClickListener(OnClickListener listener) {
        if (mLayoutClose != null) {
            mLayoutClose.setOnClickListener(listener);
        }
    }

    /**
     * INVISIBLE keeps the back area's space, so the title does not shift; the close area is not
     * affected.
     */
    public void dismissBackView() {
        if (mBackView != null) {
            mBackView.setVisibility(INVISIBLE);
        }
    }

}
