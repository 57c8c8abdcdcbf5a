/*
 * Stateless Factory over KeyModule.provide for DualDisplayViewModel's key-set entry, shared
 * through a single lazily created instance.
 */
package com.cysanix.launcher.state;

import dagger.internal.Factory;

public final class DualDisplayViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DualDisplayViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // The module method always returns true.
    return DualDisplayViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final DualDisplayViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DualDisplayViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
