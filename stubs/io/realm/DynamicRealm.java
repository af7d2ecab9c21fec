// Stand-in for Realm's DynamicRealm: the Realm handed to a RealmMigration. The in-memory store
// never changes schema, so no migration runs and nothing creates one; it only carries the version.
package io.realm;

public class DynamicRealm {

    private final long version;

    DynamicRealm(long version) {
        this.version = version;
    }

    /**
     * Returns the schema version of this Realm.
     */
    public long getVersion() {
        return version;
    }
}
