/*
 * Pairs an integer aspect-ratio value with its display text.
 */
package com.lorviro.nativevideo.entity

data class PlayerAspectRatioModel(
    val aspectRatio: Int,
    val text: String
)
