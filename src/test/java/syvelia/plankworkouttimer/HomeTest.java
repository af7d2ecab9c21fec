/*
 * Drives the home activity under Robolectric and checks what a user reaches from it. It covers the
 * first-run import of the two bundled raw data sets into Realm, the text-to-speech engine across
 * recreation, the four bottom-navigation tabs, the options menu and more-apps store links, and the
 * rating prompt's launch counting. Each test starts the activity through the shared start helper.
 * Results are read from the fragment manager, started intents, Robolectric shadows and Realm row
 * counts. Some state outlives a single launch, such as stored Realm rows and the prompt's launch
 * count, so the number and order of starts within a test matter.
 */
package syvelia.plankworkouttimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import syvelia.plankworkouttimer.activities.ActivityHome;
import syvelia.plankworkouttimer.activities.Activity_Settings;
import syvelia.plankworkouttimer.data.RawDataImporter;
import syvelia.plankworkouttimer.fragment.AlphabetFragment;
import syvelia.plankworkouttimer.fragment.ChallengeLevelFragment;
import syvelia.plankworkouttimer.fragment.LevelFragment;
import syvelia.plankworkouttimer.fragment.MoreAppsFragment;
import syvelia.plankworkouttimer.model.Settings;
import syvelia.plankworkouttimer.model.Step;

public class HomeTest extends AppTestSupport {

    /**
     * Reads whatever fragment the frame_layout container holds right now, so callers must let a
     * pending tab swap run first or they see the previous fragment.
     */
    private static Fragment shown(ActivityHome home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    /**
     * Looks the id up inside the shown fragment's view and casts it. An id that is not a
     * RecyclerView throws ClassCastException, and a fragment without a view gives a
     * NullPointerException.
     */
    private static RecyclerView list(ActivityHome home, int id) {
        return (RecyclerView) shown(home).getView().findViewById(id);
    }

    @Test
    public void firstStartImportsTheBundledDataOnceAndOpensOnTheLevels() throws Exception {
        ActivityHome home = start(ActivityHome.class);

        assertTrue(shown(home) instanceof LevelFragment);
        assertEquals(bundled(R.raw.plankworkout).length(), count(Step.class));
        assertEquals(bundled(R.raw.plankchallenge).length(), count(Settings.class));

        // A second launch against the same Realm must leave both counts unchanged, showing that
        // starting again does not add the bundled rows a second time.
        start(ActivityHome.class);
        assertEquals(bundled(R.raw.plankworkout).length(), count(Step.class));
        assertEquals(bundled(R.raw.plankchallenge).length(), count(Settings.class));
    }

    @Test
    public void importersWorkWithNoOtherRealmOpen() throws Exception {
        // A new thread holds no Realm instance yet; the test thread keeps those of earlier tests.
        Throwable[] failure = new Throwable[1];
        // The lambda cannot assign a local, so the one-element array carries any Throwable out of
        // the thread. Catching Throwable records assertion errors as well as exceptions.
        Thread importing = new Thread(() -> {
            try {
                new RawDataImporter().importWorkouts(RuntimeEnvironment.getApplication().getResources());
                new RawDataImporter().importChallenges(RuntimeEnvironment.getApplication().getResources());
            } catch (Throwable e) {
                failure[0] = e;
            }
        });
        importing.start();
        // join waits for both imports and makes the thread's write to failure visible here before
        // it is read.
        importing.join();
        assertNull(failure[0]);
        assertEquals(bundled(R.raw.plankworkout).length(), count(Step.class));
        assertEquals(bundled(R.raw.plankchallenge).length(), count(Settings.class));
    }

    @Test
    public void recreatedHomeShutsDownTheOldSpeechEngine() {
        ActivityController<ActivityHome> home = Robolectric.buildActivity(ActivityHome.class).setup();
        // The field is static and the recreated activity replaces it, so the old engine must be
        // captured before recreate to check that it was shut down while the new one was not.
        TextToSpeech first = ActivityHome.textToSpeech;

        home.recreate();
        assertTrue(shadowOf(first).isShutdown());
        assertFalse(shadowOf(ActivityHome.textToSpeech).isShutdown());
    }

    @Test
    public void bottomNavigationSwapsTheFourTabs() {
        ActivityHome home = start(ActivityHome.class);
        BottomNavigationView navigation = home.findViewById(R.id.navigation);

        // idle(0) after each selection lets the queued fragment swap run before shown reads the
        // container.
        navigation.setSelectedItemId(R.id.navigation_exercise);
        idle(0);
        assertTrue(shown(home) instanceof AlphabetFragment);
        RecyclerView exercises = list(home, R.id.conversation);
        // There are seventeen rows, so index 16 is the last one. Checking its name and a non-null
        // drawable shows that the end of the list is bound too.
        assertEquals(17, exercises.getAdapter().getItemCount());
        assertEquals(home.getString(R.string.q), text(row(exercises, 16), R.id.view_exercise_tv_name));
        ImageView picture = row(exercises, 16).findViewById(R.id.view_exercise_image);
        assertTrue(picture.getDrawable() != null);

        navigation.setSelectedItemId(R.id.navigation_calender);
        idle(0);
        assertTrue(shown(home) instanceof ChallengeLevelFragment);
        assertEquals(5, list(home, R.id.conversation).getAdapter().getItemCount());

        navigation.setSelectedItemId(R.id.navigation_graph);
        idle(0);
        assertTrue(shown(home) instanceof MoreAppsFragment);
        assertEquals(3, list(home, R.id.recycleMoreapps).getAdapter().getItemCount());

        navigation.setSelectedItemId(R.id.navigation_home);
        idle(0);
        assertTrue(shown(home) instanceof LevelFragment);
    }

    @Test
    public void optionsMenuOpensStorePagesAndSettings() {
        ActivityHome home = start(ActivityHome.class);

        // getNextStartedActivity takes the oldest intent off Robolectric's queue, so each check
        // reads the intent from the click just before it.
        shadowOf(home).clickMenuItem(R.id.nav_moreapp);
        assertEquals("market://search?q=pub:Sample+Studio", shadowOf(home).getNextStartedActivity().getDataString());
        shadowOf(home).clickMenuItem(R.id.nav_rateapp);
        assertEquals("market://details?id=syvelia.plankworkouttimer",
                shadowOf(home).getNextStartedActivity().getDataString());
        shadowOf(home).clickMenuItem(R.id.nav_settings);
        startNext(home, Activity_Settings.class);
    }

    @Test
    public void moreAppsIconsOpenTheirStorePages() {
        ActivityHome home = start(ActivityHome.class);
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_graph);
        idle(0);

        // Index 1 is the second icon, whose store id is checked below.
        row(list(home, R.id.recycleMoreapps), 1).performClick();

        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.moreapp.two", store.getDataString());
    }

