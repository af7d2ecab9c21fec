package syvelia.plankworkouttimer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import io.realm.Realm;
import syvelia.plankworkouttimer.model.Exercise;
import syvelia.plankworkouttimer.model.Settings;
import syvelia.plankworkouttimer.model.Step;
import syvelia.plankworkouttimer.model.Workout;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.LongSupplier;

/**
 * Base of the app's tests: the host's part of a device. Every test begins with an empty store (it
 * lives in memory for the whole process, as a database file outlives the app), and the host
 * knows the app's sound files, as a device's media framework would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    @Before
    public void emptyStoreAndKnowSounds() {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            r.delete(Step.class);
            r.delete(Settings.class);
            r.delete(Exercise.class);
            r.delete(Workout.class);
        });
        realm.close();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    /** Starts an activity as the system would for this intent, and lets the main looper run. */
    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(0);
        return activity;
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Starts the activity that the given one asked for, checking that it is of the wanted type. */
    protected static <T extends Activity> T startNext(Activity from, Class<T> type) {
        return launchNext(from, type).get();
    }

    /** Like startNext, but hands back the controller that pauses, resumes or destroys it. */
    protected static <T extends Activity> ActivityController<T> launchNext(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertNotNull("no activity was started", next);
        org.junit.Assert.assertEquals(type.getName(), next.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
        idle(0);
        return controller;
    }

    /** Advances the clock by the given seconds, running what falls due. */
    protected static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Lets a started workout's 10 s countdown end, then keeps the screen away for 5 s and shown
     * for 5 s: its one-second stopwatch must count only the 5 s shown.
     */
    protected static void assertStopwatchCountsOnlyWhileShown(ActivityController<?> workout, LongSupplier stopwatch) {
        idle(10 + 1);
        long counted = stopwatch.getAsLong();

        workout.pause();
        idle(5);
        workout.resume();
        idle(5);
        org.junit.Assert.assertEquals(counted + 5000, stopwatch.getAsLong());
    }

    protected static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static void clickDialogButton(int which) {
        latestDialog().getButton(which).performClick();
        idle(0);
    }

    /** Lays out the list so that the row at position is on screen, and returns its view. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Finds a shown text anywhere under a view, such as a snackbar's message. */
    protected static boolean shows(View view, String wanted) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(wanted)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), wanted)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The bundled data file of the given raw id, as the JSON array that the app imports. */
    protected static JSONArray bundled(int rawId) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(rawId)) {
            return new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    protected static int count(Class<? extends io.realm.RealmObject> type) {
        Realm realm = Realm.getDefaultInstance();
        int size = realm.where(type).findAll().size();
        realm.close();
        return size;
    }
}
