package syvelia.plankworkouttimer.data;

/**
 * Constructor and method are package-private, so only this package can use them.
 */
public class ImportTimer {
    ImportTimer(long currentTimeMillis) {
    }

    void recordTime(long currentTimeMillis) {
    }
}
