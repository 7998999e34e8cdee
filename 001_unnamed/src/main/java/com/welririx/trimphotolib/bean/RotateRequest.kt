/*
 * Pairs a Long id with the Int rotation angle to apply.
 */
package com.welririx.trimphotolib.bean

data class RotateRequest(
    var id: Long,
    /**
     * 顺时针逆时针角度  eg: 90 180 270
     */
    var angle: Int
)
