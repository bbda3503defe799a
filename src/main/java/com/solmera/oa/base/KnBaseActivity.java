/*
 * Base screen that other activities extend to share one toolbar, an empty-data view, loading
 * indicators, toasts, analytics logging and keyboard control. setContentView(int) inflates the
 * layout and fills mToolbar, mLayoutEmpty and mTextEmpty by fixed ids. Every toolbar and
 * empty-view helper null-checks those fields, so calls made before setContentView, or on layouts
 * without those ids, do nothing. The screen joins the shared ActivityStack in onCreate. Most
 * helpers catch their own exceptions and fall back quietly rather than crash.
 */
package com.solmera.oa.base;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solmera.common.loadview.LoadView;
import com.solmera.common.util.ActivityStack;
import com.solmera.data.util.ToastUtil;
import com.solmera.oa.R;
import com.solmera.widget.loadingdialog.LoadingDialog;
import com.solmera.widget.toast.KnToast;
import com.solmera.widget.toolbar.KnToolbar;
import com.solmera.widget.toolbar.StatusBarUtil;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.Properties;

/**
 * Extended by ordinary screens and by KnBaseWebActivity; KnBaseFragment refuses to attach to any
 * host that is not one of these.
 */
public class KnBaseActivity extends AppCompatActivity {

    /**
     * Holds only the latest LoadView overlay; each showLoadView* call replaces it, so
     * restoreLoadView undoes just the one shown last.
     */
    private LoadView helper;

