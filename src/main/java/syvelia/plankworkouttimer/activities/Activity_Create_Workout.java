/*
 * Lets the user choose exercises with durations, saves the choice to Realm as Exercise rows and
 * opens the workout screen. The list adapter reports each row through local broadcasts with the
 * "custom-workout" action. workoutReceiver writes those reports into two parallel 17-slot arrays
 * indexed by list position. The start button reads those arrays, replaces every stored Exercise,
 * and moves on only if at least two are stored afterwards. The Realm opened in onCreate is shared
 * by the click handler and closed in onDestroy, and both back and the toolbar leave through
 * exitScreen.
 */
package syvelia.plankworkouttimer.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;

import syvelia.plankworkouttimer.R;
import syvelia.plankworkouttimer.adapter.CreateWorkoutAdapter;
import syvelia.plankworkouttimer.model.Exercise;

import io.realm.Realm;

public class Activity_Create_Workout extends AppCompatActivity {

    /**
     * selectedFlags[i] true means list position i is chosen; it shares its indices with
     * exerciseTimes and exerciseLabels, all of length 17.
     */
    boolean[] selectedFlags = new boolean[17];
    Realm realm;

    InterstitialAd interstitialAd;
    /**
     * Seconds last reported for each position; the start button reads them only where the matching
     * flag is set.
     */
    int[] exerciseTimes = new int[17];
    Button startButton;
    RecyclerView recyclerView;
    Animation slideInAnimation;
    /**
     * The entry at a selected index becomes both the name and the description of the saved
     * Exercise.
     */
    private String[] exerciseLabels = new String[]{"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q"};

    /**
     * If interstitialAd.isLoaded() is true, finish() runs only from the listener. Otherwise the
     * screen closes at once.
     */
    private void exitScreen() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new AdListener() {
                public void onAdClosed() {
                    Activity_Create_Workout.this.finish();
                }
            });
        } else {
            Activity_Create_Workout.this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        exitScreen();
    }

    /**
     * Loading starts when the screen is created, so the ad may be ready by the time the user
     * starts or leaves; until then isLoaded is false and callers skip the ad.
     */
    private void setupAds() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        adBuilder.addTestDevice(getString(R.string.admob_testdevice));
        AdRequest adRequest = adBuilder.build();
        interstitialAd.loadAd(adRequest);
    }


    private void setupViews() {
        this.slideInAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.slide_in_from_bottom);
        this.startButton = (Button) findViewById(R.id.button_startworkout);
        this.recyclerView = (RecyclerView) findViewById(R.id.conversation);
        recyclerView.setAnimation(slideInAnimation);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        CreateWorkoutAdapter adapter = new CreateWorkoutAdapter(this);
        this.recyclerView.setAdapter(adapter);
        // Rows of CreateWorkoutAdapter report their changes under this action, and workoutReceiver
        // records them.
        LocalBroadcastManager.getInstance(this).registerReceiver(workoutReceiver, new IntentFilter("custom-workout"));
        LocalBroadcastManager.getInstance(this).registerReceiver(workoutReceiver, new IntentFilter("custom-workout"));
        startButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Replaces the stored exercises with the ones currently selected
                Activity_Create_Workout.this.realm.executeTransaction(new Realm.Transaction() {
                    public void execute(Realm realm) {

                        // Every Exercise is removed before the loop adds the current picks, so
                        // earlier selections never carry over.
                        realm.delete(Exercise.class);
                    }
                });
                // Each chosen position is saved in its own transaction; e.g. flags set at 0 and 3
                // with times 30 and 45 store "a" for 30 seconds and "d" for 45 seconds.
                for (int i = 0; i < selectedFlags.length; i++) {
                    if (selectedFlags[i]) {
                        Exercise exercise = new Exercise();
                        exercise.setDescription(exerciseLabels[i]);
                        exercise.setName(exerciseLabels[i]);
                        exercise.setSeconds(exerciseTimes[i]);
                        realm.executeTransaction(new Realm.Transaction() {
                            public void execute(Realm realm) {
                                realm.copyToRealm(exercise);
                            }
                        });
                    }
                }
                // The check counts what is now stored, not the flags; with a single pick the old
                // rows are already gone and only the snackbar appears.
                if (Activity_Create_Workout.this.realm.where(Exercise.class).findAll().size() >= 2) {
                    if (Activity_Create_Workout.this.interstitialAd.isLoaded()) {
                        Activity_Create_Workout.this.interstitialAd.show();
                        // When the ad is shown, the next screen opens only from onAdClosed, and
                        // the return keeps the direct start below from also running.
                        Activity_Create_Workout.this.interstitialAd.setAdListener(new AdListener() {
                            public void onAdClosed() {
                                super.onAdClosed();
                                Activity_Create_Workout.this.startActivity(new Intent(Activity_Create_Workout.this, Activity_CreateWorkout_Workout.class));
                            }
                        });
                        return;
                    }
                    Activity_Create_Workout.this.startActivity(new Intent(Activity_Create_Workout.this, Activity_CreateWorkout_Workout.class));
                    return;
                }
                Snackbar.make(recyclerView, getString(R.string.select2), Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_createworkout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Activity_Create_Workout.this.exitScreen();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Opened here and kept for the life of the screen; the start handler writes through it and
        // onDestroy closes it.
        this.realm = Realm.getDefaultInstance();
        setupAds();
        setupViews();
    }

    protected void onDestroy() {
        // The isClosed check avoids closing an instance that is already closed.
        if (!this.realm.isClosed()) {
            this.realm.close();
        }
        // Removes both registrations made in setupViews.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(workoutReceiver);
        super.onDestroy();
    }

    // Stores the selection state and duration reported for a list position
    public BroadcastReceiver workoutReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // A missing "time" gives 0 seconds and a missing "checked" gives false; position
            // indexes both arrays directly, so it has to lie in 0..16.
            int exTime = intent.getIntExtra("time", 0);
            int position = intent.getIntExtra("position", 100);
            boolean checked = intent.getBooleanExtra("checked", false);
            Activity_Create_Workout.this.selectedFlags[position] = checked;
            Activity_Create_Workout.this.exerciseTimes[position] = exTime;
        }
    };
}
