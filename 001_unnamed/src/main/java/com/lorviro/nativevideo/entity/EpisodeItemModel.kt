/*
 * Holds one episode's nullable fields and derives display values from them: a poster URL, a
 * duration string, a numbered title, a watched-percentage label and a raw progress fraction.
 */
package com.lorviro.nativevideo.entity

import unnamed.formatDuration
import unnamed.formatWithSuffix
import unnamed.imageUrl

data class EpisodeItemModel(
    val airDate: String? = null,
    val backdrops: String? = null,
    val doubanID: Int? = null,
    val episodeNumber: Int? = null,
    val guid: String? = null,
    val imdbId: String? = null,
    val isFavorite: Int? = null,
    val logos: String? = null,
    val originalTitle: String? = null,
    val overview: String? = null,
    val poster: String? = null,
    val runtime: Int? = null,
    val duration: Long? = null,
    val stillPath: String? = null,
    val title: String? = null,
    val watchedTs: Int? = null,
    var watched: Int? = null,
    val type: String? = null,
    val mediaStream: MediaStream? = null,
    val cover: String? = null,
    val posterWidth: Int? = null,
    val posterHeight: Int? = null
) {
    /**
     * A non-null cover is used as it is, and only otherwise is poster passed through imageUrl.
     */
    val postersImageUrl get() = cover ?: poster.imageUrl()
    val time get() = duration?.let { formatDuration(it) } ?: ""
    val isWatched get() = watched == 1

    /**
     * Episode 3 titled "Pilot" gives "03. Pilot", while a null or zero episodeNumber gives only
     * the title.
     */
    fun titleName(): String {
        return if ((episodeNumber ?: 0) > 0) {
            "${"%02d".format(episodeNumber)}. ${title.orEmpty()}"
        } else title.orEmpty()
    }


    /**
     * Gives an empty string unless duration and watchedTs are both positive; watchedTs 6 over
     * duration 1200 truncates to 0 percent, raised to 1.
     */
    fun watched(): String {
        return if ((duration ?: 0) > 0 && (watchedTs ?: 0) > 0) {
            val percent = ((watchedTs!!.toFloat() / duration!!.toFloat()) * 100).toInt()
            val progress = if (percent < 1) 1f else percent.toFloat()
            formatWithSuffix(progress, "%")
        } else ""
    }

    /**
     * The result is not clamped: watchedTs 600 with duration 1200 gives 0.5, and a null watchedTs
     * gives 0.
     */
    fun watchedProgress(): Float {
        // A null or zero duration returns 0 instead of dividing.
        return if ((duration ?: 0) > 0) {
            ((watchedTs ?: 0).toFloat()) / duration!!.toFloat()
        } else 0f
    }
}
