package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/**
 * A bean that goes into a Parcel as its JSON text, the same form it has on the wire. Each bean
 * names its CREATOR as `@JvmField val CREATOR = JsonCreator(Xxx::class.java)`.
 */
interface JsonParcelable : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(parcelGson.toJson(this))
    }
}

/** Reads back a bean that JsonParcelable wrote. */
class JsonCreator<T>(private val clazz: Class<T>) : Parcelable.Creator<T> {
    override fun createFromParcel(source: Parcel): T = parcelGson.fromJson(source.readString(), clazz)

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> =
        java.lang.reflect.Array.newInstance(clazz, size) as Array<T?>
}

internal val parcelGson = Gson()

/** A copy through JSON: nested lists and beans are copied too, nothing is shared. */
internal fun <T : Any> copyOf(bean: T): T = parcelGson.fromJson(parcelGson.toJson(bean), bean.javaClass)
