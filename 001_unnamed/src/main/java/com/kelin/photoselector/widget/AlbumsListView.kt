/*
 * Keeps the album list no taller than 60% of the screen height while passing on the parent's
 * measure mode; for a 2000px-tall screen and an AT_MOST 1800 spec, it measures with AT_MOST 1200.
 */
package com.kelin.photoselector.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.min

class AlbumsListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                min(
                    MeasureSpec.getSize(heightMeasureSpec),
                    (context.resources.displayMetrics.heightPixels * 0.6).toInt()
                ),
                MeasureSpec.getMode(heightMeasureSpec)
            )
        )
    }
}
