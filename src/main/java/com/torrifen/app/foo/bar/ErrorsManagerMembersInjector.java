/*
 * Writes an analytics manager from the provider given at construction into an ErrorsManager's
 * field. The provider is asked again on each injection, and create does the same as the
 * constructor.
 */
package com.torrifen.app.foo.bar;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ErrorsManagerMembersInjector implements MembersInjector<ErrorsManager> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public ErrorsManagerMembersInjector(Provider<AnalyticsManager> analyticsManagerProvider) {
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public void injectMembers(ErrorsManager instance) {
    // A null target throws here, before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analyticsManager = analyticsManagerProvider.get();
  }

  public static MembersInjector<ErrorsManager> create(Provider<AnalyticsManager> analyticsManagerProvider) {
    return new ErrorsManagerMembersInjector(analyticsManagerProvider);
  }
}
