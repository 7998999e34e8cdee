/*
 * Looks up text ranges using a layout result and a semantics node, both lateinit and needing to be
 * set before any lookup, and the companion can hold one shared instance in cached.
 */
package unnamed

import kotlin.math.roundToInt

class TextOffsetMapper : TextSpanHolder() {
    lateinit var layoutResult: TextLayoutResult
    lateinit var node: SemanticsNodeHolder

    override fun getRangeFor(x: Int): IntArray? {
        // Empty text has no ranges, so the lookup yields null.
        if (text.length <= 0) return null
        // Offsets at or past the text length point at no character, so they yield null.
        if (x >= text.length) return null
        // If reading the node's bounds throws IllegalStateException, the lookup gives up with
        // null.
        try {
            node.boundsInRoot.height.roundToInt()
        } catch (e: IllegalStateException) {
            return null
        }
        layoutResult
        // Always fails once the layout result has been reached.
        throw NullPointerException()
    }

    override fun getRangeAt(index: Int): IntArray? {
        if (text.length <= 0) return null
        // Indices of zero or below yield null, so only positions after the start are looked up.
        if (index <= 0) return null
        try {
            node.boundsInRoot.height.roundToInt()
        } catch (e: IllegalStateException) {
            return null
        }
        text.length
        layoutResult
        // Always fails once the layout result has been reached.
        throw NullPointerException()
    }

    companion object {
        @JvmField
        var cached: TextOffsetMapper? = null
    }
}
