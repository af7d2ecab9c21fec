/*
 * Saves two completed workouts through WorkoutStatsSaver and checks that the history screen,
 * reached from the home screen's graph tab, marks both on its calendar for today and draws two
 * bars. Bars are counted by drawing the chart to a bitmap and scanning one pixel row, so the class
 * renders with native graphics.
 */
package syvelia.plankworkouttimer;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.View;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.utils.CalendarProperties;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;

import syvelia.plankworkouttimer.activities.ActivityHome;
import syvelia.plankworkouttimer.activities.Activity_Graphistory;
import syvelia.plankworkouttimer.util2.WorkoutStatsSaver;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryTest extends AppTestSupport {

    private static void saveWorkoutOfLevel(Context context, int level) {
        // LEVELID is set in the default preferences before each save, so the two saves differ only
        // in level.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("LEVELID", level).commit();
        new WorkoutStatsSaver().saveCompletionStats(context, 1);
    }

    /** The calendar keeps its events only in its private properties. */
    private static List<EventDay> events(CalendarView calendar) throws Exception {
        Field properties = CalendarView.class.getDeclaredField("calendarProperties");
        properties.setAccessible(true);
        return ((CalendarProperties) properties.get(calendar)).getEventDays();
    }

    /** Draws the chart and counts the separate runs of the bar colour across a line low in the bar area. */
    private static int bars(View chart) {
        // A chart that has no size yet is laid out at 600 by 400 px first, and its pixels are then
        // read along y at four fifths of the height, 320 for 400.
        if (chart.getWidth() == 0) {
            chart.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            chart.layout(0, 0, 600, 400);
        }
        Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        int y = chart.getHeight() * 4 / 5;
        int runs = 0;
        boolean inBar = false;
        // A run starts wherever a pixel of MATERIAL_COLORS[0] follows one that is not, so two
        // separate bars give 2.
        for (int x = 0; x < bitmap.getWidth(); x++) {
            boolean bar = bitmap.getPixel(x, y) == ColorTemplate.MATERIAL_COLORS[0];
            if (bar && !inBar) {
                runs++;
            }
            inBar = bar;
        }
        return runs;
    }

    @Test
    public void savedWorkoutsAreMarkedOnTheCalendarAndDrawnAsBars() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ActivityHome home = start(ActivityHome.class);
        saveWorkoutOfLevel(context, 1);
        saveWorkoutOfLevel(context, 2);

        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_graph);
        idle(0);
        home.findViewById(R.id.rl_graphview).performClick();
        Activity_Graphistory history = startNext(home, Activity_Graphistory.class);
        View chart = history.findViewById(R.id.barChart);
        // Redraws until two bars appear or 250 tries pass, sleeping 20 ms and running the main
        // looper between tries, so at most about 5 s.
        for (int wait = 0; wait < 250 && bars(chart) != 2; wait++) {
            Thread.sleep(20);
            idle(0);
        }

        List<EventDay> marked = events(history.findViewById(R.id.calendarView));
        // Both saved workouts are marked, each on today's year and day of year.
        assertEquals(2, marked.size());
        Calendar today = Calendar.getInstance();
        for (EventDay day : marked) {
            assertEquals(today.get(Calendar.YEAR), day.getCalendar().get(Calendar.YEAR));
            assertEquals(today.get(Calendar.DAY_OF_YEAR), day.getCalendar().get(Calendar.DAY_OF_YEAR));
        }
        // After the wait the chart must show exactly two bars; if they never appeared the loop ran
        // out and this fails.
        assertEquals(2, bars(chart));
    }
}
