/*
 * Declares the Room database that exposes the statistics cache DAO.
 */
package com.lorviro.trimstatisticslib.db

import androidx.room.RoomDatabase
import unnamed.StatisticCacheDao

abstract class BaseDBFactory : RoomDatabase() {
    abstract fun getStatisticDao(): StatisticCacheDao
}
