package com.lorviro.player.widget.entity

/**
 * @desc: 音轨 / 字轨
 */
data class TrackBean(
    val trackName: String = "", // 音轨/字轨 名称
    val language: String = "",// 语言名称
    val isAudio: Boolean, // 是否是音轨
    val trackId: Int = -1, // -1是默认选项, 无音轨或字轨
    var isChecked: Boolean = false, // 是否选中
    val codecName: String = "", // 音轨或字轨解码器名称
    val isDefault: Boolean = false, // 是否是默认音轨
    val isSupportSub: Boolean = false,// 是否支持解析字幕
    val parseSubErrCode: Int = -1 // 0是可以解析字轨, 其他为不可解析字幕, -1 是音轨默认错误码
) {
    // 忽略选中状态, 比较两个对象内容是否一致
    fun equalsIgnoreChecked(other: TrackBean): Boolean {
        // Clearing isChecked on both copies makes data-class equality compare every other field,
        // trackId included.
        return this.copy(isChecked = false) == other.copy(isChecked = false)
    }
}
