package com.fenbefen.net;

/**
 * Has no members and is visible only inside com.fenbefen.net.
 */
class ApiPlaceholder {
}
