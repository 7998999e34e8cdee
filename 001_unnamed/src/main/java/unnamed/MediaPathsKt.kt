package unnamed

import com.welririx.libphoto.model.TrimMediaInfo
import com.welririx.trimphotolib.R

import java.io.File

/**
 * Turns a media item's path into its parent folder without a scheme or leading slash, or "UNKNOWN"
 * when there is no parent.
 */
fun TrimMediaInfo.parentPath(): String {
    return (File(path).parent ?: "UNKNOWN")
        .removePrefix("file://")
        .removePrefix("file:/")
        .removePrefix("/")
}

fun TrimMediaInfo.displayPath(): String {
    // For example, a parent of /storage/emulated/0/DCIM gives DCIM, and /storage/ABCD/Pics gives
    // the external_storage text filled with ABCD/Pics.
    return if (!parentPath().startsWith("storage/emulated"))
        getString(R.string.external_storage, parentPath().removePrefix("storage/"))
    else
        parentPath().removePrefix("storage/emulated/0/")
}
