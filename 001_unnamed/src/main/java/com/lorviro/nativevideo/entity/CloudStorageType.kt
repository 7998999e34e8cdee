/*
 * Numeric provider codes that CloudStorageInfoModel.cloudStorageType is compared against.
 */
package com.lorviro.nativevideo.entity

enum class CloudStorageType(
    val type: Int,
) {
    BAIDU(1),  // 百度
    ALI(2),    // 阿里
    CLOUD115(3),  // 115
    QUARK(4),  // 夸克
    CLOUD123(5),  // 123
    STRM(9001)  // strm
}
