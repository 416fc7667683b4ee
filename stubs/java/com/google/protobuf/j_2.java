// Stand-in: protobuf's ByteString under its shrunk name, as the app's merged code uses it (a resume token, and the
// empty one `a`); it holds the library's own ByteString.
package com.google.protobuf;

public final class j_2 {
    /** The empty byte string. */
    public static final j_2 a = new j_2(ByteString.EMPTY);

    public final ByteString bytes;

    public j_2(ByteString bytes) {
        this.bytes = bytes;
    }

    /** Equal when the bytes are, as for the library's ByteString (a snapshot compares its resume tokens). */
    @Override
    public boolean equals(Object o) {
        return o instanceof j_2 && bytes.equals(((j_2) o).bytes);
    }

    @Override
    public int hashCode() {
        return bytes.hashCode();
    }
}
