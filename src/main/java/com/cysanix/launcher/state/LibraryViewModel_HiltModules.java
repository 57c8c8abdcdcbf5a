/*
 * Adds LibraryViewModel to Hilt's ViewModel map. BindsModule exposes the concrete class as a
 * ViewModel under its lazily resolved class key, and KeyModule places the same class in the key
 * set.
 */
package com.cysanix.launcher.state;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LibraryViewModel_HiltModules {
  private LibraryViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LibraryViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(LibraryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LibraryViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The key identifies the view model; the value is fixed at true.
      return true;
    }
  }
}
