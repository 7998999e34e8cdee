package com.welririx.trimphotolib.views

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import unnamed.VideoProgressTouchCoroutine
import unnamed.launch
import unnamed.VideoQualityViewModel

class VideoProgressConstraintLayout(
    context: Context,
    attrs: AttributeSet?
) : BaseFvmLifeCycleConstraintLayout<VideoQualityViewModel>(context, attrs) {

    val mHandler: Handler = Handler(Looper.getMainLooper())

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {

        // When partly transparent, touches pass straight through without the handling below.
        if (alpha < 1.0f) {

            return super.dispatchTouchEvent(event)

        }
        when (event?.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                parent?.requestDisallowInterceptTouchEvent(true)

                // Each down or move clears everything queued on this handler and reposts
                // the runnable that lowers the touch state. It runs only after 500 ms without
                // further touches.
                mHandler.removeCallbacksAndMessages(null)
                // An empty replay cache, a null chain or a non-true first value all count as
                // disabled, and the touch state is raised.
                val enabled =
                    mFragmentViewModel?.previewFlows?.volumeFlow?.replayCache?.firstOrNull() == true
                if (!enabled) {
                    launch {
                        VideoProgressTouchCoroutine(this@VideoProgressConstraintLayout)()
                    }
                }
                val runnable = Runnable { launch { mFragmentViewModel?.previewFlows?.volumeFlow?.emit(false) } }
                mHandler.postDelayed(runnable, 500)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {

                parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.dispatchTouchEvent(event)
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
