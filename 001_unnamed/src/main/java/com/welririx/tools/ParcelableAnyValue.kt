/*
 * Wraps one value so it can travel in a Parcel, encoding it as an int type tag followed by its
 * payload. The supported types are String, Int, Long, Boolean, Float and Double, plus maps and
 * lists whose contents are themselves supported, which are written recursively. readTypedValue
 * must consume tags in exactly the order writeTypedValue produced them. Any other type throws
 * IllegalArgumentException when written, and an unknown tag throws when read.
 */
package com.welririx.tools

import android.os.Parcel
import android.os.Parcelable

class ParcelableAnyValue(val value: Any) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Delegates to the shared creator, so writing and reading use the same tag table.
        CREATOR.writeTypedValue(parcel, value)
    }

    override fun describeContents(): Int  = 0

    class AnyValueCreator : Parcelable.Creator<ParcelableAnyValue> {

        fun readTypedValue(parcel: Parcel): Any {
            return when (parcel.readInt()) {
                0 -> parcel.readString()!!
                1 -> parcel.readInt()
                2 -> parcel.readLong()
                // Booleans travel as one byte; any non-zero byte reads back as true.
                3 -> parcel.readByte().toInt() != 0
                4 -> parcel.readFloat()
                5 -> parcel.readDouble()
                6 -> {
                    val size = parcel.readInt()
                    // LinkedHashMap keeps the written entry order on the reading side.
                    val map = LinkedHashMap<String, Any>()
                    for (i in 0 until size) {
                        val key = parcel.readString()!!
                        val value = readTypedValue(parcel)
                        map[key] = value
                    }
                    map
                }
                7 -> {
                    val size = parcel.readInt()
                    // Lists always come back as ArrayList, whatever list type was written.
                    val list = ArrayList<Any>()
                    for (i in 0 until size) {
                        list.add(readTypedValue(parcel))
                    }
                    list
                }
                else -> throw IllegalArgumentException("Unknown type code")
            }
        }

        fun writeTypedValue(parcel: Parcel, value: Any)  {
            when (value) {
                is String -> {
                    parcel.writeInt(0)
                    parcel.writeString(value)
                }
                is Int -> {
                    parcel.writeInt(1)
                    parcel.writeInt(value)
                }
                is Long -> {
                    parcel.writeInt(2)
                    parcel.writeLong(value)
                }
                is Boolean -> {
                    parcel.writeInt(3)
                    parcel.writeByte((if (value) 1 else 0).toByte())
                }
                is Float -> {
                    parcel.writeInt(4)
                    parcel.writeFloat(value)
                }
                is Double -> {
                    parcel.writeInt(5)
                    parcel.writeDouble(value)
                }
                is Map<*, *> -> {
                    parcel.writeInt(6)
                    value as Map<String, Any>
                    // Entries follow as a key string, then the value's own tag and payload; for
                    // mapOf("k" to listOf(1)) the sequence written is 6, 1, "k", 7, 1, 1, 1.
                    parcel.writeInt(value.size)
                    for ((key, v) in value) {
                        parcel.writeString(key)
                        writeTypedValue(parcel, v)
                    }
                }
                is List<*> -> {
                    parcel.writeInt(7)
                    value as List<Any>
                    parcel.writeInt(value.size)
                    for (item in value) {
                        writeTypedValue(parcel, item)
                    }
                }
                else -> throw IllegalArgumentException("Unsupported type: ${value::class}")
            }
        }

        /**
         * Reads the tagged value directly; the wrapper adds no header of its own.
         */
        override fun createFromParcel(parcel: Parcel): ParcelableAnyValue {
            return ParcelableAnyValue(readTypedValue(parcel))
        }

        override fun newArray(size: Int): Array<ParcelableAnyValue?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = AnyValueCreator()
    }
}
