/*
 * Formats a millisecond duration as a clock string, dropping any fraction of a second.
 */
package syvelia.plankworkouttimer.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeFormatter {

    private static final SimpleDateFormat dateOnlyFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

    public static String formatDuration(long timeInMillis) {
        long timeInSeconds = timeInMillis / 1000;
        long hours, minutes, seconds ;

        hours = timeInSeconds / 3600;
        minutes = (timeInSeconds / 60) % 60;
        seconds = timeInSeconds % 60;

        String secondsD = "00",  minutesD = "00";

        if (minutes != 0){
            minutesD = minutes < 10 ? "0" + minutes : minutes + "";
        }

        if (seconds != 0){
            secondsD = seconds < 10 ? "0" + seconds : seconds + "";
        }

        // For example, 3725000 ms is 3725 s, which gives 1 h, 2 min, 5 s and "1:02:05". 125000 ms
        // gives "2:05" and 5000 ms gives "00:05". Hours are not zero-padded, and neither are
        // minutes when no hours are shown.
        if (hours > 0){
            return hours + ":" + minutesD + ":" + secondsD;
        }

        if (minutes > 0){
            return minutes + ":" + secondsD;
        }

        return "00:" + secondsD;
    }

}
