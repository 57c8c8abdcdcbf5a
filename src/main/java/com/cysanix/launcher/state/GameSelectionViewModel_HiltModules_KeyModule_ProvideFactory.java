/*
 * Stateless Factory returning the constant key-set entry for GameSelectionViewModel through one
 * shared instance.
 */
package com.cysanix.launcher.state;

import dagger.internal.Factory;

public final class GameSelectionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GameSelectionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Delegates to the module method, so the result is always true.
    return GameSelectionViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final GameSelectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GameSelectionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
