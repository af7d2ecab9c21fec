/*
 * Shows the challenge steps for one level and day and opens the challenge workout screen from a
 * start button. The level and day come from default shared preferences under CHALLENGEID and
 * DAYID, each defaulting to 1. onCreate opens a Realm instance before calling setupWorkoutList,
 * which queries it, so that order must stay. onDestroy closes the same instance. The toolbar shows
 * the day number, and its up arrow, like the back key, just finishes the activity.
 */
package syvelia.plankworkouttimer.activities;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelia.plankworkouttimer.R;
import syvelia.plankworkouttimer.adapter.WorkoutListAdapter;
import syvelia.plankworkouttimer.model.Settings;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

public class Activity_WorkoutListChallenge extends AppCompatActivity {

    Button startButton;
    Realm realm;
    Animation listAnimation;

    private void exit() {
        finish();
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    private void setupWorkoutList() {
        listAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_from_bottom);
        startButton = (Button) findViewById(R.id.button_startworkout);

        // A Settings row is listed only when both ids match; with level 2 and day 3, only rows
        // with exerciseLevelID 2 and exerciseDayID 3 are kept.
        int levelId = PreferenceManager.getDefaultSharedPreferences(this).getInt("CHALLENGEID", 1);
        //Day Id
        int dayId = PreferenceManager.getDefaultSharedPreferences(this).getInt("DAYID", 1);

        RealmQuery<Settings> queryExtraSettings = realm.where(Settings.class);
        queryExtraSettings.equalTo("exerciseLevelID", levelId);
        queryExtraSettings.equalTo("exerciseDayID", dayId);
        // The results belong to realm, so realm is kept open until onDestroy rather than closed
        // here.
        RealmResults<Settings> steps = queryExtraSettings.findAll();

        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.conversation);
        // The slide-in animation is attached to the list, so the rows slide in from the bottom as
        // the screen opens.
        mRecyclerView.setAnimation(listAnimation);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        WorkoutListAdapter stepsAdapter = new WorkoutListAdapter(this, steps);
        mRecyclerView.setAdapter(stepsAdapter);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next screen gets no extras; any level or day it uses must come from the same
                // preferences.
                startActivity(new Intent(Activity_WorkoutListChallenge.this, Activity_Challenge_Workout.class));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        realm = Realm.getDefaultInstance();

        int dayId = PreferenceManager.getDefaultSharedPreferences(this).getInt("DAYID", 1);

        // The title is the level_day string, a space, then the day id; day 3 appends " 3".
        toolbar.setTitle(getString(R.string.level_day) + " " + dayId);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });

        setupWorkoutList();
    }

    @Override
    protected void onDestroy() {
        // Skips close if the instance is already closed.
        if (!realm.isClosed()){
            realm.close();
        }
        super.onDestroy();
    }
}
