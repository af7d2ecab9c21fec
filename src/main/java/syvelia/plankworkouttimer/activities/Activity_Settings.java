/*
 * Settings screen for rest time, countdown time, sound and a full data reset. onCreate calls
 * setupViews, which starts the interstitial and binds the toolbar and rows. It then calls
 * populateViews, which shows the stored times and attaches a click handler to each row. That order
 * matters because populateViews uses the views that setupViews finds. Time and sound choices are
 * read from and written back to Prefs, while reset clears three Realm tables and reloads them
 * through RawDataImporter. Back and the toolbar both leave through exitScreen, which waits for a
 * loaded ad to close before finishing.
 */
package syvelia.plankworkouttimer.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import syvelia.plankworkouttimer.R;
import syvelia.plankworkouttimer.data.RawDataImporter;
import syvelia.plankworkouttimer.model.Settings;
import syvelia.plankworkouttimer.model.Step;
import syvelia.plankworkouttimer.model.Workout;
import syvelia.plankworkouttimer.util.Prefs;

import io.realm.Realm;
import io.realm.RealmResults;

public class Activity_Settings extends AppCompatActivity {
    private InterstitialAd interstitialAd;
    LinearLayout countDownLayout;
    TextView countDownTimeView;
    TextView restTimeView;
    LinearLayout restLayout;
    LinearLayout soundLayout;
    LinearLayout workoutLayout;
    LinearLayout resetLayout;
    Toolbar toolbar;

    Animation slideInAnimation;
    /**
     * Working value of the open time dialog, shared by its two step buttons; each showTimeDialog
     * call reloads it from Prefs.
     */
    int selectedTime = 10;

    @SuppressLint("MissingPermission")
    private void setupAds() {
        // Loading starts while the screen is built, so exitScreen may find the ad ready.
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Must run after setContentView, since every lookup here reads the inflated layout and
     * populateViews then uses these fields.
     */
    private void setupViews() {
        setupAds();
        this.workoutLayout = (LinearLayout) findViewById(R.id.layoutWorkoutSetting);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Activity_Settings.this.exitScreen();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.countDownTimeView = (TextView) findViewById(R.id.tv_count_down_time);
        this.restTimeView = (TextView) findViewById(R.id.tv_rest_time);
        this.soundLayout = (LinearLayout) findViewById(R.id.layout_sound);
        this.countDownLayout = (LinearLayout) findViewById(R.id.layout_count_down);
        this.restLayout = (LinearLayout) findViewById(R.id.layout_rest);
        this.resetLayout = (LinearLayout) findViewById(R.id.layout_reset);
    }

    // Deletes all workouts, steps and settings, then runs both imports again
    private void resetData() {
        // The finally block closes this instance even if a delete or an import throws.
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<Step> steps = realm.where(Step.class).findAll();
            RealmResults<Settings> settings = realm.where(Settings.class).findAll();
            RealmResults<Workout> workouts = realm.where(Workout.class).findAll();

            // The three tables are emptied inside one transaction, so the deletes commit together.
            realm.beginTransaction();

            workouts.deleteAllFromRealm();
            steps.deleteAllFromRealm();
            settings.deleteAllFromRealm();

            realm.commitTransaction();
            // Both imports run only after the deletes are committed.
            new RawDataImporter().importWorkouts(getResources());
            new RawDataImporter().importChallenges(getResources());
        } finally {
            realm.close();
        }
    }

    private void showResetDialog() {
        LovelyStandardDialog dialog = new LovelyStandardDialog(this, LovelyStandardDialog.ButtonLayout.VERTICAL)
                .setTopColorRes(R.color.colorPrimary)
                .setButtonsColorRes(R.color.colorAccent)
                .setIcon(R.drawable.ic_delete)
                .setTitle(getString(R.string.settings_reset_title))
                .setMessage(getString(R.string.settings_reset_message));
        // The reset runs only from the positive button.
        dialog.setPositiveButton(android.R.string.ok, new View.OnClickListener() {
            public void onClick(View v) {
                Activity_Settings.this.resetData();
            }
        });
        dialog.setNegativeButton(android.R.string.no, null);
        dialog.show();
    }

