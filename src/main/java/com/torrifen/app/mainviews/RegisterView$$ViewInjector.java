package com.torrifen.app.mainviews;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrifen.app.R;

/**
 * Binds RegisterView's fields and click handlers to the inflated layout. Each view is looked up as
 * required, so a layout lacking one of these ids fails at inject time with an error naming the
 * field or method.
 */
public class RegisterView$$ViewInjector<T extends RegisterView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guest_frame, "field 'guestButton'");
    target.guestButton = finder.castView(view, R.id.guest_frame, "field 'guestButton'");
    view = finder.findRequiredView(source, R.id.background, "field 'backgroundImageView'");
    target.backgroundImageView = finder.castView(view, R.id.background, "field 'backgroundImageView'");
    view = finder.findRequiredView(source, R.id.title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.connect_google, "method 'connectGoogle'");
    // Debounced: taps in quick succession trigger only one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.connectGoogle();
      }
    });
    view = finder.findRequiredView(source, R.id.sign_up_guest, "method 'signupGuest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.signupGuest();
      }
    });
    view = finder.findRequiredView(source, R.id.connect_forsquare, "method 'connectFoursquare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.connectFoursquare();
      }
    });
    view = finder.findRequiredView(source, R.id.connect_facebook, "method 'connectFacebook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.connectFacebook();
      }
    });
  }

  /**
   * Clears only the field references. Click listeners set in inject stay on the views.
   */
  @Override public void reset(T target) {
    target.guestButton = null;
    target.backgroundImageView = null;
    target.titleView = null;
  }
}
