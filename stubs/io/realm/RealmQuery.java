// Stand-in for Realm's RealmQuery: equality filters on integer fields, combined with AND. Each
// field path is resolved by the project's io.realm.internal.fields.DynamicFieldDescriptor.
package io.realm;

import io.realm.internal.Table;
import io.realm.internal.fields.FieldDescriptor;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {

    private static final Set<RealmFieldType> INTEGER_ONLY = EnumSet.of(RealmFieldType.INTEGER);

    private final Realm realm;
    private final Class<E> clazz;
    private final Table table;
    private final List<Predicate<Object>> filters = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        this.table = new Table(clazz);
    }

    /**
     * Keeps only rows whose integer field equals value. fieldName may follow links, as in
     * "owner.age". An empty, unknown or non-integer field throws IllegalArgumentException.
     */
    public RealmQuery<E> equalTo(String fieldName, int value) {
        long[] columnIndices = FieldDescriptor.forTable(table, fieldName, INTEGER_ONLY).getColumnIndices();
        filters.add(row -> {
            Object found = valueAt(row, columnIndices);
            return found != null && ((Number) found).longValue() == value;
        });
        return this;
    }

    /**
     * Returns every stored row that passes all filters, in stored order.
     */
    public RealmResults<E> findAll() {
        List<E> matches = new ArrayList<>();
        for (E row : realm.rowsOf(clazz)) {
            if (passesAll(row)) {
                matches.add(row);
            }
        }
        return new RealmResults<>(realm, matches);
    }

    private boolean passesAll(E row) {
        for (Predicate<Object> filter : filters) {
            if (!filter.test(row)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Follows the link columns to the last column and returns its value, or null when a link on
     * the way is empty.
     */
    private Object valueAt(Object row, long[] columnIndices) {
        Table current = table;
        Object cell = row;
        for (int part = 0; part < columnIndices.length - 1; part++) {
            cell = current.getValue(cell, columnIndices[part]);
            if (cell == null) {
                return null;
            }
            current = current.getLinkTarget(columnIndices[part]);
        }
        return current.getValue(cell, columnIndices[columnIndices.length - 1]);
    }
}
