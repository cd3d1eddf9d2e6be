/*
 * Turns a millisecond count into a clock string, "MM:SS" below one hour or "H:MM:SS" from one hour
 * up. It reuses one static StringBuilder and Formatter for every call.
 */
package app.crypto.bitslice;

import java.util.Formatter;
import java.util.Locale;

public class TimeFormatter {

    private static StringBuilder builder = new StringBuilder();
    private static Formatter formatter = new Formatter(builder, Locale.getDefault());


    /**
     * Format the time as a readable string
     *
     * @param millis The time to format in milliseconds
     */
    public static String formatTime(long millis) {
        if (millis < 0)
            return "--:--";

        // Example: 3723000 ms gives 3723 s and formats as 1:02:03, while 65000 ms formats as
        // 01:05.
        long totalSeconds = millis / 1000;

        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds % 3600) / 60;
        // Hours wrap at one day: 90061000 ms is 1 day, 1 h, 1 min and 1 s, and formats as 1:01:01.
        long hours = (totalSeconds % 86400) / (60 * 60);

        builder.setLength(0);

        return (hours > 0
                ? formatter.format("%d:%02d:%02d", hours, minutes, seconds)
                : formatter.format("%02d:%02d", minutes, seconds))
                .toString();
    }


}
