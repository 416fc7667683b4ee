/*
 * Gson type token that keeps List<? extends String> available as a generic type at runtime.
 */
package com.jalrivan.app.roundtable;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public final class StringListTypeRef extends TypeToken<List<? extends String>> {
}
