package com.lorviro.player.widget.entity

/**
 * @desc: 播放参数
 */
data class PlayParameter(
    var cover:String = "",
    var currentPosition: Long = 0,
    var duration: Long = 0,
    var size:Long = 0,
    var title:String = "",
    var url:String = ""
)
