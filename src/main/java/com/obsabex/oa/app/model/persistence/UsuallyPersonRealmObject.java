/*
 * Realm-stored form of a frequent contact, with the fields of UsuallyPerson plus the unit it was
 * saved under. Realm persists the private fields through the accessors, and rows are keyed by id.
 */
package com.obsabex.oa.app.model.persistence;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The stored row of a frequent contact; unitId is the unit it was saved under.
 */
public class UsuallyPersonRealmObject extends RealmObject {
    /**
     * Realm's primary key, so no two stored rows share an id; this class has a getter for it but
     * no setter.
     */
    @PrimaryKey
    private String id;
    private String owner;
    private String ownerDisplay;
    private String person;
    private String personDisplay;
    private String gender;
    private String mobile;
    private String unitId;

    public String getId() { return id; }

    public String getOwner() { return owner; }

    public void setOwner(String owner) { this.owner = owner; }

    public String getOwnerDisplay() { return ownerDisplay; }

    public void setOwnerDisplay(String ownerDisplay) { this.ownerDisplay = ownerDisplay; }

    public String getPerson() { return person; }

    public void setPerson(String person) { this.person = person; }

    public String getPersonDisplay() { return personDisplay; }

    public void setPersonDisplay(String personDisplay) { this.personDisplay = personDisplay; }

    public String getGender() { return gender; }

    public void setGender(String gender) { this.gender = gender; }

    public String getMobile() { return mobile; }

    public void setMobile(String mobile) { this.mobile = mobile; }

    /**
     * Records the unit the contact was saved under, the one field UsuallyPerson lacks.
     */
    public void setUnitId(String unitId) { this.unitId = unitId; }
}
