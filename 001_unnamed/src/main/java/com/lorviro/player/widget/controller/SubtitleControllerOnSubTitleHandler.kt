/*
 * Turns a subtitle bundle from the player into either on-screen text or a PGS bitmap, and does
 * nothing for a null bundle or any other type. Timing and size fields are read first, in the
 * caller's context. View work then switches to the main dispatcher, where a subtitle is shown only
 * if isSubtitleTypeValid accepts the type. The PGS path swaps in a new bitmap, reschedules hideR
 * for the display time and repositions the image. Both the inner scope and the passed scope are
 * cancelled once text is handled or a PGS bitmap passes its size check.
 */
package com.lorviro.player.widget.controller

import android.graphics.Bitmap
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import com.lorviro.player.widget.enums.SubTitleType
import com.lorviro.player.widget.util.VideoUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import java.nio.ByteBuffer

suspend fun SubtitleController.handleSubTitleBundle(bundle: Bundle?, type: Int, subtitleType: SubTitleType?, coroutineScope: CoroutineScope) {
    bundle?.let { b ->
        var dur = b.getLong("duration")
        val start = b.getLong("start")
        var fadeInDuration = b.getInt("fadeInDuration").toLong()
        var fadeOutDuration = b.getInt("fadeOutDuration").toLong()
        val width = b.getInt("width")
        val height = b.getInt("height")
        // A missing image array becomes empty, so it always fails the PGS size check below and
        // nothing is drawn.
        val images = b.getByteArray("imageByte") ?: ByteArray(0)

        val textByte = b.getByteArray("textByte") ?: ByteArray(0)

        // Fades longer than the subtitle itself are dropped
        if (fadeInDuration + fadeOutDuration > dur) {
            // For example, a 500 ms subtitle with 300 ms fade in and 300 ms fade out (600 > 500)
            // gets both fades set to 0.
            fadeInDuration = 0L
            fadeOutDuration = 0L
        }
        Log.d("dbg_log", "handleMessage: dur = $dur")
        Log.d("dbg_log", "handleMessage: start = $start")
        Log.d("dbg_log", "handleMessage: fadeInDuration = $fadeInDuration")
        Log.d("dbg_log", "handleMessage: fadeOutDuration = $fadeOutDuration")
        Log.d("dbg_log", "handleMessage: type = $type")
        Log.d("dbg_log", "handleMessage: width = $width")
        Log.d("dbg_log", "handleMessage: height = $height")
        when(subtitleType) {
            SubTitleType.IJKFFSubtitleTypeText -> {
                Log.d("IJKFFSubtitleType==", "text")
                // Kotlin's String(ByteArray) decodes as UTF-8 before VideoUtil.getNewSubtitle
                // processes the text.
                val text = VideoUtil.getNewSubtitle(String(textByte))
                withContext(Dispatchers.Main) {
                    if (isSubtitleTypeValid(subtitleType)) {
                        showSubTitle(mTvSubtitle)
                        showOrHideAssSubtitle(false)
                        mTvSubtitle.text = text
                    }
                    // The work is done; release both scopes
                    this.cancel()
                    coroutineScope.cancel()
                }
            }

            SubTitleType.IJKFFSubtitleTypePGSBitmap -> {
                Log.d("IJKFFSubtitleType==", "pgs")
                // ARGB_8888 takes 4 bytes per pixel, so a 100×50 image needs at least 20000 bytes;
                // copyPixelsFromBuffer throws on a smaller buffer, and widening to Long keeps the
                // product from overflowing Int.
                if (width > 0 && height > 0 && images.size.toLong() >= width.toLong() * height.toLong() * 4L) {
                    withContext(Dispatchers.Main) {
                        if (isSubtitleTypeValid(subtitleType)) {
                            showSubTitle(mPgsIvSubtitle)
                            showOrHideAssSubtitle(false)
                        }
                        // The view lets go of the old bitmap before it is recycled, so it never
                        // draws a recycled bitmap.
                        mPgsIvSubtitle.setImageBitmap(null)
                        subTitleBitmap?.recycle()
                        subTitleBitmap = null
                        subTitleBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                        subTitleBitmap?.copyPixelsFromBuffer(ByteBuffer.wrap(images))
                        // Drops the previous subtitle's pending hide and pivot posts, so an
                        // earlier hideR cannot cut this subtitle short.
                        mHandler.removeCallbacksAndMessages(null)
                        checkAndUpdatePgsDisplaySize()
                        mPgsIvSubtitle.setImageBitmap(subTitleBitmap)
                        // Posted rather than run inline, so the pivot is computed from the view
                        // size after the current main-thread work.
                        mHandler.post(updatePgsPivotR)
                        // Each PGS image stays up at least 4 seconds; a 1500 ms duration becomes
                        // 4000.
                        dur = dur.coerceAtLeast(4000)
                        mRemainDur = dur
                        // The start time comes from the monotonic clock and is paired with
                        // mRemainDur.
                        mLastStartT = SystemClock.elapsedRealtime()
                        mHandler.postDelayed(hideR, mRemainDur)
                        pgsBitmapPosition(mVideoData.subtitle, mIsPortrait)
                        // The work is done; release both scopes
                        this.cancel()
                        coroutineScope.cancel()
                    }
                }
            }

            else -> {

            }
        }
    }
}
