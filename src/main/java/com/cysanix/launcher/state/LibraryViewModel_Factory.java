/*
 * Builds LibraryViewModel from a RomLibrary, which it obtains from the provider on each get.
 */
package com.cysanix.launcher.state;

import com.cysanix.library.RomLibrary;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LibraryViewModel_Factory implements Factory<LibraryViewModel> {
  private final Provider<RomLibrary> romLibraryProvider;

  public LibraryViewModel_Factory(Provider<RomLibrary> romLibraryProvider) {
    this.romLibraryProvider = romLibraryProvider;
  }

  @Override
  public LibraryViewModel get() {
    // Each call returns a new view model; any sharing of the RomLibrary across view models comes
    // from its binding.
    return newInstance(romLibraryProvider.get());
  }

  public static LibraryViewModel_Factory create(Provider<RomLibrary> romLibraryProvider) {
    return new LibraryViewModel_Factory(romLibraryProvider);
  }

  public static LibraryViewModel newInstance(RomLibrary romLibrary) {
    return new LibraryViewModel(romLibrary);
  }
}
