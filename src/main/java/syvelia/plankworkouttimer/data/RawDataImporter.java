/*
 * Loads bundled JSON raw resources into the default Realm. importWorkouts builds Step objects from
 * the plankworkout resource, and importChallenges builds Settings objects from the plankchallenge
 * resource. Each method opens its own Realm instance, runs the load in one transaction, logs the
 * time taken through ImportTimer, then closes the instance.
 */
package syvelia.plankworkouttimer.data;

import android.content.res.Resources;

import syvelia.plankworkouttimer.R;
import syvelia.plankworkouttimer.model.Settings;
import syvelia.plankworkouttimer.model.Step;

import io.realm.Realm;

import java.io.InputStream;

public final class RawDataImporter {

    public void importWorkouts(final Resources resources) {
        Realm realm = Realm.getDefaultInstance();
        final ImportTimer timer = new ImportTimer(System.currentTimeMillis());

        realm.executeTransaction(new Realm.Transaction() {

            @Override
            public void execute(Realm realm) {

                InputStream inputStream = resources.openRawResource(R.raw.plankworkout);
                try {
                    // A read or parse failure is caught inside the transaction and only printed.
                    // The transaction still commits whatever was created before the failure, and
                    // no timing is logged.
                    realm.createAllFromJson(Step.class, inputStream);
                    timer.recordTime(System.currentTimeMillis());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // executeTransaction has already run and committed by this point, so the instance can be
        // closed.
        realm.close();
    }

    public void importChallenges(final Resources resources) {
        Realm realm = Realm.getDefaultInstance();
        final ImportTimer timer = new ImportTimer(System.currentTimeMillis());

        realm.executeTransaction(new Realm.Transaction() {

            @Override
            public void execute(Realm realm) {
                InputStream inputStream = resources.openRawResource(R.raw.plankchallenge);
                try {
                    realm.createAllFromJson(Settings.class, inputStream);
                    timer.recordTime(System.currentTimeMillis());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        realm.close();
    }
}
