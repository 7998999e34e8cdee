package com.lorviro.player.widget.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 播放记录
 */
@Entity(tableName = "video_play_record")
data class BaseVideoPlayEntity(

    @PrimaryKey(autoGenerate = true)
    var id: Int? = null,

    var guid: String?= null,

    var name: String?= null,
)
