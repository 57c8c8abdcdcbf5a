/*
 * Stateless Factory over KeyModule.provide for LauncherSettingsViewModel, handing out one shared
 * instance from create.
 */
package com.cysanix.launcher.state;

import dagger.internal.Factory;

public final class LauncherSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LauncherSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // The module method returns true, so get always yields Boolean.TRUE.
    return LauncherSettingsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final LauncherSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LauncherSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
