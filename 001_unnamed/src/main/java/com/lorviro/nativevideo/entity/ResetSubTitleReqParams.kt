/*
 * Subtitle reset parameters; req is "media.resetSubtitle" unless the caller passes another value.
 */
package com.lorviro.nativevideo.entity

data class ResetSubTitleReqParams(
    val subtitleIndex: Int,
    val startTimestamp: Int,
    val playLink: String,
    val req: String = "media.resetSubtitle",
)
