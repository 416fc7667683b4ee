/*
 * Gson type token that keeps ArrayList<String> available as a generic type at runtime.
 */
package com.jalrivan.app.roundtable;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

public final class StringArrayListTypeRef extends TypeToken<ArrayList<String>> {
}
