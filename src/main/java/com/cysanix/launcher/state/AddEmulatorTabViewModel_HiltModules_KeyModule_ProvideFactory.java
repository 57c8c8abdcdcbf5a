/*
 * Exposes KeyModule.provide through a Factory so the key-set entry for AddEmulatorTabViewModel can
 * be requested like any other binding.
 */
package com.cysanix.launcher.state;

import dagger.internal.Factory;

public final class AddEmulatorTabViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AddEmulatorTabViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Delegates to the module method, which always returns true; the factory adds no logic of its
    // own.
    return AddEmulatorTabViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final AddEmulatorTabViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddEmulatorTabViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
