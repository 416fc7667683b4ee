// Stand-in: AndroidX's ArrayMap under the name the app's merged code uses: the served ArrayMap.
package collection;

import androidx.collection.ArrayMap;

public class CompactMap<K, V> extends ArrayMap<K, V> {
}
