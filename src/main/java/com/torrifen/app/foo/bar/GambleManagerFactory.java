/*
 * Supplies GambleManager by calling DataModule.provideGambleManager, which creates a new object
 * per call. AppComponent wraps this factory in DoubleCheck, so one instance is shared.
 */
package com.torrifen.app.foo.bar;

import dagger.internal.Factory;

public final class GambleManagerFactory implements Factory<GambleManager> {
  private final DataModule module;

  public GambleManagerFactory(DataModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public GambleManager get() {  
    return provide();
  }

  public GambleManager provide() {  
    GambleManager instance = module.provideGambleManager();
    // A null result from the module throws here instead of reaching the GambleScreen injector.
    if (instance == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return instance;
  }

  public static Factory<GambleManager> create(DataModule module) {  
    return new GambleManagerFactory(module);
  }
}
