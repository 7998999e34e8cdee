package unnamed

import android.content.Context

/**
 * Whether the phone's own gallery (ColorOS) has taken over the cloud backup. That switch lives in
 * the vendor's system gallery, which this build cannot read: a plain stand-in that reports the
 * takeover as off, so the app's own backup shows and runs.
 */
object GalleryBackupHelper {
    enum class BackupState { UNKNOWN, ENABLED, DISABLED }

    fun queryState(context: Context): BackupState = BackupState.DISABLED

    fun getBackupState(context: Context): BackupState = queryState(context)
}
