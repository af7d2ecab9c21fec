/*
 * Shows the congratulations screen after a finished workout: it slides in a card with the duration
 * and exercise count read from default shared preferences, falling back to 20 seconds and 2
 * exercises. Back and Up both return to ActivityHome.
 */
package syvelia.plankworkouttimer.activities;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import syvelia.plankworkouttimer.R;

public class Activity_Congrats extends AppCompatActivity {

    TextView tvExerciseCount, tvDuration;
    LinearLayout llLayout;
    Animation slideInFromBottomAnimation;

    /**
     * FLAG_ACTIVITY_CLEAR_TOP brings a running ActivityHome forward and closes the activities
     * above it, so the workout screens leave the back stack.
     */
    private void  goHome(){
        Intent intent = new Intent(this, ActivityHome.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
    /**
     * Splits a second count into two-digit fields, for example 3725 gives hours 1, minutes 2 and
     * seconds 5, shown as 01:02:05.
     */
    private String formatDuration(int seconds) {
        int hours = seconds / 3600;
        int mins = (seconds % 3600) / 60;
        int secs = seconds % 60;
        return String.format("%s:%s:%s", twoDigitString(hours), twoDigitString(mins), twoDigitString(secs));
    }

    /**
     * Pads single digits with a leading zero, for example 7 gives "07", while 12 stays "12".
     */
    private String twoDigitString(int number) {
        if (number == 0) {
            return "00";
        }

        if (number / 10 == 0) {
            return "0" + number;
        }

        return String.valueOf(number);
    }
    
    private void initViews(){
        tvExerciseCount=findViewById(R.id.congrats_exercises);
        tvDuration =findViewById(R.id.congrats_time);

        llLayout=findViewById(R.id.lllayout);

        slideInFromBottomAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_in_from_bottom);

        //start layout animation here
        llLayout.startAnimation(slideInFromBottomAnimation);

        // Both values are read from default shared preferences; the defaults apply only when the
        // keys were never stored.
        int timer = PreferenceManager.getDefaultSharedPreferences(this).getInt("CONGRATS_SECONDS", 20);
        int exercise = PreferenceManager.getDefaultSharedPreferences(this).getInt("CONGRATS_EXERCISES", 2);
        tvDuration.setText(formatDuration(timer));
        tvExerciseCount.setText(getString(R.string.title_dashboard)+" : "+exercise);
    }

    @Override
    public void onBackPressed() {
        goHome();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_congrats);

        final Toolbar toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener((view)->{goHome();
        });

        initViews();
    }
}
