/*
 * Supplies the analytics Tracker by calling DataModule.provideTracker, which builds a new tracker
 * on each call. AppComponent wraps this factory in DoubleCheck, so one tracker is kept.
 */
package com.torrifen.app.foo.bar;

import dagger.internal.Factory;

import com.google.android.gms.analytics.Tracker;

public final class TrackerFactory implements Factory<Tracker> {
  private final DataModule module;

  public TrackerFactory(DataModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public Tracker get() {  
    return provide();
  }

  public Tracker provide() {  
    Tracker instance = module.provideTracker();
    // A null tracker from the module throws here instead of reaching the AnalyticsManager
    // injector.
    if (instance == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return instance;
  }

  public static Factory<Tracker> create(DataModule module) {  
    return new TrackerFactory(module);
  }
}
