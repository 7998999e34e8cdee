/*
 * Sets PlaybackState2's overrideUrl to the value, storing null instead when the value is null or
 * blank.
 */
package com.lorviro.nativevideo.modules.media.video

import unnamed.PlaybackState2
import unnamed.StringUtils2

private class SetNonBlankStringRef(private val receiver: PlaybackState2) {
    operator fun invoke(value: String?) { receiver.overrideUrl = value?.takeUnless { StringUtils2.isBlank(it) } }
}
