package com.welririx.trimphotolib.backup.data.repository

import android.content.Context

import unnamed.BackupEnvironmentSnapshot
import unnamed.DeviceInfoUtils
import unnamed.NetworkUtils
import unnamed.PhotoUploadHelper
import unnamed.StoragePermissionHelper

class SystemBackupEnvironmentRepository : BackupEnvironmentRepository {
    /**
     * Each signal is read once per call, so the snapshot shows conditions at that moment only.
     */
    override fun readEnvironment(context: Context): BackupEnvironmentSnapshot {
        // May be null. Then remainingSpace is null too, while upload access falls back to valid.
        val uploadPathResult = PhotoUploadHelper.uploadPathResult
        val hasMedia = StoragePermissionHelper.hasMediaPermission(context)
        val networkConnected = NetworkUtils.isConnected(context)
        val isMobileNetwork = NetworkUtils.isMobile(context)
        val isWifiConnected = NetworkUtils.isWifi(context)
        val batteryLevel = DeviceInfoUtils.getBatteryLevel(context)

        return BackupEnvironmentSnapshot(
            hasMediaPermission = hasMedia,
            networkConnected = networkConnected,
            isMobileNetwork = isMobileNetwork,
            isWifiConnected = isWifiConnected,
            batteryLevel = batteryLevel,
            // Without upload info, access is assumed to be granted
            isUploadAccessValid = uploadPathResult?.upload?.hasAccess ?: true,
            remainingSpace = uploadPathResult?.remainingSpace
        )
    }
}
