package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2

import android.os.Parcel
import android.os.Parcelable

/**
 * A process that can be started: defaultStartMode "draft" makes a draft first; startableTerminal
 * names where it may be started ("client" = only on the PC client).
 */
class ProcessInfoData(
    var id: String = "",
    var name: String = "",
    var icon: String = "",
    var defaultStartMode: String? = null,
    var startableTerminal: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(icon)
        parcel.writeString(defaultStartMode)
        parcel.writeString(startableTerminal)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ProcessInfoData> {
        override fun createFromParcel(parcel: Parcel) = ProcessInfoData(parcel)
        override fun newArray(size: Int): Array<ProcessInfoData?> = arrayOfNulls(size)
    }
}
