package com.fenbefen.main;

/**
 * Marks a main-screen page; it declares no members.
 */
public interface RecentItemMarker {
}
