/*
 * Sets up app-wide state when the process starts. It keeps the Application as a static context and
 * makes a named Realm file the default configuration, at schema version 0 with PlankMigration.
 */
package syvelia.plankworkouttimer;

import android.app.Application;
import android.content.Context;

import syvelia.plankworkouttimer.util.PlankMigration;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class PlankApplication extends Application {
    private static Context appContext;

    public void onCreate() {
        super.onCreate();
        appContext = this;
        Realm.init(this);
        RealmConfiguration.Builder config = new RealmConfiguration.Builder();
        config.name("plankworkout.realm");
        config.schemaVersion(0L);
        config.migration(new PlankMigration());
        Realm.setDefaultConfiguration(config.build());
    }

    public static Context getAppContext() {
        // Null until onCreate has run.
        return appContext;
    }
}
