// Stand-in for Realm Java's io.realm.Realm (Realm needs native code and a Gradle bytecode plugin,
// so it cannot run here). Each realm file is kept as JSON (Gson) under the app's files dir, in a
// file of the configuration's name: {"<model class>": [ {<fields>}, ... ], ...}. A write transaction
// works on a copy of the committed rows; commitTransaction writes the copy to the file and makes it
// the committed data, cancelTransaction drops it. Reads outside a transaction see the committed data.
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import io.realm.annotations.PrimaryKey;

/**
 * Keeps each configuration's rows as JSON and copies them into plain model objects on every read.
 * Unlike Realm Java, no instance is tied to the thread that opened it, so any thread may use it
 * without an exception, and model objects are never managed or live.
 */
public class Realm implements Closeable {

    private static Context applicationContext;
    private static final Map<String, Store> STORES = new HashMap<>();

    private final Store store;
    /** The rows of each model class while a write transaction is open, else null. */
    private Map<String, List<RealmObject>> transaction;

    private Realm(Store store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        applicationContext = app != null ? app : context;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        Store store;
        synchronized (Realm.class) {
            if (applicationContext == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
            }
            store = STORES.get(configuration.name);
            if (store == null) {
                store = new Store(new File(applicationContext.getFilesDir(), configuration.name));
                STORES.put(configuration.name, store);
            }
        }
        return new Realm(store);
    }

    public void beginTransaction() {
        if (transaction != null) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        store.writeLock.lock();
        transaction = store.read();
    }

    public void commitTransaction() {
        checkInTransaction();
        try {
            store.write(transaction);
        } finally {
            transaction = null;
            store.writeLock.unlock();
        }
    }

    public void cancelTransaction() {
        checkInTransaction();
        transaction = null;
        store.writeLock.unlock();
    }

    /** An open write transaction is cancelled. */
    @Override
    public void close() {
        // Unlike Realm Java, where any use after close throws, this only cancels an open
        // transaction, and the instance stays usable afterwards.
        if (transaction != null) {
            cancelTransaction();
        }
    }

    /** A new row of the class with its @PrimaryKey field set; it is stored when the transaction commits. */
    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkInTransaction();
        E object;
        try {
            object = clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create an object of " + clazz.getName(), e);
        }
        Field key = primaryKeyField(clazz);
        if (key == null) {
            throw new IllegalArgumentException(clazz.getName() + " has no @PrimaryKey field");
        }
        try {
            key.set(object, primaryKeyValue);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
        // Unlike Realm Java, which throws when a row with the same primary key value already
        // exists, nothing is checked here, so a duplicate key becomes a second row.
        table(clazz).add(object);
        return object;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        // Unlike Realm Java's auto-updating results, a query outside a transaction works on a
        // one-off copy of the committed rows. Later commits don't show in it, and changing its
        // objects neither throws, as Realm Java does outside a transaction, nor is ever written.
        List<RealmObject> rows = transaction != null ? table(clazz) : rowsOf(store.read(), clazz);
        return new RealmQuery<>(this, clazz, rows);
    }

    void checkInTransaction() {
        if (transaction == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private List<RealmObject> table(Class<?> clazz) {
        return rowsOf(transaction, clazz);
    }

    private static List<RealmObject> rowsOf(Map<String, List<RealmObject>> tables, Class<?> clazz) {
        List<RealmObject> rows = tables.get(clazz.getName());
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(clazz.getName(), rows);
        }
        return rows;
    }

    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getName());
    }

    private static Field primaryKeyField(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    /** One realm file: its committed rows as JSON, and the lock that lets one write transaction in at a time. */
    private static final class Store {
        private final Gson gson = new Gson();
        private final File file;
        final ReentrantLock writeLock = new ReentrantLock();
        private JsonObject committed;

        Store(File file) {
            this.file = file;
        }

        /** A fresh copy of the committed rows, by model class name. */
        synchronized Map<String, List<RealmObject>> read() {
            if (committed == null) {
                committed = load();
            }
            Map<String, List<RealmObject>> tables = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : committed.entrySet()) {
                Class<? extends RealmObject> clazz = modelClass(entry.getKey());
                List<RealmObject> rows = new ArrayList<>();
                for (JsonElement row : entry.getValue().getAsJsonArray()) {
                    rows.add(gson.fromJson(row, clazz));
                }
                tables.put(entry.getKey(), rows);
            }
            return tables;
        }

        synchronized void write(Map<String, List<RealmObject>> tables) {
            JsonObject json = new JsonObject();
            for (Map.Entry<String, List<RealmObject>> entry : tables.entrySet()) {
                JsonArray rows = new JsonArray();
                for (RealmObject row : entry.getValue()) {
                    rows.add(gson.toJsonTree(row));
                }
                json.add(entry.getKey(), rows);
            }
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            File temp = new File(file.getPath() + ".tmp");
            try (Writer out = new OutputStreamWriter(new FileOutputStream(temp), StandardCharsets.UTF_8)) {
                gson.toJson(json, out);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot write " + file, e);
            }
            if (!temp.renameTo(file)) {
                throw new IllegalStateException("Cannot write " + file);
            }
            committed = json;
        }

        private JsonObject load() {
            if (!file.exists()) {
                return new JsonObject();
            }
            try {
                String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                return JsonParser.parseString(text).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + file, e);
            }
        }

        @SuppressWarnings("unchecked")
        private static Class<? extends RealmObject> modelClass(String name) {
            try {
                return (Class<? extends RealmObject>) Class.forName(name, true, Realm.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("No model class " + name, e);
            }
        }
    }
}
