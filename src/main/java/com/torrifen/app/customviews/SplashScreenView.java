/*
 * Static splash screen that gets its layout through BaseView and has no presenter or behaviour of
 * its own.
 */
package com.torrifen.app.customviews;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.torrifen.app.R;
import com.torrifen.app.foo.bar.BasePresenter;
import com.torrifen.app.foo.bar.BaseView;

public class SplashScreenView extends BaseView {
	@Override
	protected int getLayoutRes() {
		return R.layout.first_page_view;
	}

	@Override
	protected BasePresenter createPresenter() {
		return null;
	}

	/**
	 * The one-argument constructor accepts only an Activity, so code cannot create this view from
	 * a plain Context.
	 */
	public SplashScreenView(final Activity context) {
		super(context);
	}

	public SplashScreenView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public SplashScreenView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
