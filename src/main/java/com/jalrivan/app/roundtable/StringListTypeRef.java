package com.jalrivan.app.roundtable;

import java.util.List;

import typeinfo.TypeHolder;

/**
 * The subclass keeps List<? extends String> in its superclass signature, where reflection can read
 * it.
 */
public final class StringListTypeRef extends TypeHolder<List<? extends String>> {
}
