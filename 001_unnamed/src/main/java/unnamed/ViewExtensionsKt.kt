/*
 * Provides view helpers for a tab layout: size specs given as fractions of screen or parent, ARGB
 * blending, child lookup, offsets relative to an ancestor, padded content size and a sign-aware
 * flag test.
 */
package unnamed

import android.content.res.Resources
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent

import com.angcyo.tablayout.DslTabLayout

internal fun DslTabLayout.parseSizeSpec(
    width: String?,
    height: String?,
    parentWidth: Int,
    parentHeight: Int
): IntArray {
    // -1 means no size; unknown prefixes or non-numeric fractions also leave -1.
    var w = -1
    var h = -1
    if (!TextUtils.isEmpty(width) || !TextUtils.isEmpty(height)) {
        if (!TextUtils.isEmpty(width)) {
            when {
                width!!.startsWith("sw", true) -> {
                    // sw0.5 on a 1080-pixel-wide screen gives 540; replace drops every sw,
                    // ignoring case.
                    w = (width.replace("sw", "", true).toFloatOrNull()
                        ?.times(context.resources.displayMetrics.widthPixels))?.toInt() ?: -1
                }
                // pw scales the parent width instead, e.g. pw0.25 with a 400-pixel parent gives
                // 100.
                width.startsWith("pw", true) -> {
                    w = (width.replace("pw", "", true).toFloatOrNull()?.times(parentWidth))?.toInt()
                        ?: -1
                }
            }
        }
        if (!TextUtils.isEmpty(height)) {
            when {
                height!!.startsWith("sh", true) -> {
                    h = (height.replace("sh", "", true).toFloatOrNull()
                        ?.times(context.resources.displayMetrics.heightPixels))?.toInt() ?: -1
                }
                // ph works the same way on the parent height.
                height.startsWith("ph", true) -> {
                    h = (height.replace("ph", "", true).toFloatOrNull()?.times(parentHeight))?.toInt()
                        ?: -1
                }
            }
        }
    }
    return intArrayOf(w, h)
}

// Blends every ARGB channel linearly; the fraction is clamped to [0, 1].
fun evaluateColor(startColor: Int, endColor: Int, fraction: Float): Int {
    val f = fraction.coerceIn(0.0f, 1.0f)
    // shr keeps the sign, but masking with 0xff drops the extended bits, so each channel is
    // 0..255.
    val startA = startColor shr 24 and 0xff
    val startR = startColor shr 16 and 0xff
    val startG = startColor shr 8 and 0xff
    val startB = startColor and 0xff
    val endA = endColor shr 24 and 0xff
    val endR = endColor shr 16 and 0xff
    val endG = endColor shr 8 and 0xff
    val endB = endColor and 0xff
    // Each channel is blended on its own, e.g. alpha 0 to 255 at 0.5 gives 127 because toInt
    // truncates 127.5.
    return (startB + (f * (endB - startB)).toInt()) or
        ((startA + ((endA - startA) * f).toInt()) shl 24) or
        ((startR + ((endR - startR) * f).toInt()) shl 16) or
        ((startG + ((endG - startG) * f).toInt()) shl 8)
}

// A ViewGroup yields its child at the index (or null when out of range); any other view yields itself.
fun View.childOrSelf(index: Int): View? {
    if (this is ViewGroup) {
        if (index >= 0 && index < childCount) {
            return getChildAt(index)
        }
        return null
    }
    return this
}

val screenDensity: Float
    get() = Resources.getSystem().displayMetrics.density

// Adds the offsets of the view and its parents to the rect until the ancestor is reached.
fun offsetInAncestor(view: View, ancestor: View?, rect: Rect) {
    // Stops when the parent is not a View, as at the top of the hierarchy.
    val parent: ViewParent? = view.parent
    if (parent is View) {
        rect.left += view.left
        rect.top += view.top
        // The ancestor's own offset is not added; if it is never reached, offsets add up to the
        // top.
        if (parent != ancestor) {
            offsetInAncestor(parent, ancestor, rect)
        }
    }
}

/**
 * Measured size less padding, so this is only meaningful after measuring.
 */
val View.drawHeight: Int
    get() = measuredHeight - paddingTop - paddingBottom

val View.drawWidth: Int
    get() = measuredWidth - paddingLeft - paddingRight

/**
 * Both must be non-zero and of the same sign, with every bit of flag set in value, e.g. 6 has flag
 * 2 but not 1.
 */
fun hasFlag(value: Int, flag: Int): Boolean {
    return value != 0 && flag != 0 &&
        (value == 0 && flag == 0 ||
            ((value > 0 && flag > 0) || (value < 0 && flag < 0)) && (value and flag) == flag)
}
