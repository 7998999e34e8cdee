/*
 * Looks up a picture by position in the held list; an out-of-range index such as -1 gives null.
 */
package com.welririx.trimphotolib.module.album.localpic.newpicker

import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo

internal class PictureAtIndexFunction(private val receiver: List<PictureInfo>) : Function1<Int, PictureInfo?> {

    override fun invoke(p1: Int): PictureInfo? {
        return receiver.getOrNull(p1)
    }
}
