/*
 * Adds GameSelectionViewModel to Hilt's ViewModel map. BindsModule maps its class key to the
 * instance as a ViewModel, and KeyModule puts the same class into the key set.
 */
package com.cysanix.launcher.state;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GameSelectionViewModel_HiltModules {
  private GameSelectionViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(GameSelectionViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(GameSelectionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GameSelectionViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The class key is what identifies the view model; the value is constant.
      return true;
    }
  }
}
