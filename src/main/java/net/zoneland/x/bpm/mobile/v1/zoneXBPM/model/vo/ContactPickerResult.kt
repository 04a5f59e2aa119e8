/*
 * Bundles the picker's choices into one Parcelable that can travel in an Intent extra. Each of the
 * three picked types flattens its fields to strings in declaration order, and the result writes
 * the three typed lists one after another. Every parcel constructor must read in exactly the order
 * its writeToParcel wrote, or fields shift into each other.
 */
package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.vo

import android.os.Parcel
import android.os.Parcelable

/**
 * What the contact picker hands back (extra "CONTACT_PICKED_RESULT"): the units, identities and
 * persons picked, each list in the order picked.
 */
class ContactPickerResult(
    val units: ArrayList<PickedUnit> = ArrayList(),
    val identities: ArrayList<PickedIdentity> = ArrayList(),
    val persons: ArrayList<PickedPerson> = ArrayList()
) : Parcelable {
    /**
     * Lists are read as units, identities, then persons, matching writeToParcel. Each list uses
     * its element type's CREATOR, and an absent list becomes empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(PickedUnit.CREATOR) ?: ArrayList(),
        parcel.createTypedArrayList(PickedIdentity.CREATOR) ?: ArrayList(),
        parcel.createTypedArrayList(PickedPerson.CREATOR) ?: ArrayList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(units)
        parcel.writeTypedList(identities)
        parcel.writeTypedList(persons)
    }

    override fun describeContents(): Int = 0

    /**
     * Android finds the creator through a static field named CREATOR, which this named companion
     * provides. newArray only allocates an array of nulls.
     */
    companion object CREATOR : Parcelable.Creator<ContactPickerResult> {
        override fun createFromParcel(parcel: Parcel) = ContactPickerResult(parcel)
        override fun newArray(size: Int): Array<ContactPickerResult?> = arrayOfNulls(size)
    }
}

/**
 * A unit picked; it crosses the parcel as four strings and no other state.
 */
data class PickedUnit(
    val id: String,
    val name: String,
    val distinguishedName: String,
    val levelName: String
) : Parcelable {
    /**
     * The reading order id, name, distinguishedName, levelName must stay that of writeToParcel,
     * and a null read becomes "". Adding a field means adding it at the same place in both.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(distinguishedName)
        parcel.writeString(levelName)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PickedUnit> {
        override fun createFromParcel(parcel: Parcel) = PickedUnit(parcel)
        override fun newArray(size: Int): Array<PickedUnit?> = arrayOfNulls(size)
    }
}

/**
 * An identity picked; person and unit are distinguishedNames.
 */
data class PickedIdentity(
    val id: String,
    val name: String,
    val distinguishedName: String,
    val person: String,
    val unit: String,
    val unitName: String
) : Parcelable {
    /**
     * Six strings are read in writeToParcel's order. Swapping two reads would silently put, for
     * example, the unit name into person, with no error raised.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "",
        parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(distinguishedName)
        parcel.writeString(person)
        parcel.writeString(unit)
        parcel.writeString(unitName)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PickedIdentity> {
        override fun createFromParcel(parcel: Parcel) = PickedIdentity(parcel)
        override fun newArray(size: Int): Array<PickedIdentity?> = arrayOfNulls(size)
    }
}

/**
 * A person picked, carried as five strings.
 */
data class PickedPerson(
    val id: String,
    val name: String,
    val distinguishedName: String,
    val unique: String,
    val mobile: String
) : Parcelable {
    /**
     * Reads the five strings in writeToParcel's order; "" replaces a null so the non-null
     * properties hold.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "",
        parcel.readString() ?: "", parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(distinguishedName)
        parcel.writeString(unique)
        parcel.writeString(mobile)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PickedPerson> {
        override fun createFromParcel(parcel: Parcel) = PickedPerson(parcel)
        override fun newArray(size: Int): Array<PickedPerson?> = arrayOfNulls(size)
    }
}
