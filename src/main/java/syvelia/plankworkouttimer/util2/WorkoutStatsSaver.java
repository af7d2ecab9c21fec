/*
 * Sums the exercises and seconds of a finished workout from Realm, writes both to default shared
 * preferences, and adds a Workout record carrying today's date. Each call opens and closes its own
 * default Realm instance.
 */
package syvelia.plankworkouttimer.util2;

import android.content.Context;
import android.preference.PreferenceManager;

import syvelia.plankworkouttimer.model.Exercise;
import syvelia.plankworkouttimer.model.Settings;
import syvelia.plankworkouttimer.model.Step;
import syvelia.plankworkouttimer.model.Workout;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class WorkoutStatsSaver {

    /**
     * Type 1 sums the steps of the "LEVELID" level, type 2 sums every Exercise, and any other
     * value sums the current challenge day. Exercise count and total seconds go to the CONGRATS_
     * keys, and the total seconds alone into a new Workout.
     */
    public void saveCompletionStats(final Context context,final int type) {
        // Both totals stay 0 when the query finds no rows, and a zero-second Workout is still
        // saved.
        int exerciseNo = 0, secondsNo = 0;
        Realm realm = Realm.getDefaultInstance();

        if(type==1){
            int id=PreferenceManager.getDefaultSharedPreferences(context).getInt("LEVELID", 1);
            RealmQuery<Step> query = realm.where(Step.class);
            query.equalTo("levelId", id);
            RealmResults<Step> steps = query.findAll();

            exerciseNo = steps.size();
            for (int i = 0; i < steps.size(); i++) {
                // The step's position value is what gets added as seconds; steps with positions
                // 30, 45 and 60 give exerciseNo 3 and secondsNo 135.
                secondsNo += steps.get(i).getPosition();
            }
        }else if(type==2){
            RealmResults<Exercise> exercises = realm.where(Exercise.class).findAll();

            exerciseNo = exercises.size();
            for (int i = 0; i < exercises.size(); i++) {
                secondsNo += exercises.get(i).getSeconds();
            }
        }else {
            // Uses the same level and day filter as the challenge workout list, so the totals
            // match the rows shown there.
            int levelId = PreferenceManager.getDefaultSharedPreferences(context).getInt("CHALLENGEID", 1);
            //Day Id
            int dayId = PreferenceManager.getDefaultSharedPreferences(context).getInt("DAYID", 1);

            RealmQuery<Settings> queryExtraSettings = realm.where(Settings.class);
            queryExtraSettings.equalTo("exerciseLevelID", levelId);
            queryExtraSettings.equalTo("exerciseDayID", dayId);

            RealmResults<Settings> settings = queryExtraSettings.findAll();

            exerciseNo = settings.size();
            for (int i = 0; i < settings.size(); i++) {
                secondsNo += settings.get(i).getPosition();
            }
        }
        // Written before the Workout insert, so these values are saved even if the insert fails.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("CONGRATS_EXERCISES", exerciseNo)
                .putInt("CONGRATS_SECONDS", secondsNo)
                .apply();

        try {
            realm.beginTransaction();
            Calendar calendar = Calendar.getInstance();

            // The title is the day, month and two-digit year, each as two digits, separated by
            // slashes.
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yy");
            String dateString = formatter.format(calendar.getTime());
            // The new Workout stores both the full current Date and the formatted title, along
            // with the total seconds.
            Workout workout = realm.createObject(Workout.class);
            workout.setDate(new Date());
            workout.setDuration(secondsNo);
            workout.setTitle(dateString);

            realm.commitTransaction();
        } catch (Exception ignored) {
        }
        // Closed after the insert attempt, whether or not it succeeded.
        realm.close();
    }

}
