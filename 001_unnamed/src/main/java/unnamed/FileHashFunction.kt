package unnamed

import java.io.File

/**
 * kind 0 formats a NamedValue of BackupMediaItem and hash; any other kind deletes the given file and
 * ignores null.
 */
class FileHashFunction(private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (this.kind) {
            0 -> {
                p1 as NamedValue<*, *>
                val mediaItem = p1.first as BackupMediaItem
                val hash = p1.second as String
                return "name=${mediaItem.displayName},hash=$hash"
            }
            else -> {
                p1 as File?
                p1?.delete()
                return Unit
            }
        }
    }
}
