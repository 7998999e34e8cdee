/*
 * Reads a snapshot of the backup environment using an Android context.
 */
package com.welririx.trimphotolib.backup.data.repository

import android.content.Context
import unnamed.BackupEnvironmentSnapshot

interface BackupEnvironmentRepository {
    fun readEnvironment(context: Context): BackupEnvironmentSnapshot
}
