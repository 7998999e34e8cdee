/*
 * Suspends on a token request built from a play model's media GUID and play link, passing the
 * continuation to delayToIo's success and failure handlers.
 */
package com.lorviro.nativevideo.modules.media.video

import com.lorviro.nativevideo.entity.PlayPlayModel
import kotlin.coroutines.suspendCoroutine

private class PlayModelRequestRef(private val receiver: VideoViewModel) {
    suspend operator fun invoke(playPlayModel: PlayPlayModel): BasicModel<PlayLinkModel>? {
        // Returns null without making a request if either the GUID or the link is null.
        val mediaGuid = playPlayModel.mediaGuid ?: return null
        val playLink = playPlayModel.playLink ?: return null
        return suspendCoroutine { cont ->
            delayToIo(
                block = GoogleCastTokenRequest(receiver, mediaGuid, playLink, null),
                success = TokenResumer(cont),
                failure = PlayTokenResume(cont)
            )
        }
    }
}
