/*
 * Sets a view up at animation start and settles it at the end. Fading in makes the view visible at
 * alpha 0, fading out starts it at alpha 1, and it is unclickable while the animation runs. At the
 * end a shown view becomes clickable again, a hidden one goes GONE, and the animator tag is
 * cleared.
 */
package com.torrifen.app.foo.bar;

import android.animation.Animator;
import android.view.View;

import com.torrifen.app.R;

class ViewAnimatorListener implements Animator.AnimatorListener {
	private final boolean fadeIn;
	private final View view;

	public ViewAnimatorListener(boolean fadeIn, View view) {
		this.fadeIn = fadeIn;
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		if(fadeIn) {
			ViewProps.setAlpha(view, 0f);
			view.setVisibility(View.VISIBLE);
		} else
			ViewProps.setAlpha(view, 1f);

        view.setClickable(false);
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if(fadeIn) {
            view.setClickable(true);
        }
        else {
            view.setVisibility(View.GONE);
        }
		// Clearing the tag lets AnimatedScrollListener.animate accept the next request for this
		// view.
		view.setTag(R.string.animator_tag, null);
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		// nope
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		// nope
	}

	/**
	 * Thin static wrappers over View's alpha and Y accessors.
	 */
	public static class ViewProps {

		static void setAlpha(View view, float value) {
			view.setAlpha(value);
		}
		static void setY(View view, float value) {
			view.setY(value);
		}
		static float getY(View view) {
			return view.getY();
		}
	}
}
