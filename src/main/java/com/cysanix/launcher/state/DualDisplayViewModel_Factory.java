/*
 * Builds DualDisplayViewModel from the dual display manager, which it reads from a provider each
 * time get is called.
 */
package com.cysanix.launcher.state;

import com.cysanix.dualdisplay.DualDisplayManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DualDisplayViewModel_Factory implements Factory<DualDisplayViewModel> {
  private final Provider<DualDisplayManager> dualDisplayManagerProvider;

  public DualDisplayViewModel_Factory(Provider<DualDisplayManager> dualDisplayManagerProvider) {
    this.dualDisplayManagerProvider = dualDisplayManagerProvider;
  }

  @Override
  public DualDisplayViewModel get() {
    // Each call produces a new view model; whether the manager is shared across them depends on
    // the manager binding's scope.
    return newInstance(dualDisplayManagerProvider.get());
  }

  public static DualDisplayViewModel_Factory create(
      Provider<DualDisplayManager> dualDisplayManagerProvider) {
    return new DualDisplayViewModel_Factory(dualDisplayManagerProvider);
  }

  /**
   * Static path for callers that already hold a manager.
   */
  public static DualDisplayViewModel newInstance(DualDisplayManager dualDisplayManager) {
    return new DualDisplayViewModel(dualDisplayManager);
  }
}
