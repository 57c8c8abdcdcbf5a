/*
 * Builds LauncherSettingsViewModel from the settings repository, resolving the repository provider
 * only when get runs.
 */
package com.cysanix.launcher.state;

import com.cysanix.settings.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LauncherSettingsViewModel_Factory implements Factory<LauncherSettingsViewModel> {
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  public LauncherSettingsViewModel_Factory(
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public LauncherSettingsViewModel get() {
    // A new view model is created on each call, and whether they share one repository depends on
    // that repository's binding.
    return newInstance(settingsRepositoryProvider.get());
  }

  public static LauncherSettingsViewModel_Factory create(
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new LauncherSettingsViewModel_Factory(settingsRepositoryProvider);
  }

  /**
   * Static path for callers that already hold the repository; it bypasses the provider.
   */
  public static LauncherSettingsViewModel newInstance(SettingsRepository settingsRepository) {
    return new LauncherSettingsViewModel(settingsRepository);
  }
}
