/*
 * Checks the app's rules without going through its screens: duration formatting, preference
 * defaults, the countdown timer's tick and finish order, the completion stats saved for each of
 * the three workout types, and Realm's errors for bad query fields. Expected stats are computed
 * from the bundled JSON itself, so the tests follow the data rather than fixed counts.
 */
package syvelia.plankworkouttimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;
import syvelia.plankworkouttimer.activities.ActivityHome;
import syvelia.plankworkouttimer.activities.Activity_Workout;
import syvelia.plankworkouttimer.model.Exercise;
import syvelia.plankworkouttimer.model.Step;
import syvelia.plankworkouttimer.model.Workout;
import syvelia.plankworkouttimer.util.Prefs;
import syvelia.plankworkouttimer.util.TimeFormatter;
import syvelia.plankworkouttimer.util2.CountdownTimer;
import syvelia.plankworkouttimer.util2.WorkoutStatsSaver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RulesTest extends AppTestSupport {

    @Test
    public void durationsAreFormattedForDisplay() {
        // 3,725,000 ms is 3725 s, or 1 h 2 min 5 s. Below an hour, 65 s gives an unpadded 1:05 yet
        // 5 s gives 00:05. Activity_Workout.formatTime instead pads 75 s to 01:15.
        assertEquals("1:02:05", TimeFormatter.formatDuration(3_725_000));
        assertEquals("1:05", TimeFormatter.formatDuration(65_000));
        assertEquals("00:05", TimeFormatter.formatDuration(5_000));
        assertEquals("10:00", TimeFormatter.formatDuration(600_000));
        assertEquals("01:15", Activity_Workout.formatTime(75_000));
    }

    @Test
    public void prefsHaveDefaultsAndKeepStoredValues() {
        Context context = RuntimeEnvironment.getApplication();
        // The defaults, read before any value is stored, are sound on, 15 s rest and 10 s
        // countdown.
        assertTrue(Prefs.isSoundOn(context));
        assertEquals(15, Prefs.getRestTime(context));
        assertEquals(10, Prefs.getCountDownTime(context));

        Prefs.setSoundOn(context, false);
        Prefs.setRestTime(context, 30);
        Prefs.setCountDownTime(context, 5);
        assertFalse(Prefs.isSoundOn(context));
        assertEquals(30, Prefs.getRestTime(context));
        assertEquals(5, Prefs.getCountDownTime(context));
    }

    /** A timer that records "tick <ms>" and "finish" events. */
    private static CountdownTimer recording(long length, List<String> events) {
        // Uses a 1000 ms interval. The subclass only records events, so tests can compare their
        // order.
        return new CountdownTimer(length, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                events.add("tick " + millisUntilFinished);
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }
        };
    }

    @Test
    public void countdownTicksEachIntervalThenFinishesOnce() {
        List<String> events = new ArrayList<>();
        recording(3000, events).start();
        idle(10);
        // The first tick reports the full 3000 ms, then one follows per second, and there is no
        // tick at 0 before finish. The spare idle seconds show that nothing follows.
        assertEquals(List.of("tick 3000", "tick 2000", "tick 1000", "finish"), events);
    }

    @Test
    public void cancelledCountdownStopsAndZeroLengthFinishesAtOnce() {
        List<String> events = new ArrayList<>();
        // start returns the timer itself, so the chained call keeps a handle for cancel.
        CountdownTimer timer = recording(3000, events).start();
        idle(1);
        timer.cancel();
        idle(10);
        // One idle second gives the second tick. After cancel, ten more seconds add neither ticks
        // nor finish.
        assertEquals(List.of("tick 3000", "tick 2000"), events);

        List<String> zero = new ArrayList<>();
        // A zero length finishes inside start, before any idle, and with no tick.
        recording(0, zero).start();
        assertEquals(List.of("finish"), zero);
    }

    /** {rows, sum of "position"} of the bundled rows whose fields equal the given values. */
    private static int[] expected(JSONArray rows, String fieldA, int a, String fieldB, int b) throws Exception {
        int[] result = new int[2];
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            // A null fieldB means only fieldA filters. For example, levelId 2 with a null fieldB
            // counts every level 2 row and sums their positions.
            if (row.getInt(fieldA) == a && (fieldB == null || row.getInt(fieldB) == b)) {
                result[0]++;
                result[1] += row.getInt("position");
            }
        }
        return result;
    }

    private static void assertStats(SharedPreferences prefs, int exercises, int seconds) {
        // A default of -1 makes a missing key fail rather than match a zero.
        assertEquals(exercises, prefs.getInt("CONGRATS_EXERCISES", -1));
        assertEquals(seconds, prefs.getInt("CONGRATS_SECONDS", -1));
    }

    @Test
    public void completionStatsSumTheFinishedWorkoutOfEachType() throws Exception {
        // Starting home imports the bundled rows that the saver reads.
        start(ActivityHome.class);
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        WorkoutStatsSaver saver = new WorkoutStatsSaver();

        prefs.edit().putInt("LEVELID", 2).apply();
        // Type 1 reads LEVELID and takes that level's steps: their count and their summed
        // positions.
        saver.saveCompletionStats(context, 1);
        int[] level = expected(bundled(R.raw.plankworkout), "levelId", 2, null, 0);
        // Requiring a non-empty match keeps the check from passing as zero against zero.
        assertTrue(level[0] > 0);
        assertStats(prefs, level[0], level[1]);

        Realm realm = Realm.getDefaultInstance();
        for (int seconds : new int[] {40, 25}) {
            Exercise exercise = new Exercise();
            exercise.setName("e" + seconds);
            exercise.setSeconds(seconds);
            realm.executeTransaction(r -> r.copyToRealm(exercise));
        }
        realm.close();
        // Type 2 sums the stored exercises: two rows, 40 + 25 = 65 s.
        saver.saveCompletionStats(context, 2);
        assertStats(prefs, 2, 65);

        prefs.edit().putInt("CHALLENGEID", 2).putInt("DAYID", 3).apply();
        // Type 3 reads CHALLENGEID and DAYID and matches rows on both fields.
        saver.saveCompletionStats(context, 3);
        int[] day = expected(bundled(R.raw.plankchallenge), "exerciseLevelID", 2, "exerciseDayID", 3);
        assertTrue(day[0] > 0);
        assertStats(prefs, day[0], day[1]);

        String today = new SimpleDateFormat("dd/MM/yy").format(new Date());
        Realm reader = Realm.getDefaultInstance();
        List<Workout> workouts = reader.where(Workout.class).findAll();
        // Each save also adds one Workout, in save order, titled with today's dd/MM/yy date and
        // holding the summed seconds as its duration.
        assertEquals(3, workouts.size());
        int[] durations = {level[1], 65, day[1]};
        for (int i = 0; i < 3; i++) {
            assertEquals(today, workouts.get(i).getTitle());
            assertEquals(durations[i], workouts.get(i).getDuration());
        }
        reader.close();
    }

    @Test
    public void queriesRejectEmptyAndUnknownFields() {
        Realm realm = Realm.getDefaultInstance();
        // Realm rejects both an empty field name and an unknown one with IllegalArgumentException;
        // the latter's message names the field and the table.
        IllegalArgumentException empty = assertThrows(IllegalArgumentException.class,
                () -> realm.where(Step.class).equalTo("", 1));
        assertTrue(empty.getMessage(), empty.getMessage().contains("Field descriptor contains an empty field"));
        IllegalArgumentException unknown = assertThrows(IllegalArgumentException.class,
                () -> realm.where(Step.class).equalTo("nope", 1));
        assertEquals("Invalid query: field 'nope' not found in table 'Step'.", unknown.getMessage());
        realm.close();
    }
}
