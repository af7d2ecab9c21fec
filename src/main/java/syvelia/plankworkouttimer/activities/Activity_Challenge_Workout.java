/*
 * Runs a timed challenge-day workout: it loads the exercise rows for the challenge and day kept in
 * default shared preferences, then drives three countdown timers in turn, a start countdown, one
 * exercise timer per row and a rest timer between rows. Control flows from startCountdown to
 * playExercise to startExTimer, whose finish calls nextExercise. That either runs showRest and
 * startRestTimer, whose finish returns to playExercise with the next index, or ends with the
 * completion dialog. exerciseIndex, the remaining-second fields and the active flags are shared by
 * the timers, the play, pause and next buttons and the lifecycle methods. Which progress arc is
 * visible tells the buttons whether a countdown or rest phase or an exercise phase is on screen,
 * while ads, beeps and spoken prompts run alongside.
 */
package syvelia.plankworkouttimer.activities;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import syvelia.plankworkouttimer.R;
import syvelia.plankworkouttimer.util2.CountdownTimer;
import syvelia.plankworkouttimer.util2.WorkoutStatsSaver;
import syvelia.plankworkouttimer.util.Prefs;
import syvelia.plankworkouttimer.util.TimeFormatter;
import syvelia.plankworkouttimer.model.Settings;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class Activity_Challenge_Workout extends AppCompatActivity {

    MediaPlayer mediaPlayer;
    /**
     * exerciseIndex is the position in exerciseList shared by every phase. exerciseSeconds is the
     * exercise countdown's remaining seconds, restSeconds the rest countdown's, and duration the
     * full length of the current exercise, kept so a resumed exercise keeps the same progress
     * maximum.
     */
    int restSeconds = 0, exerciseSeconds = 0, exerciseIndex = 0, duration = 0;
    /**
     * True while the start countdown is ticking; onPause leaves it set, so onResume can tell that
     * the countdown must restart from remainingStartSeconds.
     */
    boolean countDownTimerRunning = false;
    /**
     * Both are read from Prefs in onCreate and are in seconds: the length of the opening countdown
     * and of each rest between exercises.
     */
    int startSeconds = 0, restDuration = 0;
    CountdownTimer startCountdownTimer;
    CountdownTimer exerciseCountdownTimer;
    CountdownTimer restCountdownTimer;
    /**
     * totalWorkoutTime holds milliseconds once initExercises finishes; elapsedSeconds is the
     * current exercise's length minus its remaining seconds.
     */
    int totalWorkoutTime = 0, elapsedSeconds = 0;
    RelativeLayout rv;
    TextView tvTimer, tvExerciseCount, tvExerciseName;
    ArcProgress progressView, progressStepView;
    ImageView imgExercise;
    ImageView btnPlay, btnNext, btnClose, btnPause;
    Animation slideInFromBottomAnimation;
    Realm realm;
    List<Settings> exerciseList;
    /**
     * Static, so it survives the activity; the onResume handler adds 1000 to it each second and
     * the start countdown's finish sets it back to 0.
     */
    public static long startTime = 0;
    android.os.Handler customHandler;
    /**
     * Milliseconds of exercise time counted so far across all exercises, shown on the left of the
     * timer text.
     */
    int exerciseTime = 0;
    LinearLayout llLayout;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    private void initAds() {

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        FrameLayout adContainerView = findViewById(R.id.adViewExercises);
        mAdView = new AdView(this);
        mAdView.setAdUnitId(getString(R.string.admob_banner));
        adContainerView.addView(mAdView);
        loadBannerAd();
    }

    /**
     * Builds an anchored adaptive banner as wide as the screen in density-independent pixels, for
     * example 1080 px at density 2.75 gives (int) 392.7 = 392 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerSize(this, adWidth);
    }

    /**
     * Exercise labels double as resource names, so the same label resolves to a drawable here and
     * to a string in getStringByName.
     */
    private int getResourceIdByName(String resourceName) {
        return getResources().getIdentifier(resourceName, "drawable", getPackageName());
    }

    /**
     * getIdentifier yields 0 for a name with no matching string resource, and getString then fails
     * for that id.
     */
    private String getStringByName(String resourceName) {
        String packageName = getPackageName();
        int id = getResources().getIdentifier(resourceName, "string", packageName);
        return getString(id);

    }

    /**
     * Finds the workout views; initAds runs last because it needs the ad container from the
     * already set content view.
     */
    private void bindViews() {

        AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_up);
        AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_down);
        rv = findViewById(R.id.rel_main);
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
        llLayout = findViewById(R.id.layoutCard);
        initAds();
    }

    /**
     * Selects the same rows as initExercises, using the challenge and day stored in default shared
     * preferences (both default to 1). It sets the sound flag, which the challenge list reads as
     * completed, on each row in one transaction, and any exception is dropped.
     */
    private void markDayCompleted() {
        int ChallengeID = PreferenceManager.getDefaultSharedPreferences(this).getInt("CHALLENGEID", 1);
        int DayID = PreferenceManager.getDefaultSharedPreferences(this).getInt("DAYID", 1);

        final RealmQuery<Settings> result = realm.where(Settings.class);
        result.equalTo("exerciseLevelID", ChallengeID);
        result.equalTo("exerciseDayID", DayID);
        final RealmResults<Settings> posts = result.findAll();

        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    for (int i = 0; i < posts.size(); i++) {
                        Settings settings = posts.get(i);
                        settings.setSoundOn(true);
                        realm.copyToRealmOrUpdate(settings);
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Needs mAdView to exist, so initAds calls this only after adding the banner to its
     * container.
     */
    private void loadBannerAd()
    {
        // Sets the size before loadAd, since the adaptive size depends on the current display
        // width.
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        mAdView.setAdSize(adSize);
        mAdView.loadAd(adRequest);
    }

    /**
     * Formats a millisecond count as minutes and seconds of a duration; the GMT zone keeps the
     * local offset out, for example 75000 gives "01:15", and a full hour wraps back to "00".
     */
    public static String formatTime(final long time) {
        final SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return dateFormat.format(new Date(time));
    }

    /**
     * Copies the rows matching the stored challenge and day (both default to 1) into exerciseList
     * and sums each row's getPosition value, used as that exercise's seconds. For example 30, 45
     * and 60 give 135, then 135000 ms after the multiply. The list is always replaced with a new
     * ArrayList, so it is empty, not null, when nothing matches.
     */
    private void initExercises() {
        int ChallengeID = PreferenceManager.getDefaultSharedPreferences(this).getInt("CHALLENGEID", 1);
        int DayID = PreferenceManager.getDefaultSharedPreferences(this).getInt("DAYID", 1);

        final RealmQuery<Settings> result = realm.where(Settings.class);
        result.equalTo("exerciseLevelID", ChallengeID);
        result.equalTo("exerciseDayID", DayID);
        final RealmResults<Settings> rows = result.findAll();
        exerciseList = new ArrayList<>();
        if (rows != null && rows.size() > 0) {

            for (int i = 0; i < rows.size(); i++) {
                Settings row = rows.get(i);
                exerciseList.add(row);
                totalWorkoutTime = totalWorkoutTime + exerciseList.get(i).getPosition();
            }
        }

        // Converts the summed seconds to milliseconds for TimeFormatter.formatDuration, which
        // receives exerciseTime on the same scale.
        totalWorkoutTime = totalWorkoutTime * 1000;
    }

    /**
     * Switches the screen from the countdown or rest arc to the exercise arc, announces and shows
     * the exercise, then starts its timer at full length. Every caller passes exerciseIndex, so
     * pos and the index used for the seconds name the same row.
     */
    private void playExercise(int pos) {
        tvTimer.setVisibility(View.VISIBLE);
        // Cancels the start countdown so that skipping it with Next cannot start the exercise
        // twice.
        if (startCountdownTimer != null) {
            startCountdownTimer.cancel();
        }
        progressView.setVisibility(View.GONE);
        progressStepView.setVisibility(View.VISIBLE);
        btnPause.setVisibility(View.VISIBLE);

        String name = getStringByName(exerciseList.get(pos).getLabel());
        tvExerciseName.setText(name);
        tvExerciseCount.setText((pos + 1) + "/" + exerciseList.size());
        // The spoken count is the same getPosition value the timer uses as seconds.
        String sentence = getResources().getString(R.string.wo_perform) + " " +
                exerciseList.get(pos).getPosition() + getResources().getString(R.string.wo_times);
        speak(getStringByName(exerciseList.get(pos).getLabel()) + " " + sentence, false);

        com.bumptech.glide.Glide.with(getApplicationContext())
                .load(getResourceIdByName(exerciseList.get(pos).getLabel()))
                .into(imgExercise);

        int seconds = exerciseList.get(exerciseIndex).getPosition();
        // Stored so the Play button can resume with startExTimer(exerciseSeconds, duration) and
        // keep the arc's maximum at the full length.
        duration = seconds;
        startExTimer(seconds, seconds);

    }

    /**
     * The card becomes visible only when the slide-in animation ends.
     */
    private void startAnimation() {

        slideInFromBottomAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {

                llLayout.setVisibility(View.VISIBLE);
            }
        });

        llLayout.startAnimation(slideInFromBottomAnimation);

    }

    public void stopInternalTimer() {
        if (exerciseCountdownTimer != null) {
            exerciseCountdownTimer.cancel();
        }

    }

    /**
     * Cancels the start and rest countdowns, cancels the exercise countdown only while
     * exerciseActive is set, releases the media player and removes the onResume ticker.
     */
    public void stopTimer() {
        if (startCountdownTimer != null) {
            startCountdownTimer.cancel();
        }
        if (restCountdownTimer != null) {

            restCountdownTimer.cancel();
        }

        // exerciseActive is set when the exercise timer starts and cleared in onFinish.
        if (exerciseActive) {
            //we also cancel the exerciseactive timer
            stopInternalTimer();
        }
        mediaPlayer.release();

        customHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Releases any earlier player before making a new one, so at most one player is held. Code 1
     * is a beep, 2 a whistle and 3 a tick; the player is created even when sound is off and is
     * only started when Prefs reports sound on.
     */
    public void playAudio(int pos) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (pos == 1) {
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.beep);
            } else if (pos == 2) {
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.whistle);
            } else if (pos == 3) {
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.tick);
            }
            if (Prefs.isSoundOn(getApplicationContext()) == true) {
                mediaPlayer.start();
            }

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Whole seconds left on the start countdown, saved on each tick for onResume.
     */
    int remainingStartSeconds = 0;

    /**
     * Runs the opening countdown of remTime seconds on the large arc and hides Pause, so this
     * phase cannot be paused; the last 10 seconds tick. When it ends, the first exercise starts
     * through playExercise.
     */
    public void startCountdown(int remTime) {
        restActive = false;
        if (startCountdownTimer != null) {
            startCountdownTimer.cancel();
        }

        progressStepView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        btnPause.setVisibility(View.GONE);

        progressView.setMax(remTime);

        CountdownTimer timer = new CountdownTimer(remTime * 1000, 1000) {

            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long rem) {
                // Integer division drops the fraction, for example 9700 ms left gives 9.
                int remaining = (int) (rem / 1000);
                remainingStartSeconds = remaining;

                if (remaining <= 10) {
                    playAudio(3);
                }
                countDownTimerRunning = true;
                progressView.setProgress(remaining);
            }

            @Override
            public void onFinish() {
                remainingStartSeconds = 0;
                countDownTimerRunning = false;
                startTime = 0;
                playExercise(exerciseIndex);
            }
        };
        timer.start();
        startCountdownTimer = timer;

    }

    boolean exerciseActive = false;
    /**
     * Milliseconds per exercise tick; the same value is added to exerciseTime on each tick.
     */
    int tickTime = 1000;

    /**
     * Advances to the next row and shows a rest before it while rows remain. On the last row it
     * stops everything, plays the whistle and shows the completion dialog. For example with 3
     * rows, index 1 moves to 2 and rests, and index 2 finishes the workout.
     */
    public void nextExercise(boolean isTimer) {
        try {
            if (exerciseIndex < exerciseList.size() - 1) {
                exerciseIndex++;
                showRest();
            } else {
                stopTimer();
                playAudio(2);
                showCompletionDialog();
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Whole seconds left on the rest countdown, used by the Play button to resume a paused rest.
     */
    int restRemaining = 0;
    /**
     * Set while the rest countdown ticks; onPause reads it together with countDownTimerRunning to
     * decide whether an exercise was running.
     */
    boolean restActive = false;

    /**
     * Starts the exercise countdown for remTime seconds on an arc whose maximum is duration, which
     * differ only when resuming after a pause. The remaining count is kept in exerciseSeconds by
     * subtracting one per tick instead of deriving it from the milliseconds left, so a pause and
     * restart carries it over.
     */
    public void startExTimer(int remTime, int duration) {

        countDownTimerRunning = false;
        restActive = false;
        exerciseActive = true;
        this.exerciseSeconds = remTime;
        progressStepView.setMax(duration);
        if (exerciseCountdownTimer != null) {
            exerciseCountdownTimer.cancel();
        }
        CountdownTimer timer = new CountdownTimer(remTime * 1000, tickTime) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long rem) {
                // For example a 30 second exercise reads 29 after the first tick, and
                // elapsedSeconds below becomes 1.
                exerciseSeconds = exerciseSeconds - 1;
                if (exerciseSeconds <= 10)
                    playAudio(3);
                progressStepView.setProgress(exerciseSeconds);
                elapsedSeconds = duration - exerciseSeconds;
                exerciseTime = exerciseTime + tickTime;
                // Shows total exercise time so far against the workout total, both in
                // milliseconds.
                tvTimer.setText(TimeFormatter.formatDuration(exerciseTime) + "/" + TimeFormatter.formatDuration(totalWorkoutTime));
                exerciseActive = true;
                restActive = false;
            }

            @Override
            public void onFinish() {
                try {
                    playAudio(1);
                    nextExercise(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Clears the finished timer; nextExercise has already started the rest timer or
                // ended the workout by this point.
                stopInternalTimer();
                exerciseActive = false;
            }
        };
        timer.start();
        exerciseCountdownTimer = timer;
    }

    /**
     * Switches back to the large arc and announces a rest followed by the upcoming exercise;
     * exerciseIndex already points at that next row because nextExercise incremented it first.
     */
    public void showRest() {

        progressStepView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);

        restSeconds = 0;

        speak(getResources().getString(R.string.wo_take_rest) +
                getResources().getString(R.string.wo_next)
                + getStringByName(exerciseList.get(exerciseIndex).getLabel()), false);
        // The rest runs for restDuration seconds from Prefs.
        startRestTimer(restSeconds, restDuration);
        tvExerciseName.setText(getStringByName(exerciseList.get(exerciseIndex).getLabel()));
        tvExerciseCount.setText(getResources().getString(R.string.wo_next));
        tvTimer.setText(getResources().getString(R.string.wo_take_rest));
        com.bumptech.glide.Glide.with(getApplicationContext())
                .load(getResourceIdByName(exerciseList.get(exerciseIndex).getLabel()))
                .into(imgExercise);

    }

    /**
     * Runs a rest countdown of totalRestTime seconds on the large arc and stops any exercise timer
     * first, so only one phase ticks. When it ends, a beep plays and the exercise at exerciseIndex
     * starts; resuming a paused rest passes restRemaining, so the restarted countdown has the
     * remaining seconds as its full length.
     */
    public void startRestTimer(int restDur, int totalRestTime) {
        progressView.setMax(totalRestTime);
        countDownTimerRunning = false;

        try {
            if (restCountdownTimer != null) {
                restCountdownTimer.cancel();
            }
            stopInternalTimer();
            restSeconds = 0;
            restCountdownTimer = new CountdownTimer(totalRestTime * 1000, 1000) {

                @SuppressLint("SetTextI18n")
                @Override
                public void onTick(long rem) {

                    // Whole seconds left, which the Play button later resumes from through
                    // restRemaining.
                    int sec = (int) (rem / 1000);
                    restSeconds = sec;
                    if (sec <= 10)
                        playAudio(3);

                    restRemaining = restSeconds;
                    progressView.setProgress(restRemaining);
                    restActive = true;
                    exerciseActive = false;
                    if (restSeconds == 0) {
                        restActive = false;
                    }

                }

                @Override
                public void onFinish() {
                    restActive = false;
                    playAudio(1);
                    playExercise(exerciseIndex);
                }
            }.start();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();

        }
    }

    /**
     * The dialog cannot be cancelled, so Finish is the only way out. Finish saves stats, runs
     * markDayCompleted and opens Activity_Congrats.
     */
    public void showCompletionDialog() {

        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this);
        alertDialog.setTitle(getResources().getString(R.string.wo_complete_workout));
        alertDialog.setCancelable(false);
        alertDialog.setMessage(getResources().getString(R.string.wo_finish_workout));

        alertDialog.setPositiveButton(getResources().getString(R.string.wo_finish), new
                DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        WorkoutStatsSaver st = new WorkoutStatsSaver();
                        st.saveCompletionStats(Activity_Challenge_Workout.this, 3);
                        markDayCompleted();
                        dialog.dismiss();

                        // The close listener is attached after show; when no interstitial has
                        // loaded, Activity_Congrats opens directly.
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent intent = new Intent(Activity_Challenge_Workout.this, Activity_Congrats.class);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            Intent intent = new Intent(Activity_Challenge_Workout.this, Activity_Congrats.class);
                            startActivity(intent);
                        }


                    }
                });
        alertDialog.show();

    }

    /**
     * Pauses a running exercise or rest through the Pause button, then stops every timer before
     * asking. Yes finishes the activity. Cancel resumes through Play when it is showing, or
     * otherwise restarts the current exercise from its full length.
     */
    public void confirmExit() {
        if (btnPause.getVisibility() == View.VISIBLE) {
            btnPause.performClick();
        }
        stopTimer();

        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this);

        alertDialog.setTitle(getResources().getString(R.string.wo_exit_exercise_msg));

        alertDialog.setPositiveButton(getResources().getString(R.string.wo_yes), new
                DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();

                    }
                });
        alertDialog.setNegativeButton(getResources().getString(R.string.setting_cancel), new
                DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (btnPlay.getVisibility() == View.VISIBLE) {
                            btnPlay.performClick();
                        } else {

                            playExercise(exerciseIndex);
                        }
                        dialog.dismiss();

                    }
                });
        alertDialog.show();
    }

    /**
     * Speaks only when sound is on and the shared engine on ActivityHome exists. QUEUE_FLUSH drops
     * any announcement still being spoken; with isDelay set, speech starts after one second.
     */
    public void speak(final String text, boolean isDelay) {
        try {
            if (Prefs.isSoundOn(getApplicationContext()) == true && ActivityHome.textToSpeech != null) {
                if (isDelay == true) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ActivityHome.textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                        }
                    }, 1000);

                } else {
                    ActivityHome.textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                }


            }
        } catch (NullPointerException | OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Up navigation finishes without the exit confirmation that Back and Close show.
        toolbar.setNavigationOnClickListener((view) -> {
            finish();
        });

        realm = Realm.getDefaultInstance();
        Calendar.getInstance();

        mediaPlayer = new MediaPlayer();

        // Runs before the views are bound, so totalWorkoutTime is ready before any timer text is
        // drawn.
        initExercises();

        bindViews();

        slideInFromBottomAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_in_from_bottom);
        startAnimation();

        startSeconds = Prefs.getCountDownTime(getApplicationContext());
        restDuration = Prefs.getRestTime(getApplicationContext());
        // initExercises always assigns exerciseList, so this block runs and reads index 0 even
        // when no rows matched.
        if (exerciseList != null) {
            tvExerciseName.setText(getStringByName(exerciseList.get(exerciseIndex).getLabel()));
            tvExerciseCount.setText(getResources().getString(R.string.wo_ready));
            speak(getResources().getString(R.string.wo_ready) + " " +getResources().getString(R.string.wo_start_with) + " "
                    + getStringByName(exerciseList.get(exerciseIndex).getLabel()), false);

            com.bumptech.glide.Glide.with(getApplicationContext())
                    .load(getResourceIdByName(exerciseList.get(exerciseIndex).getLabel()))
                    .into(imgExercise);

            tvTimer.setVisibility(View.GONE);
            startCountdown(startSeconds);

        }
        // The large arc is visible during rest or countdown, so Play resumes the rest from
        // restRemaining; otherwise it resumes the exercise from exerciseSeconds.
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnPlay.setVisibility(View.GONE);
                btnPause.setVisibility(View.VISIBLE);
                if (progressView.getVisibility() == View.VISIBLE) {
                    startRestTimer(restSeconds, restRemaining);
                } else {
                    startExTimer(exerciseSeconds, duration);
                }
            }
        });

        // Pause cancels only the timer of the phase on screen, leaving its remaining-second field
        // for Play.
        btnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                btnPlay.setVisibility(View.VISIBLE);
                btnPause.setVisibility(View.GONE);

                if (progressView.getVisibility() == View.VISIBLE) {
                    if (restCountdownTimer != null) {
                        restCountdownTimer.cancel();
                    }
                } else {
                    stopInternalTimer();

                }
            }
        });

        // Next stops all timers first. From rest or the start countdown it starts the pending
        // exercise at once; from an exercise it moves on as if that exercise had finished.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking Play first makes a paused timer active again, so stopTimer below
                // cancels a consistent state.
                if (btnPlay.getVisibility() == View.VISIBLE) {
                    btnPlay.performClick();
                }
                stopTimer();
                if (progressView.getVisibility() == View.VISIBLE) {
                    playExercise(exerciseIndex);

                } else {
                    nextExercise(false);
                }
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });
    }

    @Override
    protected void onPause() {
        // Neither rest nor countdown active means an exercise phase, so its timer stops and Play
        // is shown for resuming.
        if (restActive == false && countDownTimerRunning == false) {
            stopInternalTimer();
            btnPause.setVisibility(View.GONE);
            btnPlay.setVisibility(View.VISIBLE);
        }
        if (btnPause.getVisibility() == View.VISIBLE) {
            btnPause.performClick();
        }

        if (restCountdownTimer != null) {
            restCountdownTimer.cancel();
        }
        // countDownTimerRunning stays true here, so onResume restarts the countdown from
        // remainingStartSeconds.
        if (startCountdownTimer != null) {
            startCountdownTimer.cancel();
        }
        stopInternalTimer();
        // Assumes onResume has already created customHandler, which the lifecycle order
        // guarantees.
        customHandler.removeCallbacksAndMessages(null);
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
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            // stopTimer may have released the previous player, so a fresh one is made on each
            // resume.
            mediaPlayer = new MediaPlayer();
            // Only the start countdown resumes by itself; a paused exercise or rest waits for
            // Play.
            if (countDownTimerRunning == true) {
                startCountdown(remainingStartSeconds);
            }

            // Adds one second to startTime every second while resumed; onPause and stopTimer remove
            // these callbacks.
            customHandler = new android.os.Handler();
            customHandler.postDelayed(new Runnable() {
                public void run() {

                    Activity_Challenge_Workout.startTime += 1000;
                    customHandler.postDelayed(this, 1000);

                }
            }, 1000);

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }
}
