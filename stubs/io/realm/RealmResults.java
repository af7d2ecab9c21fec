// Stand-in for Realm's RealmResults: the rows a query matched, in stored order. The list is taken
// when the query runs, but its elements are the stored model objects themselves.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm realm;
    private final List<E> rows;

    RealmResults(Realm realm, List<E> rows) {
        this.realm = realm;
        this.rows = rows;
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    /**
     * Deletes these rows from the store and empties this list. Must run inside a transaction.
     * Returns true when at least one row was deleted.
     */
    public boolean deleteAllFromRealm() {
        boolean deleted = realm.deleteRows(rows);
        rows.clear();
        return deleted;
    }
}
