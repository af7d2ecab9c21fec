/*
 * Follows a level from the home screen's list into its workout list and through a timed workout.
 * It checks the rows shown, the countdown, exercise and rest phases advanced by idle seconds, the
 * spoken cues, the pause, play, next and close controls, and what a finished run saves to Realm
 * and preferences. The helpers chain launches by clicking and then taking the next started
 * activity, so each test works on the activity a user would reach. Timings assume level 1's four
 * exercises and, unless a test changes them, the default 10 s countdown and 15 s rest.
 */
package syvelia.plankworkouttimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import io.realm.Realm;
import syvelia.plankworkouttimer.activities.ActivityHome;
import syvelia.plankworkouttimer.activities.Activity_Congrats;
import syvelia.plankworkouttimer.activities.Activity_Workout;
import syvelia.plankworkouttimer.activities.Activity_WorkoutList;
import syvelia.plankworkouttimer.model.Workout;
import syvelia.plankworkouttimer.util.Prefs;

import java.util.List;

public class LevelWorkoutTest extends AppTestSupport {

    /** Opens level N's workout list from the home screen's levels list, as a user taps it. */
    private static Activity_WorkoutList openLevel(int level) {
        ActivityHome home = start(ActivityHome.class);
        RecyclerView levels = home.findViewById(R.id.conversation);
        // Taps the row at position level; the level 2 test shows this stores LEVELID 2.
        row(levels, level).performClick();
        return startNext(home, Activity_WorkoutList.class);
    }

    private static Activity_Workout startLevelWorkout(int level) {
        Activity_WorkoutList list = openLevel(level);
        list.findViewById(R.id.button_startworkout).performClick();
        return startNext(list, Activity_Workout.class);
    }

    private static String spoken() {
        // Reads the static engine's shadow, so it reports the last text spoken by any activity in
        // the run, or null when nothing was spoken.
        return shadowOf(ActivityHome.textToSpeech).getLastSpokenText();
    }

    @Test
    public void levelRowListsThatLevelsStepsAndStartsItsWorkout() throws Exception {
        Activity_WorkoutList list = openLevel(2);

        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(list).getInt("LEVELID", 0));
        RecyclerView steps = list.findViewById(R.id.conversation);
        // Counts level 2's steps in the bundled JSON and keeps the first match, which must be the
        // first row listed.
        int levelTwoSteps = 0;
        JSONObject first = null;
        for (int i = 0; i < bundled(R.raw.plankworkout).length(); i++) {
            JSONObject step = bundled(R.raw.plankworkout).getJSONObject(i);
            if (step.getInt("levelId") == 2) {
                levelTwoSteps++;
                first = first == null ? step : first;
            }
        }
        assertEquals(levelTwoSteps, steps.getAdapter().getItemCount());
        View row = row(steps, 0);
        // The step's label names a string resource. getIdentifier gives 0 for an unknown name, and
        // getString would then throw.
        int name = list.getResources().getIdentifier(first.getString("label"), "string", list.getPackageName());
        assertEquals(list.getString(name), text(row, R.id.wl_tv_title));
        // The step's position field is shown as its time, followed by the seconds label.
        assertEquals(first.getInt("position") + " " + list.getString(R.string.level_time_secs), text(row, R.id.wl_tv_time));

