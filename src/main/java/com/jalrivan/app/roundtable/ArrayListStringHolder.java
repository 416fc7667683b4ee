package com.jalrivan.app.roundtable;

import java.util.ArrayList;

import typeinfo.TypeHolder;

/**
 * The subclass keeps ArrayList<String> readable by reflection after erasure.
 */
public final class ArrayListStringHolder extends TypeHolder<ArrayList<String>> {
}
