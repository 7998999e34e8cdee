/*
 * Closes the download stream held in the shared reference, returning null when none was set and
 * Unit once it is closed.
 */
package unnamed

import java.io.FileOutputStream
import kotlin.jvm.internal.Ref

class CloseDownloadOutput(private val outputRef: Ref.ObjectRef<FileOutputStream>) {
    suspend operator fun invoke(): Unit? {
        val output: FileOutputStream = outputRef.element ?: return null
        output.close()
        return Unit
    }
}
