/*
 * Describes a remote device by uuid, friendly name and UDN, and makes it Parcelable. writeToParcel
 * and the Parcel constructor handle the three strings in the same order, and CREATOR rebuilds
 * instances through that constructor.
 */
package com.evlania.candy.upnp

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.framework.util.StringUtils

class RemoteDevice(val uuid: String, val friendlyName: String, val udnId: String) : Parcelable {

    /**
     * A null string read from the parcel becomes an empty string, so none of the three fields is
     * ever null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != RemoteDevice::class.java) return false

        other as RemoteDevice

        // When both udnIds pass the isNotEmpty check, only they are compared, so devices with
        // different uuids can still be equal; otherwise the uuids decide.
        if (StringUtils.isNotEmpty(udnId) && StringUtils.isNotEmpty(other.udnId)) return udnId == other.udnId

        return uuid == other.uuid
    }

    override fun hashCode(): Int {
        // Equality may rest on either udnId or uuid, so no field can feed the hash.
        return 0
    }

    override fun toString(): String {
        return "RemoteDevice(sessionId='$uuid', friendlyName='$friendlyName', udnId='$udnId')"
    }

    /**
     * The write order must match the read order in the Parcel constructor, or the fields come back
     * swapped.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(friendlyName)
        parcel.writeString(udnId)
    }

    companion object CREATOR : Parcelable.Creator<RemoteDevice> {
        override fun createFromParcel(parcel: Parcel): RemoteDevice {
            return RemoteDevice(parcel)
        }

        override fun newArray(size: Int): Array<RemoteDevice?> {
            return arrayOfNulls(size)
        }
    }
}
