package unnamed

import android.view.View

/**
 * A click listener that passes a click on only when interval ms have gone by since the last one it
 * passed on; the first click always passes. Subclasses override onDebouncedClick, or a block is given.
 */
open class DebouncedClickListener(private val block: ((View?) -> Unit)? = null) : View.OnClickListener {
    var interval: Long = 1000L

    private var lastClickTime: Long = 0L

    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        if (lastClickTime == 0L || now - lastClickTime >= interval) {
            lastClickTime = now
            onDebouncedClick(v)
        }
    }

    open fun onDebouncedClick(v: View?) {
        block?.invoke(v)
    }
}
