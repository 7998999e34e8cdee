package com.lorviro.player.widget.controller

class UpdatePgsPivotRunnable(private val controller: SubtitleController) : Runnable {
    override fun run() {
        // Bottom-centre pivot, so scaling keeps the image anchored to its bottom edge.
        controller.mPgsIvSubtitle.pivotX = controller.mPgsIvSubtitle.width / 2F
        controller.mPgsIvSubtitle.pivotY = controller.mPgsIvSubtitle.height.toFloat()
    }
}
