/*
 * Parcels a map of string keys to values of the types ParcelableAnyValue supports. It writes the
 * entry count, then each key followed by its value wrapped in ParcelableAnyValue. Reading follows
 * the same order and unwraps each value, so a two-entry map is written as int 2, key, value, key,
 * value.
 */
package com.welririx.tools

import android.os.Parcel
import android.os.Parcelable

class ParcelableAnyMap (val map: Map<String, Any>) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(map.size)
            for ((key, value) in map) {
                writeString(key)
                writeParcelable(ParcelableAnyValue(value), flags)
            }
        }
    }

    override fun describeContents(): Int  = 0

    class AnyMapCreator : Parcelable.Creator<ParcelableAnyMap> {
        override fun createFromParcel(parcel: Parcel): ParcelableAnyMap {
            val map = buildMap<String, Any> {
                val size = parcel.readInt()
                for (i in 0 until size) {
                    // The double-bang throws if the parcel holds a null key at this position.
                    val key = parcel.readString()!!
                    val value = (parcel.readParcelable<ParcelableAnyValue>(ParcelableAnyValue::class.java.classLoader))!!
                    this[key] = value.value
                }
            }
            return ParcelableAnyMap(map)
        }

        override fun newArray(size: Int): Array<ParcelableAnyMap?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = AnyMapCreator()
    }
}
