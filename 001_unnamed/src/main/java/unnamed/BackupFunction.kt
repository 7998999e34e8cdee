/*
 * Acts as a one-argument function whose behaviour is chosen by arity each time it is invoked.
 */
package unnamed

import com.welririx.trimphotolib.backup.data.repository.ApiBackupRemoteHashChecker

class BackupFunction(
    val arity: Int,
) : (Any?) -> Any? {
    override fun invoke(str: Any?): Any? {
        return when (arity) {
            // Arity 0 expects a String; any other argument type fails the cast.
            0 -> ApiBackupRemoteHashChecker.isNotEmpty(str as String)
            else -> {
                // Any nonzero arity expects a List, and its first item, cast to DualSource, is
                // wrapped in a SerializerHolder.
                @Suppress("UNCHECKED_CAST")
                SerializerHolder(ListHelper.firstItem(str as List<*>) as DualSource<Any?>)
            }
        }
    }
}
