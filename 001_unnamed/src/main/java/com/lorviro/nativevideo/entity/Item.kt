/*
 * Holds one media record as nullable server fields and derives display strings and flags from them
 * on every read, with nothing cached. Image fields become URLs through ImageUrlBuilder, and
 * localized season and episode labels come from ResourceHelper string resources. Records whose
 * type equals the EPISODE key get titles built from series title, season and episode numbers,
 * joined by a tab-dot-tab separator. Other types fall back to title, parentTitle or tvTitle.
 * Because duration and watchedTs are var, changing them alters later results such as isResumePlay.
 */
package com.lorviro.nativevideo.entity

import android.annotation.SuppressLint
import com.lorviro.nativevideo.R
import unnamed.ImageUrlBuilder
import unnamed.MediaItemType as ItemType
import unnamed.ResourceHelper
import unnamed.StringHelper

data class Item(
    val guid: String? = null,
    val imdbId: String? = null,
    val doubanId: Long? = null,
    val title: String? = null,
    val logos:String? = null,
    val originalTitle:String? = null,
    val backdrops:String? = null,
    val posters:String? = null,
    val voteAverage:String? = null,
    val contentRatings:String? = null,
    val releaseDate:String? = null,
    var duration: Long? = null,
    val overview:String? = null,
    val keywords:List<String>? = null,
    val isFavorite:Int? = null,
    val isWatched:Int? = null,
    var watchedTs: Long? = null,
    val airDate: String? = null,
    val numberOfEpisodes:Int? = null,
    val numberOfSeasons:Int? = null,
    val localNumberOfEpisodes: Int? = null,
    val localNumberOfSeasons: Int? = null,
    val canPlay: Int? = null,
    val playError: String? = null,
    val parentGuid: String? = null,
    val ancestorName: String? = null,
    val parentTitle: String? = null,
    val tvTitle: String? = null,
    val episodeNumber: Int? = null,
    val seasonNumber: Int? = null,
    val type: String? = null,
    val cover: String? = null,
    val posterWidth: Int? = null,
    val posterHeight: Int? = null,
    ) {
    /**
     * Prefers backdrops, then posters, and passes an empty string to the builder when both are
     * null.
     */
    fun bgImageUrl(): String {
        return ImageUrlBuilder.build(backdrops?:posters?:"")
    }

    @SuppressLint("DefaultLocale")
    fun episodeTitleName(): String {
        // Episode 3 titled "Pilot" gives "03. Pilot". A null, zero or negative episode number
        // gives just the title.
        return if ((episodeNumber?:0) > 0) {
            "${ String.format("%02d", episodeNumber)}. ${title?:""}"
        } else {
            title ?: ""
        }
    }

    val subStringAirDate: String?
        get() {
            // A null airDate stays null instead of becoming an empty string.
            if (airDate == null) return null
            return StringHelper.substringBefore(airDate, "-")
        }

    val postersImageUrl: String
        get() {
            // A non-null cover is returned as is, without going through ImageUrlBuilder, and wins
            // over posters.
            return cover ?: ImageUrlBuilder.build(posters)
        }

    val isResumePlay: Boolean
        get() {
            return (watchedTs ?: 0L) > 0L
        }

    val isSingleSeasons: Boolean
        get() {
            // Only exactly one season counts, so a null or zero season count is false.
            return numberOfSeasons !=null && numberOfSeasons == 1
        }

    fun logoImageUrl(): String {
        // Null or empty logos yields an empty string rather than a built URL.
        if (logos?.isNotEmpty() == true) {
            return ImageUrlBuilder.build(logos)
        }
        return ""
    }

    fun showTitleMsg(): String {
        return if (type == ItemType.EPISODE.key()) {
            buildString {
                append(tvTitle).append(" ")
                // The season label is added only when the series has more than one season and the
                // season number is known and non-zero.
                if ((numberOfSeasons ?: 0) > 1 && seasonNumber != null && seasonNumber != 0) {
                    append(ResourceHelper.getString(R.string.which_season, seasonNumber.toString()))
                    append(" ")
                }
                if (episodeNumber != null) {
                    append(ResourceHelper.getString(R.string.which_episode,  episodeNumber.toString()))
                }
                // Spaces are appended around the title, so episode results end with a trailing
                // space.
                append(" ").append(title ?: "").append(" ")
            }
        } else {
            title
        } ?: ""
    }

    fun titleName(isShowTitle: Boolean = true): String {
        return if (type == ItemType.EPISODE.key()) {
            buildString {
                if (isShowTitle) {
                    append(tvTitle ?: "")
                }
                // A season label needs a season count above one. A negative season reads as
                // undetermined and season zero as a special season.
                if ((numberOfSeasons ?: 0) > 1 && (seasonNumber != null)) {
                    // The separator goes in only when text already exists, so hiding the series
                    // title leaves no leading separator.
                    if (isNotEmpty()) {
                        append("\t·\t")
                    }
                    if (seasonNumber > 0) {
                        append(ResourceHelper.getString(R.string.which_season, seasonNumber.toString()))
                    } else if (seasonNumber == 0) {
                        append(ResourceHelper.getString(R.string.special_season))
                    } else {
                        append(ResourceHelper.getString(R.string.und_season))
                    }
                }
                episodeNumber?.let {
                    if (isNotEmpty()) {
                        append("\t·\t")
                    }
                    // A numbered label needs an episode of at least 1 and a known, non-negative
                    // season. Episode 4 with a null season still gets the undetermined-episode
                    // label.
                    if (it >= 1 && (seasonNumber != null && seasonNumber >= 0)) {
                        append(ResourceHelper.getString(R.string.which_episode,  "$it"))
                    } else {
                        append(ResourceHelper.getString(R.string.und_episode))
                    }
                }
                // The separator is appended before the title even when the title is null, which
                // leaves a trailing separator in that case.
                if (isNotEmpty()) append("\t·\t")
                append(title ?: "")
            }
        } else {
            title
        } ?: ""
    }

    fun titleNameDialog(): String {
        return if (type == ItemType.EPISODE.key()) {
            // Only multi-season series get a season label here. Otherwise an empty or null tvTitle
            // falls back to the generic episodes string.
            if (numberOfSeasons != null && numberOfSeasons > 1 && seasonNumber != null) {
                "$tvTitle\t·\t${
                    if (seasonNumber < 0)
                        ResourceHelper.getString(R.string.und_season)
                    else if (seasonNumber == 0)
                        ResourceHelper.getString(R.string.special_season)
                    else
                        ResourceHelper.getString(R.string.which_season, "$seasonNumber")
                }"
            } else {
                if (tvTitle == null || tvTitle.isEmpty()) {
                    ResourceHelper.getString(R.string.episodes)
                } else {
                    tvTitle
                }
            }
        } else {
            // Non-episode records show their parent's title, not their own.
            parentTitle
        } ?: ""
    }

    fun titleTrailerName(): String {
        return if (type == ItemType.EPISODE.key()) {
            // Unlike titleNameDialog, any known season count, even 1, triggers the season label.
            if (numberOfSeasons != null && seasonNumber != null) {
                "$tvTitle\t·\t${
                    if (seasonNumber < 0)
                        ResourceHelper.getString(R.string.und_season)
                    else if (seasonNumber == 0)
                        ResourceHelper.getString(R.string.special_season)
                    else
                        ResourceHelper.getString(R.string.which_season, "$seasonNumber")
                }"
            } else {
                tvTitle
            }
        } else {
            tvTitle
        } ?: ""
    }

    // The API reports favorite/watched flags as 1 for true
    val isFavoriteEnabled: Boolean
        get() {
            // Null and every value other than 1, such as 0 or 2, read as false.
            return isFavorite != null && isFavorite == 1
        }

    val isWatchedEnabled: Boolean
        get() {
            return isWatched != null && isWatched == 1
        }
}
