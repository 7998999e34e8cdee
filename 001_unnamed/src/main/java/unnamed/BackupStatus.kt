package unnamed

import androidx.annotation.DrawableRes
import com.welririx.trimphotolib.R

/** The backup status as the status views and the Dart side show it. */
enum class BackupStatus {
    Disable, Scanning, Uploading, Complete, Error, No_Access, No_Space, noNet, notEnoughPower, mobileNetWorkLimit;

    /** What the user can do about this status; empty when nothing is needed. */
    fun errorSolution(): String = when (this) {
        Error -> StringResources.getString(R.string.backup_err_tips)
        No_Access -> StringResources.getString(R.string.backup_card_status_no_access_space)
        No_Space -> StringResources.getString(R.string.backup_card_status_no_free_space)
        noNet -> StringResources.getString(R.string.backup_card_status_offline)
        notEnoughPower -> StringResources.getString(R.string.backup_card_status_energy)
        mobileNetWorkLimit -> StringResources.getString(R.string.backup_card_status_no_wifi)
        else -> ""
    }

    /** The status icon. */
    @DrawableRes
    fun fileCount(): Int = when (this) {
        Disable -> R.drawable.icon_backup_disable
        Scanning -> R.drawable.icon_backup_scanning
        Uploading -> R.drawable.icon_backup_uploading
        Complete -> R.drawable.icon_backup_complate
        Error, No_Access, No_Space -> R.drawable.icon_backup_fail
        noNet -> R.drawable.icon_backup_no_net
        notEnoughPower -> R.drawable.icon_backup_low_power
        mobileNetWorkLimit -> R.drawable.icon_backup_no_wifi
    }

    /** The icon-font glyph shown beside the status. */
    fun fileCountText(): String = StringResources.getString(
        when (this) {
            Uploading, Scanning -> R.string.icon_loader
            Complete -> R.string.icon_check_circle_fill
            Disable, mobileNetWorkLimit, notEnoughPower -> R.string.icon_pause_circle
            else -> R.string.icon_restart
        }
    )
}

/* The same status under the other names its views use. */
typealias BackupStatusType = BackupStatus
typealias UploadState = BackupStatus
