/*
 * Checks the congratulations screen: it shows the time and exercise count saved under
 * CONGRATS_SECONDS and CONGRATS_EXERCISES, and both the back key and the toolbar's up button
 * return to the home screen.
 */
package syvelia.plankworkouttimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import syvelia.plankworkouttimer.activities.ActivityHome;
import syvelia.plankworkouttimer.activities.Activity_Congrats;

public class CongratsTest extends AppTestSupport {

    private static void assertGoesHome(Activity from) {
        Intent home = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", home);
        assertEquals(ActivityHome.class.getName(), home.getComponent().getClassName());
        // Only the FLAG_ACTIVITY_CLEAR_TOP bit is compared, so other flags on the intent may be
        // set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    private static View upButton(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The navigation button is taken to be the toolbar's first ImageButton child.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("the toolbar has no navigation button");
    }

    @Test
    public void showsTheSavedStatsAndBackOrUpGoesHome() {
        Activity_Congrats empty = start(Activity_Congrats.class);
        // With nothing saved the screen shows 20 s and 2 exercises.
        assertEquals("00:00:20", text(empty.getWindow().getDecorView(), R.id.congrats_time));
        assertEquals(empty.getString(R.string.title_dashboard) + " : 2",
                text(empty.getWindow().getDecorView(), R.id.congrats_exercises));

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("CONGRATS_SECONDS", 3725).putInt("CONGRATS_EXERCISES", 4).commit();
        Activity_Congrats congrats = start(Activity_Congrats.class);
        View screen = congrats.getWindow().getDecorView();
        // 3725 s is 1 h, 2 min and 5 s, shown as 01:02:05.
        assertEquals("01:02:05", text(screen, R.id.congrats_time));
        assertEquals(congrats.getString(R.string.title_dashboard) + " : 4", text(screen, R.id.congrats_exercises));

        congrats.onBackPressed();
        assertGoesHome(congrats);

        // getNextStartedActivity already took the back key's intent off the queue, so this check
        // sees only the one the up button started.
        upButton(congrats.findViewById(R.id.toolbar)).performClick();
        assertGoesHome(congrats);
    }
}
