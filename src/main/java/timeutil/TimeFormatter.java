package timeutil;

import java.util.Locale;

/** Formats play times for the audio editor. */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    /** Minutes and seconds of millis as "mm:ss", e.g. 95,400 gives "01:35". */
    public static String formatMillis(int millis) {
        int totalSeconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }
}
