package com.obsabex.oa.app.utils.realm;

import com.obsabex.oa.app.data.local.realm.RealmManager;

import io.realm.Realm;
import rx.Observable;
import rx.functions.Func1;

/**
 * Runs a piece of Realm work when subscribed: inside one write transaction of the app's realm,
 * committed when the work returns and dropped when it throws; emits the work's result.
 */
public class RealmObservable {

    public static <T> Observable<T> create(final Func1<Realm, T> function) {
        return Observable.fromCallable(() -> {
            Realm realm = RealmManager.getInstance().getRealm();
            try {
                realm.beginTransaction();
                T result = function.call(realm);
                realm.commitTransaction();
                return result;
            } finally {
                // an open (failed) transaction is cancelled
                realm.close();
            }
        });
    }
}
