/*
 * Migration hook that reads the realm's version and changes no schema for any oldVersion or
 * newVersion.
 */
package syvelia.plankworkouttimer.util;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

public class PlankMigration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        realm.getVersion();
    }
}
