package unnamed

import android.os.Environment
import com.welririx.trimphotolib.bean.UploadStatus
import kotlin.math.min

@JvmField
val removedTask = TaskMarker("REMOVED_TASK", 1)

@JvmField
val closedEmpty = TaskMarker("CLOSED_EMPTY", 1)

fun String.isInDcimDir(): Boolean {
    return startsWith(DCIM_PATH.toString())
}

val DCIM_PATH: String
    get() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath

/**
 * 返回矩形的最短边的长度。
 *
 * @param rect 矩形坐标数组, 依次为左、上、右、下。
 * @return 返回矩形的最短边的长度。
 */
fun minRectSide(rect: IntArray): Int {
    // Example: [10, 20, 50, 30] gives min(40, 10) = 10. Needs at least four elements.
    return min(rect[2] - rect[0], rect[3] - rect[1])
}

val AlbumRef.cacheKey: String
    get() {
        // The local id and the file's modify stamp; a missing stamp yields a "null" suffix, for
        // example "42_null".
        return "${localId}_${extraInfo?.get("modifyStamp")}"
    }

val UploadStatus.task: String
    get() {
        return "${localId}_${extraInfo?.get("modifyStamp")}"
    }
