/*
 * Builds a DefaultDualDisplayManager from a Context, reading the context provider only when get is
 * called.
 */
package com.cysanix.dualdisplay;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultDualDisplayManager_Factory implements Factory<DefaultDualDisplayManager> {
  private final Provider<Context> contextProvider;

  public DefaultDualDisplayManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultDualDisplayManager get() {
    // Each get call returns a new manager; this factory caches nothing, so sharing depends on the
    // binding's scope.
    return newInstance(contextProvider.get());
  }

  public static DefaultDualDisplayManager_Factory create(Provider<Context> contextProvider) {
    return new DefaultDualDisplayManager_Factory(contextProvider);
  }

  public static DefaultDualDisplayManager newInstance(Context context) {
    return new DefaultDualDisplayManager(context);
  }
}
