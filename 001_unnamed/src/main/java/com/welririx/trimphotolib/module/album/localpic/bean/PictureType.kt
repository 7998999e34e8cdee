/*
 * Lists the file kinds, each with an Int code that is the only value written to a Parcel; reading
 * maps the code back to its entry.
 */
package com.welririx.trimphotolib.module.album.localpic.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 文件类型
 * @param type 文件类型
 */
enum class PictureType(val type: Int) : Parcelable {
    PHOTO(1),
    VIDEO(2),
    OTHER(3);

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PictureType> {
        override fun createFromParcel(source: Parcel): PictureType {
            val raw = source.readInt()
            // An unknown code, such as 7, matches no entry and falls back to PHOTO instead of
            // throwing.
            return entries.firstOrNull { it.type == raw }
                ?: PHOTO
        }

        override fun newArray(size: Int): Array<PictureType?> = arrayOfNulls(size)
    }
}
