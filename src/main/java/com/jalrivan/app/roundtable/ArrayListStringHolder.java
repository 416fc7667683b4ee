/*
 * Gson type token that captures ArrayList<String> so the generic type survives at runtime.
 */
package com.jalrivan.app.roundtable;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

public final class ArrayListStringHolder extends TypeToken<ArrayList<String>> {
}
