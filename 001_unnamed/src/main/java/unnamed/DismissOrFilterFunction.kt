/*
 * One function object with two uses, picked by the constructor. With a dialog, it dismisses the
 * dialog on a click. With a set of album keys, it reports whether a map entry's value is in that
 * set.
 */
package unnamed

import com.welririx.libtrimkit.views.PressedTextView
import java.util.Locale

class DismissOrFilterFunction private constructor(val kind: Int, val target: Any) : (Any?) -> Any? {
    constructor(textView: AddToAlbumDialog) : this(0, textView)


    constructor(residentListAlbums: Set<String>,
                targetReleasePaths: DeleteWithLocalPlanner,) : this(1, residentListAlbums)

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val textView = target as AddToAlbumDialog
            val view = p1 as PressedTextView
            textView.dismiss()
        }
        else -> {
            val residentListAlbums = target as Set<String>
            val entry = p1 as Map.Entry<*, *>
            val album = entry.value as String?
            val key = album?.let { it.trim().toString() }?.lowercase(Locale.ROOT).orEmpty()
            key in residentListAlbums
        }
    }
}
