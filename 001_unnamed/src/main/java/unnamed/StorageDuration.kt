/*
 * Retention choices for freeing space, each pairing a stored string value with a title string
 * resource.
 */
package unnamed

import com.welririx.trimphotolib.R

enum class StorageDuration(
    val storageValue: String,
    val titleRes: Int
) {
    DAYS_7("7", R.string.release_space_keep_recent_7_days),
    DAYS_30("30", R.string.release_space_keep_recent_30_days),
    DAYS_60("60", R.string.release_space_keep_recent_60_days),
    DAYS_90("90", R.string.release_space_keep_recent_90_days),
    DAYS_180("180", R.string.release_space_keep_recent_180_days),
    DAYS_365("365", R.string.release_space_keep_recent_365_days),
    KEEP_NONE("keep_none", R.string.release_space_keep_recent_none);

    companion object {
        /**
         * Null or unknown values fall back to DAYS_60, so the lookup never fails.
         */
        fun fromStorageValue(value: String?): StorageDuration {
            return entries.firstOrNull { it.storageValue == value } ?: DAYS_60
        }
    }
}
