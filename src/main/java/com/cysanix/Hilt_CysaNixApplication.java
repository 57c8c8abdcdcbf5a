/*
 * Builds the application's singleton Dagger component through an ApplicationComponentManager and
 * injects the CysaNixApplication subclass early in onCreate. The supplier passes this application
 * to ApplicationContextModule, so the component can provide it as the application context.
 * generatedComponent is the one route to that component, for the injection here and for other
 * callers.
 */
package com.cysanix;

import android.app.Application;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The base that Hilt's Gradle plugin would generate for CysaNixApplication: it builds the Dagger
 * component and injects the application in onCreate.
 */
public abstract class Hilt_CysaNixApplication extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerCysaNixApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_CysaNixApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection comes before super.onCreate, so injected fields such as workerFactory are already
    // set when onCreate finishes.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    // The flag makes every call after the first a no-op.
    if (!injected) {
      injected = true;
      ((CysaNixApplication_GeneratedInjector) generatedComponent())
          .injectCysaNixApplication(UnsafeCasts.<CysaNixApplication>unsafeCast(this));
    }
  }
}
