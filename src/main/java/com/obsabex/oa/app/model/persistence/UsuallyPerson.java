/*
 * Plain holder for one frequent-contact entry: the owner and the contact, each with a display
 * name, plus gender and mobile for the list row. Every field starts null and is set only through
 * its setter; nothing is checked or derived here.
 */
package com.obsabex.oa.app.model.persistence;

/**
 * A frequent contact of an owner (both distinguishedNames), with the names, gender and mobile
 * shown in the list.
 */
public class UsuallyPerson {
    private String id;
    private String owner;
    private String ownerDisplay;
    /**
     * The contact itself, while owner is the person whose list the entry belongs to.
     */
    private String person;
    private String personDisplay;
    private String gender;
    private String mobile;

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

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
}
