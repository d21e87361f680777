package com.fenbefen.util;

/**
 * Package-private with no members, so it is not visible outside com.fenbefen.util.
 */
class Placeholder {

}
