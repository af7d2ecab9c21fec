/*
 * Runs a timed workout for the level stored under "LEVELID" in the default shared preferences (1
 * when unset): that level's Step rows are read from Realm, a prepare countdown runs, and then each
 * step gets an exercise timer followed by a rest timer, ending with a finish dialog that saves
 * stats and opens the congratulations screen. Three CountdownTimer fields drive the phases, and
 * each phase's onFinish starts the next: prepare → showExercise → nextExercise → showRest →
 * showExercise, until the last step. Which ArcProgress is visible marks the phase (progressView
 * for prepare and rest, progressStepView for an exercise), and the Play, Pause and Next buttons
 * branch on that. Sounds come from a MediaPlayer recreated for each sound, and spoken cues use the
 * text-to-speech engine held statically by ActivityHome.
 */
package syvelia.plankworkouttimer.activities;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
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
import syvelia.plankworkouttimer.model.Step;
import syvelia.plankworkouttimer.util.Prefs;
import syvelia.plankworkouttimer.util.TimeFormatter;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class Activity_Workout extends AppCompatActivity {

    TextView tvExerciseCount, tvExerciseName, tvTimer;
    ImageView imgExercise, btnNext, btnPlay, btnPause, btnClose;
    ArcProgress progressView, progressStepView;
    LinearLayout layoutCard;
    RelativeLayout mainLayout;
    Animation slideInAnimation;
    Toolbar toolbar;
    MediaPlayer mediaPlayer;
    Realm realm;
    List<Step> exercises;



    /**
     * restTimer runs rest periods, exerciseTimer the current step and simpleCountDownTimer the
     * prepare countdown; each start method cancels the old instance before replacing it.
     */
    CountdownTimer restTimer, exerciseTimer, simpleCountDownTimer;
    /**
     * Grows by interval on every exercise tick and is not reset between steps, so tvTimer shows
     * exercise time done so far in the whole workout against totalMillis.
     */
    int elapsedMillis = 0;
    /**
     * Seconds left in the current exercise, decremented by the exercise timer's ticks; Play passes
     * it back to startExerciseTimer to resume.
     */
    int exerciseRemaining = 0;
    /**
     * currentExerciseSeconds is the full length of the current step, kept so a resumed exercise
     * timer still uses it as the progress maximum.
     */
    int exerciseIndex = 0, currentExerciseSeconds = 0;
    /**
     * Set on each prepare tick and cleared when the prepare countdown finishes or an exercise or
     * rest timer starts; onPause and onResume read it to tell that the prepare countdown was
     * running.
     */
    boolean isTicking = false;
    /**
     * prepareSeconds and restSeconds are read from Prefs in onCreate; tempCountdownTime holds the
     * latest rest tick in whole seconds.
     */
    int prepareSeconds = 0, restSeconds = 0, tempCountdownTime = 0, exerciseElapsed = 0;
    boolean isResting = false;
    boolean isExercising = false;
    /**
     * Latest rest tick in whole seconds; Play uses it as both the length and the maximum of the
     * restarted rest timer.
     */
    int pausedRestSeconds = 0;
    /**
     * Milliseconds between exercise ticks and also the amount each tick adds to elapsedMillis, so
     * the on-screen count moves one interval per tick.
     */
    int interval = 1000;
    private AdView mAdView;
    private FrameLayout adContainerView;
    private InterstitialAd mInterstitialAd;
    /**
     * Sum of every step's getPosition() taken as seconds, times 1000; set once in loadExercises.
     * Steps of 30, 45 and 60 give 135000.
     */
    int totalMillis = 0;
    /**
     * Whole seconds from the latest prepare tick, so onResume can restart the prepare countdown
     * with that many seconds.
     */
    int myPrepareCounter = 0;


    /**
     * Loads an interstitial early so it can be ready when the finish dialog's button is pressed,
     * then puts a banner AdView into the adViewExercises container and sizes and loads it.
     */
    @SuppressLint("MissingPermission")
    private void initAds() {

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
        AdRequest adRequest2 = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest2);

        adContainerView = findViewById(R.id.adViewExercises);
        mAdView = new AdView(this);
        mAdView.setAdUnitId(getString(R.string.admob_banner));
        adContainerView.addView(mAdView);
        loadBannerAd();

    }


    /**
     * Builds an anchored adaptive banner size from the screen width in dp: 1080 px at density
     * 2.625 gives (int) 411.43 = 411.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerSize(this, adWidth);
    }

    /**
     * Looks up a drawable by name; step labels double as drawable and string resource names.
     * getIdentifier returns 0 when no such resource exists.
     */
    private int getImageResId(String resName) {
        int resourceId = getResources().getIdentifier(resName, "drawable", getPackageName());
        return resourceId;
    }

    /**
     * Looks up a string resource by name, using the same step label that getImageResId uses for
     * the picture.
     */
    private String getStringByName(String resName) {
        String pkgName = getPackageName();
        int resId = getResources().getIdentifier(resName, "string", pkgName);
        return getString(resId);

    }


    /**
     * Binds the layout's views, so it must run after setContentView, and ends by setting up the
     * ads.
     */
    private void initViews() {
        Animation slideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        Animation slideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        mainLayout = findViewById(R.id.rel_main);
        progressView = findViewById(R.id.progressView);
        progressStepView = findViewById(R.id.progressStepView);
        tvTimer = findViewById(R.id.tvTimer);
        tvExerciseCount = findViewById(R.id.tvExerciseCount);
        tvExerciseName = findViewById(R.id.tvExerciseName);
        btnPlay = findViewById(R.id.btnPlay);
        btnNext = findViewById(R.id.btnNext);
        btnPause = findViewById(R.id.btnPause);
        btnClose = findViewById(R.id.btnClose);
        imgExercise = findViewById(R.id.imgExercise);
        layoutCard = findViewById(R.id.layoutCard);
        initAds();
    }



    /**
     * The ad size is set on the view before loadAd, which the banner needs before it can load.
     */
    private void loadBannerAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        // Set the ad size on the ad view.
        mAdView.setAdSize(adSize);
        // Start loading the ad.
        mAdView.loadAd(adRequest);
    }




    /**
     * Static count of milliseconds, raised by one second each second by the handler posted in
     * onResume and reset to 0 when the prepare countdown ends.
     */
    public static long millis = 0;
    Handler handler;
    /**
     * Formats a duration as minutes and seconds by treating it as a GMT time of day; the minute
     * field wraps each hour, so 3,725,000 ms (62 min 5 s) gives 02:05.
     */
    public static String formatTime(long millis) {
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        return formatter.format(new Date(millis));
    }

    /**
     * Copies the chosen level's steps from the Realm results into exercises and totals their
     * durations; totalMillis is added to, not reset, so this relies on running once from onCreate.
     */
    private void loadExercises() {

        SharedPreferences mSharedPreference = PreferenceManager.getDefaultSharedPreferences(this);
        int levelId = mSharedPreference.getInt("LEVELID", 1);
        RealmQuery realmQuery = realm.where(Step.class);
        realmQuery.equalTo("levelId", levelId);
        RealmResults all = realmQuery.findAll();
        exercises = new ArrayList<>();
        if (all != null && all.size() > 0) {
            for (int i = 0; i < all.size(); i++) {
                Step step = (Step) all.get(i);
                exercises.add(step);
                totalMillis += exercises.get(i).getPosition();
            }
        }
        // Turns the summed seconds into milliseconds for TimeFormatter.
        totalMillis = totalMillis * 1000;


    }

    //Show Exercise
    private void showExercise(int position) {
        // Switches the screen to the exercise phase: progressStepView is shown and progressView
        // hidden, so Play, Pause and Next treat the screen as an exercise. It shows the step,
        // speaks its name and count, and starts the exercise timer at its full length.
        tvTimer.setVisibility(View.VISIBLE);
        if (simpleCountDownTimer != null) {
            simpleCountDownTimer.cancel();
        }
        progressView.setVisibility(View.GONE);
        progressStepView.setVisibility(View.VISIBLE);
        btnPause.setVisibility(View.VISIBLE);
        tvExerciseName.setText(getStringByName(exercises.get(position).getLabel()));
        tvExerciseCount.setText((position + 1) + "/" + exercises.size());
        String time = getResources().getString(R.string.wo_perform) + " " + exercises.get(position).getPosition() + getResources().getString(R.string.wo_times);
        speak(getStringByName(exercises.get(position).getLabel()) + " " + time, false);
        Glide.with(getApplicationContext()).load(getImageResId(exercises.get(position).getLabel())).into(imgExercise);
        // Duration comes from exerciseIndex while the texts use position; every caller passes
        // exerciseIndex, so both name the same step. getPosition() serves as both the spoken count
        // and the seconds.
        int seconds = exercises.get(exerciseIndex).getPosition();
        currentExerciseSeconds = seconds;
        startExerciseTimer(seconds, seconds);
    }


    /**
     * The card becomes visible only when the slide-in ends.
     */
    private void startSlideInAnimation() {
        slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Animation ended, make the card visible
                layoutCard.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        layoutCard.startAnimation(slideInAnimation);

    }


    public void stopExerciseTimer() {
        if (exerciseTimer != null) {
            exerciseTimer.cancel();
        }
    }

    /**
     * The exercise timer is cancelled only while isExercising is set. The media player is released
     * here; playSound and onResume create a new one.
     */
    public void stopAllTimers() {
        if (simpleCountDownTimer != null) {
            simpleCountDownTimer.cancel();
        }
        if (restTimer != null) {
            restTimer.cancel();
        }
        if (isExercising)
            stopExerciseTimer();
        mediaPlayer.release();
        // handler is created in onResume, so this must only run once the activity has resumed.
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Shows progressView, which marks a non-exercise phase, and hides Pause, so the prepare
     * countdown can't be paused by the button. Its length and progress maximum are both
     * tempSeconds.
     */
    public void startPrepareTimer(final int tempSeconds) {
        isResting = false;
        if (simpleCountDownTimer != null) {
            simpleCountDownTimer.cancel();
        }
        progressStepView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        btnPause.setVisibility(View.GONE);
        progressView.setMax(tempSeconds);
        simpleCountDownTimer = new CountdownTimer(tempSeconds * 1000, 1000) {
            @Override
            @SuppressLint("SetTextI18n")
            public void onTick(long elapsed) {
                // The tick value is turned into whole seconds for the progress arc and the tick
                // sound, which plays whenever that value is 10 or less.
                int seconds = (int) (elapsed / 1000);
                myPrepareCounter = seconds;
                if (seconds<=10){
                    playSound(3);
                }
                isTicking = true;
                progressView.setProgress(seconds);

            }

            @Override
            public void onFinish() {
                myPrepareCounter = 0;
                isTicking = false;
                // millis restarts from 0 as the first exercise begins.
                millis = 0;
                showExercise(exerciseIndex);
            }
        }.start();

    }

    //Next Exercise
    public void nextExercise(boolean byOccurrence) {
        try {
            // With 5 steps, index 3 moves to 4 and a rest starts; at index 4 the workout ends.
            if (exerciseIndex < exercises.size() - 1) {
                exerciseIndex = exerciseIndex + 1;
                showRest();
            } else {
                // Last step: all timers stop, the whistle plays and the finish dialog opens.
                stopAllTimers();
                playSound(2);
                showFinishDialog();
            }
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
        }
    }

    public void startExerciseTimer(final int tempSeconds, final int maxSeconds) {
        isTicking = false;
        isResting = false;
        isExercising = true;
        exerciseRemaining = tempSeconds;
        progressStepView.setMax(maxSeconds);
        if (exerciseTimer != null) {
            exerciseTimer.cancel();
        }
        // The timer counts down exerciseRemaining instead of reading the tick argument. This lets
        // Play restart it from the seconds left while maxSeconds keeps the full length. A 30 s
        // exercise paused with 12 s left restarts for 12 s.
        exerciseTimer = new CountdownTimer(tempSeconds * 1000, interval) {
            // Beeps and moves on; nextExercise may already have started a rest timer, which
            // cancels this timer through stopExerciseTimer before isExercising is cleared here.
            @Override
            public void onFinish() {
                try {
                    playSound(1);
                    nextExercise(false);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                stopExerciseTimer();
                isExercising = false;
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onTick(long elapsed) {
                // Each tick takes one second off exerciseRemaining, so the timer's own tick value
                // is not needed.
                exerciseRemaining--;
                if (exerciseRemaining<=10){
                    playSound(3);
                }
                progressStepView.setProgress(exerciseRemaining);
                // Seconds done in this step: with 30 s and 12 left, exerciseElapsed is 18.
                exerciseElapsed = (maxSeconds - exerciseRemaining);
                elapsedMillis = elapsedMillis + interval;
                tvTimer.setText(TimeFormatter.formatDuration(elapsedMillis) + "/" + TimeFormatter.formatDuration(totalMillis));
                isExercising = true;
                isResting = false;
            }
        };
        exerciseTimer.start();

    }


    /**
     * Rest phase: shows progressView, announces the step that comes next (exerciseIndex was
     * already advanced) and shows its name and image while a rest of restSeconds runs.
     */
    public void showRest() {
        progressStepView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        tempCountdownTime = 0;
        String args = getResources().getString(R.string.wo_take_rest) + getResources().getString(R.string.wo_next) + getStringByName(exercises.get(exerciseIndex).getLabel());
        speak(args, false);
        startRestTimer(tempCountdownTime, restSeconds);
        tvExerciseName.setText(getStringByName(exercises.get(exerciseIndex).getLabel()));
        tvExerciseCount.setText(getResources().getString(R.string.wo_next));
        tvTimer.setText(getResources().getString(R.string.wo_take_rest));
        Glide.with(getApplicationContext()).load(getImageResId(exercises.get(exerciseIndex).getLabel())).into(imgExercise);
    }


    /**
     * Runs a rest countdown of maxSeconds, cancelling any earlier rest timer and the exercise
     * timer first. Its onFinish beeps and starts the exercise at exerciseIndex.
     */
    public void startRestTimer(final int startSeconds, final int maxSeconds) {
        progressView.setMax(maxSeconds);
        isTicking = false;
        try {
            if (restTimer != null) {
                restTimer.cancel();
            }
            stopExerciseTimer();
            tempCountdownTime = 0;
            restTimer = new CountdownTimer(maxSeconds * 1000, 1000) {
                @Override
                @SuppressLint("SetTextI18n")
                public void onTick(long elapsed) {
                    tempCountdownTime = (int) (elapsed / 1000);
                    if (tempCountdownTime<=10){
                        playSound(3);
                    }
                    // Kept so Play can restart the rest from this many seconds after a pause.
                    pausedRestSeconds = tempCountdownTime;
                    progressView.setProgress(pausedRestSeconds);
                    isResting = true;
                    isExercising = false;
                    // A tick reporting 0 seconds ends the resting state before onFinish runs.
                    if (tempCountdownTime == 0) {
                        isResting = false;
                    }
                }

                @Override
                public void onFinish() {
                    isResting = false;
                    playSound(1);
                    showExercise(exerciseIndex);
                }
            }.start();
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
        }
    }

    //Shown when the last exercise is done
    public void showFinishDialog() {
        // The dialog is not cancelable, so Finish is the only way to close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.wo_complete_workout));
        builder.setCancelable(false);
        builder.setMessage(getResources().getString(R.string.wo_finish_workout));

        builder.setPositiveButton(getResources().getString(R.string.wo_finish), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Completion stats are saved, with argument 1, before the ad or the
                // congratulations screen.
                WorkoutStatsSaver workoutStatsSaver = new WorkoutStatsSaver();
                workoutStatsSaver.saveCompletionStats(Activity_Workout.this,1);
                dialogInterface.dismiss();
                // When the interstitial is loaded, Congrats opens once it is closed; otherwise it
                // opens at once. This activity is not finished here.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            startActivity(new Intent(Activity_Workout.this,Activity_Congrats.class));
                        }
                    });
                } else {
                    startActivity(new Intent(Activity_Workout.this,Activity_Congrats.class));
                }

            }
        });
        builder.show();
    }



    //Asks whether to leave the workout
    public void showExitDialog() {
        // A running exercise or rest is paused first so Play shows; stopAllTimers then also stops
        // the prepare countdown and the handler.
        if (btnPause.getVisibility() == View.VISIBLE) {
            btnPause.performClick();
        }
        stopAllTimers();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.wo_exit_exercise_msg));
        builder.setPositiveButton(getResources().getString(R.string.wo_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.setting_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Cancel resumes through Play when it shows; otherwise the current step starts
                // over at full length.
                if (btnPlay.getVisibility() == View.VISIBLE) {
                    btnPlay.performClick();
                } else {
                    showExercise(exerciseIndex);
                }
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Codes 1, 2 and 3 pick the beep, whistle and tick sounds. The previous player is released
     * each time, and the new one plays only while sound is on in Prefs.
     */
    public void playSound(int sound) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (sound == 1) {
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.beep);
            } else if (sound == 2) {
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.whistle);
            } else if (sound == 3) {
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.tick);
            }

        if (Prefs.isSoundOn(getApplicationContext())) {
            mediaPlayer.start();

        }

        } catch (OutOfMemoryError om) {
            om.printStackTrace();
        }

    }


    /**
     * Speaks only while sound is on and ActivityHome's engine exists. QUEUE_FLUSH drops anything
     * still being spoken; addDelay waits 1000 ms first.
     */
    public void speak(final String text, boolean addDelay) {
        try {
            if (Prefs.isSoundOn(getApplicationContext()) && ActivityHome.textToSpeech != null) {
                if (addDelay) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ActivityHome.textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                        }
                    }, 1000);
                } else if (!addDelay) {
                    ActivityHome.textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        } catch (OutOfMemoryError ol) {
            ol.printStackTrace();
        }

    }

    /**
     * Back goes through the exit dialog instead of closing at once.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Order matters: Realm is opened before loadExercises queries it, and views are bound before
     * startPrepareTimer uses them. The toolbar's up arrow finishes without the exit dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> {
            finish();
        });
        realm = Realm.getDefaultInstance();
        Calendar calendar = Calendar.getInstance();
        mediaPlayer = new MediaPlayer();
        loadExercises();
        initViews();
        slideInAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_in_from_bottom);
        startSlideInAnimation();
        prepareSeconds = Prefs.getCountDownTime(getApplicationContext());
        restSeconds = Prefs.getRestTime(getApplicationContext());
        if (exercises != null) {
            tvExerciseName.setText(getStringByName(exercises.get(exerciseIndex).getLabel()));
            tvExerciseCount.setText(getResources().getString(R.string.wo_ready));
            speak(getResources().getString(R.string.wo_ready) + " " + getResources().getString(R.string.wo_start_with) + " " + getStringByName(exercises.get(exerciseIndex).getLabel()), false);
            Glide.with(getApplicationContext()).load(getImageResId(exercises.get(exerciseIndex).getLabel())).into(imgExercise);
            tvTimer.setVisibility(View.GONE);
            // The whole workout starts with the prepare countdown of prepareSeconds.
            startPrepareTimer(prepareSeconds);
        }
        // Play resumes the phase shown: a rest restarts with pausedRestSeconds as both length and
        // maximum, and an exercise restarts with exerciseRemaining against its full length.
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnPlay.setVisibility(View.GONE);
                btnPause.setVisibility(View.VISIBLE);
                if (progressView.getVisibility() == View.VISIBLE) {
                    startRestTimer(tempCountdownTime, pausedRestSeconds);
                } else {
                    startExerciseTimer(exerciseRemaining, currentExerciseSeconds);
                }
            }
        });
        // Pause cancels the timer of the phase shown; its remaining seconds stay in the fields
        // that Play reads.
        btnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnPlay.setVisibility(View.VISIBLE);
                btnPause.setVisibility(View.GONE);
                if (progressView.getVisibility() == View.VISIBLE) {
                    if (restTimer != null)
                        restTimer.cancel();
                } else {
                    stopExerciseTimer();
                }
            }
        });
        // When paused, Play is pressed first, and stopAllTimers then cancels every timer. During
        // prepare or rest this jumps to the exercise; during an exercise it moves on to the rest
        // or the finish.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btnPlay.getVisibility() == View.VISIBLE) {
                    btnPlay.performClick();
                }
                stopAllTimers();

                if (progressView.getVisibility() == View.VISIBLE) {
                    showExercise(exerciseIndex);
                } else {
                    nextExercise(false);
                }
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showExitDialog();
            }
        });

    }


    @Override
    protected void onPause() {
        // During an exercise both flags are false, so its timer stops and Play shows; the user
        // must press Play after returning.
        if (!isResting) {
            if (!isTicking) {
                stopExerciseTimer();
                btnPause.setVisibility(View.GONE);
                btnPlay.setVisibility(View.VISIBLE);
            }
        }
        // During a rest Pause still shows, so clicking it cancels the rest timer and shows Play.
        if (btnPause.getVisibility() == View.VISIBLE) {
            btnPause.performClick();
        }
        if (restTimer != null) {
            restTimer.cancel();
        }
        if (simpleCountDownTimer != null) {
            simpleCountDownTimer.cancel();
        }
        // All timers and the one-second handler are stopped here; onResume restarts the handler
        // and, of the timers, only the prepare countdown.
        stopExerciseTimer();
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

    /**
     * Gives playSound a fresh MediaPlayer and, if the prepare countdown was ticking at pause,
     * restarts it for myPrepareCounter seconds. Exercise and rest timers wait for Play.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (mediaPlayer != null)
                mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
            if (isTicking) {
                startPrepareTimer(myPrepareCounter); //to continue simplecountdown timer
            }

            // Adds one second to millis every second
            handler = new Handler();
            // Adds to the static millis while the activity is resumed. The prepare countdown's
            // onFinish resets it, and onPause and stopAllTimers remove this callback.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    millis = millis + 1000;
                    handler.postDelayed(this, 1000);
                }
            }, 1000);


        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
        }
    }

}
