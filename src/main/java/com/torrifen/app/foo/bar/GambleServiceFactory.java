package com.torrifen.app.foo.bar;

/**
 * Factory that hands out the GambleService held by the given module; create and the constructor
 * build the same thing.
 */
public final class GambleServiceFactory implements iq {
  private final ApiModule module;

  public GambleServiceFactory(ApiModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * Forwards to get(), so it has the same null check.
   */
  @Override public Object b() {
    return get();
  }

  public GambleService get() {
    // The module is asked again on every call, so whether callers share one instance depends on
    // the module.
    GambleService service = module.gambleService();
    if (service == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return service;
  }

  public static iq<GambleService> create(ApiModule module) {
    return new GambleServiceFactory(module);
  }
}
