/*
 * Provides a floating bubble that the user drags up and down inside its parent and that reports
 * where it sits. Touch events move the view directly with layout(), clamping it between the
 * parent's top and bottom. After each move it sends a callback the top offset as a fraction of the
 * free track, from 0 at the top to 1 at the bottom. The parent height it clamps against is read
 * once, after the view is posted, and stays 0 until then.
 */
package com.welririx.trimphotolib.module.main.views

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.databinding.LayoutBubbleBinding

class BubbleView(context: Context) : FrameLayout(context) {

    private val TAG = "BubbleView"
    private var downX = 0f
    private var downY = 0f
    private var isDragging = false
    private var parentHeight = 0
    private var dragDistanceCallback: DragDistanceCallback? = null

    /**
     * Inflates layout_bubble into this view, and its root height serves as the bubble height in
     * every clamp.
     */
    var binder: LayoutBubbleBinding = LayoutBubbleBinding.bind(
        LayoutInflater.from(context).inflate(
            R.layout.layout_bubble,
            this,
            true
        )
    )

    init {
        setBackgroundResource(R.drawable.bg_bubble)
        // The parent's height is only known after layout, so it is read in a posted task.
        post {
            parentHeight = (parent as ViewGroup).height
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (isEnabled) {
            when (event!!.action) {
                MotionEvent.ACTION_DOWN -> {
                    isDragging = false
                    downX = event.x
                    // downY is not updated while moving: layout() shifts the view, so each later
                    // event.y is measured from the moved view and event.y - downY is the step
                    // since the last move.
                    downY = event.y
                }
                MotionEvent.ACTION_UP -> {
                    val deltaY = event.y - downY
                    // On release, only a shift of more than 3px moves the bubble again, so a tap
                    // does not nudge it.
                    if (Math.abs(deltaY) > 3) {
                        var l = left
                        var t = (top + deltaY).toInt()
                        var r = right
                        var b = t + binder.root.height
                        // Clamps into the parent: a top above 0 snaps to 0, and a bottom past
                        // parentHeight is pulled back so the whole bubble stays visible.
                        if (t < 0) {
                            t = 0
                            b = t + binder.root.height
                        } else {
                            if (b > parentHeight) {
                                b = parentHeight
                                t = b - binder.root.height
                            }
                        }
                        layout(l, t, r, b)

                        // This reports the final position as a fraction of the track, like the
                        // value sent on ACTION_MOVE.
                        dragDistanceCallback?.onDragDistance(t.toFloat() / (parentHeight - binder.root.height))
                    }
                    isPressed = false
                    isDragging = false
                }
                MotionEvent.ACTION_CANCEL -> {
                    isPressed = false
                }
                MotionEvent.ACTION_MOVE -> {
                    val deltaY = event.y - downY
                    if (Math.abs(deltaY) > 0) {
                        var l = left
                        var t = (top + deltaY).toInt()
                        var r = right
                        var b = t + binder.root.height
                        if (t < 0) {
                            t = 0
                            b = t + binder.root.height
                        } else {
                            if (b > parentHeight) {
                                b = parentHeight
                                t = b - binder.root.height
                            }
                        }
                        layout(l, t, r, b)

                        // With a parent 1000px tall and a 200px bubble, a top of 400 reports
                        // 400/800 = 0.5, and the bottom stop reports 1.0.
                        dragDistanceCallback?.onDragDistance(t.toFloat() / (parentHeight - binder.root.height))

                        isDragging = true
                    }
                }
            }
            // Every event is consumed while enabled, so this view keeps the gesture until it ends.
            return true
        } else {
            return false
        }
    }

    fun setDrag(drag: Boolean) {
        this.isDragging = drag
    }

    fun setOnDragDistanceCallback(onDragDistanceCallback: DragDistanceCallback) {
        this.dragDistanceCallback = onDragDistanceCallback
    }

    interface DragDistanceCallback {
        fun onDragDistance(distance: Float)
    }

}
