// Stand-in for Realm Java's io.realm.RealmQuery (Realm needs native code and a Gradle bytecode
// plugin, so it cannot run here). Conditions are kept and applied to the rows of the model class
// by findAll(); inside a write transaction the rows are the transaction's, else the committed ones.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<RealmObject> rows;
    private final List<Field> fields = new ArrayList<>();
    private final List<String> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz, List<RealmObject> rows) {
        this.realm = realm;
        this.clazz = clazz;
        this.rows = rows;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        fields.add(Realm.field(clazz, fieldName));
        values.add(value);
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> matches = new ArrayList<>();
        for (RealmObject row : rows) {
            if (matches(row)) {
                matches.add(clazz.cast(row));
            }
        }
        return new RealmResults<>(realm, rows, matches);
    }

    private boolean matches(RealmObject row) {
        try {
            for (int i = 0; i < fields.size(); i++) {
                if (!Objects.equals(fields.get(i).get(row), values.get(i))) {
                    return false;
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }
}
