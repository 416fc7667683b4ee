package spans;

/**
 * Simple pair of two int values.
 */
public final class IntPair {
    /**
     * Immutable once built; no ordering between start and end is enforced.
     */
    public final int start;
    public final int end;

    public IntPair(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
