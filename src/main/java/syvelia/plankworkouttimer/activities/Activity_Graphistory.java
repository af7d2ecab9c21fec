/*
 * Shows the stored workout history as calendar markers and as a bar chart of durations. onCreate
 * sets up the toolbar and the interstitial. Then setupViews binds the calendar and the chart, and
 * LoadHistoryTask reads every stored Workout off the main thread. That task fills an event list, a
 * bar list and a label list, and its onPostExecute hands them to the views. An exception from
 * setupViews or from starting the task is only logged, so the screen stays as laid out. Back and
 * the toolbar both leave through exitScreen, which finishes at once unless an ad is loaded.
 */
package syvelia.plankworkouttimer.activities;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import syvelia.plankworkouttimer.R;
import syvelia.plankworkouttimer.model.Workout;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class Activity_Graphistory extends AppCompatActivity {
    CalendarView calendarView;
    InterstitialAd interstitialAd;
    Animation slideInAnimation;
    private BarChart barChart;

    /**
     * With an ad loaded, finish waits for onAdClosed; otherwise the screen closes at once.
     */
    private void exitScreen() {
        if (this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
            this.interstitialAd.setAdListener(new AdListener() {
                public void onAdClosed() {
                    super.onAdClosed();
                    Activity_Graphistory.this.finish();
                }
            });
            return;
        }
        finish();
    }

    /**
     * Loading starts in onCreate so the ad may be ready when the user leaves.
     */
    private void setupAds() {
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        adBuilder.addTestDevice(getString(R.string.admob_testdevice));
        AdRequest adRequest = adBuilder.build();
        this.interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        exitScreen();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graphistory);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Activity_Graphistory.this.exitScreen();
            }
        });
        setupAds();
        try {
            setupViews();
            new LoadHistoryTask().execute();
        } catch (Exception e) {
            Log.e("EXCEPTIOON", e.getLocalizedMessage());
        }
    }

    /**
     * Uses the default time zone and locale, because EventDay takes a Calendar rather than a Date.
     */
    public static Calendar toCalendar(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    private void setupViews() {
        this.slideInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_from_bottom);
        ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
        scrollView.setFocusableInTouchMode(true);
        // The scroll view takes focus ahead of any of its children.
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        scrollView.setAnimation(this.slideInAnimation);
        this.calendarView = (CalendarView) findViewById(R.id.calendarView);
        this.barChart = (BarChart) findViewById(R.id.barChart);
        // Only year, month and day are read from this instance and written back into it;
        // userCalendar is a separate Calendar for the current moment.
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        Calendar userCalendar = Calendar.getInstance();
        calendar.set(year, month, day);
        try {
            // An exception from setDate is dropped so setupViews still returns and the history
            // load still starts.
            this.calendarView.setDate(userCalendar);
        } catch (Exception e) {
        }
    }

    // Loads the stored workouts into the calendar events and the bar chart
    class LoadHistoryTask extends AsyncTask<Void, Void, Void> {
         /**
          * labels.get(i) holds the title of the workout drawn as bar i; the x-axis formatter reads
          * it.
          */
         final ArrayList<String> labels = new ArrayList<>();
        List<EventDay> events = new ArrayList<>();
        List<BarEntry> entries = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            // The calendar gets the list while it is still empty, before the background load
            // starts.
            calendarView.setEvents(events);
        }

        @Override
        protected Void doInBackground(Void[] params) {
            // A separate instance is opened here because Realm instances belong to the thread that
            // opened them; it is closed before doInBackground returns.
            Realm realm = Realm.getDefaultInstance();
            RealmResults workouts = realm.where(Workout.class).findAll();
            // Each workout adds one calendar marker on its date, so two workouts on one day add
            // two markers.
            for (Workout workout : (RealmResults<Workout>) workouts) {
                Calendar date = Activity_Graphistory.toCalendar(workout.getDate());
                EventDay calendarDay = new EventDay(date, R.drawable.timer);
                events.add(calendarDay);
            }
            // Bars use the result index as x, giving x = 0, 1, 2 and so on in query order, and
            // that same index picks the label.
            if (workouts.size() > 0) {
                for (int i = 0; i < workouts.size(); i++) {
                    Workout workout = (Workout) workouts.get(i);
                    float duration = workout.getDuration();
                    entries.add(new BarEntry(i, duration));
                    labels.add(workout.getTitle());
                }
            }

            // Only plain values copied into the three lists are used after this point, never the
            // closed results.
            realm.close();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Views may only change on the main thread, so the filled list goes to the calendar
            // here.
            calendarView.setEvents(events);
            try {
                // The legend text comes from R.string.level_time_secs, and the bar heights are the
                // workout durations.
                BarDataSet dataSet = new BarDataSet(entries, getString(R.string.level_time_secs));
                dataSet.setColors(ColorTemplate.MATERIAL_COLORS);
                dataSet.setValueTextColor(Color.rgb(0, 0, 0));
                dataSet.setValueTextSize(10.0f);
                dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
                BarData barData = new BarData(dataSet);
                barData.setBarWidth(0.45f);
                YAxis leftAxis = barChart.getAxisLeft();
                leftAxis.setDrawGridLines(false);
                YAxis rightAxis = barChart.getAxisRight();
                rightAxis.setEnabled(false);
                rightAxis.setDrawGridLines(false);
                XAxis xAxis = barChart.getXAxis();
                xAxis.setDrawGridLines(false);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                // Starting at 0 with a step of 1 lines each whole x value up with one bar and one
                // label.
                xAxis.setAxisMinimum(0.0f);
                xAxis.setGranularity(1.0f);

                xAxis.setValueFormatter(new ValueFormatter() {
                    public String getAxisLabel(float v, AxisBase axis) {
                        // Maps an axis value back to a title; the modulo keeps the index inside
                        // labels, e.g. v = 7 with 5 titles gives the title at index 2.
                        return labels.get(((int) v) % labels.size());
                    }
                });
                Description description = new Description();
                description.setText("");
                barChart.setDescription(description);

                barChart.setData(barData);
                // At most six bars are visible at once, and the rest are reached by scrolling the
                // chart sideways.
                barChart.setVisibleXRangeMaximum(6.0f);
                barChart.invalidate();
            } catch (Exception e) {
            }
        }
    }
}
