package com.torrifen.app.customviews;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torrifen.app.foo.bar.MoneyFormatter;

/**
 * This class displays a timer as a text in {@link android.widget.TextView} elements.
 *
 */
public class TimerTextView extends TextView {
	private CountDownTimer countDownTimer;
	private long targetTime;
	private CountDownListener finishListener;

	public interface CountDownListener {
		void onCountDownFinished(final TimerTextView view);
	}

	public TimerTextView(final Context context) {
		this(context, null);
	}

	public TimerTextView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TimerTextView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Init the CountdownTimer if it's needed.
	 *
	 * @param msInFuture miliseconds
	 */
	public void setTimeInMilisecond(long msInFuture) {
		// A new timer is built only when none exists or the target changed; that path does not
		// start it, so start() must follow. The same value instead restarts the existing timer
		// from its full duration.
		if (countDownTimer == null || targetTime != msInFuture) {
			if (countDownTimer != null) {
				stop();
			}

			// Ticks every 1000 ms, so the text updates once per second.
			countDownTimer = new CountDownTimer(msInFuture, 1000) {
				@Override
				public void onTick(final long millisUntilFinished) {
					setText(MoneyFormatter.formatTime(millisUntilFinished));
				}

				@Override
				public void onFinish() {
					// Shows the formatted zero time before the listener runs.
					onTick(0);

					if (finishListener != null) {
						finishListener.onCountDownFinished(TimerTextView.this);
					}
				}
			};
		} else {
			countDownTimer.cancel();
			if (targetTime > 0) {
				countDownTimer.start();
			}
		}
		// Stored last so the check above compares against the previous value.
		targetTime = msInFuture;
	}

	/**
	 * Starts the countDownTimer.
	 */
	public void start() {
		// Requires setTimeInMilisecond first; after stop() the timer is built again from the stored
		// time. A zero or negative time never starts.
		if (targetTime > 0) {
			if (countDownTimer == null) {
				setTimeInMilisecond(targetTime);
			}
			countDownTimer.start();
		}
	}

	public void stop() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			// Cleared so the next setTimeInMilisecond builds a fresh timer.
			countDownTimer = null;
		}
	}

	/**
	 * Set listener to be triggered once timer is finished.
	 *
	 * @param finishListener a listener
	 */
	public void setCounterDownListener(final CountDownListener finishListener) {
		this.finishListener = finishListener;
	}

}
