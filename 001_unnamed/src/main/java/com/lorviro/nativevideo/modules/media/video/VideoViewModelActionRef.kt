/*
 * Callable wrapper that asks its view model to request the current play link.
 */
package com.lorviro.nativevideo.modules.media.video

private class VideoViewModelActionRef(private val receiver: VideoViewModel) {
    operator fun invoke() { receiver.requestCurrentPlayLink() }
}
