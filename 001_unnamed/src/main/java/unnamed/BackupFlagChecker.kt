package unnamed

class BackupFlagChecker : (CacheEntry) -> Boolean {
        // True when the entry's extras carry the backup flag.
        override fun invoke(entry: CacheEntry): Boolean {
            val extras = entry.extras
            // Only the key's presence counts; its stored value is never read.
            return extras != null && extras.containsKey("back_up_flag")
        }
}
