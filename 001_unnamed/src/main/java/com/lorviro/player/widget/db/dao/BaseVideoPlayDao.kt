/*
 * Reads play records by guid. Because guid is not the primary key, several rows may share the same
 * guid.
 */
package com.lorviro.player.widget.db.dao

import androidx.room.Dao
import androidx.room.Query
import com.lorviro.player.widget.db.base.BaseDao
import com.lorviro.player.widget.db.entity.BaseVideoPlayEntity

@Dao
abstract class BaseVideoPlayDao: BaseDao<BaseVideoPlayEntity>() {

    @Query("SELECT * FROM video_play_record where guid = :guid")
    abstract fun getByGuidDataList(guid: String): List<BaseVideoPlayEntity>

    /**
     * Returns null when no row matches. When several rows share the guid, the query does not fix
     * which one comes first.
     */
    @Query("SELECT * FROM video_play_record where guid = :guid LIMIT 1")
    abstract fun getVideoByGuid(guid: String): BaseVideoPlayEntity?
}
