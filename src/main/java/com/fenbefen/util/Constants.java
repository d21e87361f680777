/*
 * Declares an empty package-private class with no members.
 */
package com.fenbefen.util;

class Constants {
}
