/*
 * Unpacks a seek-drag event and re-emits its dragging flag, position and duration as a state.
 */
package com.lorviro.nativevideo.modules.media.video

class SeekDragProcessChangedCoroutine(
    private val viewModel: VideoViewModel,
    private val request: VideoEvent
) {
    suspend operator fun invoke() {
        // Any other VideoEvent makes this cast throw.
        val m = request as VideoEvent.SeekDragProcessChanged
        viewModel.emitState(PlayerState.SeekDragProcessChangedState(m.isDragging, m.position, m.duration))
    }
}
