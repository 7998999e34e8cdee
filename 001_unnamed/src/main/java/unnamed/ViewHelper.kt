/*
 * Static helpers for error reporting, rounding, summing, point distances and finding views.
 * exceptionDetails always returns three entries. findViewOfType searches a view tree depth-first,
 * and findVideoSurface uses it to find the rendering surface inside an IjkVideoView.
 */
package unnamed

import android.util.Log
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import com.lorviro.player.widget.media.IjkVideoView
import kotlin.math.sqrt

object ViewHelper {

    @JvmStatic
    fun exceptionDetails(error: Throwable): List<Any?> {
        return when (error) {
            is CodedException3 -> {
                // Coded exceptions report their own code, message and details.
                listOf(error.code, error.message, error.details)
            }
            else -> {
                // Errors that are not CodedException3 still return three entries: the class name,
                // toString(), and the cause plus the full stack trace.
                listOf(error.javaClass.simpleName,
                    error.toString(),
                    "Cause: ${error.cause}, Stacktrace: ${Log.getStackTraceString(error)}")
            }
        }
    }

    @JvmStatic
    fun roundToInt(float: Float): Int {
        // Rounds half away from zero, because toInt truncates toward zero. So 2.5 becomes 3, -2.5
        // becomes -3, and -2.4 becomes -2.9 and then -2.
        return (float + if (float < 0) -0.5f else 0.5f).toInt()
    }

    @JvmStatic
    fun sumArray(array: IntArray): Int {
        var sum = 0

        // Int addition wraps on overflow. An empty array gives 0.
        for (n in array) sum += n
        return sum
    }

    @JvmStatic
    fun distance(fromX: Int, fromY: Int, toX: Int, toY: Int): Float {
        val x = fromX - toX
        val y = fromY - toY
        // The squares are computed in Double, so large differences don't overflow Int. From (0,0)
        // to (3,4) the result is 5.
        return sqrt(y.toDouble() * y.toDouble() + x.toDouble() * x.toDouble()).toFloat()
    }

    @JvmStatic
    fun distance(fromX: Float, fromY: Float, toX: Float, toY: Float): Float {
        val x = fromX - toX
        val y = fromY - toY
        // Same computation as the Int overload, with the differences taken in Float before
        // widening.
        return sqrt(y.toDouble() * y.toDouble() + x.toDouble() * x.toDouble()).toFloat()
    }

    /**
     * Depth-first search for the first view (the target itself included) that is an instance of [type].
     */
    @JvmStatic
    fun findViewOfType(target: View, type: Class<*>): View? {
        return if (type.isInstance(target)) {
            type.cast(target) as View
        } else {
            val viewGroup = target as? ViewGroup
            if (viewGroup != null) {
                val childCount = viewGroup.childCount
                // Children are visited in index order, each subtree fully before the next, so the
                // first match in pre-order is returned.
                for (i in 0 until childCount) {
                    val child = viewGroup.getChildAt(i)
                    val target = findViewOfType(child, type)
                    if (target != null) {
                        return target
                    }
                }
            }
            null
        }
    }

    @JvmStatic
    fun findVideoSurface(root: IjkVideoView): View? {
        // A TextureView is preferred. A SurfaceView is searched for only when no TextureView
        // exists, and null means neither was found.
        return findViewOfType(root, TextureView::class.java) as TextureView? ?: findViewOfType(root, SurfaceView::class.java)
    }

}
