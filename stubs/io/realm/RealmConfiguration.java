// Stand-in for Realm's RealmConfiguration: names the in-memory store. Instances with the same
// name share one store. The schema version and migration are kept but never used, because the
// in-memory store has no older schema to migrate from.
package io.realm;

public class RealmConfiguration {

    private final String name;
    private final long schemaVersion;
    private final RealmMigration migration;

    private RealmConfiguration(String name, long schemaVersion, RealmMigration migration) {
        this.name = name;
        this.schemaVersion = schemaVersion;
        this.migration = migration;
    }

    String getName() {
        return name;
    }

    public static class Builder {

        private String name = "default.realm";
        private long schemaVersion;
        private RealmMigration migration;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name, schemaVersion, migration);
        }
    }
}
