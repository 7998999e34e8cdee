/*
 * Holds the set of matched unique keys, empty by default.
 */
package unnamed

data class BackupRecordSnapshot(val matchedUniqueKeys: Set<String> = emptySet()) {
}
