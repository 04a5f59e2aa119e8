/*
 * Stores and queries frequently used contacts per owner in Realm, wrapping each operation in an rx
 * Observable built by RealmObservable from a function that receives a Realm. Every query and
 * insert is scoped to the current unit id, read from the SDK preferences with an empty-string
 * default. Records saved under one unit are therefore not matched under another. Reads return
 * detached UsuallyPerson objects rather than Realm objects.
 */
package com.obsabex.oa.app.data.local.realm;

import com.obsabex.oa.app.model.persistence.UsuallyPerson;
import com.obsabex.oa.app.model.persistence.UsuallyPersonRealmObject;
import com.obsabex.oa.app.utils.realm.RealmObservable;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.zoneland.x.bpm.mobile.v1.zoneXBPM.O2SDKManager;
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.ConfigKeys;

import rx.Observable;
import rx.functions.Func1;

public class UsuallyPersonRepository {

    //删除某个人员的常用人员记录；删掉了记录时为 true
    public Observable<Boolean> deletePerson(String owner, String person) {
        return RealmObservable.create(new Func1<Realm,Boolean>(){

            @Override
            public Boolean call(Realm realmInstance) {
                // The unit id is read inside call, so it reflects the preference at the time this
                // function runs.
                String unitId = O2SDKManager.Companion.instance().prefs().getString(ConfigKeys.Companion.getUnitIdKey(), "");
                RealmQuery<UsuallyPersonRealmObject> query = realmInstance.where(UsuallyPersonRealmObject.class);
                query.equalTo("owner", owner);
                query.equalTo("person", person);
                query.equalTo("unitId", unitId);
                // Duplicate rows for the same owner, person and unit are all removed together.
                RealmResults<UsuallyPersonRealmObject> result = query.findAll();
                return result.deleteAllFromRealm();
            }

        });
    }

    //根据人员和owner 判断某个人员是否已经设置常用人员了
    public Observable<Boolean> hasPerson(String owner, String person) {
        return RealmObservable.create(new Func1<Realm,Boolean>(){

            @Override
            public Boolean call(Realm realmInstance) {
                String unitId = O2SDKManager.Companion.instance().prefs().getString(ConfigKeys.Companion.getUnitIdKey(), "");
                RealmQuery<UsuallyPersonRealmObject> query = realmInstance.where(UsuallyPersonRealmObject.class);
                query.equalTo("owner", owner);
                query.equalTo("person", person);
                query.equalTo("unitId", unitId);
                RealmResults<UsuallyPersonRealmObject> result = query.findAll();
                // Any match counts, so a person added twice still yields true.
                if (result != null && result.size() > 0) {
                    return true;
                } else {
                    return false;
                }
            }

        });
    }

    /**
     * Lists every saved person for owner under the current unit; an empty list, not null, comes
     * back when none match.
     */
    public Observable<List<UsuallyPerson>> listPersons(String owner) {
        return RealmObservable.create(new Func1<Realm,List<UsuallyPerson>>(){

            @Override
            public List<UsuallyPerson> call(Realm realmInstance) {
                String unitId = O2SDKManager.Companion.instance().prefs().getString(ConfigKeys.Companion.getUnitIdKey(), "");
                RealmQuery<UsuallyPersonRealmObject> query = realmInstance.where(UsuallyPersonRealmObject.class);
                query.equalTo("owner", owner);
                query.equalTo("unitId", unitId);
                RealmResults<UsuallyPersonRealmObject> result = query.findAll();
                List<UsuallyPerson> list = new ArrayList<>();
                if (result != null && !result.isEmpty()) {

                    // Fields are copied into plain objects because Realm-managed objects are tied
                    // to the Realm and thread that loaded them.
                    for (UsuallyPersonRealmObject realmObject : result) {
                        UsuallyPerson person = new UsuallyPerson();
                        person.setPerson(realmObject.getPerson());
                        person.setPersonDisplay(realmObject.getPersonDisplay());
                        person.setOwner(realmObject.getOwner());
                        person.setOwnerDisplay(realmObject.getOwnerDisplay());
                        person.setId(realmObject.getId());
                        person.setGender(realmObject.getGender());
                        person.setMobile(realmObject.getMobile());
                        list.add(person);
                    }
                }
                return list;
            }

        });
    }

    /**
     * Inserts a new record on each call without checking for an existing one, so callers can use
     * hasPerson first to avoid duplicates.
     */
    public Observable<UsuallyPerson> addPerson(String owner, String person, String ownerDisplay, String personDisplay, String gender, String mobile) {
        return RealmObservable.create(new Func1<Realm,UsuallyPerson>(){

            @Override
            public UsuallyPerson call(Realm realmInstance) {
                // A random UUID serves as the primary key passed to createObject. Realm only
                // allows createObject inside a write transaction, so the Realm handed in must be
                // in one.
                String id = UUID.randomUUID().toString();
                UsuallyPersonRealmObject usuallyPersonRealmObject = realmInstance.createObject(UsuallyPersonRealmObject.class, id);
                usuallyPersonRealmObject.setOwner(owner);
                usuallyPersonRealmObject.setPerson(person);
                usuallyPersonRealmObject.setOwnerDisplay(ownerDisplay);
                usuallyPersonRealmObject.setPersonDisplay(personDisplay);
                usuallyPersonRealmObject.setGender(gender);
                usuallyPersonRealmObject.setMobile(mobile);
                usuallyPersonRealmObject.setUnitId(O2SDKManager.Companion.instance().prefs().getString(ConfigKeys.Companion.getUnitIdKey(), ""));
                // The returned object is built from the arguments and the new id, so it stays
                // usable after the Realm closes.
                UsuallyPerson usuallyPerson = new UsuallyPerson();
                usuallyPerson.setId(usuallyPersonRealmObject.getId());
                usuallyPerson.setOwner(owner);
                usuallyPerson.setOwnerDisplay(ownerDisplay);
                usuallyPerson.setPerson(person);
                usuallyPerson.setPersonDisplay(personDisplay);
                usuallyPerson.setGender(gender);
                usuallyPerson.setMobile(mobile);
                return usuallyPerson;
            }

        });
    }


}
