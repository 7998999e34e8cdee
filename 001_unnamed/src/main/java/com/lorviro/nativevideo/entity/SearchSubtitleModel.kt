/*
 * Pairs a lan string with a list of PlayerSearchSubtitle; data-class equality compares both
 * fields.
 */
package com.lorviro.nativevideo.entity

data class SearchSubtitleModel(val lan: String, val subtitles: List<PlayerSearchSubtitle>)
