/*
 * Carries an application and its startable processes between Android components as a Parcelable.
 * writeToParcel writes id, name, icon and then the process list, and the parcel constructor reads
 * them back in that same order.
 */
package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2

import android.os.Parcel
import android.os.Parcelable

/**
 * An application with the processes of it that the current person may start.
 */
class ApplicationWithProcessData(
    var id: String = "",
    var name: String = "",
    var icon: String = "",
    var processList: List<ProcessInfoData> = ArrayList()
) : Parcelable {
    /**
     * Reads must mirror writeToParcel's order. The ?: fallbacks keep the non-null fields non-null
     * if the parcel holds a null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.createTypedArrayList(ProcessInfoData.CREATOR) ?: ArrayList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(icon)
        parcel.writeTypedList(processList)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ApplicationWithProcessData> {
        override fun createFromParcel(parcel: Parcel) = ApplicationWithProcessData(parcel)
        override fun newArray(size: Int): Array<ApplicationWithProcessData?> = arrayOfNulls(size)
    }
}
