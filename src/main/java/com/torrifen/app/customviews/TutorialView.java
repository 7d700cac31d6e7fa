/*
 * Tutorial overlay whose texts come from XML attributes or setters, with a skip action. The
 * constructor inflates the layout, binds the views, injects UpgradeService from the application's
 * object graph, then reads three styleable strings. Skipping marks every tutorial preference step
 * done, locks both buttons behind a progress bar and asks the server to complete the tutorial. On
 * success MainActivity opens and the host activity finishes. On failure the buttons unlock, but
 * the preferences stay set.
 */
package com.torrifen.app.customviews;

import javax.inject.Inject;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.torrifen.app.AppController;
import com.torrifen.app.R;
import com.torrifen.app.activities.MainActivity;
import com.torrifen.app.foo.bar.MoneyFormatter;
import com.torrifen.app.foo.bar.Preferences;
import com.torrifen.app.foo.bar.PrefKey;
import com.torrifen.app.foo.bar.UpgradeService;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TutorialView extends RelativeLayout {

	@InjectView( R.id.progress_bar)
	View progressBar;

	@Inject
	public UpgradeService tutorialService;

	@InjectView( R.id.text)
	TextView tutorialText;

	@InjectView( R.id.up_text)
	TextView upTutorialText;

	@InjectView( R.id.tutorialButton)
	Button startButton;

	@InjectView( R.id.skipButton)
	View skipButton;

	public TutorialView(final Context context) {
		this(context, null);
	}

	public TutorialView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.tutorial_view, this);

		ButterKnife.inject(this);

		// In the layout editor the application context is not an AppController, so the cast and
		// injection are skipped and tutorialService stays null.
		if (!isInEditMode()) {
			final AppController app = (AppController) context.getApplicationContext();
			app.graph().inject(this);
		}

		// With null attrs from the one-argument constructor, this still returns an array, and each
		// getString below yields null.
		final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TutorialView, 0, 0);
		try {
			// A missing or empty up text hides that label.
			final String upText = a.getString(R.styleable.TutorialView_tutorialUpText);
			if (MoneyFormatter.isEmpty(upText)) {
				hideUpText();
			} else {
				upTutorialText.setText(upText);
			}

			final String text = a.getString(R.styleable.TutorialView_tutorialText);
			// A missing attribute passes null, which TextView shows as empty text.
			tutorialText.setText(text);

			final String startButtonText = a.getString(R.styleable.TutorialView_startButtonText);
			startButton.setText(startButtonText);

		} finally {
			a.recycle();
		}
	}

	/**
	 * Set text to {@link #tutorialText}.
	 *
	 * @param text text to display
	 */
	public void setTutorialText(String text) {
		tutorialText.setText(text);
	}

	/**
	 * Set text to {@link #upTutorialText}.
	 *
	 * @param text text to display
	 */
	public void setUpTutorialText(String text) {
		upTutorialText.setText(text);
		// Makes the label visible again after hideUpText or an empty XML value hid it.
		upTutorialText.setVisibility(VISIBLE);
	}

	/**
	 * Set text to {@link #tutorialText} & {@link #startButton}.
	 *
	 * @param textTutorialText String - text for {@link #tutorialText}
	 * @param buttonText       String - text for {@link #startButton}
	 */
	public void setTexts(String textTutorialText, String buttonText) {
		tutorialText.setText(textTutorialText);
		startButton.setText(buttonText);
	}

	/**
	 * Display {@link #startButton} with a compound icon.
	 */
	public void showFreeIcon() {
		// Puts ic_free on the right of the button text and clears any other compound drawables.
		startButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable
				.ic_free), null);
	}

	/**
	 * Hide {@link #upTutorialText}.
	 */
	public void hideUpText() {
		upTutorialText.setVisibility(GONE);
	}

	@OnClick(R.id.skipButton)
	void skipTutorial() {
		// Both buttons stay disabled while the request is pending, so repeated taps cannot send
		// several completion requests.
		progressBar.setVisibility(VISIBLE);
		skipButton.setEnabled(false);
		startButton.setEnabled(false);
		// The preferences are written before the server call and are not rolled back in failure,
		// so local state shows the tutorial as finished either way.
		Preferences.putBoolean(PrefKey.TUTORIAL_FINISHED, true);
		Preferences.putBoolean(PrefKey.TUTORIAL_DASHBOARD, true);
		Preferences.putBoolean(PrefKey.TUTORIAL_DASHBOARD_FINISH, true);
		Preferences.putBoolean(PrefKey.TUTORIAL_BUY_PROPERTIES, true);
		Preferences.putBoolean(PrefKey.TUTORIAL_BUY_PROPERTIES_BUY, true);
		Preferences.putBoolean(PrefKey.TUTORIAL_BUY_PROPERTIES_BOUGHT, true);
		Preferences.putBoolean(PrefKey.TUTORIAL_PORTFOLIO, true);
		Preferences.putBoolean(PrefKey.TUTORIAL_PORTFOLIO_BOOST, true);
		Preferences.putBoolean(PrefKey.TUTORIAL_PORTFOLIO_PROPERTY_VIEW, true);
		Preferences.putBoolean(PrefKey.TUTORIAL_UPGRADED, true);
		tutorialService.completeTutorial(new Callback<JsonObject>() {
			@Override
			public void success(final JsonObject jsonElement, final Response response) {
				goToMain();
			}

			@Override
			public void failure(final RetrofitError error) {
				// Only the view state is restored, which lets the user retry the skip.
				progressBar.setVisibility(GONE);
				startButton.setEnabled(true);
				skipButton.setEnabled(true);
			}
		});
	}

	void goToMain() {
		final Context context = getContext();
		// When the context is not an Activity nothing happens, and the progress bar stays shown
		// with both buttons disabled.
		if (context instanceof Activity) {
			final Activity activity = (Activity) context;
			activity.startActivity(MainActivity.createIntent(activity));
			// Finishing takes the tutorial screen off the back stack once the main screen starts.
			activity.finish();
		}
	}

}
