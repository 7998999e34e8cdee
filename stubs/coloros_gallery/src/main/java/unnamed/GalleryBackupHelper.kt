/*
 * Stand-in for the ColorOS gallery's cloud-backup takeover query (GalleryBackupHelper), which the first commit's
 * backup settings page, backup status card, GalleryBackupObserver and ColorOSBackupStateCache call but no file
 * declares. The takeover switch lives in the phone maker's system gallery, which this build cannot query, so it
 * always answers DISABLED (never UNKNOWN or ENABLED): the app's own backup switch shows and runs, and the takeover
 * cards stay hidden.
 */
package unnamed

import android.content.Context

object GalleryBackupHelper {
    enum class BackupState { UNKNOWN, ENABLED, DISABLED }

    fun queryState(context: Context): BackupState = BackupState.DISABLED

    fun getBackupState(context: Context): BackupState = queryState(context)
}
