/*
 * Supplies UpgradeService instances by asking the module on each get call, and rejects a null
 * result with a NullPointerException.
 */
package com.torrifen.app.foo.bar;

import dagger.internal.Factory;

public final class UpgradeServiceFactory implements Factory<UpgradeService> {
  private final ApiModule module;

  public UpgradeServiceFactory(ApiModule module) {
    // This check runs only when assertions are enabled at runtime.
    assert module != null;
    this.module = module;
  }

  @Override
  public UpgradeService get() {
    UpgradeService service = module.upgradeService();
    if (service == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return service;
  }

  public static Factory<UpgradeService> create(ApiModule module) {
    // Static entry point; each call builds a new factory around the given module.
    return new UpgradeServiceFactory(module);
  }
}
