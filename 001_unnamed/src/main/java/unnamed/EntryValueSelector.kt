/*
 * Singleton function that maps a FileMetadata entry to whatever EntryKeyResolver returns for that
 * entry's canonical path.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class EntryValueSelector(arity: Int) : Lambda<Any?>(arity), Function1<FileMetadata, Any?> {
    override fun invoke(entry: FileMetadata): Any? {
        val canonicalPath = entry.canonicalPath
        return EntryKeyResolver.instance.resolve(canonicalPath)
    }

    companion object {
        @JvmField
        val INSTANCE = EntryValueSelector(1)
    }
}
