/*
 * Builds a RecyclerView holder around a new FrameLayout that fills its parent, for showing state
 * views.
 */
package unnamed

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * ViewHolder that hosts a full-size [FrameLayout] for state views.
 */
internal class StateLayoutViewHolder private constructor(val stateLayout: FrameLayout) :
    RecyclerView.ViewHolder(stateLayout), StateHolder {

    companion object {
        @JvmStatic
        fun clearViews(layout: FrameLayout) {
            layout.removeAllViews()
        }
    }

    /**
     * The parent supplies only the context and the layout params type; the new layout is not added
     * to the parent here.
     */
    constructor(parent: ViewGroup) : this(
        FrameLayout(parent.context).also {
            it.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            clearViews(it)
        }
    )


}
