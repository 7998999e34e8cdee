/*
 * Holds a string-to-string map that can only be built by reading a Parcel: the entry count, then
 * each key with a ParcelableAnyValue. Any supported value is turned into text with toString, so
 * Int 5 becomes "5" and a nested list becomes its list text. Writing stores each value back as a
 * wrapped string with tag 0.
 */
package com.welririx.tools

import android.os.Parcel
import android.os.Parcelable

class ParcelableStringMap(parcel: Parcel) : Parcelable {
    val map = buildMap<String, String> {
        val size = parcel.readInt()
        for (i in 0 until size) {
            val key = parcel.readString()!!
            val value = (parcel.readParcelable<ParcelableAnyValue>(ParcelableAnyValue::class.java.classLoader))!!.value
            this[key] = value.toString()
        }
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(map.size)
            map.entries.forEach { (key, value) ->
                writeString(key)
                writeParcelable(ParcelableAnyValue(value), flags)
            }
        }
    }

    override fun describeContents(): Int  = 0

    class StringMapCreator : Parcelable.Creator<ParcelableStringMap> {
        override fun createFromParcel(parcel: Parcel): ParcelableStringMap {
            return ParcelableStringMap(parcel)
        }

        override fun newArray(size: Int): Array<ParcelableStringMap?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = StringMapCreator()
    }
}
