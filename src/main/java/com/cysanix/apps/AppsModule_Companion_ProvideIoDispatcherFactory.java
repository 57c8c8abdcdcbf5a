/*
 * Supplies the IO coroutine dispatcher to the Dagger graph by delegating to
 * AppsModule.Companion.provideIoDispatcher. The factory holds no state, so create always returns
 * the one shared instance.
 */
package com.cysanix.apps;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AppsModule_Companion_ProvideIoDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideIoDispatcher();
  }

  public static AppsModule_Companion_ProvideIoDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideIoDispatcher() {
    // checkNotNullFromProvides throws if the module method returns null, so a null dispatcher
    // never leaves this factory.
    return Preconditions.checkNotNullFromProvides(AppsModule.Companion.provideIoDispatcher());
  }

  /**
   * The JVM initializes INSTANCE once, on the first call to create.
   */
  private static final class InstanceHolder {
    private static final AppsModule_Companion_ProvideIoDispatcherFactory INSTANCE = new AppsModule_Companion_ProvideIoDispatcherFactory();
  }
}
