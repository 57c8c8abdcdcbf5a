/*
 * Builds a DefaultInstalledAppsRepository from a Context and the IO dispatcher. The two providers
 * are stored at construction and are read only when get runs, so building the graph does not
 * create the dependencies.
 */
package com.cysanix.apps;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DefaultInstalledAppsRepository_Factory implements Factory<DefaultInstalledAppsRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public DefaultInstalledAppsRepository_Factory(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.contextProvider = contextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public DefaultInstalledAppsRepository get() {
    // Each call asks both providers again and builds a new repository, so whether the Context or
    // the dispatcher is shared depends on how those providers are scoped.
    return newInstance(contextProvider.get(), ioDispatcherProvider.get());
  }

  public static DefaultInstalledAppsRepository_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new DefaultInstalledAppsRepository_Factory(contextProvider, ioDispatcherProvider);
  }

  /**
   * Callers that already hold both dependencies can use this static path to build the repository
   * without going through providers.
   */
  public static DefaultInstalledAppsRepository newInstance(Context context,
      CoroutineDispatcher ioDispatcher) {
    return new DefaultInstalledAppsRepository(context, ioDispatcher);
  }
}
