/*
 * Drives the challenge flow from the home screen: picking a level opens its list of days, a day
 * opens its workout list, and starting that runs a timed workout whose end dialog stores the
 * results. The tests check the stored preferences and Realm rows, how completed and rest days are
 * drawn, and that the workout's stopwatch stops while the screen is hidden. Each test starts from
 * the empty store set up by the base class.
 */
package syvelia.plankworkouttimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import io.realm.Realm;
import syvelia.plankworkouttimer.activities.ActivityHome;
import syvelia.plankworkouttimer.activities.Activity_ChallengeList;
import syvelia.plankworkouttimer.activities.Activity_Challenge_Workout;
import syvelia.plankworkouttimer.activities.Activity_Congrats;
import syvelia.plankworkouttimer.activities.Activity_WorkoutListChallenge;
import syvelia.plankworkouttimer.model.Settings;
import syvelia.plankworkouttimer.model.Workout;

public class ChallengeTest extends AppTestSupport {

    /** Opens challenge level N (1-based) from the home screen's challenge tab. */
    private static Activity_ChallengeList openChallenge(int level) {
        ActivityHome home = start(ActivityHome.class);
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_calender);
        idle(0);
        RecyclerView levels = home.getSupportFragmentManager().findFragmentById(R.id.frame_layout)
                .getView().findViewById(R.id.conversation);
        // Rows are zero-based, so level 2 is the row at position 1; the click only asks for the
        // next activity, which startNext then builds.
        row(levels, level - 1).performClick();
        return startNext(home, Activity_ChallengeList.class);
    }

    private static View day(Activity_ChallengeList list, int day) {
        return row((RecyclerView) list.findViewById(R.id.conversation), day - 1);
    }

    @Test
    public void openDayRunsItsWorkoutAndIsThenCompleted() {
        Activity_ChallengeList days = openChallenge(2);
        // Choosing level 2 stores 2 under CHALLENGEID in the default preferences, and the level
        // has 12 day rows.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(days).getInt("CHALLENGEID", 0));
        assertEquals(12, ((RecyclerView) days.findViewById(R.id.conversation)).getAdapter().getItemCount());

        day(days, 1).performClick();
        Activity_WorkoutListChallenge list = startNext(days, Activity_WorkoutListChallenge.class);
        assertEquals(3, ((RecyclerView) list.findViewById(R.id.conversation)).getAdapter().getItemCount());
        list.findViewById(R.id.button_startworkout).performClick();
        Activity_Challenge_Workout workout = startNext(list, Activity_Challenge_Workout.class);

        // Day 1 of level 2: 32 s, 37 s and 42 s, with 15 s rests between, after a 10 s countdown.
        idle(10);
        assertEquals("1/3", text(workout.findViewById(R.id.rel_main), R.id.tvExerciseCount));
        // From the countdown's end, 32 + 15 + 37 + 15 + 42 = 141 s covers all three exercises and
        // both rests, after which the end dialog is showing.
        idle(32 + 15 + 37 + 15 + 42);
        assertTrue(latestDialog().isShowing());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        Realm realm = Realm.getDefaultInstance();
        // Every Settings row of level 2, day 1 must now have isSoundOn true while day 2 keeps
        // false, and the saved Workout's duration is 32 + 37 + 42 = 111 s, so rests are not
        // counted.
        for (Settings row : realm.where(Settings.class).equalTo("exerciseLevelID", 2).equalTo("exerciseDayID", 1).findAll()) {
            assertTrue(row.isSoundOn());
        }
        assertEquals(111, realm.where(Workout.class).findAll().get(0).getDuration());
        assertFalse(realm.where(Settings.class).equalTo("exerciseLevelID", 2).equalTo("exerciseDayID", 2).findAll().get(0).isSoundOn());
        realm.close();
        startNext(workout, Activity_Congrats.class);

        // A fresh list reads the stored state: the finished day is drawn in colorPrimary and
        // tapping it starts nothing.
        Activity_ChallengeList again = start(Activity_ChallengeList.class);
        View completed = day(again, 1).findViewById(R.id.view_level_rl_day);
        assertEquals(days.getResources().getColor(R.color.colorPrimary),
                ((ColorDrawable) completed.getBackground()).getColor());
        day(again, 1).performClick();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void restDaysAndWorkingDaysAreDrawnApart() {
        Activity_ChallengeList days = openChallenge(1);
        assertEquals(days.getString(R.string.level_begginner),
                ((androidx.appcompat.widget.Toolbar) days.findViewById(R.id.toolbar)).getTitle().toString());

        // In level 1, day 4 shows only its rest-day view while day 3 shows only its working-day
        // view, labelled with the day number.
        assertEquals(View.VISIBLE, day(days, 4).findViewById(R.id.view_level_rl_restdayday).getVisibility());
        assertEquals(View.GONE, day(days, 4).findViewById(R.id.view_level_rl_day).getVisibility());
        assertEquals(View.GONE, day(days, 3).findViewById(R.id.view_level_rl_restdayday).getVisibility());
        assertEquals(days.getString(R.string.level_day) + " 3", text(day(days, 3), R.id.view_level_text_day));

        day(days, 3).performClick();
        Activity_WorkoutListChallenge list = startNext(days, Activity_WorkoutListChallenge.class);
        // The chosen day is stored under DAYID and also becomes the workout list's title.
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(list).getInt("DAYID", 0));
        assertEquals(days.getString(R.string.level_day) + " 3",
                ((androidx.appcompat.widget.Toolbar) list.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void stopwatchCountsOnlyWhileTheScreenIsShown() {
        Activity_ChallengeList days = openChallenge(1);
        day(days, 1).performClick();
        Activity_WorkoutListChallenge list = startNext(days, Activity_WorkoutListChallenge.class);
        list.findViewById(R.id.button_startworkout).performClick();
        ActivityController<Activity_Challenge_Workout> workout = launchNext(list, Activity_Challenge_Workout.class);
        // The stopwatch value is read from the activity's static startTime field each time the
        // check asks for it.
        assertStopwatchCountsOnlyWhileShown(workout, () -> Activity_Challenge_Workout.startTime);
    }
}
