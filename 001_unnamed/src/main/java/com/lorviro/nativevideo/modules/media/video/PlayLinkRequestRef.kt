/*
 * Turns a callback-style delayToIo call into a suspend call, passing the continuation to both its
 * success and failure handlers.
 */
package com.lorviro.nativevideo.modules.media.video

import kotlin.coroutines.suspendCoroutine

private class PlayLinkRequestRef(private val receiver: VideoViewModel) {
    suspend operator fun invoke(map: HashMap<String, Any>): Any = suspendCoroutine { cont -> delayToIo(block = GoogleCastPlayCoroutine(receiver, map, null), success = ContinuationResumer(cont), failure = PlayLinkResume(cont)) }
}
