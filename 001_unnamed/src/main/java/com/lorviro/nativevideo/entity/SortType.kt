package com.lorviro.nativevideo.entity

/** How the player's folder list (the items beside the one playing) is sorted: by title or by the date added. */
enum class SortType {
    TITLEBAR, ADD_DATE
}
