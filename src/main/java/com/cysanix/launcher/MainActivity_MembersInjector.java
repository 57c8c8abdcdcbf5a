/*
 * Fills MainActivity's dualDisplayManager field after the activity has been constructed, taking
 * the value from a provider.
 */
package com.cysanix.launcher;

import com.cysanix.dualdisplay.DualDisplayManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<DualDisplayManager> dualDisplayManagerProvider;

  public MainActivity_MembersInjector(Provider<DualDisplayManager> dualDisplayManagerProvider) {
    this.dualDisplayManagerProvider = dualDisplayManagerProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<DualDisplayManager> dualDisplayManagerProvider) {
    return new MainActivity_MembersInjector(dualDisplayManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The provider is read on each injection, so every activity instance gets whatever manager the
    // binding yields at that moment.
    injectDualDisplayManager(instance, dualDisplayManagerProvider.get());
  }

  public static void injectDualDisplayManager(MainActivity instance,
      DualDisplayManager dualDisplayManager) {
    // Direct field assignment requires dualDisplayManager to stay non-private. The field is set
    // only after construction, so it is still unset while the constructor runs.
    instance.dualDisplayManager = dualDisplayManager;
  }
}
