package com.lorviro.nativevideo.modules.media.video

class SendIntentStep3(
    private val viewModel: VideoViewModel,
    private val request: VideoContract.Intent
) {
    suspend operator fun invoke() {
        // Only SeekDragProcessChanged is accepted; any other intent throws ClassCastException.
        val m = request as VideoContract.Intent.SeekDragProcessChanged
        viewModel.emitState(PlayerState.SeekDragProcessChangedState(m.isDragging, m.position, m.duration))
    }
}
