package app.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Objects;

/**
 * Small helpers the post cells and callbacks share: inflating a row layout, joining the parts of
 * a URL or a label, and checking that the values a callback receives are not null.
 */
public final class ViewInflater {

    private ViewInflater() {
    }

    /** Inflates the layout with the context of the given parent. */
    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }

    public static String buildUrl(String prefix, String id, String suffix) {
        return prefix + id + suffix;
    }

    public static String buildProfileUrl(String prefix, String username, String suffix) {
        return prefix + username + suffix;
    }

    public static String concatParts(String first, String second, String third) {
        return first + second + third;
    }

    public static String concat(String first, Object second) {
        return first + second;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /** A new mutable map holding the one given entry. */
    public static HashMap<String, String> hashMapOf(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /** Throws a NullPointerException naming the first of the two values that is null. */
    public static void checkResponse(Object first, String firstName, Object second, String secondName) {
        Objects.requireNonNull(first, firstName);
        Objects.requireNonNull(second, secondName);
    }
}
