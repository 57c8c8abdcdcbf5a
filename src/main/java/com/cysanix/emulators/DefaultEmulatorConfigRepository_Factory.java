/*
 * Builds a DefaultEmulatorConfigRepository from a Context and an IO dispatcher. The providers are
 * kept at construction and read on each get, so dependency creation is deferred until a repository
 * is actually requested.
 */
package com.cysanix.emulators;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DefaultEmulatorConfigRepository_Factory implements Factory<DefaultEmulatorConfigRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public DefaultEmulatorConfigRepository_Factory(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.contextProvider = contextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public DefaultEmulatorConfigRepository get() {
    // Both providers are queried on every call, and a new repository results each time; a single
    // shared repository would need scoping on the binding, not changes here.
    return newInstance(contextProvider.get(), ioDispatcherProvider.get());
  }

  public static DefaultEmulatorConfigRepository_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new DefaultEmulatorConfigRepository_Factory(contextProvider, ioDispatcherProvider);
  }

  /**
   * Static path for callers that already hold both dependencies; the argument order matches the
   * repository constructor.
   */
  public static DefaultEmulatorConfigRepository newInstance(Context context,
      CoroutineDispatcher ioDispatcher) {
    return new DefaultEmulatorConfigRepository(context, ioDispatcher);
  }
}
