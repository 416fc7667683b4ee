package maps;

import java.util.HashMap;

/**
 * Fills the data-binding tag table four entries at a time: each layout id comes with the root tag
 * ("layout/NAME_0") of one of its variants.
 */
public final class MapUtils {

    private MapUtils() {
    }

    public static void putLayouts(int id1, HashMap<String, Integer> tagToLayoutId, String tag1,
                                  int id2, String tag2, int id3, String tag3, int id4, String tag4) {
        tagToLayoutId.put(tag1, id1);
        tagToLayoutId.put(tag2, id2);
        tagToLayoutId.put(tag3, id3);
        tagToLayoutId.put(tag4, id4);
    }
}
