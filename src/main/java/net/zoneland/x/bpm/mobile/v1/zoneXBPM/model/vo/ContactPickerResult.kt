package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.vo

import android.os.Parcel
import android.os.Parcelable

// TEMPORARY skeleton: the contact picker helper replaces this file.
class ContactPickerResult() : Parcelable {
    constructor(parcel: Parcel) : this()

    override fun writeToParcel(parcel: Parcel, flags: Int) = Unit

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ContactPickerResult> {
        override fun createFromParcel(parcel: Parcel) = ContactPickerResult(parcel)
        override fun newArray(size: Int): Array<ContactPickerResult?> = arrayOfNulls(size)
    }
}
