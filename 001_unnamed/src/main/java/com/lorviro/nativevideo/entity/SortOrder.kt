package com.lorviro.nativevideo.entity

/** The direction of the player's folder list sort. */
enum class SortOrder {
    ASC, DESC;

    /** The value the NAS item list takes for it. */
    fun key(): String = name.lowercase()
}
