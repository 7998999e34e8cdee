/*
 * A language code and name, with a mutable selected flag starting false.
 */
package com.lorviro.nativevideo.entity

data class PlayerLanguageModel(
    val lan: String,
    val name: String,
    var selected: Boolean = false
)