    @Test
    public void ratePromptShowsFromTheFifthLaunchAndNoRestartsTheCount() {
        // Launches one to four show no dialog; the fifth shows the prompt.
        for (int launch = 1; launch <= 4; launch++) {
            start(ActivityHome.class);
            assertNull(ShadowDialog.getLatestDialog());
        }
        start(ActivityHome.class);
        assertTrue(latestDialog().isShowing());

        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        // Clearing Robolectric's record of the last dialog stops the prompt just dismissed from
        // failing the null checks that follow. Four more launches then stay silent and the fifth
        // shows it again, so the negative button restarts the count.
        ShadowDialog.reset();
        for (int launch = 1; launch <= 4; launch++) {
            start(ActivityHome.class);
            assertNull(ShadowDialog.getLatestDialog());
        }
        start(ActivityHome.class);
        assertTrue(latestDialog().isShowing());
    }

    @Test
    public void rateContinueOpensTheStorePageAndStopsThePromptForGood() {
        // Keeps the fifth activity, the one showing the prompt, so its started intent can be read.
        ActivityHome home = null;
        for (int launch = 1; launch <= 5; launch++) {
            home = start(ActivityHome.class);
        }
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=syvelia.plankworkouttimer",
                shadowOf(home).getNextStartedActivity().getDataString());

        ShadowDialog.reset();
        // Six further launches pass the fifth-launch point, so no dialog here means the positive
        // button turned the prompt off rather than restarting the count.
        for (int launch = 1; launch <= 6; launch++) {
            start(ActivityHome.class);
        }
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void rateContinueWithNoStoreAppStillStopsThePromptForGood() {
        // With activity checking on, Robolectric throws ActivityNotFoundException from
        // startActivity when nothing resolves the intent, as on a device with no store app. The
        // prompt must still stay off afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (int launch = 1; launch <= 5; launch++) {
            start(ActivityHome.class);
        }
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        ShadowDialog.reset();
        for (int launch = 1; launch <= 6; launch++) {
            start(ActivityHome.class);
        }
        assertNull(ShadowDialog.getLatestDialog());
    }
}
