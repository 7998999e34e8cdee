/*
 * A named line with a mutable selection flag, unselected by default.
 */
package com.lorviro.nativevideo.entity

data class IptvLineModel(
    val name: String,
    var isSelected: Boolean = false
)
