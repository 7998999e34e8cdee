/*
 * Sets a click listener that forwards to l through a DebouncedClickListener with interval 1000,
 * dropping clicks whose view is null.
 */
package unnamed

import android.view.View

fun View.setDebouncedClickListener(
    l: View.OnClickListener,
) {
    setOnClickListener(
        object : DebouncedClickListener() {
            init {
                interval = 1000L
            }

            override fun onDebouncedClick(v: View?) {
                if (v != null) {
                    l.onClick(v)
                }
            }
        },
    )
}
