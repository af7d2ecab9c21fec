/*
 * Measures an import: it is created with a start time and logs the elapsed milliseconds once
 * recordTime is given the end time.
 */
package syvelia.plankworkouttimer.data;

import android.util.Log;

public class ImportTimer {
    private final long startTimeMillis;

    ImportTimer(long currentTimeMillis) {
        this.startTimeMillis = currentTimeMillis;
    }

    void recordTime(long currentTimeMillis) {
        Log.d("ImportTimer", "Import took " + (currentTimeMillis - startTimeMillis) + " ms");
    }
}
