/*
 * Sets AnalyticsManager's tracker field from a Tracker provider, asking the provider anew on each
 * injectMembers call; create builds the same thing as the constructor.
 */
package com.torrifen.app.foo.bar;

import com.google.android.gms.analytics.Tracker;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class AnalyticsManagerMembersInjector implements MembersInjector<AnalyticsManager> {
  private final Provider<Tracker> trackerProvider;

  public AnalyticsManagerMembersInjector(Provider<Tracker> trackerProvider) {
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public void injectMembers(AnalyticsManager instance) {
    // A null target is rejected with a NullPointerException before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.tracker = trackerProvider.get();
  }

  public static MembersInjector<AnalyticsManager> create(Provider<Tracker> trackerProvider) {
    return new AnalyticsManagerMembersInjector(trackerProvider);
  }
}
