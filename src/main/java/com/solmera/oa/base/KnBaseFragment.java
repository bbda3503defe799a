/*
 * Base fragment that must be hosted by a KnBaseActivity, whose loading dialog, toasts and string
 * lookup it reuses through mActivity. onViewCreated finds the toolbar and empty-data views inside
 * the fragment's own view by the ids the activity uses, and the toolbar's back button finishes the
 * host activity. The two toast methods use mActivity directly, so they need the fragment to be
 * attached.
 */
package com.solmera.oa.base;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solmera.oa.R;
import com.solmera.widget.toolbar.KnToolbar;

public class KnBaseFragment extends Fragment {
	protected View mLayoutEmpty;
	protected TextView mTextEmpty;
	/**
	 * Set in onAttach and used by every delegating helper below.
	 */
	public KnBaseActivity mActivity;
	public KnToolbar mToolbar;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Fails at attach time, so later code can call KnBaseActivity methods on mActivity without
		// casting.
		if (!(activity instanceof KnBaseActivity)) {
			throw new ClassCastException(activity.toString()
					+ "must extends SupportActivity!");
		}
		mActivity = (KnBaseActivity) activity;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		try {
			// Looked up in this fragment's view rather than the activity's, so a fragment whose
			// layout has these ids gets its own toolbar and empty view.
			mToolbar = (KnToolbar)view.findViewById(R.id.mToolbar);
			mLayoutEmpty = view.findViewById(R.id.mLayoutEmpty);
			mTextEmpty = (TextView)view.findViewById(R.id.mTextEmpty);

			if (mToolbar != null) {
				mToolbar.setOnBackClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Finishes the whole host activity, not just this fragment.
						mActivity.finish();
					}
				});
			}
		}catch (Exception e){

		}
	}

	public void setTitle(String title) {
		if (mToolbar != null) {
			mToolbar.setTitle(title);
		}
	}

	public void setRightImage(Drawable drawable) {
		if (mToolbar != null) {
			mToolbar.setImageRightDrawable(drawable);
		}
	}


	public void setRightTitle(String title) {
		if (mToolbar != null) {
			mToolbar.setRightTitleText(title);
		}
	}

	public void setOnRightClickListener(View.OnClickListener listener) {
		if (mToolbar != null) {
			mToolbar.setOnRightClickListener(listener);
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

	/**
	 * 获取String
	 */
	public String getStrings(int strId) {
		String strReturn = "";
		try {
			// Delegates to the activity's lookup, which has its own fallback; this catch covers
			// mActivity being null before attach and also returns the id as text.
			strReturn = mActivity.getStrings(strId);
		} catch (Throwable e) {
			strReturn = String.valueOf(strId);
		}
		return strReturn;
	}

	protected void toast(String message) {
		// Uses mActivity without a check, so call it only while the fragment is attached.
		Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
	}
	
	public void showToast(String message) {
		if (mActivity != null) {
			mActivity.showToast(message);
		}
	}
	
	public void toast(int message) {
		// The id is resolved through getStrings, so an unknown id shows as its number.
		Toast.makeText(mActivity, getStrings(message), Toast.LENGTH_SHORT)
				.show();
	}
	
	
	public void showLoadingView() {
		if (mActivity != null) {
			mActivity.showLoadingView();
		}
	}

	public void dismissLoadingView() {
		if (mActivity != null) {
			mActivity.dismissLoadingView();
		}
	}
	
	public void showToastSuccess(String msg){
		if (mActivity != null) {
			mActivity.showToastSuccess(msg);
		}
	}
}
