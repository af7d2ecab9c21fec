/*
 * Opens the settings screen from the home menu and checks its rest, countdown and sound dialogs
 * and the reset action against the stored preferences and Realm data. Each dialog is driven
 * through its own controls and then its positive or negative button. The test then reads Prefs or
 * the screen's labels to see what was stored and shown.
 */
package syvelia.plankworkouttimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.widget.Switch;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;
import syvelia.plankworkouttimer.activities.ActivityHome;
import syvelia.plankworkouttimer.activities.Activity_Settings;
import syvelia.plankworkouttimer.model.Settings;
import syvelia.plankworkouttimer.model.Step;
import syvelia.plankworkouttimer.model.Workout;
import syvelia.plankworkouttimer.util.Prefs;
import syvelia.plankworkouttimer.util2.WorkoutStatsSaver;

public class SettingsTest extends AppTestSupport {

    private final Context context = RuntimeEnvironment.getApplication();

    private static Activity_Settings openSettings(ActivityHome home) {
        shadowOf(home).clickMenuItem(R.id.nav_settings);
        return startNext(home, Activity_Settings.class);
    }

    private static void click(Activity_Settings settings, int id) {
        settings.findViewById(id).performClick();
        // idle(0) lets work posted by the click, such as showing a dialog, run before the test
        // reads the result.
        idle(0);
    }

    private static void clickInDialog(int id) {
        latestDialog().findViewById(id).performClick();
        idle(0);
    }

    private static String dialogTime() {
        // Returns the value the open dialog currently shows, before anything is stored.
        return text(latestDialog().getWindow().getDecorView(), R.id.tv_time);
    }

    @Test
    public void restDialogStaysInItsRangeAndSetStoresAndShowsTheValue() {
        Prefs.setRestTime(context, 10);
        Activity_Settings settings = openSettings(start(ActivityHome.class));
        assertEquals("10 sec", text(settings.getWindow().getDecorView(), R.id.tv_rest_time));

        click(settings, R.id.layout_rest);
        assertTrue(shows(latestDialog().getWindow().getDecorView(), "Duration (10 ~ 180sec )"));
        assertEquals("10", dialogTime());
        // At the lower bound of 10, prev leaves the value unchanged; next then raises it by one.
        clickInDialog(R.id.btn_prev);
        assertEquals("10", dialogTime());
        clickInDialog(R.id.btn_next);
        assertEquals("11", dialogTime());

        // Only the positive button stores the value and refreshes the label to 11 sec.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(11, Prefs.getRestTime(context));
        assertEquals("11 sec", text(settings.getWindow().getDecorView(), R.id.tv_rest_time));
    }

    @Test
    public void countdownDialogStopsAtFifteenAndCancelStoresNothing() {
        Prefs.setCountDownTime(context, 14);
        Activity_Settings settings = openSettings(start(ActivityHome.class));

        click(settings, R.id.layout_count_down);
        // Starting from 14, two presses of next stop at the upper bound of 15.
        clickInDialog(R.id.btn_next);
        clickInDialog(R.id.btn_next);
        assertEquals("15", dialogTime());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(15, Prefs.getCountDownTime(context));

        click(settings, R.id.layout_count_down);
        clickInDialog(R.id.btn_prev);
        assertEquals("14", dialogTime());
        // Cancelling drops the 14, and reopening the dialog starts again from the stored 15.
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(15, Prefs.getCountDownTime(context));
        click(settings, R.id.layout_count_down);
        assertEquals("15", dialogTime());
    }

    @Test
    public void soundDialogStartsAtTheStoredValueAndOnlyOkStoresTheSwitch() {
        Activity_Settings settings = openSettings(start(ActivityHome.class));

        click(settings, R.id.layout_sound);
        Switch tts = latestDialog().findViewById(R.id.switch_tts);
        assertTrue(tts.isChecked());
        // Toggling the switch changes nothing until OK stores it. After cancel, the stored false
        // stands.
        tts.performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse(Prefs.isSoundOn(context));

        click(settings, R.id.layout_sound);
        tts = latestDialog().findViewById(R.id.switch_tts);
        assertFalse(tts.isChecked());
        tts.performClick();
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(Prefs.isSoundOn(context));
    }

    @Test
    public void resetDeletesTheHistoryAndProgressAndImportsTheBundledDataAgain() throws Exception {
        ActivityHome home = start(ActivityHome.class);
        // commit writes at once, so the saver below sees LEVELID 1 and stores one Workout.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("LEVELID", 1).commit();
        new WorkoutStatsSaver().saveCompletionStats(context, 1);
        Realm realm = Realm.getDefaultInstance();
        // Changes a Settings row so the checks after reset can show the rows were replaced by
        // freshly imported ones with sound off.
        realm.executeTransaction(r -> r.where(Settings.class).findAll().get(0).setSoundOn(true));
        realm.close();
        assertEquals(1, count(Workout.class));

        Activity_Settings settings = openSettings(home);
        click(settings, R.id.layout_reset);
        assertTrue(latestDialog().isShowing());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        // Reset empties the Workout history, restores both bundled row counts and leaves no
        // Settings row with sound on.
        assertEquals(0, count(Workout.class));
        assertEquals(bundled(R.raw.plankworkout).length(), count(Step.class));
        assertEquals(bundled(R.raw.plankchallenge).length(), count(Settings.class));
        realm = Realm.getDefaultInstance();
        for (Settings row : realm.where(Settings.class).findAll()) {
            assertFalse(row.isSoundOn());
        }
        realm.close();
    }
}
