// Stand-in: a library's internal helper class under its shrunk name (package wg), as the app's merged
// code calls it; only the members it calls (app.dispatch2.DispatchRunnable kind 21 reads a video's
// duration text through it).
package wg;

public final class a_2 {
    private a_2() {
    }

    /** The number a media duration text holds (milliseconds, digits only); 0 when it holds none. */
    public static long v(String text) {
        if (text == null) {
            return 0L;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
