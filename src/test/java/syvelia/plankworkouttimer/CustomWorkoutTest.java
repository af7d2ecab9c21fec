/*
 * Drives the custom workout editor opened from the home list's first row: plus and minus buttons
 * set each exercise's seconds, and starting stores the chosen exercises, then runs them as a timed
 * workout. The tests check the stored exercises and statistics, the ten-second steps with their
 * floor at zero, the minimum of two chosen exercises, that the editor's broadcast receiver is
 * removed once it is destroyed, and that the stopwatch stops while hidden.
 */
package syvelia.plankworkouttimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import io.realm.Realm;
import syvelia.plankworkouttimer.activities.ActivityHome;
import syvelia.plankworkouttimer.activities.Activity_Congrats;
import syvelia.plankworkouttimer.activities.Activity_CreateWorkout_Workout;
import syvelia.plankworkouttimer.activities.Activity_Create_Workout;
import syvelia.plankworkouttimer.model.Exercise;
import syvelia.plankworkouttimer.model.Workout;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

public class CustomWorkoutTest extends AppTestSupport {

    private static Activity_Create_Workout openEditor() {
        ActivityHome home = start(ActivityHome.class);
        row((RecyclerView) home.findViewById(R.id.conversation), 0).performClick();
        return startNext(home, Activity_Create_Workout.class);
    }

    /** Taps a row's plus or minus button, then lets the "custom-workout" broadcast arrive. */
    private static void tap(Activity_Create_Workout editor, int position, int button) {
        row((RecyclerView) editor.findViewById(R.id.conversation), position).findViewById(button).performClick();
        idle(0);
    }

    private static String shownSeconds(Activity_Create_Workout editor, int position) {
        return text(row((RecyclerView) editor.findViewById(R.id.conversation), position), R.id.et_createtime);
    }

    @Test
    public void chosenExercisesRunAsACustomWorkoutAndAreSaved() {
        Activity_Create_Workout editor = openEditor();
        // Row 0 gets two plus taps and row 1 one, giving 20 s and 10 s, and the stored exercises
        // keep that order.
        tap(editor, 0, R.id.imgbtn_plus);
        tap(editor, 0, R.id.imgbtn_plus);
        tap(editor, 1, R.id.imgbtn_plus);
        editor.findViewById(R.id.button_startworkout).performClick();

        Realm realm = Realm.getDefaultInstance();
        List<Exercise> stored = realm.where(Exercise.class).findAll();
        assertEquals(2, stored.size());
        assertEquals("a", stored.get(0).getName());
        assertEquals(20, stored.get(0).getSeconds());
        assertEquals(10, stored.get(1).getSeconds());
        Activity_CreateWorkout_Workout workout = startNext(editor, Activity_CreateWorkout_Workout.class);

        // After the 10 s countdown the first of two exercises is shown; 20 + 15 + 10 = 45 s more
        // covers both and the rest between them.
        idle(10);
        assertEquals("1/2", text(workout.findViewById(R.id.rel_main), R.id.tvExerciseCount));
        idle(20 + 15 + 10);
        assertTrue(latestDialog().isShowing());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        // The saved time is 20 + 10 = 30 s, so the rest is not counted, and one Workout row is
        // added.
        assertEquals(30, PreferenceManager.getDefaultSharedPreferences(workout).getInt("CONGRATS_SECONDS", 0));
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(workout).getInt("CONGRATS_EXERCISES", 0));
        assertEquals(1, realm.where(Workout.class).findAll().size());
        realm.close();
        startNext(workout, Activity_Congrats.class);
    }

    @Test
    public void plusAndMinusStepByTenAndFewerThanTwoExercisesDoNotStart() {
        Activity_Create_Workout editor = openEditor();
        // Minus at 0 leaves 0; row 1 goes to 10, 20, back to 10, then 0, so only row 0 is still
        // chosen.
        tap(editor, 0, R.id.imgbtn_minus);
        assertEquals("0", shownSeconds(editor, 0));
        tap(editor, 0, R.id.imgbtn_plus);
        tap(editor, 1, R.id.imgbtn_plus);
        tap(editor, 1, R.id.imgbtn_plus);
        tap(editor, 1, R.id.imgbtn_minus);
        assertEquals("10", shownSeconds(editor, 1));
        tap(editor, 1, R.id.imgbtn_minus);
        assertEquals("0", shownSeconds(editor, 1));

        editor.findViewById(R.id.button_startworkout).performClick();
        idle(0);
        // With one chosen exercise the start button still stores it, but no workout starts and the
        // select2 message is shown instead.
        assertEquals(1, count(Exercise.class));
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertTrue(shows(editor.getWindow().getDecorView(), editor.getString(R.string.select2)));

        // A second chosen exercise is enough: two are stored and the workout opens.
        tap(editor, 2, R.id.imgbtn_plus);
        editor.findViewById(R.id.button_startworkout).performClick();
        assertEquals(2, count(Exercise.class));
        startNext(editor, Activity_CreateWorkout_Workout.class);
    }

    /** The receivers that the broadcast manager holds; it keeps them in a private map. */
    private static Map<?, ?> registered(Context context) throws Exception {
        // The map's keys are the registered receivers, read through reflection on the mReceivers
        // field.
        Field receivers = LocalBroadcastManager.class.getDeclaredField("mReceivers");
        receivers.setAccessible(true);
        return (Map<?, ?>) receivers.get(LocalBroadcastManager.getInstance(context));
    }

    @Test
    public void closedEditorNoLongerReceivesPicks() throws Exception {
        ActivityHome home = start(ActivityHome.class);
        row((RecyclerView) home.findViewById(R.id.conversation), 0).performClick();
        ActivityController<Activity_Create_Workout> editor = launchNext(home, Activity_Create_Workout.class);
        // The editor's workoutReceiver is registered while it runs and gone after pause, stop and
        // destroy.
        assertTrue(registered(home).containsKey(editor.get().workoutReceiver));

        editor.pause().stop().destroy();
        assertFalse(registered(home).containsKey(editor.get().workoutReceiver));
    }

    @Test
    public void stopwatchCountsOnlyWhileTheScreenIsShown() {
        Activity_Create_Workout editor = openEditor();
        tap(editor, 0, R.id.imgbtn_plus);
        tap(editor, 1, R.id.imgbtn_plus);
        editor.findViewById(R.id.button_startworkout).performClick();
        ActivityController<Activity_CreateWorkout_Workout> workout = launchNext(editor, Activity_CreateWorkout_Workout.class);
        // The stopwatch value is read from the activity's static stopwatchMillis field.
        assertStopwatchCountsOnlyWhileShown(workout, () -> Activity_CreateWorkout_Workout.stopwatchMillis);
    }
}