    /**
     * With an ad loaded, finish waits for onAdClosed; otherwise the screen closes at once.
     */
    private void exitScreen() {
        if (this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
            this.interstitialAd.setAdListener(new AdListener() {
                public void onAdClosed() {
                    Activity_Settings.this.finish();
                }
            });
            return;
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        exitScreen();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setupViews();
        populateViews();
    }

    /**
     * Static and given its Activity, so any screen can open it. The switch starts from the stored
     * sound flag, and only OK writes the switch state back; cancel leaves Prefs as it was.
     */
    public static void showSoundDialog(final Activity activity) {
        try {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setTitle(activity.getResources().getString(R.string.setting_sound));
            View v = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.dialog_sound_option, null);
            dialog.setView(v);
            ((TextView) v.findViewById(R.id.tv_sound)).setText(activity.getResources().getString(R.string.setting_sound1));
            final Switch soundSwitch = (Switch) v.findViewById(R.id.switch_tts);
            soundSwitch.setChecked(Prefs.isSoundOn(activity));
            dialog.setPositiveButton(activity.getResources().getString(R.string.setting_ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Prefs.setSoundOn(activity, soundSwitch.isChecked());
                    dialog.dismiss();
                }
            });
            dialog.setNegativeButton(activity.getResources().getString(R.string.setting_cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.create().show();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    private void populateViews() {
        // Both labels start from the values stored in Prefs.
        this.restTimeView.setText(String.format("%d sec", Prefs.getRestTime(getApplicationContext())));
        this.countDownTimeView.setText(String.format("%d sec", Prefs.getCountDownTime(getApplicationContext())));
        setTitle(getResources().getString(R.string.menu_settings));
        this.slideInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_from_bottom);
        this.workoutLayout.startAnimation(this.slideInAnimation);
        this.restLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Rest time can be set from 10 to 180 seconds.
                Activity_Settings.this.showTimeDialog(true, 180, 10);
            }
        });
        this.countDownLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Countdown time can be set from 10 to 15 seconds.
                Activity_Settings.this.showTimeDialog(false, 15, 10);
            }
        });
        this.soundLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Activity_Settings.showSoundDialog(Activity_Settings.this);
            }
        });
        this.resetLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Activity_Settings.this.showResetDialog();
            }
        });
    }

    /**
     * isRest chooses which preference is read and written and which label is updated; min and max
     * bound the step buttons and appear in the title.
     */
    public void showTimeDialog(final boolean isRest, final int max, final int min) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.setting_duration) + " (" + min + " ~ " + max + getResources().getString(R.string.setting_sec) + " )");
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_select_time, null);
        builder.setView(dialogView);
        final ImageView nextBtn = (ImageView) dialogView.findViewById(R.id.btn_next);
        final ImageView prevBtn = (ImageView) dialogView.findViewById(R.id.btn_prev);
        final TextView timeTv = (TextView) dialogView.findViewById(R.id.tv_time);
        Context appContext = getApplicationContext();
        // The dialog opens at the stored value, not at the last value picked in an earlier dialog.
        this.selectedTime = isRest ? Prefs.getRestTime(appContext) : Prefs.getCountDownTime(appContext);
        timeTv.setText(this.selectedTime + "");
        prevBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each press moves the value by one second and stops at the bound; e.g. at 11 with
                // min 10, one press gives 10 and a second press does nothing.
                if (Activity_Settings.this.selectedTime > min) {
                    Activity_Settings.this.selectedTime--;
                    timeTv.setText(Activity_Settings.this.selectedTime + "");
                }
            }
        });
        nextBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (Activity_Settings.this.selectedTime < max) {
                    Activity_Settings.this.selectedTime++;
                    timeTv.setText(Activity_Settings.this.selectedTime + "");
                }
            }
        });
        builder.setCancelable(true);
        builder.setPositiveButton(getResources().getString(R.string.setting_set), new DialogInterface.OnClickListener() {
            @SuppressLint("SetTextI18n")
            public void onClick(DialogInterface dialog, int which) {
                // The value is read back from the text view, which only ever holds digits of
                // selectedTime here, so parseInt succeeds.
                String selectedText = timeTv.getText().toString();
                int selected = Integer.parseInt(selectedText);
                // Rest saves to Prefs before updating its label and countdown does the reverse;
                // both end with the same stored value and text.
                if (isRest) {
                    Prefs.setRestTime(Activity_Settings.this.getApplicationContext(), selected);
                    Activity_Settings.this.restTimeView.setText(selected + " " + Activity_Settings.this.getResources().getString(R.string.setting_sec));
                } else {
                    Activity_Settings.this.countDownTimeView.setText(selected + " " + Activity_Settings.this.getResources().getString(R.string.setting_sec));
                    Prefs.setCountDownTime(Activity_Settings.this.getApplicationContext(), selected);
                }
            }
        });
        // Cancelling, or dismissing the dialog with setCancelable true, drops the picked value,
        // since only the positive button writes to Prefs.
        builder.setNegativeButton(getResources().getString(R.string.setting_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