        list.findViewById(R.id.button_startworkout).performClick();
        startNext(list, Activity_Workout.class);
    }

    @Test
    public void levelWorkoutTimesEachExerciseWithRestsAndSavesTheFinishedWorkout() {
        // Level 1 holds Forearm Plank 20 s, High Plank 25 s, Side Plank Left 30 s and Right 20 s.
        Activity_Workout workout = startLevelWorkout(1);
        assertEquals("Ready", text(workout.getWindow().getDecorView(), R.id.tvExerciseCount));
        assertEquals("Ready Start with Forearm Plank", spoken());

        // The default 10 s countdown ends and the first exercise, 20 s long, begins.
        idle(10);
        assertEquals("1/4", text(workout.findViewById(R.id.rel_main), R.id.tvExerciseCount));
        assertEquals("Forearm Plank Perform 20 seconds", spoken());

        // After those 20 s the 15 s rest starts, naming the next exercise.
        idle(20);
        assertEquals("Next: ", text(workout.findViewById(R.id.rel_main), R.id.tvExerciseCount));
        assertEquals("High Plank", text(workout.findViewById(R.id.rel_main), R.id.tvExerciseName));
        assertEquals("Take a rest. Next: High Plank", spoken());

        idle(15);
        assertEquals("2/4", text(workout.findViewById(R.id.rel_main), R.id.tvExerciseCount));

        // Runs the rest of the workout: High Plank 25, rest 15, Side Plank Left 30, rest 15 and
        // Side Plank Right 20 seconds. After that the finish dialog shows.
        idle(25 + 15 + 30 + 15 + 20);
        assertTrue(latestDialog().isShowing());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        Realm realm = Realm.getDefaultInstance();
        List<Workout> saved = realm.where(Workout.class).findAll();
        assertEquals(1, saved.size());
        // 95 is 20 + 25 + 30 + 20, the exercise seconds only; the countdown and the three rests
        // are left out.
        assertEquals(95, saved.get(0).getDuration());
        realm.close();
        assertEquals(4, PreferenceManager.getDefaultSharedPreferences(workout).getInt("CONGRATS_EXERCISES", 0));
        startNext(workout, Activity_Congrats.class);
    }

    @Test
    public void settingsChangeTheCountdownAndRestAndSoundOffKeepsTheWorkoutSilent() {
        Prefs.setCountDownTime(RuntimeEnvironment.getApplication(), 12);
        Prefs.setRestTime(RuntimeEnvironment.getApplication(), 30);
        Prefs.setSoundOn(RuntimeEnvironment.getApplication(), false);
        Activity_Workout workout = startLevelWorkout(1);
        View screen = workout.findViewById(R.id.rel_main);

        // With a 12 s countdown, 10 seconds still show Ready, and 2 more start the first exercise.
        idle(10);
        assertEquals("Ready", text(screen, R.id.tvExerciseCount));
        idle(2);
        assertEquals("1/4", text(screen, R.id.tvExerciseCount));
        // 35 s after the exercise began, its 20 s have ended and the 30 s rest is running. With
        // the default 15 s rest this would already read 2/4.
        idle(20 + 15);
        assertEquals("Next: ", text(screen, R.id.tvExerciseCount));
        // At 50 s, which is 20 + 30, the next exercise starts.
        idle(15);
        assertEquals("2/4", text(screen, R.id.tvExerciseCount));
        // With sound off the engine stays silent for the whole run, not even speaking the Ready
        // cue.
        assertNull(spoken());
    }

    @Test
    public void pausePlayNextAndCloseControlTheRun() {
        Activity_Workout workout = startLevelWorkout(1);
        View screen = workout.findViewById(R.id.rel_main);
        // 10 s of countdown plus 5 s into the 20 s first exercise.
        idle(10 + 5);

        workout.findViewById(R.id.btnPause).performClick();
        assertEquals(View.VISIBLE, workout.findViewById(R.id.btnPlay).getVisibility());
        // A paused minute does not move the run on.
        idle(60);
        assertEquals("1/4", text(screen, R.id.tvExerciseCount));

        workout.findViewById(R.id.btnPlay).performClick();
        idle(13);
        assertEquals("1/4", text(screen, R.id.tvExerciseCount));
        // The 5 s before the pause and the 14 s after it reach the rest screen, so the paused time
        // was not counted.
        idle(1);
        assertEquals("Next: ", text(screen, R.id.tvExerciseCount));

        // Next skips the current phase. From the rest it starts exercise 2, and from exercise 2 it
        // goes to the rest before Side Plank Left.
        workout.findViewById(R.id.btnNext).performClick();
        assertEquals("2/4", text(screen, R.id.tvExerciseCount));
        workout.findViewById(R.id.btnNext).performClick();
        assertEquals("Next: ", text(screen, R.id.tvExerciseCount));
        assertEquals("Side Plank Left", text(screen, R.id.tvExerciseName));

        workout.findViewById(R.id.btnClose).performClick();
        assertTrue(shows(latestDialog().getWindow().getDecorView(), workout.getString(R.string.wo_exit_exercise_msg)));
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(workout.isFinishing());
        // The back key raises the same exit prompt, whose positive button finishes the activity.
        workout.onBackPressed();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(workout.isFinishing());
    }

    @Test
    public void stopwatchCountsOnlyWhileTheScreenIsShown() {
        Activity_WorkoutList list = openLevel(1);
        list.findViewById(R.id.button_startworkout).performClick();
        // launchNext gives the controller rather than the activity, so the shared check can drive
        // the workout's lifecycle while reading the static millis.
        ActivityController<Activity_Workout> workout = launchNext(list, Activity_Workout.class);
        assertStopwatchCountsOnlyWhileShown(workout, () -> Activity_Workout.millis);
    }
}
