// Stand-in for Realm's RealmMigration: the callback run when the schema version changes.
package io.realm;

public interface RealmMigration {

    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
