package maps;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the mutable header maps that the JSON requests return from getHeaders.
 */
public final class MapFactory {
    private MapFactory() {
    }

    /** A new map holding the one header key and value; callers add further headers to it. */
    public static Map<String, String> createHeaderMap(String key, String value) {
        Map<String, String> headers = new HashMap<>();
        headers.put(key, value);
        return headers;
    }
}
