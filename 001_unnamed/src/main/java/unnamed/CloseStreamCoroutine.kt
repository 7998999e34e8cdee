/*
 * Closes the stream held in the shared reference when invoked, or returns null if none is set.
 */
package unnamed

import java.io.InputStream
import kotlin.jvm.internal.Ref

class CloseStreamCoroutine(
    val streamRef: Ref.ObjectRef<InputStream?>
) {
    suspend operator fun invoke(): Unit? {
        return streamRef.element?.close()
    }
}
