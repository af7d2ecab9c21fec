/*
 * Lists the Step rows of the level stored under "LEVELID" (1 when unset) and offers a button that
 * starts Activity_Workout. An interstitial is loaded in onCreate; leaving by back or the toolbar's
 * up arrow, and starting the workout, first show it when loaded and carry on from its onAdClosed
 * listener, or carry on at once when not. The Realm instance opened in onCreate supplies the
 * list's results and is closed in onDestroy.
 */
package syvelia.plankworkouttimer.activities;

import android.content.Intent;
import android.content.SharedPreferences;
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import syvelia.plankworkouttimer.R;
import syvelia.plankworkouttimer.adapter.TimedWorkoutListAdapter;
import syvelia.plankworkouttimer.model.Step;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

public class Activity_WorkoutList extends AppCompatActivity {

    Realm realm;
    Animation slideInAnimation;
    Button startButton;
    InterstitialAd mInterstitialAd;

    @Override
    public void onBackPressed() {
        exitWithAd();
    }

    /**
     * Finishes right away when no interstitial is loaded; otherwise finishes when the shown ad is
     * closed.
     */
    private void exitWithAd() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    /**
     * The request marks the device named by the admob_testdevice string resource as a test device.
     */
    private void initAds() {

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        adBuilder.addTestDevice(getString(R.string.admob_testdevice));
        AdRequest adRequest = adBuilder.build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Queries the chosen level's steps and hands the results to TimedWorkoutListAdapter in a
     * vertical RecyclerView that slides in from the bottom.
     */
    private void initList() {
        slideInAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_in_from_bottom);
        startButton = findViewById(R.id.button_startworkout);
        SharedPreferences mSharedPreference = PreferenceManager.getDefaultSharedPreferences(this);
        int levelId = mSharedPreference.getInt("LEVELID", 1);
        RealmQuery realmQuery = realm.where(Step.class);
        realmQuery.equalTo("levelId", levelId);
        RealmResults steps = realmQuery.findAll();
        RecyclerView recyclerView = findViewById(R.id.conversation);
        recyclerView.setAnimation(slideInAnimation);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        TimedWorkoutListAdapter adapter = new TimedWorkoutListAdapter(this, steps);
        recyclerView.setAdapter(adapter);

        // Starts the workout after the interstitial is closed, or at once if none is loaded; this
        // screen stays open beneath it.
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            startActivity(new Intent(Activity_WorkoutList.this,Activity_Workout.class));
                        }
                    });
                } else {
                    startActivity(new Intent(Activity_WorkoutList.this,Activity_Workout.class));
                }

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Realm must be open before initList runs its query.
        realm = Realm.getDefaultInstance();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitWithAd();
            }
        });
        initAds();
        initList();

    }


    @Override
    protected void onDestroy() {
        // Releases the instance taken in onCreate, unless it is already closed.
        if (!realm.isClosed()) {
            realm.close();
        }
        super.onDestroy();
    }
}
