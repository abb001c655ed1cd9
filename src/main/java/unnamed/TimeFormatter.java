/*
 * Formats a millisecond count as minutes and seconds.
 */
package unnamed;

import java.util.Locale;

public final class TimeFormatter {

    private TimeFormatter() {
    }

    /** Milliseconds as "mm:ss". */
    public static String format(int ms) {
        // 125999 ms truncates to 125 s, shown as 02:05.
        int seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
