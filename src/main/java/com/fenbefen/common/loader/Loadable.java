/*
 * Declares an empty interface with no members.
 */
package com.fenbefen.common.loader;

public interface Loadable {
}
