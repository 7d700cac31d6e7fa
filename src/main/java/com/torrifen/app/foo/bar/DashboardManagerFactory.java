/*
 * Supplies DashboardManager by calling DataModule.provideDashboardManager, which creates a new
 * object per call. AppComponent wraps this factory in DoubleCheck, so the dashboard fragment
 * injector shares one instance.
 */
package com.torrifen.app.foo.bar;

import dagger.internal.Factory;

public final class DashboardManagerFactory implements Factory<DashboardManager> {
  private final DataModule module;

  public DashboardManagerFactory(DataModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public DashboardManager get() {  
    return provide();
  }

  public DashboardManager provide() {  
    DashboardManager instance = module.provideDashboardManager();
    // A null result from the module throws here instead of being passed on to the fragment
    // injector.
    if (instance == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return instance;
  }

  public static Factory<DashboardManager> create(DataModule module) {  
    return new DashboardManagerFactory(module);
  }
}
