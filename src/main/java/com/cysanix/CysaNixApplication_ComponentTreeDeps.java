/*
 * Empty final class with no members, state or behaviour.
 */
package com.cysanix;

public final class CysaNixApplication_ComponentTreeDeps {
}
