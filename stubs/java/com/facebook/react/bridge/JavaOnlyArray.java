// Stand-in for react-native's com.facebook.react.bridge.JavaOnlyArray (react-android is not served by
// the registry): a WritableArray kept in a Java list.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

public class JavaOnlyArray implements WritableArray {
    private final List<Object> list = new ArrayList<>();

    @Override public int size() { return list.size(); }
    @Override public String getString(int index) { return (String) list.get(index); }
    @Override public ReadableMap getMap(int index) { return (ReadableMap) list.get(index); }
    @Override public void pushString(String value) { list.add(value); }
    @Override public void pushMap(ReadableMap value) { list.add(value); }

    @Override
    public String toString() {
        return list.toString();
    }
}
