/*
 * Shows a tip about backing up over mobile data, at most once per calendar day per user. The last
 * day shown is stored in MMKV.
 */
package unnamed

import com.welririx.trimphotolib.R
import java.util.Calendar

object MobileBackupToastHelper {
    // Shows the mobile network tip at most once per day while uploading.
    fun notifyBackupToast(statusKey: String) {
        val instance: Calendar = Calendar.getInstance()
        // Encodes the day as year×10000 + month×100 + day. MONTH is zero-based, so 1 is added
        // first. For example, month index 2 and day 7 add 307.
        val nowDay: Long =
            instance.get(Calendar.YEAR) * 10000L + (instance.get(Calendar.MONTH) + 1) * 100L + instance.get(
                Calendar.DAY_OF_MONTH
            )
        val noticeToastKey: String = UserSession.userKey("mobile_network_backup_toast_day")
        val lastNoticeDay: Long =
            MmkvStore.getInstance().mmkv.decodeLong(noticeToastKey, Long.MIN_VALUE)
        val backupAllEnabled: Boolean = AutoBackupTool.isBackupAllEnabled()
        val autoBackupEnabled: Boolean = AutoBackupTool.isAutoBackupEnabled()
        val isWifi: Boolean = NetworkStateMonitor.isWifi(AppGlobals.getContext())
        val isLoginBackup: Boolean =
            AutoBackupTool.currentSession().state is BackupState.Running
        // Every condition must hold: backup-all and auto backup are on, the network is not Wi-Fi,
        // a session is running, the status is uploading, and the tip has not been shown today.
        if (backupAllEnabled && autoBackupEnabled && !isWifi && isLoginBackup && (statusKey == "uploading") && lastNoticeDay != nowDay) {
            // The day is recorded before the tip is shown.
            MmkvStore.getInstance().put(nowDay, noticeToastKey)
            showTips(
                AppGlobals.getContext().getString(R.string.mobile_network_backup_tips)
            )
        }
    }
}