    protected KnToolbar mToolbar;
    protected View mLayoutEmpty;
    protected TextView mTextEmpty;
    /**
     * Stays null when getInstance throws in onCreate; both logEventFireBaseNormal overloads then
     * log nothing.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Fetched again on every keyboard call, so it carries no state between calls.
     */
    private InputMethodManager manager;
    /**
     * Process-wide stack. This screen is added in onCreate and removed in finish() and onDestroy().
     */
    private ActivityStack stack = ActivityStack.getInstanse();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes first and the try below catches its own failure, so the screen is on
        // the stack whenever super.onCreate returns normally.
        stack.addActivity(this);
		try {
			mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


    /**
     * Sends a Tencent custom key-value event with a single name property; nothing is sent when
     * eventID or name is null or empty.
     */
    public void tencentEvent(String eventID, final String name) {
        if (!TextUtils.isEmpty(eventID) && !TextUtils.isEmpty(name)) {
            Properties prop = new Properties();
            prop.setProperty("name", name);
            StatService.trackCustomKVEvent(this, eventID, prop);
        }
    }

    /**
     * Adds a where property to the two-argument form; only eventID and name are checked for
     * emptiness.
     */
    public void tencentEvent(String eventID, final String where, final String name) {
        if (!TextUtils.isEmpty(eventID) && !TextUtils.isEmpty(name)) {
            Properties prop = new Properties();
            prop.setProperty("name", name);
            prop.setProperty("where", where);
            StatService.trackCustomKVEvent(this, eventID, prop);
        }
    }

	/**
	 * The bundle holds only the non-empty values, so logEventFireBaseNormal(null, "", "Save") logs
	 * VIEW_ITEM with Action_Name alone; an empty event name always falls back to the standard
	 * VIEW_ITEM event.
	 */
	public void logEventFireBaseNormal(String event, String id, String name) {
		try {
			if (mFirebaseAnalytics != null) {
				Bundle bundle = new Bundle();
				if (!TextUtils.isEmpty(id)) {
                    bundle.putString("Action_ID", id);
                }
				if (!TextUtils.isEmpty(name)) {
                    bundle.putString("Action_Name", name);
                }
				if (TextUtils.isEmpty(event)) {
                    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
                } else {
                    mFirebaseAnalytics.logEvent(event, bundle);
                }
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds Action_ID_Two to the three-argument form; each key is left out when its value is empty,
	 * and any logging error is printed and swallowed.
	 */
	public void logEventFireBaseNormal(String event, String id, String id2, String name) {
		try {
			if (mFirebaseAnalytics != null) {
				Bundle bundle = new Bundle();
				if (!TextUtils.isEmpty(id)) {
                    bundle.putString("Action_ID", id);
                }
				if (!TextUtils.isEmpty(id2)) {
                    bundle.putString("Action_ID_Two", id2);
                }
				if (!TextUtils.isEmpty(name)) {
                    bundle.putString("Action_Name", name);
                }
				if (TextUtils.isEmpty(event)) {
                    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
                } else {
                    mFirebaseAnalytics.logEvent(event, bundle);
                }
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * color is a color resource id resolved through Resources; an unknown id throws, the exception
     * is caught, and the status bar keeps its color.
     */
    public void setStatusBar(int color) {
        try {
            StatusBarUtil.setColor(this, getResources().getColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parsed by Color.parseColor, for example "#3F51B5"; an unparsable string throws
     * IllegalArgumentException, which is caught and leaves the bar unchanged.
     */
    public void setStatusBar(String color) {
        try {
            StatusBarUtil.setColor(this, Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a resource id like setStatusBar(int), but the resolved color goes to
     * StatusBarUtil.setTextC.
     */
    public void setStatusBarTextColor(int color) {
        try {
            StatusBarUtil.setTextC(this, getResources().getColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating without a parent drops the root's layout_ attributes; the View overload of
        // setContentView then sizes the root to fill the content area.
        super.setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
        // Any failure in the lookups below is swallowed, so the fields stay null and the helpers
        // that use them become no-ops.
        try {
            mToolbar = (KnToolbar)findViewById(R.id.mToolbar);
            if (mToolbar != null) {
                mToolbar.setOnBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Goes through finish(), so the keyboard is hidden and the screen leaves
                        // the stack as well.
                        finish();
                    }
                });
            }

            // Optional views: when the layout lacks these ids, findViewById returns null and the
            // empty-view helpers do nothing.
            mLayoutEmpty = findViewById(R.id.mLayoutEmpty);
            mTextEmpty = (TextView)findViewById(R.id.mTextEmpty);
        }catch (Throwable e){

        }
    }

    public void showArrowView() {
        if (mToolbar != null) {
            mToolbar.showArrowView();
        }
    }

    /**
     * Changes only the toolbar text; the CharSequence override below also sets the window title.
     */
    public void setTitle(String title) {
        if (mToolbar != null) {
            mToolbar.setTitle(title);
        }
    }

    /** Kotlin's {@code title = ...} calls this form: the toolbar shows it too. */
    @Override
    public void setTitle(CharSequence title) {
        // The framework title is set first, then the String overload updates the toolbar; a null
        // title appears as the text "null" because String.valueOf turns null into that string.
        super.setTitle(title);
        setTitle(String.valueOf(title));
    }

    public void setTitleBackground(int color) {
        if (mToolbar != null) {
            mToolbar.setBackgroundColor(color);
        }
    }

    public void setImageTitle(Drawable drawable) {
        if (mToolbar != null) {
            mToolbar.setImageTitleDrawable(drawable);
        }
    }

    public void setRightTitle(String title) {
        if (mToolbar != null) {
            mToolbar.setRightTitleText(title);
        }
    }

    public void setRightTitleAndDrawable(String title, Drawable drawable) {
        if (mToolbar != null) {
            mToolbar.setRightTitleAndDrawable(title, drawable);
        }
    }

    public void setRightDrawableAndDrawable(Drawable rightdrawable, Drawable searchdrawable) {
        if (mToolbar != null) {
            mToolbar.setRightDrawableAndDrawable(rightdrawable, searchdrawable);
        }
    }

    public void setRightDrawableSearch(Drawable drawable) {
        if (mToolbar != null) {
            mToolbar.setRightDrawableSearch(drawable);
        }
    }

    public void setRightImage(Drawable drawable) {
        // Unlike the other toolbar setters, this one ignores a null drawable instead of passing it
        // on.
        if (mToolbar != null && drawable != null) {
            mToolbar.setImageRightDrawable(drawable);
        }
    }

    public void setOnRightClickListener(View.OnClickListener listener) {
        if (mToolbar != null) {
            mToolbar.setOnRightClickListener(listener);
        }
    }

    public EditText getEditSearch() {
        // Returns null when the layout has no toolbar, as do the other view getters below, so
        // callers must check the result.
        return mToolbar != null ? mToolbar.getEditSearch() : null;
    }

    public void showRightLayout() {
        if (mToolbar != null) {
            mToolbar.showRightLayout();
        }
    }

    public void dismissRightLayout() {
        if (mToolbar != null) {
            mToolbar.dismissRightLayout();
        }
    }

    public View getRightImageView1() {
        return mToolbar != null ? mToolbar.getRightImageView1() : null;
    }

    public View getRightImageView2() {
        return mToolbar != null ? mToolbar.getRightImageView2() : null;
    }

    public View getRightImageView() {
        return mToolbar != null ? mToolbar.getRightImageView() : null;
    }

    public TextView getRightTextView() {
        return mToolbar != null ? mToolbar.getRightTextView() : null;
    }

    public void setSearchModel(boolean isShow) {
        if (mToolbar != null) {
            mToolbar.setSearchModel(isShow);
        }
    }

    public void setOnSearchTextChangedListener(KnToolbar.onSearchTextChangedListener onSearchTextChangedListener) {
        if (mToolbar != null) {
            mToolbar.setOnSearchTextChangedListener(onSearchTextChangedListener);
        }
    }

    public void setTabLayoutModel(ViewPager viewPager, FragmentManager fm, String[] items, ArrayList<Fragment> mFragments) {
        if (mToolbar != null) {
            mToolbar.setTabLayoutModel(viewPager,fm,items,mFragments);
        }
    }

    public void showToolbar() {
        if (mToolbar != null) {
            mToolbar.setVisibility(View.VISIBLE);
        }
    }

    public void hideToolbar() {
        if (mToolbar != null) {
            // GONE rather than INVISIBLE, so the layout reclaims the toolbar's space.
            mToolbar.setVisibility(View.GONE);
        }
    }


    /**
     * 显示空数据View
     */
    public void showEmptyView() {
        if (mLayoutEmpty != null) {
            mLayoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    public View getEmptyView(){
        // Null when the layout has no mLayoutEmpty view.
        return mLayoutEmpty;
    }

    /**
     * 隐藏空数据View
     */
    public void dismissEmptyView() {
        if (mLayoutEmpty != null) {
            mLayoutEmpty.setVisibility(View.GONE);
        }
    }

    public void setEmptyText(String emptyText) {
        if (mTextEmpty != null) {
            mTextEmpty.setText(emptyText);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        stack.removeActivity(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish(), while the window and its focused view still exist, so the
        // soft keyboard closes as the screen leaves.
        hideKeyboard();
        stack.removeActivity(this);
    }

    public void showToast(@NonNull final String msg) {
        // A plain short toast through ToastUtil, unlike the styled KnToast helpers further down.
        ToastUtil.showToast(this, msg, Toast.LENGTH_SHORT);
    }

    /**
     * Built on the first showLoadingView and reused afterwards; dismissLoadingView before any show
     * does nothing.
     */
    private LoadingDialog mLoadingDialog;
    public void showLoadingView() {
        try {
            if(mLoadingDialog == null){
                // The dialog is cancellable and has a dim amount of 0.0, so the screen behind it
                // is not darkened.
                mLoadingDialog = LoadingDialog.create(this)
                        .setStyle(LoadingDialog.Style.SPIN_INDETERMINATE)
                        .setCancellable(true)
                        .setDimAmount(0.0f);
            }
            // Any Throwable from building or showing is swallowed, so a failed show leaves no
            // dialog and reports no error.
            mLoadingDialog.show();
        }catch (Throwable e){

        }
    }

    public void dismissLoadingView() {
        try {
            if(mLoadingDialog != null){
                mLoadingDialog.dismiss();
            }
        }catch (Throwable e){

        }

    }

    /**
     * 显示加载中View
     */
    public void showLoadViewLoading(View tragetView) {
        // The text comes from getStrings, so a missing resource shows the id number instead of
        // throwing.
        helper = LoadView.newLoadView().setType(1).setView(tragetView).setText(getStrings(R.string.app_load_view_ing)).build();
        helper.show();
    }

    /**
     * 显示空数据View
     */
    public void showLoadViewEmpty(View tragetView) {
        helper = LoadView.newLoadView().setType(3).setView(tragetView).setText(getStrings(R.string.app_load_view_empty)).build();
        helper.show();
    }

    /**
     * 显示请求网络服务错误View
     */
    public void showLoadViewError(View tragetView) {
        helper = LoadView.newLoadView().setType(2).setView(tragetView).setText(getStrings(R.string.app_load_view_error)).build();
        helper.show();
    }

    /**
     * 显示请求网络服务错误View
     */
    public void showLoadViewError(View tragetView,String text) {
        // Same as the one-argument form, but uses the caller's text instead of the string
        // resource.
        helper = LoadView.newLoadView().setType(2).setView(tragetView).setText(text).build();
        helper.show();
    }

    /**
     * 显示原来的布局
     */
    public void restoreLoadView() {
        // Does nothing until some showLoadView* call has set helper.
        if (helper != null) {
            helper.restore();
        }
    }

    /**
     * 获取String
     */
    public String getStrings(int strId) {
        // Falls back to the id as decimal text, so a failed lookup for id 42 returns "42" instead
        // of throwing.
        String strReturn = "";
        try {
            strReturn = getResources().getString(strId);
        } catch (Throwable e) {
            strReturn = String.valueOf(strId);
        }
        return strReturn;
    }

    /**
     * 获取Color
     */
    public int getColors(int colorId) {
        // As an ARGB int, -1 is opaque white, so a failed lookup yields white and cannot be told
        // apart from a real white resource.
        int colorReturn = -1;
        try {
            colorReturn = getResources().getColor(colorId);
        } catch (Throwable e) {
        }
        return colorReturn;
    }

    public Drawable getDrawables(int colorId) {
        // Null when the lookup fails, so callers must null-check the result; setRightImage already
        // skips null.
        Drawable drawableReturn = null;
        try {
            drawableReturn = getResources().getDrawable(colorId);
        } catch (Throwable e) {
        }
        return drawableReturn;
    }

    /**
     * 显示Toast
     */
    public void showToastSuccess(String msg) {
        // The success, error and netError toasts differ only in which KnToast factory builds them.
        KnToast.success(this, msg).show();
    }

    public void showToastError(String msg) {
        KnToast.error(this, msg).show();
    }

    public void showToastNetError(String msg) {
        KnToast.netError(this, msg).show();
    }

    /**
     * 设置焦点
     */
    public void setFocus(View view) {
        // Both flags are set first because requestFocus fails on a view that is not focusable, and
        // in touch mode it also needs focusableInTouchMode.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        try {
            manager = ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE));
            // Compares the whole softInputMode field, which also carries adjust flags; state
            // hidden combined with adjustResize is not equal to the constant, so hiding still runs
            // then.
            if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                // Hiding needs a focused view for its window token; with nothing focused the
                // keyboard is left alone.
                if (getWindow().getCurrentFocus() != null) {
                    manager.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 显示键盘
     */
    public void showKeyboard() {
        try {
            manager = ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE));
            // Acts only when softInputMode exactly equals SOFT_INPUT_STATE_HIDDEN, the reverse of
            // the hideKeyboard test; any other mode leaves the keyboard as it is.
            if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                if (getWindow().getCurrentFocus() != null) {
                    // SHOW_FORCED asks for the keyboard to stay up until it is explicitly hidden.
                    manager.showSoftInput(getWindow().getCurrentFocus(),
                            InputMethodManager.SHOW_FORCED);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
