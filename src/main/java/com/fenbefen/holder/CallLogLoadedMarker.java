/*
 * Has no fields or methods, so an instance carries only its type.
 */
package com.fenbefen.holder;

public class CallLogLoadedMarker {
}
