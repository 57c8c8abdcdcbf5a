/*
 * Sets the workerFactory field of a CysaNixApplication. injectMembers calls get() on the provider
 * once per injection and passes the result to the static injectWorkerFactory, which callers that
 * already hold a factory can call directly.
 */
package com.cysanix;

import androidx.hilt.work.HiltWorkerFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CysaNixApplication_MembersInjector implements MembersInjector<CysaNixApplication> {
  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  public CysaNixApplication_MembersInjector(Provider<HiltWorkerFactory> workerFactoryProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
  }

  public static MembersInjector<CysaNixApplication> create(
      Provider<HiltWorkerFactory> workerFactoryProvider) {
    return new CysaNixApplication_MembersInjector(workerFactoryProvider);
}

  @Override
  public void injectMembers(CysaNixApplication instance) {
    injectWorkerFactory(instance, workerFactoryProvider.get());
  }

  public static void injectWorkerFactory(CysaNixApplication instance,
      HiltWorkerFactory workerFactory) {
    // Writes the field directly from this class, so workerFactory must stay non-private and
    // reachable from this package.
    instance.workerFactory = workerFactory;
  }
}
