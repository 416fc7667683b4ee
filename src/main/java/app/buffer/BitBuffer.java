package app.buffer;

/**
 * mp4parser's CharCache, as the app's merged code names it: a fixed run of characters filled from
 * the start, whose text is the part written so far.
 */
public final class BitBuffer {
    public final char[] chars;
    public int position;

    public BitBuffer() {
        this.chars = new char[50];
    }

    @Override
    public String toString() {
        return new String(chars, 0, position);
    }
}
