/*
 * Adds DualDisplayViewModel to Hilt's ViewModel map. BindsModule exposes the concrete class as a
 * ViewModel under its class key, and KeyModule records that class in the matching key set.
 */
package com.cysanix.launcher.state;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DualDisplayViewModel_HiltModules {
  private DualDisplayViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DualDisplayViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DualDisplayViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DualDisplayViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key identifies the view model; the value is the constant true.
      return true;
    }
  }
}
