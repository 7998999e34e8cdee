/*
 * Creates any missing parent directories of the receiver file path.
 */
package unnamed

import java.io.File

fun String.ensureParentDirectory() {
    val targetFile = File(this)
    if (!targetFile.parentFile!!.exists()) {
        targetFile.parentFile!!.mkdirs()
    }
}
