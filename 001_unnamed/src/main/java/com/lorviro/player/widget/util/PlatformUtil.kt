/*
 * Holds one process-wide platform type, TV until initPlatform replaces it, and answers platform
 * queries from it; TRIM and MEDIA both count as phone.
 */
package com.lorviro.player.widget.util

object PlatformUtil {

    var mPlatform: PlatformType = PlatformType.TV

    fun initPlatform(type: PlatformType) {
        mPlatform = type
    }

    fun isTvPlatform(): Boolean  = mPlatform == PlatformType.TV

    fun isPhonePlatform(): Boolean = mPlatform == PlatformType.TRIM || mPlatform == PlatformType.MEDIA

    fun isTrimPlatform(): Boolean = mPlatform == PlatformType.TRIM

    fun isMediaPlatform(): Boolean = mPlatform == PlatformType.MEDIA

    enum class PlatformType(){
        TV, TRIM, MEDIA
    }
}
