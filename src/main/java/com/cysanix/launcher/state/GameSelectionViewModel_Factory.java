/*
 * GameSelectionViewModel takes no constructor dependencies, so this factory keeps no state, and
 * create returns one shared instance. Each get call still builds a new view model.
 */
package com.cysanix.launcher.state;

import dagger.internal.Factory;

public final class GameSelectionViewModel_Factory implements Factory<GameSelectionViewModel> {
  @Override
  public GameSelectionViewModel get() {
    return newInstance();
  }

  public static GameSelectionViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GameSelectionViewModel newInstance() {
    return new GameSelectionViewModel();
  }

  /**
   * The JVM creates the instance once, on the first call to create.
   */
  private static final class InstanceHolder {
    private static final GameSelectionViewModel_Factory INSTANCE = new GameSelectionViewModel_Factory();
  }
}
