/*
 * Subclassing TypeToken keeps HashMap<String, PersistedInfo> available to Gson at runtime.
 */
package com.fenbefen.model;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

final class PersistedInfoMapToken extends TypeToken<HashMap<String, PersistedInfo>> {
}
