/*
 * Supplies the component's AnalyticsManager by calling DataModule.provideAnalyticsManager, which
 * builds a new object on each call; AppComponent wraps this factory in DoubleCheck so one instance
 * is kept.
 */
package com.torrifen.app.foo.bar;

import dagger.internal.Factory;

public final class AnalyticsManagerFactory implements Factory<AnalyticsManager> {
  private final DataModule module;

  public AnalyticsManagerFactory(DataModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public AnalyticsManager get() {  
    return provide();
  }

  public AnalyticsManager provide() {  
    AnalyticsManager instance = module.provideAnalyticsManager();
    // A null from the module method is turned into an exception here, so no dependent ever
    // receives null.
    if (instance == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return instance;
  }

  public static Factory<AnalyticsManager> create(DataModule module) {  
    return new AnalyticsManagerFactory(module);
  }
}
