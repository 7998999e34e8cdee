package com.welririx.trimphotolib.database

import unnamed.BackupFileHashCacheDao
import unnamed.PhotoBackupDao
import androidx.room.RoomDatabase

abstract class TrimPhotoDataBase : RoomDatabase() {
    companion object {
        /**
         * Shared instance that starts null, so every reader must handle the unset case.
         */
        @JvmField
        var instance: TrimPhotoDataBase? = null
    }

    abstract val photoBackupDao: PhotoBackupDao
    abstract val backupFileHashCacheDao: BackupFileHashCacheDao
}
