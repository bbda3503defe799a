/*
 * A LinearLayout that inflates a toolbar layout into itself and caches its child views once in
 * initView. It colors the bar from XML attributes and lets callers switch the title between text
 * and image. The right side can show an icon, a text or both, and search mode reveals an input
 * with a clear button. A segmented tab strip can be kept in sync with a ViewPager. Every public
 * setter reads the cached views, so setters only take effect after construction has run initView.
 */
package com.solmera.widget.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.solmera.widget.R;
import com.solmera.widget.loadingdialog.UIHelper;

import java.util.ArrayList;

public class KnToolbar extends LinearLayout {
    private static final int BACKGROUND_COLOR = 0xFFFF7B40;
    private static final int TEXT_TITLE_COLOR = 0xFFFFFFFF;
    private View mBackView;
    /**
     * Read from the kn_toolbar_is_web attribute in initView, false by default.
     */
    boolean isWeb = false;
    FrameLayout mLayoutParent;
    private TextView mTextTitle;
    private TextView mTextRightTitle;
    private EditText mEditSearch;
    private ImageView mImageRight;
    private ImageView mImageRight2;
    private ImageView mImageTitle;
    private LinearLayout mLayoutRight;
    private RelativeLayout mLayoutSearch;
    /**
     * Starts from the kn_toolbar_background attribute or the toolbar_color resource;
     * setBackgroundColor keeps it updated.
     */
    int mBackgroundColor;
    int mTitleTextColor;
    private View mLayoutTitle;
    private ImageView mViewArrow;
    private ImageView mImageBack;
    private ImageView mImagePwdClear;
    /**
     * Called from the search box's TextWatcher after each text change, before the clear icon's
     * visibility is updated.
     */
    private onSearchTextChangedListener onSearchTextChangedListener;
    private TextView tv_d_o;
    private LinearLayout ll_d_o;

    private FrameLayout mLayoutTabLayout;
    private SegmentTabLayout mSegmentTabLayout;

    public KnToolbar(Context context) {
        this(context, null);
    }

