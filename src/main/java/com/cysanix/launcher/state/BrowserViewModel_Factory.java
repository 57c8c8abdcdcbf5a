/*
 * Builds BrowserViewModel from four dependencies: installed apps, settings, the ROM indexer and
 * the emulator config repository. Each dependency is kept as a provider and resolved only when get
 * runs. This delays work until a view model is requested, and each request receives freshly
 * obtained dependencies.
 */
package com.cysanix.launcher.state;

import com.cysanix.apps.InstalledAppsRepository;
import com.cysanix.emulators.EmulatorConfigRepository;
import com.cysanix.roms.RomIndexer;
import com.cysanix.settings.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BrowserViewModel_Factory implements Factory<BrowserViewModel> {
  /**
   * Source of the installed apps repository, read once per get.
   */
  private final Provider<InstalledAppsRepository> installedAppsRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<RomIndexer> romIndexerProvider;

  private final Provider<EmulatorConfigRepository> emulatorConfigRepositoryProvider;

  /**
   * Only stores the four providers; nothing is resolved yet, so constructing the factory is cheap
   * and order-independent.
   */
  public BrowserViewModel_Factory(
      Provider<InstalledAppsRepository> installedAppsRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<RomIndexer> romIndexerProvider,
      Provider<EmulatorConfigRepository> emulatorConfigRepositoryProvider) {
    this.installedAppsRepositoryProvider = installedAppsRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.romIndexerProvider = romIndexerProvider;
    this.emulatorConfigRepositoryProvider = emulatorConfigRepositoryProvider;
  }

  @Override
  public BrowserViewModel get() {
    // The providers are called in constructor order (installed apps, settings, ROM indexer,
    // emulator config), and the resulting values are passed straight through. Each call yields a
    // new BrowserViewModel, and any sharing of the repositories comes from their own bindings.
    return newInstance(installedAppsRepositoryProvider.get(), settingsRepositoryProvider.get(), romIndexerProvider.get(), emulatorConfigRepositoryProvider.get());
  }

  public static BrowserViewModel_Factory create(
      Provider<InstalledAppsRepository> installedAppsRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<RomIndexer> romIndexerProvider,
      Provider<EmulatorConfigRepository> emulatorConfigRepositoryProvider) {
    return new BrowserViewModel_Factory(installedAppsRepositoryProvider, settingsRepositoryProvider, romIndexerProvider, emulatorConfigRepositoryProvider);
  }

  /**
   * Static path for callers that already have all four dependencies; reordering these parameters
   * would have to match the BrowserViewModel constructor.
   */
  public static BrowserViewModel newInstance(InstalledAppsRepository installedAppsRepository,
      SettingsRepository settingsRepository, RomIndexer romIndexer,
      EmulatorConfigRepository emulatorConfigRepository) {
    return new BrowserViewModel(installedAppsRepository, settingsRepository, romIndexer, emulatorConfigRepository);
  }
}
