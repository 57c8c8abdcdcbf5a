/*
 * Wraps KeyModule.provide in a stateless Factory, so one shared instance returns the constant
 * key-set entry for BrowserViewModel.
 */
package com.cysanix.launcher.state;

import dagger.internal.Factory;

public final class BrowserViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BrowserViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // The module method returns true, so get always yields Boolean.TRUE.
    return BrowserViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final BrowserViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BrowserViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
