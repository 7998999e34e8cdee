package unnamed

import java.util.HashSet

/**
 * Returns the record's key when the value it maps to, trimmed and lower-cased, is one of [allowedKeys];
 * otherwise null.
 */
class RecordKeyFilter(
    private val keyMap: Map<String, String>,
    private val allowedKeys: HashSet<String>
) : (BackupFileHashCacheDao2.UploadTaskState) -> String? {
    override fun invoke(record: BackupFileHashCacheDao2.UploadTaskState): String? {
        val key = record.key ?: return null
        // A key with no mapping is rejected. A value of " Foo " is checked as "foo", so
        // allowedKeys needs lower-case entries.
        val keyValue = keyMap[key]?.trim()?.lowercase().orEmpty()
        return key.takeIf { keyValue.isNotEmpty() && allowedKeys.contains(keyValue) }
    }


}
