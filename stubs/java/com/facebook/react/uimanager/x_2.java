// Stand-in: React Native's internal class under its shrunk name, as the app's component takes it as a
// (always null) module parameter; the app calls no member of it.
package com.facebook.react.uimanager;

public final class x_2 {

    private x_2() {
    }
}
