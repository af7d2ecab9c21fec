/*
 * Runs a guided workout over every Exercise stored in Realm: a prepare countdown, then each
 * exercise's timed hold, with a rest between exercises, ending in a completion dialog that saves
 * stats and opens the congratulations screen. Three CountdownTimer instances drive the phases and
 * hand control to one another from their onFinish callbacks: prepare, then showExercise and the
 * exercise timer, then nextExercise, showRest and the rest timer, and back to showExercise until
 * the last exercise ends. Which progress arc is visible doubles as the phase marker that the play,
 * pause and next buttons read. Sounds, spoken cues and ads run alongside, and a handler started in
 * onResume counts a stopwatch each second.
 */
package syvelia.plankworkouttimer.activities;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import syvelia.plankworkouttimer.R;
import syvelia.plankworkouttimer.util2.CountdownTimer;
import syvelia.plankworkouttimer.util2.WorkoutStatsSaver;
import syvelia.plankworkouttimer.model.Exercise;
import syvelia.plankworkouttimer.util.Prefs;
import syvelia.plankworkouttimer.util.TimeFormatter;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class Activity_CreateWorkout_Workout extends AppCompatActivity {

    /**
     * Filled once by loadExercises in Realm query order; exerciseIndex indexes into it for names,
     * images and durations.
     */
    List<Exercise> exercises;
    TextView exerciseNameView, timerView, exerciseCountView;
    ArcProgress stepProgress, exerciseProgress;
    CountdownTimer exerciseTimer, restTimer, prepareTimer;
    Realm realm;
    Animation slideInAnimation;

    ImageView exerciseImage, playButton, closeButton, nextButton, pauseButton;
    LinearLayout cardLayout;
    RelativeLayout rootLayout;
    /**
     * Whole seconds left in the current rest, taken from the rest timer's millisUntilFinished.
     */
    int restRemaining = 0;
    // remaining durations, store as instance fields:
    int exerciseRemaining = 0;
    /**
     * Position of the current or upcoming exercise; only nextExercise advances it, so during a
     * rest it already points at the next exercise.
     */
    int exerciseIndex = 0;
    /**
     * After loadExercises totalTime holds the whole workout length in milliseconds;
     * exerciseDuration is the current exercise's seconds, used as the arc maximum and when
     * resuming.
     */
    int totalTime, exerciseDuration = 0;
    /**
     * True while the prepare countdown ticks; onPause leaves it unchanged so onResume can restart
     * the countdown from prepareRemaining.
     */
    boolean countingDown = false;
    int prepareDuration = 0;
    int restDuration = 0;
    private InterstitialAd interstitialAd;
    private AdView bannerAd;
    private FrameLayout adContainer;
    int prepareRemaining = 0;
    int elapsedSeconds = 0;
    /**
     * Set by rest timer ticks and cleared when the rest ends; onPause reads it with countingDown
     * to decide whether to stop the exercise timer and show play.
     */
    boolean restRunning = false;
    /**
     * cancelAllTimers cancels the exercise timer only while this is true.
     */
    boolean exerciseRunning = false;
    /**
     * Seconds left at the rest timer's last tick; resuming a paused rest uses it as the new rest
     * length and arc maximum.
     */
    int lastRestRemaining = 0;
    MediaPlayer mediaPlayer;
    /**
     * Static, so the count is shared by every instance of this activity and outlives it; the
     * onResume handler adds 1000 each second and the end of the prepare countdown resets it to 0.
     */
    public static long stopwatchMillis;
    Handler handler;
    /**
     * Milliseconds between exercise timer ticks, and also the amount added to elapsedMillis on
     * each tick.
     */
    int tickInterval = 1000;
    /**
     * Running total of exercise time across the whole workout, never reset here; rests and the
     * prepare countdown add nothing to it.
     */
    int elapsedMillis = 0;


    @SuppressLint("MissingPermission")
    private void loadAds() {

        // The interstitial starts loading now so it may be ready by the time the workout ends;
        // showCompletionDialog checks isLoaded and skips the ad otherwise.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);


        adContainer = findViewById(R.id.adViewExercises);
        // Initialize banner
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId(getString(R.string.admob_banner));
        // The banner is attached to its container before loadBannerAd sets its adaptive size and
        // requests an ad.
        adContainer.addView(bannerAd);
        loadBannerAd();
    }

    /**
     * Converts the screen width from pixels to dp, since the adaptive banner size takes a width in
     * dp; for example 1080 px at density 2.625 gives 411 dp after truncation.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerSize(this, adWidth);
    }

    /**
     * Exercise names double as resource names, so the drawable with the same name supplies the
     * image; getIdentifier returns 0 when no such drawable exists.
     */
    private int getDrawableId(String exerciseName) {
        return getResources().getIdentifier(exerciseName, "drawable", getPackageName());
    }

    /**
     * Same lookup for strings, giving the localized display name; with no matching string the id
     * is 0 and getString throws Resources.NotFoundException.
     */
    private String getStringByName(String name) {
        String packageName = getPackageName();
        return getString(getResources().getIdentifier(name, "string", packageName));
    }

    /**
     * Must run after setContentView, because every findViewById here reads the activity_workout
     * layout; it ends by loading ads, which find their container in the same layout.
     */
    private void bindViews() {
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        rootLayout = findViewById(R.id.rel_main);
        exerciseProgress = findViewById(R.id.progressView);
        stepProgress = findViewById(R.id.progressStepView);
        timerView = findViewById(R.id.tvTimer);
        exerciseCountView = findViewById(R.id.tvExerciseCount);
        exerciseNameView = findViewById(R.id.tvExerciseName);
        playButton = findViewById(R.id.btnPlay);
        nextButton = findViewById(R.id.btnNext);
        pauseButton = findViewById(R.id.btnPause);
        closeButton = findViewById(R.id.btnClose);
        exerciseImage = findViewById(R.id.imgExercise);
        cardLayout = findViewById(R.id.layoutCard);

        loadAds();
    }


    private void loadBannerAd() {
        AdRequest adRequest =
                new AdRequest.Builder()
                .build();

        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        bannerAd.setAdSize(adSize);
        // Start loading the ad in the background.
        bannerAd.loadAd(adRequest);
    }

    /**
     * The GMT time zone makes the Date print as a plain duration instead of a local clock time,
     * e.g. 65000 ms gives "01:05"; the mm field wraps each hour, so 3,660,000 ms also prints
     * "01:00".
     */
    public static String formatTime(long millis) {
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        return formatter.format(new Date(millis));
    }

    /**
     * Seconds are added to totalTime while copying, so it holds seconds until the final
     * multiplication: exercises of 30 s and 45 s give 75, then 75000. With no results the list
     * stays empty and totalTime stays 0.
     */
    private void loadExercises() {
        RealmResults results = realm.where(Exercise.class).findAll();
        exercises = new ArrayList<>();
        if (results != null && results.size() > 0) {
            for (int i = 0; i < results.size(); i++) {

                Exercise exercise = (Exercise) results.get(i);
                exercises.add(exercise);
                totalTime += exercises.get(i).getSeconds();

            }
        }
        totalTime = totalTime * 1000;
    }

    /**
     * Enters the exercise phase: hiding exerciseProgress and showing stepProgress is what the
     * button handlers read as an exercise in progress. A pending prepare countdown is cancelled so
     * its onFinish cannot start the exercise a second time.
     */
    private void showExercise(int exerciseIndex) {
        timerView.setVisibility(View.VISIBLE);
        if (prepareTimer != null) {
            prepareTimer.cancel();
        }
        exerciseProgress.setVisibility(View.GONE);
        stepProgress.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.VISIBLE);
        exerciseNameView.setText(getStringByName(exercises.get(exerciseIndex).getName()));
        exerciseCountView.setText((exerciseIndex + 1) + "/" + exercises.size());

        // The spoken cue joins a localized prefix, the exercise's seconds and a localized suffix
        // after the exercise name.
        String performText = getResources().getString(R.string.wo_perform) + " " + exercises.get(exerciseIndex).getSeconds() + getResources().getString(R.string.wo_times);
        speak(getStringByName(exercises.get(exerciseIndex).getName()) + " " + performText, false);
        Glide.with(getApplicationContext()).load(getDrawableId(exercises.get(exerciseIndex).getName())).into(exerciseImage);

        exerciseDuration = exercises.get(this.exerciseIndex).getSeconds();
        // Passing the full duration twice starts a fresh exercise, with remaining time and arc
        // maximum both equal to its seconds.
        startExerciseTimer(exerciseDuration, exerciseDuration);
    }

    /**
     * The card turns visible only once the slide-in ends; slideInAnimation must already be loaded,
     * which onCreate does before calling this.
     */
    private void startCardAnimation() {
        slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Animation started
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Animation finished, now set visibility to visible
                cardLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Animation repeating
            }
        });
        cardLayout.startAnimation(slideInAnimation);
    }

    public void cancelExerciseTimer() {
        if (exerciseTimer != null) {
            exerciseTimer.cancel();
        }
    }

    /**
     * Stops every phase timer, releases the sound player and drops the stopwatch callbacks posted
     * by onResume, so handler must exist before this runs. Called before jumping between phases,
     * when the workout ends and when the exit dialog opens.
     */
    public void cancelAllTimers() {
        if (prepareTimer != null) {
            prepareTimer.cancel();
        }
        if (restTimer != null) {
            restTimer.cancel();
        }
        if (exerciseRunning) {
            cancelExerciseTimer();
        }
        // After this release playSound builds a new player for the next sound, and onResume
        // replaces it as well.
        mediaPlayer.release();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * soundType picks the clip: 1 beep when a phase ends, 2 whistle when the workout completes, 3
     * tick in the last ten seconds. The previous player is released first so only one is held at a
     * time; the clip is created even with sound off, and only starting it depends on the
     * preference.
     */
    public void playSound(int soundType) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (soundType == 1) {
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.beep);
            } else if (soundType == 2) {
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.whistle);
            } else if (soundType == 3) {
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.tick);
            }
            if (Prefs.isSoundOn(getApplicationContext())) {
                mediaPlayer.start();
            }
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }

    }


    /**
     * Runs the countdown before the first exercise on exerciseProgress, with the pause button
     * hidden so this phase offers no pause. Its onFinish resets the stopwatch and starts the
     * exercise at exerciseIndex.
     */
    public void startPrepareCountdown(int seconds) {
        restRunning = false;
        if (prepareTimer != null) prepareTimer.cancel();
        stepProgress.setVisibility(View.GONE);
        exerciseProgress.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.GONE);
        exerciseProgress.setMax(seconds);
        prepareTimer = new CountdownTimer(seconds * 1000, 1000L) {
            @Override
            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 9,400 ms left gives 9; any value of 10 or less
                // plays a tick.
                prepareRemaining = (int) (millisUntilFinished / 1000);
                if (prepareRemaining <= 10) {
                    playSound(3);
                }
                // Marks the countdown active so onPause keeps this state and onResume can restart
                // from prepareRemaining.
                countingDown = true;
                exerciseProgress.setProgress(prepareRemaining);
            }

            @Override
            public void onFinish() {
                prepareRemaining = 0;
                countingDown = false;
                stopwatchMillis = 0;
                showExercise(exerciseIndex);
            }
        };
        prepareTimer.start();
    }

    /**
     * With exercises left the index moves first, so the rest screen shows the upcoming one; with 3
     * exercises, indexes 0 and 1 lead to rests and index 2 ends the workout.
     */
    public void nextExercise(boolean byUser) {
        try {
            if (exerciseIndex < exercises.size() - 1) {
                exerciseIndex++;
                showRest();

            } else {
                // At the end all timers stop before the whistle and the non-cancelable completion
                // dialog.
                cancelAllTimers();
                playSound(2);
                showCompletionDialog();
            }
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }
    }

    /**
     * duration sets how long this timer runs and how many seconds remain; totalExerciseDuration
     * sets the arc maximum and the base for elapsedSeconds. Resuming after a pause passes the
     * remaining seconds with the full length, e.g. (12, 30) continues a 30-second exercise with 12
     * seconds to go.
     */
    public void startExerciseTimer(int duration, int totalExerciseDuration) {
        countingDown = false;
        restRunning = false;
        exerciseRunning = true;
        exerciseRemaining = duration;   // store seconds for display

        stepProgress.setMax(totalExerciseDuration);  // ArcProgress max

        if (exerciseTimer != null) {
            exerciseTimer.cancel();
        }
        exerciseTimer = new CountdownTimer(duration * 1000, tickInterval) {
            @Override
            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {
                // Remaining time drops by one per tick instead of being derived from
                // millisUntilFinished, so a resume starts from whatever this field last held.
                exerciseRemaining--;
                if (exerciseRemaining <= 10) {
                    playSound(3);  // tick on last seconds
                }
                // The arc shows seconds left against totalExerciseDuration; the elapsedSeconds
                // computed next gives 18 for a total of 30 with 12 remaining.
                stepProgress.setProgress(exerciseRemaining);

                // Update elapsed time
                elapsedSeconds = totalExerciseDuration - exerciseRemaining;
                // Accumulated across exercises, so the timer text shows total time spent
                // exercising against totalTime, both in milliseconds.
                elapsedMillis += tickInterval;

                // Update text with elapsed time and total workout duration
                timerView.setText(TimeFormatter.formatDuration(elapsedMillis) + "/" + TimeFormatter.formatDuration(totalTime));

                exerciseRunning = true;
                restRunning = false;

            }

            @Override
            public void onFinish() {
                try {
                    playSound(1);  // Play exercise finish sound
                    // nextExercise either starts the rest, which itself cancels this timer, or
                    // ends the workout.
                    nextExercise(false);


                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after nextExercise has moved on; exerciseTimer still refers to this timer
                // because showRest does not replace it.
                cancelExerciseTimer();
                exerciseRunning = false;
            }
        };
        exerciseTimer.start();
    }



    /**
     * Enters the rest phase: a visible exerciseProgress is what the play, pause and next buttons
     * read as resting. The name and image shown belong to the exercise that follows, since
     * nextExercise already advanced the index.
     */
    public void showRest() {
        stepProgress.setVisibility(View.GONE);
        exerciseProgress.setVisibility(View.VISIBLE);

        restRemaining = 0;
        speak(getResources().getString(R.string.wo_take_rest) + getResources().getString(R.string.wo_next) + getStringByName(exercises.get(exerciseIndex).getName()), false);
        // The rest timer's length and arc maximum come from the second argument, the rest time
        // read from Prefs in onCreate.
        startRestTimer(restRemaining, restDuration);

        exerciseNameView.setText(getStringByName(exercises.get(exerciseIndex).getName()));
        exerciseCountView.setText(getResources().getString(R.string.wo_next));
        timerView.setText(getResources().getString(R.string.wo_take_rest));
        Glide.with(getApplicationContext()).load(getDrawableId(exercises.get(exerciseIndex).getName())).into(exerciseImage);

    }

    /**
     * The timer runs totalRestDuration seconds; for a fresh rest that is the Prefs rest time, and
     * after a pause it is lastRestRemaining, so a 30-second rest paused at 12 resumes as a
     * 12-second timer with arc maximum 12. Any running exercise timer stops first.
     */
    public void startRestTimer(int duration, int totalRestDuration) {
        exerciseProgress.setMax(totalRestDuration);  // full rest progress
        countingDown = false;
        try {
            // Cancel any existing rest timer
            if (restTimer != null) {
                restTimer.cancel();
            }

            // Stop the current exercise timer
            cancelExerciseTimer();

            // Start resting
            restRemaining = 0;
            restTimer = new CountdownTimer(totalRestDuration * 1000, 1000L) {
                @Override
                @SuppressLint("SetTextI18n")
                public void onTick(long millisUntilFinished) {
                    // Truncated to whole seconds as in the prepare countdown; 10 or less plays a
                    // tick.
                    restRemaining = (int) (millisUntilFinished / 1000);
                    if (restRemaining <= 10) {
                        playSound(3);  // tick in last seconds
                    }
                    lastRestRemaining = restRemaining;
                    exerciseProgress.setProgress(lastRestRemaining);
                    restRunning = true;
                    exerciseRunning = false;

                    // At zero restRunning drops before onFinish fires.
                    if (restRemaining == 0) {
                        restRunning = false;
                    }

                }

                @Override
                public void onFinish() {
                    restRunning = false;
                    playSound(1);
                    // The rest ends by starting the exercise that exerciseIndex already points to.
                    showExercise(exerciseIndex);
                }
            };
            restTimer.start();
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }
    }

    /**
     * Only the finish button closes this dialog; it saves completion stats, then opens the
     * congratulations screen after the interstitial closes when one is loaded, or at once
     * otherwise.
     */
    public void showCompletionDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getResources().getString(R.string.wo_complete_workout));
        dialog.setCancelable(false);
        dialog.setMessage(getResources().getString(R.string.wo_finish_workout));
        dialog.setPositiveButton(getResources().getString(R.string.wo_finish), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                WorkoutStatsSaver workoutStatsSaver = new WorkoutStatsSaver();
                workoutStatsSaver.saveCompletionStats(Activity_CreateWorkout_Workout.this, 2);
                dialog.dismiss();
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            startActivity(new Intent(Activity_CreateWorkout_Workout.this, Activity_Congrats.class));
                        }
                    });

                } else {
                    startActivity(new Intent(Activity_CreateWorkout_Workout.this, Activity_Congrats.class));
                }
            }
        });


        dialog.show();
    }

    /**
     * Opening the dialog pauses first, which makes the play button visible, then stops all timers.
     * Cancel relies on that: a visible play button resumes through its own handler, otherwise the
     * current exercise restarts from its full duration; the positive button closes the activity.
     */
    public void showExitDialog() {
        if (pauseButton.getVisibility() == View.VISIBLE) {
            pauseButton.performClick();
        }
        cancelAllTimers();
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getResources().getString(R.string.wo_exit_exercise_msg));
        dialog.setPositiveButton(getResources().getString(R.string.wo_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                finish();

            }
        });
        dialog.setNegativeButton(getResources().getString(R.string.setting_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (playButton.getVisibility() == View.VISIBLE) {
                    playButton.performClick();
                } else {
                    showExercise(exerciseIndex);
                }

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Uses the TextToSpeech instance held by ActivityHome and speaks only when the sound
     * preference is on and that instance exists. QUEUE_FLUSH drops anything still queued, so a new
     * cue cuts off the previous one; the delayed form waits one second on a new Handler.
     */
    public void speak(final String text, boolean isDelayed) {
        try {
            if (Prefs.isSoundOn(getApplicationContext())) {
                if (ActivityHome.textToSpeech != null) {
                    if (isDelayed) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ActivityHome.textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                            }
                        }, 1000);
                    } else if (!isDelayed) {
                        ActivityHome.textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                    }
                }
            }
        } catch (NullPointerException | OutOfMemoryError error) {
            error.printStackTrace();
        }
    }


    /**
     * Back asks for confirmation through the exit dialog instead of leaving at once.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Order matters: exercises load before views are bound and the first exercise shown, the
     * animation loads before startCardAnimation adds its listener, and both durations come from
     * Prefs before the prepare countdown starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());

        realm = Realm.getDefaultInstance();

        Calendar.getInstance();
        mediaPlayer = new MediaPlayer();
        loadExercises();
        bindViews();

        slideInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_from_bottom);
        // Start the animation
        startCardAnimation();

        prepareDuration = Prefs.getCountDownTime(getApplicationContext());
        restDuration = Prefs.getRestTime(getApplicationContext());

        // Before the countdown the card shows the first exercise with a ready label, and timerView
        // stays hidden until showExercise reveals it.
        if (exercises != null) {
            exerciseNameView.setText(getStringByName(exercises.get(exerciseIndex).getName()));
            exerciseCountView.setText(getResources().getString(R.string.wo_ready));
            speak(getResources().getString(R.string.wo_ready) + " " + getResources().getString(R.string.wo_start_with) + " " + getStringByName(exercises.get(exerciseIndex).getName()), false);
            Glide.with(getApplicationContext()).load(getDrawableId(exercises.get(exerciseIndex).getName())).into(exerciseImage);
            timerView.setVisibility(View.GONE);
            startPrepareCountdown(prepareDuration);
        }

        // Play resumes whichever phase is showing: with exerciseProgress visible it restarts the
        // rest from lastRestRemaining seconds, otherwise the exercise from exerciseRemaining with
        // exerciseDuration as the arc maximum.
        playButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                playButton.setVisibility(View.GONE);
                pauseButton.setVisibility(View.VISIBLE);
                if (exerciseProgress.getVisibility() == View.VISIBLE) {
                    startRestTimer(restRemaining, lastRestRemaining);
                } else {
                    startExerciseTimer(exerciseRemaining, exerciseDuration);
                }
            }
        });
        // Pause cancels only the timer of the visible phase; the remaining-time fields keep their
        // values for play to resume from.
        pauseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                playButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);
                if (exerciseProgress.getVisibility() == View.VISIBLE) {
                    if (restTimer != null) {
                        restTimer.cancel();
                    }
                } else {
                    cancelExerciseTimer();
                }
            }
        });

        // Next first resumes a paused phase so the buttons return to their running state, then
        // stops everything; from a rest or the countdown it goes straight to the exercise at
        // exerciseIndex, and during an exercise it moves on to a rest or the completion.
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (playButton.getVisibility() == View.VISIBLE) {
                    playButton.performClick();
                }
                cancelAllTimers();
                if (exerciseProgress.getVisibility() == View.VISIBLE) {
                    showExercise(exerciseIndex);
                } else {
                    nextExercise(false);
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });
    }


    @Override
    protected void onPause() {
        // During a rest or the prepare countdown nothing changes here; otherwise the exercise
        // timer stops and play is shown so the user resumes by hand.
        if (restRunning || countingDown) {
            // DO nothing
        } else {
            cancelExerciseTimer();
            // Stop the exercise timer if running
            pauseButton.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
        }
        // A pause button still visible here means a rest is running; clicking it cancels the rest
        // timer and shows play.
        if (pauseButton.getVisibility() == View.VISIBLE) {
            pauseButton.performClick();
        }
        // Stop rest timer
        if (restTimer != null) {
            restTimer.cancel();
        }
        // Stop countdown
        if (prepareTimer != null) {
            prepareTimer.cancel();
        }
        cancelExerciseTimer();
        // Stop the stopwatch handler; onResume starts a new one
        handler.removeCallbacksAndMessages(null);

        super.onPause();
    }


    @Override
    protected void onDestroy() {
        // Releases the instance taken in onCreate.
        if (!realm.isClosed())
            realm.close();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {

            // The last player is released and a fresh one made on every resume. Only the prepare
            // countdown continues automatically.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            // prepareRemaining holds the seconds seen at the last tick, so the countdown resumes
            // from there.
            if (countingDown) {
                startPrepareCountdown(prepareRemaining);
            }
            // Start handler that increments the stopwatch every second
            handler = new Handler();
            // The runnable reposts itself each second until onPause or cancelAllTimers removes the
            // handler's callbacks; each resume makes a new handler after onPause cleared the old
            // one.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Here only counter increments!
                    stopwatchMillis += 1000L;  // add 1000 milliseconds
                    // Schedule the next increment after 1 second
                    handler.postDelayed(this, 1000L);
                }
            }, 1000L);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }

    }
}
