/*
 * An IOException whose message reads "tryFile -> targetFile: detail", leaving out the arrow part
 * when targetFile is null.
 */
package unnamed

import java.io.File
import java.io.IOException

open class FileOperationException(
    tryFile: File,
    targetFile: File?,
    detailMessage: String
) : IOException(
    buildString {
        append(tryFile.toString())
        if (targetFile != null) {
            append(" -> $targetFile")
        }
        append(": $detailMessage")
    }
)
