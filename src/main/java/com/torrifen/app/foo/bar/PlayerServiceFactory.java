package com.torrifen.app.foo.bar;

import dagger.internal.Factory;

/**
 * Factory that hands out the PlayerService held by the given module; create and the constructor
 * build the same thing.
 */
public final class PlayerServiceFactory implements Factory<PlayerService> {
  private final ApiModule module;

  public PlayerServiceFactory(ApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public PlayerService get() {
    // The module is asked again on every call; a null result is turned into an exception, never
    // returned.
    PlayerService service = module.playerService();
    if (service == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return service;
  }

  public static Factory<PlayerService> create(ApiModule module) {
    return new PlayerServiceFactory(module);
  }
}
