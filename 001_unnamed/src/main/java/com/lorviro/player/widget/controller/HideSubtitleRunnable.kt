/*
 * Clears the subtitle's remaining display time, and first hides the PGS image view when the
 * current subtitle type is PGS bitmap.
 */
package com.lorviro.player.widget.controller

import android.view.View
import com.lorviro.player.widget.enums.SubTitleType

class HideSubtitleRunnable(private val controller: SubtitleController) : Runnable {
    override fun run() {
        if (controller.mSubTitleType == SubTitleType.IJKFFSubtitleTypePGSBitmap) {
            controller.mPgsIvSubtitle.visibility = View.GONE
        }
        controller.mRemainDur = 0
    }
}
