package com.torrifen.app.foo.bar;

/**
 * Factory that hands out the UpgradeService held by the given module; create and the constructor
 * build the same thing.
 */
public final class UpgradeServiceFactory implements iq {
  private final ApiModule module;

  public UpgradeServiceFactory(ApiModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * Forwards to get(), so it has the same null check.
   */
  @Override public Object b() {
    return get();
  }

  public UpgradeService get() {
    // The module is asked again on every call; a null result is turned into an exception, never
    // returned.
    UpgradeService service = module.upgradeService();
    if (service == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return service;
  }

  public static iq<UpgradeService> create(ApiModule module) {
    return new UpgradeServiceFactory(module);
  }
}
