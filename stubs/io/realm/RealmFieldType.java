// Stand-in for Realm's RealmFieldType: the column types the stand-in Table reports.
package io.realm;

public enum RealmFieldType {
    INTEGER,
    BOOLEAN,
    STRING,
    DATE,
    OBJECT
}
