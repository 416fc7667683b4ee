// Stand-in for react-native's com.facebook.react.bridge.JavaOnlyMap (react-android is not served by
// the registry): a WritableMap kept in a Java map.
package com.facebook.react.bridge;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Offers only these getters and setters; React Native's JavaOnlyMap also has key iteration, type
 * lookup, toHashMap and merge.
 */
public class JavaOnlyMap implements WritableMap {
    private final Map<String, Object> map = new LinkedHashMap<>();

    @Override public boolean hasKey(String name) { return map.containsKey(name); }
    @Override public boolean isNull(String name) { return map.get(name) == null; }
    @Override public boolean getBoolean(String name) { return (Boolean) map.get(name); }
    @Override public double getDouble(String name) { return ((Number) map.get(name)).doubleValue(); }
    @Override public int getInt(String name) { return ((Number) map.get(name)).intValue(); }
    @Override public String getString(String name) { return (String) map.get(name); }
    @Override public ReadableMap getMap(String name) { return (ReadableMap) map.get(name); }
    @Override public ReadableArray getArray(String name) { return (ReadableArray) map.get(name); }
    @Override public void putNull(String key) { map.put(key, null); }
    @Override public void putBoolean(String key, boolean value) { map.put(key, value); }
    @Override public void putDouble(String key, double value) { map.put(key, value); }
    @Override public void putInt(String key, int value) { map.put(key, value); }
    @Override public void putString(String key, String value) { map.put(key, value); }
    @Override public void putMap(String key, ReadableMap value) { map.put(key, value); }
    @Override public void putArray(String key, ReadableArray value) { map.put(key, value); }

    @Override
    public String toString() {
        return map.toString();
    }
}
