/*
 * Declares one callback that injects dependencies into a given CysaNixApplication instance.
 */
package com.cysanix;

public interface CysaNixApplication_GeneratedInjector {
  void injectCysaNixApplication(CysaNixApplication cysaNixApplication);
}
