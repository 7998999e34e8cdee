/*
 * Gathers media permission, network, battery and upload-target state into one
 * BackupEnvironmentSnapshot by querying helper objects on each call, and keeps no state of its
 * own.
 */
package com.welririx.trimphotolib.backup.data.repository

import android.content.Context

import unnamed.BackupEnvironmentSnapshot
import unnamed.DeviceInfoUtils
import unnamed.NetworkStateMonitor
import unnamed.PhotoUploadHelper
import unnamed.StoragePermissionHelper

class SystemBackupEnvironmentRepository : BackupEnvironmentRepository {
    override fun readEnvironment(context: Context): BackupEnvironmentSnapshot {
        // May be null; then nasHasAccess falls back to true and nasRemainingSpaceBytes is null in
        // the snapshot.
        val uploadPathResult = PhotoUploadHelper.uploadPathResult
        val hasMedia = StoragePermissionHelper.hasMediaPermission(context)
        val networkConnected = NetworkStateMonitor.isConnected(context)
        // Mobile and Wi-Fi are queried separately, so the snapshot holds both flags as reported
        // instead of deriving one from the other.
        val isMobileNetwork = NetworkStateMonitor.isMobile(context)
        val isWifiConnected = NetworkStateMonitor.isWifi(context)
        val batteryLevel = DeviceInfoUtils.getBatteryLevel(context)

        return BackupEnvironmentSnapshot(
            hasMediaPermission = hasMedia,
            isNetworkConnected = networkConnected,
            isMobileNetwork = isMobileNetwork,
            isWifiConnected = isWifiConnected,
            batteryLevelPercent = batteryLevel,
            // Without upload info, access is assumed to be granted
            nasHasAccess = uploadPathResult?.upload?.hasAccess ?: true,
            nasRemainingSpaceBytes = uploadPathResult?.remainingSpace
        )
    }
}