    public KnToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so initView runs exactly once, after super, for
     * every creation path.
     */
    public KnToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }


    private int getToolbarViewId() {
        return R.layout.toolbar;
    }

    private void initView(Context context, AttributeSet attrs) {
        // The attributes are read, and their resource defaults applied, before recycle(); the
        // TypedArray must not be used after recycle().
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LiToolbar);
        mBackgroundColor = a.getColor(R.styleable.LiToolbar_kn_toolbar_background, context.getResources().getColor(R.color.toolbar_color));
        mTitleTextColor = a.getColor(R.styleable.LiToolbar_kn_toolbar_title_color, context.getResources().getColor(R.color.toolbar_text_color));
        isWeb = a.getBoolean(R.styleable.LiToolbar_kn_toolbar_is_web, false);
        a.recycle();
        // Attaches the layout's children directly to this view. Each findViewById below depends on
        // it, and the layout must contain mLayoutParent, mTextTitle, mEditSearch and
        // mImagePwdClear, because these are used below without null checks.
        LayoutInflater.from(context).inflate(getToolbarViewId(), this);
        mTextTitle = (TextView) findViewById(R.id.mTextTitle);
        mLayoutParent = (FrameLayout) findViewById(R.id.mLayoutParent);
        mBackView = findViewById(R.id.mLayoutBack);
        mImageTitle = (ImageView) findViewById(R.id.mImageTitle);
        mLayoutRight = (LinearLayout) findViewById(R.id.mLayoutRight);
        mTextRightTitle = (TextView) findViewById(R.id.mTextRightTitle);
        tv_d_o = (TextView) findViewById(R.id.tv_d_o);
        ll_d_o = (LinearLayout) findViewById(R.id.ll_d_o);
        mImageRight = (ImageView) findViewById(R.id.mImageRight);
        mLayoutSearch = (RelativeLayout) findViewById(R.id.mLayoutSearch);
        mEditSearch = (EditText) findViewById(R.id.mEditSearch);
        mViewArrow = (ImageView) findViewById(R.id.mViewArrow);
        mImageBack = (ImageView) findViewById(R.id.mImageBack);
        mLayoutTitle = findViewById(R.id.mLayoutTitle);
        mImageRight2 = (ImageView) findViewById(R.id.mImageRight2);
        mImagePwdClear = (ImageView) findViewById(R.id.mImagePwdClear);

        mLayoutTabLayout = (FrameLayout) findViewById(R.id.mLayoutTabLayout);
        mSegmentTabLayout = (SegmentTabLayout) findViewById(R.id.mSegmentTabLayout);

        // Colors go on the inner parent frame and title, not on this LinearLayout itself.
        mLayoutParent.setBackgroundColor(mBackgroundColor);
        mTextTitle.setTextColor(mTitleTextColor);
        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onSearchTextChangedListener != null) {
                    onSearchTextChangedListener.afterTextChanged(s);
                }
                if (s != null) {
                    if ("".equals(s.toString())) {
                        mImagePwdClear.setVisibility(View.GONE);
                    } else {
                        mImagePwdClear.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Clearing with setText("") runs the watcher again, so the listener receives the empty
        // text and the clear icon hides itself.
        mImagePwdClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditSearch.setText("");
            }
        });
    }


    /**
     * Switches the title to text mode by hiding the image title; only mTextTitle is null-checked.
     */
    public void setTitle(String titleRes) {
        if (mTextTitle != null) {
            mTextTitle.setVisibility(View.VISIBLE);
            mImageTitle.setVisibility(View.GONE);
            mTextTitle.setText(titleRes);
        }
    }

    public TextView getTv_d_O() {
        return tv_d_o;
    }

    public LinearLayout getLv_d_O() {
        return ll_d_o;
    }

    /**
     * Recolors the inner frame and records the color. Before initView has set mLayoutParent, the
     * call is ignored.
     */
    @Override
    public void setBackgroundColor(int color) {
        if (mLayoutParent != null) {
            mBackgroundColor = color;
            mLayoutParent.setBackgroundColor(color);
        }
    }

    public View getTitleView() {
        return mLayoutTitle;
    }

    // 显示title右上角下拉三角按钮
    public void showArrowView() {
        if (mViewArrow != null) {
            mViewArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The opposite of setTitle: it hides the text title and shows the drawable instead.
     */
    public void setImageTitleDrawable(Drawable drawable) {
        if (mImageTitle != null) {
            mTextTitle.setVisibility(View.GONE);
            mImageTitle.setVisibility(View.VISIBLE);
            mImageTitle.setImageDrawable(drawable);
        }
    }

    /**
     * Icon mode for the right button: the right layout gets a width from
     * UIHelper.dip2px(getContext(), 50), full height and RIGHT gravity. These
     * FrameLayout.LayoutParams take effect as such only inside a FrameLayout parent. The text
     * label is hidden.
     */
    public void setImageRightDrawable(Drawable drawable) {
        if (mImageRight != null && mLayoutRight != null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(UIHelper.dip2px(getContext(), 50), ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.RIGHT;

            mLayoutRight.setLayoutParams(layoutParams);

            mImageRight.setImageDrawable(drawable);
            mImageRight.setVisibility(View.VISIBLE);
            mTextRightTitle.setVisibility(View.GONE);
        }
    }

    /**
     * 显示 text的右侧按钮
     *
     * @param title
     */
    public void setRightTitleText(String title) {
        if (mTextRightTitle != null && mLayoutRight != null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(UIHelper.dip2px(getContext(), 80), ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.RIGHT;

            mLayoutRight.setLayoutParams(layoutParams);
            mImageRight.setVisibility(View.GONE);
            mTextRightTitle.setVisibility(View.VISIBLE);
            mTextRightTitle.setText(title);
        }
    }

    /**
     * 显示 title+字的右侧按钮
     *
     * @param title  标题文字
     * @param drawable 图片
     */
    public void setRightTitleAndDrawable(String title, Drawable drawable) {
        if (mImageRight != null && mTextRightTitle != null) {
            mImageRight.setImageDrawable(drawable);
            mImageRight.setVisibility(View.VISIBLE);
            mTextRightTitle.setVisibility(View.VISIBLE);
            mTextRightTitle.setText(title);
        }
    }

    /**
     * 显示 drawable+drawable的右侧按钮
     *
     * @param drawable  图片
     * @param drawable2 图片
     */
    public void setRightDrawableAndDrawable(Drawable drawable, Drawable drawable2) {
        if (mImageRight != null && mImageRight2 != null) {
            mImageRight.setImageDrawable(drawable);
            mImageRight.setVisibility(View.VISIBLE);
            mImageRight2.setImageDrawable(drawable2);
            mImageRight2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 搜索状态，右边按钮直接显示箭头
     *
     * @param drawable2
     */
    public void setRightDrawableSearch(Drawable drawable2) {
        if (mImageRight2 != null) {
            mImageRight2.setImageDrawable(drawable2);
            mImageRight2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the same view as getRightImageView.
     */
    public View getRightImageView1() {
        return mImageRight;
    }

    public View getRightImageView2() {
        return mImageRight2;
    }

    public TextView getRightTextView() {
        return mTextRightTitle;
    }

    public View getRightLayoutView() {
        return mLayoutRight;
    }

    /***
     *
     * @param isShow  显示搜索状态的Toolbar,这个时候，Title消失，显示出输入框
     */
    public void setSearchModel(boolean isShow) {
        if (isShow && mLayoutSearch != null && mTextTitle != null && mImageBack != null) {
            mLayoutSearch.setVisibility(View.VISIBLE);
            mTextTitle.setVisibility(View.GONE);
        }
    }

    public ImageView getLeftImageView() {
        return mImageBack;
    }

    public EditText getEditSearch() {
        return mEditSearch;
    }

    /**
     * The listener goes on the whole right layout, so it covers the icons and the text inside it.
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
     * INVISIBLE rather than GONE, so the back area still takes its space and the title does not
     * shift.
     */
    public void dismissBackView() {
        if (mBackView != null) {
            mBackView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the notifications.
     */
    public void setOnSearchTextChangedListener(onSearchTextChangedListener listener) {
        this.onSearchTextChangedListener = listener;
    }

    /**
     * Receives the search box's Editable after each change.
     */
    public static interface onSearchTextChangedListener {
        void afterTextChanged(Editable s);
    }

    /**
     * Needs a non-null viewPager and fm and at least one title, otherwise nothing happens. The tab
     * strip is styled, the adapter is attached, and tab clicks and page swipes are then synced
     * both ways. titles needs at least as many entries as mFragments, because page titles are read
     * by page position. Each call adds another page-change listener to the ViewPager.
     */
    public void setTabLayoutModel(final ViewPager viewPager, FragmentManager fm, String[] titles, ArrayList<Fragment> mFragments) {
        if (viewPager != null && titles.length > 0 && fm != null) {
            mLayoutTabLayout.setVisibility(View.VISIBLE);

            mSegmentTabLayout.setIndicatorColor(getResources().getColor(R.color.white));
            mSegmentTabLayout.setTextSelectColor(getResources().getColor(R.color.color_solmera));
            mSegmentTabLayout.setTextUnselectColor(getResources().getColor(R.color.white));
            mSegmentTabLayout.setDividerColor(getResources().getColor(R.color.white));
            mSegmentTabLayout.setTextsize(15);
            // The adapter is set before setCurrentItem(0) below, so the ViewPager has pages to
            // select.
            viewPager.setAdapter(new MyPagerAdapter(fm, titles, mFragments));
            mSegmentTabLayout.setTabData(titles);

            mSegmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // A tab click moves the pager, which fires onPageSelected and sets the same
                    // tab again.
                    viewPager.setCurrentItem(position);
                }

                @Override
                public void onTabReselect(int position) {

                }
            });

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    mSegmentTabLayout.setCurrentTab(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Starts on the first page.
            viewPager.setCurrentItem(0);

        }
    }

    /**
     * The page count comes from mFragments.size(); page titles come from titles at the same
     * position.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        String[] titles;
        ArrayList<Fragment> mFragments;

        public MyPagerAdapter(FragmentManager fm, String[] titles, ArrayList<Fragment> mFragments) {
            // The given arrays are kept by reference, not copied.
            super(fm);
            this.titles = titles;
            this.mFragments = mFragments;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
