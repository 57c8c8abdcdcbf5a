/*
 * Builds AddEmulatorTabViewModel from the emulator config repository, the settings repository and
 * a Context. Each dependency is held as a provider and read only when get runs, so a view model
 * request creates or fetches the dependencies at that point.
 */
package com.cysanix.launcher.state;

import android.content.Context;

import com.cysanix.emulators.EmulatorConfigRepository;
import com.cysanix.settings.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddEmulatorTabViewModel_Factory implements Factory<AddEmulatorTabViewModel> {
  private final Provider<EmulatorConfigRepository> emulatorConfigRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<Context> contextProvider;

  /**
   * Only stores the providers; none is called here, so constructing the factory has no side
   * effects on the dependencies.
   */
  public AddEmulatorTabViewModel_Factory(
      Provider<EmulatorConfigRepository> emulatorConfigRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<Context> contextProvider) {
    this.emulatorConfigRepositoryProvider = emulatorConfigRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AddEmulatorTabViewModel get() {
    // The arguments follow the view model constructor order: emulator config repository, then
    // settings repository, then Context. Each get call produces a new view model instance.
    return newInstance(emulatorConfigRepositoryProvider.get(), settingsRepositoryProvider.get(), contextProvider.get());
  }

  public static AddEmulatorTabViewModel_Factory create(
      Provider<EmulatorConfigRepository> emulatorConfigRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<Context> contextProvider) {
    return new AddEmulatorTabViewModel_Factory(emulatorConfigRepositoryProvider, settingsRepositoryProvider, contextProvider);
  }

  /**
   * Static path that skips the providers when the caller already has all three dependencies.
   */
  public static AddEmulatorTabViewModel newInstance(EmulatorConfigRepository emulatorConfigRepository,
      SettingsRepository settingsRepository, Context context) {
    return new AddEmulatorTabViewModel(emulatorConfigRepository, settingsRepository, context);
  }
}
