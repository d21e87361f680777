/*
 * Declares an interface with no methods, so implementing it adds no behavior.
 */
package com.fenbefen.main;

public interface MainListener {
}
