/*
 * Turns RecyclerView scroll steps into show or hide requests and runs the matching animation on a
 * view. onScrolled reports a change only when one scroll step goes past threshold against the
 * current visible flag. The subclass gets the report in onVisibilityChanged and may call animate.
 * Apart from the constructor, animate is the only place that updates the flag. A tag keyed by
 * R.string.animator_tag on the target view marks a running animation, and ViewAnimatorListener
 * clears it at the end.
 */
package com.torrifen.app.foo.bar;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torrifen.app.R;

/**
 * Reports a visibility change once the vertical scroll passes a threshold
 * and animates views in or out.
 *
 * @see RecyclerView.OnScrollListener
 */
public abstract class AnimatedScrollListener extends RecyclerView.OnScrollListener {

	private boolean visible = true;
	private final int threshold;
	private AnimatorFactory factory;

	public AnimatedScrollListener(boolean initiallyVisible, int threshold, AnimatorFactory factory) {
		this.visible = initiallyVisible;
		this.threshold = threshold;
		this.factory = factory;
	}

	/**
	 * The defaults are: starts visible, a threshold of 10 pixels per scroll step, and
	 * DefaultAnimatorFactory.
	 */
	public AnimatedScrollListener() {
		this(true, 10, new DefaultAnimatorFactory());
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		// With threshold 10, dy 11 while visible reports hidden, and dy 10 reports nothing. The
		// flag changes only in animate, so each further scroll step past threshold reports again
		// until animate runs.
		if(dy > threshold && visible)
			onVisibilityChanged(false);
		if (dy < -threshold && !visible)
			onVisibilityChanged(true);
	}

	public void animate(View target, boolean show) {
		// A non-null tag means an animation started here has not ended yet, so the request is
		// dropped rather than stacked on top of it.
		Object marker = target.getTag(R.string.animator_tag);
		if(marker == null) {
			// The flag is set before the animation starts, so scroll steps during the animation
			// compare against the requested state.
			visible = show;
			Animator animation = factory.createAnimator(target, show);
			animation.addListener(new ViewAnimatorListener(show, target));
			target.setTag(R.string.animator_tag, animation);
			animation.start();
		}
	}

	public abstract void onVisibilityChanged(boolean visible);

	public static class DefaultAnimatorFactory implements AnimatorFactory {
		@NonNull
		@Override
		public Animator createAnimator(View target, boolean visible) {
			// For hide: alpha and scale go from 1 to 0 and rotation from -360 to 0 over 1400 ms.
			// For show: alpha and scale go from 0 to 1 and rotation from 0 to 360 over 500 ms.
			float alpha = 1.0f, scale = 1.0f, degree = -360f;
			int duration = 1400;
			if (visible) {
				alpha = 0.0f;
				scale = 0.0f;
				degree = 360f;
				duration = 500;
			}

			AnimatorSet set = new AnimatorSet();
			set.playTogether(
					ObjectAnimator.ofFloat(target, "alpha", alpha, 1.0f - alpha),
					ObjectAnimator.ofFloat(target, "rotation", degree > 0 ? 0f : degree, degree > 0 ? degree : 0f),
					ObjectAnimator.ofFloat(target, "scaleX", scale, 1.0f - scale),
					ObjectAnimator.ofFloat(target, "scaleY", scale, 1.0f - scale)
			);

			set.setDuration(duration);
			return set;
		}
	}


	/**
	 * animate calls addListener on the result without a check, so implementations must return a
	 * non-null Animator.
	 */
	public interface AnimatorFactory {
		@NonNull
		public Animator createAnimator(View target, boolean visible);
	}
}
