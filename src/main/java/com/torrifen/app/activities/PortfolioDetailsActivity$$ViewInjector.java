package com.torrifen.app.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.torrifen.app.R;
import com.torrifen.app.mainviews.PortfolioDetailsView;

// Generated code from Butter Knife. Do not modify!
public class PortfolioDetailsActivity$$ViewInjector<T extends PortfolioDetailsActivity> extends BaseActivity$$ViewInjector<T> {
  /**
   * The super call binds the base class fields first. findRequiredView throws when the id is
   * missing, naming the field in its message.
   */
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.content_view, "field 'view'");
    target.view = finder.castView(view, R.id.content_view, "field 'view'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  /**
   * Drops the view references so the activity no longer holds them after reset.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.view = null;
    target.toolbar = null;
  }
}
