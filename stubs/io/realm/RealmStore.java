// Stand-in for Realm's database file: the rows of one configuration, kept in memory for the
// whole process. Rows are the model objects themselves, grouped by class in insertion order and
// compared by identity. Every method locks the store, so other threads can read it.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();

    private final Map<Class<?>, List<Object>> rowsByClass = new HashMap<>();

    private RealmStore() {
    }

    /**
     * Returns the store for a configuration name, creating it on first use.
     */
    static synchronized RealmStore named(String name) {
        return STORES.computeIfAbsent(name, key -> new RealmStore());
    }

    synchronized void add(Object row) {
        rowsByClass.computeIfAbsent(row.getClass(), key -> new ArrayList<>()).add(row);
    }

    synchronized boolean contains(Object row) {
        for (Object stored : rowsByClass.getOrDefault(row.getClass(), Collections.emptyList())) {
            if (stored == row) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a copy of the rows of one class, in insertion order.
     */
    synchronized <E> List<E> rows(Class<E> clazz) {
        List<E> copy = new ArrayList<>();
        for (Object row : rowsByClass.getOrDefault(clazz, Collections.emptyList())) {
            copy.add(clazz.cast(row));
        }
        return copy;
    }

    synchronized void removeAll(Class<?> clazz) {
        rowsByClass.remove(clazz);
    }

    /**
     * Removes the given rows and returns true when at least one of them was stored.
     */
    synchronized boolean remove(Collection<?> rows) {
        Set<Object> doomed = Collections.newSetFromMap(new IdentityHashMap<>());
        doomed.addAll(rows);
        boolean removed = false;
        for (List<Object> stored : rowsByClass.values()) {
            removed |= stored.removeIf(doomed::contains);
        }
        return removed;
    }
}
