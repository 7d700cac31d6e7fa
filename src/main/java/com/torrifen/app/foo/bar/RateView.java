/*
 * A BaseView screen that inflates R.layout.view_rate and sets up nothing else.
 */
package com.torrifen.app.foo.bar;

import android.content.Context;
import android.util.AttributeSet;

import com.torrifen.app.R;

public class RateView extends BaseView {

	/**
	 * Goes through newPresenter, so a subclass can supply an UpgradesPresenter by overriding that
	 * method.
	 */
	@Override
	public BasePresenter createPresenter() {
		return newPresenter();
	}

	public RateView(final Context context) {
		this(context, null);
	}

	public RateView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RateView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void initViews() {

	}

	@Override
	public int getLayoutRes() {
		return R.layout.view_rate;
	}

	/**
	 * Returns null here, so presenter stays null; BaseView checks for null before each attach and
	 * detach use.
	 */
	protected UpgradesPresenter newPresenter() {
		return null;
	}
}
