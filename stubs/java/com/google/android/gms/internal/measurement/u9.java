// Stand-in: Google Play services measurement's internal flag class under its shrunk name, as the app's merged code
// calls it: the shared instance and the flag it reads; only the members it calls.
package com.google.android.gms.internal.measurement;

public final class u9 {
    public static final u9 b = new u9();

    private final Flag flag = new Flag();

    public Flag a() {
        return flag;
    }

    /** One boolean flag, off until set. */
    public static final class Flag {
        public volatile boolean value;

        public boolean H() {
            return value;
        }
    }
}
