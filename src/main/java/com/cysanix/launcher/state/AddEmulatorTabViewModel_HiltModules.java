/*
 * Registers AddEmulatorTabViewModel with Hilt's ViewModel map in two parts. BindsModule
 * contributes the concrete view model under its class key, and KeyModule adds the same class key
 * to the key set. @LazyClassKey keys both entries by the class itself.
 */
package com.cysanix.launcher.state;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AddEmulatorTabViewModel_HiltModules {
  private AddEmulatorTabViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AddEmulatorTabViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AddEmulatorTabViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AddEmulatorTabViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The key names the view model class; the value is the constant true.
      return true;
    }
  }
}
