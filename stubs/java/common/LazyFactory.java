// Stand-in: Kotlin's compareValues (kotlin.comparisons) under the name the app's merged code gives it, as the app's
// string comparator calls it; it hands the work to Kotlin's own function: nulls first, then natural order.
package common;

public final class LazyFactory {
    private LazyFactory() {
    }

    public static int compare(String first, String second) {
        return kotlin.comparisons.ComparisonsKt.compareValues(first, second);
    }
}
