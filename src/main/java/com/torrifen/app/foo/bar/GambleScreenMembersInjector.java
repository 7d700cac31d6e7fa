/*
 * Fills the injectable fields of a GambleScreen: the injector for its supertypes runs first, then
 * each of the six providers is asked for a value that is assigned straight to the matching field.
 * The providers are fixed at construction and shared by every later injection; create and the
 * constructor build the same thing. The asserts only run when the JVM has assertions enabled, so a
 * null provider otherwise goes unnoticed until injectMembers uses it.
 */
package com.torrifen.app.foo.bar;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class GambleScreenMembersInjector implements MembersInjector<GambleScreen> {
  private final MembersInjector<Object> supertypeInjector;
  private final Provider<CategoryManager> categoryManagerProvider;
  private final Provider<GambleService> gambleServiceProvider;
  private final Provider<GambleManager> gambleManagerProvider;
  private final Provider<AnalyticsManager> analyticsManagerProvider;
  private final Provider<ErrorsManager> errorsManagerProvider;
  private final Provider<DashboardManager> dashboardManagerProvider;

  public GambleScreenMembersInjector(MembersInjector<Object> supertypeInjector, Provider<CategoryManager> categoryManagerProvider, Provider<GambleService> gambleServiceProvider, Provider<GambleManager> gambleManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<ErrorsManager> errorsManagerProvider, Provider<DashboardManager> dashboardManagerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert categoryManagerProvider != null;
    this.categoryManagerProvider = categoryManagerProvider;
    assert gambleServiceProvider != null;
    this.gambleServiceProvider = gambleServiceProvider;
    assert gambleManagerProvider != null;
    this.gambleManagerProvider = gambleManagerProvider;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
    assert errorsManagerProvider != null;
    this.errorsManagerProvider = errorsManagerProvider;
    assert dashboardManagerProvider != null;
    this.dashboardManagerProvider = dashboardManagerProvider;
  }

  @Override
  public void injectMembers(GambleScreen instance) {
    // A null screen fails here, before the supertype injector or any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled before this class's own, so by the time the field assignments
    // below run, the supertype's members are already in place.
    supertypeInjector.injectMembers(instance);
    // Each provider is asked once per injection, so injecting twice may assign different objects
    // if a provider hands out new ones; the order of these calls is the order the providers are
    // consulted.
    instance.categoryManager = categoryManagerProvider.get();
    instance.gambleService = gambleServiceProvider.get();
    instance.gambleManager = gambleManagerProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    instance.errorsManager = errorsManagerProvider.get();
    instance.dashboardManager = dashboardManagerProvider.get();
  }

  public static MembersInjector<GambleScreen> create(MembersInjector<Object> supertypeInjector, Provider<CategoryManager> categoryManagerProvider, Provider<GambleService> gambleServiceProvider, Provider<GambleManager> gambleManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<ErrorsManager> errorsManagerProvider, Provider<DashboardManager> dashboardManagerProvider) {
    return new GambleScreenMembersInjector(supertypeInjector, categoryManagerProvider, gambleServiceProvider, gambleManagerProvider, analyticsManagerProvider, errorsManagerProvider, dashboardManagerProvider);
  }
}
