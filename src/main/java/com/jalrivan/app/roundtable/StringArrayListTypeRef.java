package com.jalrivan.app.roundtable;

import java.util.ArrayList;

import typeinfo.TypeHolder;

/**
 * The subclass keeps ArrayList<String> in its superclass signature, where reflection can still
 * read it after erasure.
 */
public final class StringArrayListTypeRef extends TypeHolder<ArrayList<String>> {
}
