/*
 * Adds LauncherSettingsViewModel to Hilt's ViewModel map. BindsModule supplies the concrete class
 * as a ViewModel under its class key, and KeyModule adds that class key to the key set.
 */
package com.cysanix.launcher.state;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LauncherSettingsViewModel_HiltModules {
  private LauncherSettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LauncherSettingsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(LauncherSettingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LauncherSettingsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The class key carries the meaning; the value is always true.
      return true;
    }
  }
}
