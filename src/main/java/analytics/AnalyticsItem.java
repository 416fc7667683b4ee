package analytics;

/**
 * One row of a post's engagement breakdown: what was done (word, e.g. "Like") and how often.
 */
public final class AnalyticsItem {
    public String word;
    public int count;

    @Override
    public String toString() {
        return word + ": " + count;
    }
}
