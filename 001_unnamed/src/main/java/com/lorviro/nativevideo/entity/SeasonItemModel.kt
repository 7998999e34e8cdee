/*
 * Holds season or item metadata in a data class whose fields are all nullable and default to null,
 * so it can be built from any subset of values.
 */
package com.lorviro.nativevideo.entity

import unnamed.ImageUrlHelper

data class SeasonItemModel(
    val airDate: String? = null,
    val backdrops: String? = null,
    val contentRatings: String? = null,
    val doubanId: Int? = null,
    val genres: List<Int>? = null,
    val guid: String? = null,
    val imdbId: String? = null,
    val isFavorite: Int? = null,
    val logos: String? = null,
    val mediaStream: MediaStream? = null,
    val numberOfEpisodes: Int? = null,
    val originalTitle: String? = null,
    val overview: String? = null,
    val posters: String? = null,
    val seasonNumber: Int? = null,
    val title: String? = null,
    val voteAverage: String? = null,
    val localNumberOfSeasons: Int? = null,
    val localNumberOfEpisodes: Int? = null,
    val episodeNumber: Int? = null,
    val numberOfSeason: Int? = null,
    val type: String? = null,
    val poster:String? = null,
) {
    /**
     * Passes the singular poster field, not posters, to ImageUrlHelper.getImageUrl and returns its
     * result unchanged.
     */
    fun getPosterImageUrl(): String? {
        return ImageUrlHelper.getImageUrl(poster)
    }
}
