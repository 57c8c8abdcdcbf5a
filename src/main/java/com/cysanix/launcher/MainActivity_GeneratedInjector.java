/*
 * Declares the method through which a MainActivity instance receives its injected members.
 */
package com.cysanix.launcher;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
