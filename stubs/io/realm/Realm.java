// Stand-in for Realm's Realm class: an in-memory database shared by every instance of one
// configuration in the process. Like Realm, getDefaultInstance() hands out one counted instance
// per thread, and that instance closes only when every get on the thread has been matched by a
// close. Writes must run inside a transaction; there is no rollback, so a transaction that fails
// keeps the changes it already made.
package io.realm;

import android.content.Context;

import io.realm.internal.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    private static final ThreadLocal<Map<String, Realm>> OPEN_INSTANCES = ThreadLocal.withInitial(HashMap::new);

    private static volatile RealmConfiguration defaultConfiguration;

    private final String name;
    private final RealmStore store;
    private int openCount;
    private boolean inTransaction;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmConfiguration configuration) {
        this.name = configuration.getName();
        this.store = RealmStore.named(name);
    }

    /**
     * Sets a default configuration unless one is already set. The context is not needed in
     * memory.
     */
    public static synchronized void init(Context context) {
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration is required.");
        }
        defaultConfiguration = configuration;
    }

    /**
     * Returns this thread's instance for the default configuration, counting one more open.
     */
    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = defaultConfiguration;
        if (configuration == null) {
            throw new IllegalStateException("Call Realm.init(Context) before getDefaultInstance().");
        }
        Map<String, Realm> instances = OPEN_INSTANCES.get();
        Realm realm = instances.get(configuration.getName());
        if (realm == null || realm.isClosed()) {
            realm = new Realm(configuration);
            instances.put(realm.name, realm);
        }
        realm.openCount++;
        return realm;
    }

    /**
     * Counts one close. The instance is closed when the count of opens reaches zero; closing it
     * again does nothing.
     */
    public void close() {
        if (openCount == 0) {
            return;
        }
        openCount--;
        if (openCount == 0) {
            OPEN_INSTANCES.get().remove(name, this);
        }
    }

    /**
     * Returns true once every open of this instance has been closed.
     */
    public boolean isClosed() {
        return openCount == 0;
    }

    public <T extends RealmObject> RealmQuery<T> where(Class<T> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Runs the transaction between beginTransaction() and commitTransaction(). If it throws, the
     * transaction ends and the exception is passed on.
     */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            inTransaction = false;
            throw e;
        }
        commitTransaction();
    }

    /**
     * Begins a write transaction.
     */
    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        inTransaction = true;
    }

    /**
     * Commits the write transaction. The writes are already in the store, so this only ends it.
     */
    public void commitTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("The Realm is not in a write transaction.");
        }
        inTransaction = false;
    }

    /**
     * Stores one new row per object of a JSON array. Each object's keys name fields of clazz;
     * keys the class does not have are ignored, and fields without a key keep their default.
     * The stream is closed.
     */
    public <T extends RealmObject> void createAllFromJson(Class<T> clazz, InputStream inputStream) throws IOException {
        checkInTransaction();
        String text;
        try (InputStream in = inputStream) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Table table = new Table(clazz);
        List<T> rows = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                rows.add(fromJson(clazz, table, array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("Cannot import " + clazz.getSimpleName() + " rows: " + e.getMessage(), e);
        }
        for (T row : rows) {
            store.add(row);
        }
    }

    /**
     * Stores a new row with default field values and returns it.
     */
    public <T extends RealmObject> T createObject(Class<T> clazz) {
        checkInTransaction();
        T row = newRow(clazz);
        store.add(row);
        return row;
    }

    /**
     * Stores a copy of an unmanaged object and returns the copy. An object that is already stored
     * is returned as it is.
     */
    public <T extends RealmObject> T copyToRealm(T object) {
        return copyOrKeep(object);
    }

    /**
     * Stores a copy of an unmanaged object and returns the copy. An object that is already stored
     * is the stored row, so it is already up to date and is returned as it is.
     */
    public <T extends RealmObject> T copyToRealmOrUpdate(T object) {
        return copyOrKeep(object);
    }

    /**
     * Deletes every stored row of clazz.
     */
    public void delete(Class<? extends RealmObject> clazz) {
        checkInTransaction();
        store.removeAll(clazz);
    }

    <T> List<T> rowsOf(Class<T> clazz) {
        checkOpen();
        return store.rows(clazz);
    }

    boolean deleteRows(Collection<?> rows) {
        checkInTransaction();
        return store.remove(rows);
    }

    private void checkOpen() {
        if (isClosed()) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }

    private void checkInTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Realm data can only be changed inside a write transaction.");
        }
    }

    private <T extends RealmObject> T copyOrKeep(T object) {
        checkInTransaction();
        if (store.contains(object)) {
            return object;
        }
        @SuppressWarnings("unchecked")
        Class<T> clazz = (Class<T>) object.getClass();
        Table table = new Table(clazz);
        T copy = newRow(clazz);
        for (long column = 0; column < table.getColumnCount(); column++) {
            table.setValue(copy, column, table.getValue(object, column));
        }
        store.add(copy);
        return copy;
    }

    private static <T> T fromJson(Class<T> clazz, Table table, JSONObject json) throws JSONException {
        T row = newRow(clazz);
        for (long column = 0; column < table.getColumnCount(); column++) {
            String field = table.getColumnName(column);
            if (json.has(field)) {
                table.setValue(row, column, jsonValue(json, field, table.getColumnClass(column)));
            }
        }
        return row;
    }

    private static Object jsonValue(JSONObject json, String field, Class<?> type) throws JSONException {
        if (json.isNull(field)) {
            if (type.isPrimitive()) {
                throw new IllegalArgumentException("Field '" + field + "' cannot be null.");
            }
            return null;
        }
        if (type == int.class) {
            return json.getInt(field);
        }
        if (type == long.class) {
            return json.getLong(field);
        }
        if (type == boolean.class) {
            return json.getBoolean(field);
        }
        if (type == String.class) {
            return json.getString(field);
        }
        if (type == Date.class) {
            return new Date(json.getLong(field));
        }
        throw new IllegalArgumentException("Field '" + field + "' of type " + type.getName()
                + " cannot be imported from JSON.");
    }

    private static <T> T newRow(Class<T> clazz) {
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create a " + clazz.getName()
                    + " through its no-argument constructor.", e);
        }
    }
}
