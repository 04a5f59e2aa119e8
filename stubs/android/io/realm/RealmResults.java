// Stand-in for Realm Java's io.realm.RealmResults (Realm needs native code and a Gradle bytecode
// plugin, so it cannot run here). The rows that a query found, as a List.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm realm;
    /** All rows of the model class, which the found rows are removed from. */
    private final List<RealmObject> table;
    private final List<E> found;

    RealmResults(Realm realm, List<RealmObject> table, List<E> found) {
        this.realm = realm;
        this.table = table;
        this.found = new ArrayList<>(found);
    }

    @Override
    public E get(int index) {
        return found.get(index);
    }

    @Override
    public int size() {
        return found.size();
    }

    /** Deletes the found rows (inside a write transaction); true when there were any. */
    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        if (found.isEmpty()) {
            return false;
        }
        for (E row : found) {
            for (int i = table.size() - 1; i >= 0; i--) {
                if (table.get(i) == row) {
                    table.remove(i);
                }
            }
        }
        found.clear();
        return true;
    }
}
