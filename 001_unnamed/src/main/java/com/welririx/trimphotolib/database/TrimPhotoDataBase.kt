/*
 * Room database base type with a static nullable instance slot and abstract accessors for the
 * photo-backup and hash-cache DAOs.
 */
package com.welririx.trimphotolib.database

import unnamed.BackupFileHashCacheDao2
import unnamed.PhotoBackupDao
import androidx.room.RoomDatabase

abstract class TrimPhotoDataBase : RoomDatabase() {
    companion object {
        @JvmField
        var instance: TrimPhotoDataBase? = null
    }

    abstract fun photoBackupDao(): PhotoBackupDao
    abstract fun backupFileHashCacheDao(): BackupFileHashCacheDao2
}
