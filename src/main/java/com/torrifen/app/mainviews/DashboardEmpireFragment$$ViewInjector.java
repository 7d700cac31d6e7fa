package com.torrifen.app.mainviews;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrifen.app.R;
import com.torrifen.app.customviews.ButtonTitleNumberIcon;

public class DashboardEmpireFragment$$ViewInjector<T extends DashboardEmpireFragment> extends AbstractDashboardFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The base class fields are bound first, so subclass code can rely on both sets once inject
    // returns.
    super.inject(finder, target, source);

    View view;
    // castView checks the view against the field's declared type. The description string only
    // serves to name the field in the error.
    view = finder.findRequiredView(source, R.id.dashboard_profile_name, "field 'playerName'");
    target.playerName = finder.castView(view, R.id.dashboard_profile_name, "field 'playerName'");
    view = finder.findRequiredView(source, R.id.dashboard_profile_image, "field 'playerImage'");
    target.playerImage = finder.castView(view, R.id.dashboard_profile_image, "field 'playerImage'");
    view = finder.findRequiredView(source, R.id.dashboard_total_empire_value, "field 'totalEmpireValue'");
    target.totalEmpireValue = finder.castView(view, R.id.dashboard_total_empire_value, "field 'totalEmpireValue'");
    view = finder.findRequiredView(source, R.id.dashboard_cash_balance, "field 'cashBalance'");
    target.cashBalance = finder.castView(view, R.id.dashboard_cash_balance, "field 'cashBalance'");
    view = finder.findRequiredView(source, R.id.dashboard_property_value, "field 'propertyValue'");
    target.propertyValue = finder.castView(view, R.id.dashboard_property_value, "field 'propertyValue'");
    view = finder.findRequiredView(source, R.id.revenue_7_days, "field 'revenue7DaysTextView'");
    target.revenue7DaysTextView = finder.castView(view, R.id.revenue_7_days, "field 'revenue7DaysTextView'");
    view = finder.findRequiredView(source, R.id.revenue_24_h, "field 'revenue24hTextView'");
    target.revenue24hTextView = finder.castView(view, R.id.revenue_24_h, "field 'revenue24hTextView'");
    view = finder.findRequiredView(source, R.id.dashboard_level_value, "field 'levelValue'");
    target.levelValue = finder.castView(view, R.id.dashboard_level_value, "field 'levelValue'");
    view = finder.findRequiredView(source, R.id.dashboard_to_reach_level_label, "field 'levelToReachLabel'");
    target.levelToReachLabel = finder.castView(view, R.id.dashboard_to_reach_level_label, "field 'levelToReachLabel'");
    view = finder.findRequiredView(source, R.id.dashboard_to_reach_level, "field 'levelToReach'");
    target.levelToReach = finder.castView(view, R.id.dashboard_to_reach_level, "field 'levelToReach'");
    view = finder.findRequiredView(source, R.id.dashboard_to_reach_level_still_needed, "field 'cashLimit'");
    target.cashLimit = finder.castView(view, R.id.dashboard_to_reach_level_still_needed, "field 'cashLimit'");
    view = finder.findRequiredView(source, R.id.boost_50_24h, "field 'boost24hButton'");
    target.boost24hButton = finder.castView(view, R.id.boost_50_24h, "field 'boost24hButton'");
    view = finder.findRequiredView(source, R.id.boost_50_7_days, "field 'boost7DaysButton'");
    target.boost7DaysButton = finder.castView(view, R.id.boost_50_7_days, "field 'boost7DaysButton'");
    view = finder.findRequiredView(source, R.id.boost_50_24h_button, "field 'boost24hLabel'");
    target.boost24hLabel = finder.castView(view, R.id.boost_50_24h_button, "field 'boost24hLabel'");
    view = finder.findRequiredView(source, R.id.boost_50_7d_button, "field 'boost7DaysLabel'");
    target.boost7DaysLabel = finder.castView(view, R.id.boost_50_7d_button, "field 'boost7DaysLabel'");
    view = finder.findRequiredView(source, R.id.refills, "field 'refills'");
    target.refills = finder.castView(view, R.id.refills, "field 'refills'");
    view = finder.findRequiredView(source, R.id.coin_balance, "field 'coinBalance'");
    target.coinBalance = finder.castView(view, R.id.coin_balance, "field 'coinBalance'");
    // refillLabel and refillBar are declared as plain View, so they are assigned without a cast.
    view = finder.findRequiredView(source, R.id.fill_cash_storage_label, "field 'refillLabel'");
    target.refillLabel = view;
    view = finder.findRequiredView(source, R.id.barHorizontalFillCash, "field 'refillBar'");
    target.refillBar = view;
  }

  /**
   * Clears every field that inject sets, so the fragment holds no views after reset. A field added
   * to inject must also be nulled here.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.playerName = null;
    target.playerImage = null;
    target.totalEmpireValue = null;
    target.cashBalance = null;
    target.propertyValue = null;
    target.revenue7DaysTextView = null;
    target.revenue24hTextView = null;
    target.levelValue = null;
    target.levelToReachLabel = null;
    target.levelToReach = null;
    target.cashLimit = null;
    target.boost24hButton = null;
    target.boost7DaysButton = null;
    target.boost24hLabel = null;
    target.boost7DaysLabel = null;
    target.refills = null;
    target.coinBalance = null;
    target.refillLabel = null;
    target.refillBar = null;
  }
}
