/*
 * Holds one page of backup media items paired with a volume name.
 */
package com.welririx.trimphotolib.backup.data.repository

import unnamed.BackupMediaItem

data class BackupMediaPage(
    val volumeName: String,
    val items: List<BackupMediaItem>,
)
