package com.lorviro.nativevideo.db

import androidx.room.RoomDatabase
import unnamed.VideoPlayDaoApi

/**
 * <p>
 *
 * Room数据库
 * 数据库基类，管理所有实体的DAO
 *
 * See [RoomDatabase]
 */
abstract class DbDataBase: RoomDatabase() {

    /**
     * 获取视频播放信息数据访问对象
     */
    abstract fun videoPlayDao(): VideoPlayDaoApi

}
