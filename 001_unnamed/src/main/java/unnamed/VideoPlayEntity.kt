/*
 * Holds one video's playback settings and progress. Every field is nullable and defaults to null,
 * except autoNext, which defaults to 1.
 */
package unnamed

data class VideoPlayEntity(
    val id: Int? = null,
    val guid: String? = null,
    val type: String? = null,
    val title: String? = null,
    val parentGuid: String? = null,
    val parentTitle: String? = null,
    val speed: Float? = null,
    val aspectRatio: Int? = null,
    val subtitleOffset: Double? = null,
    val subtitlePosition: Int? = null,
    val subtitleSize: Int? = null,
    val subtitleScale: Int? = null,
    val autoNext: Int? = 1,
    val decoder: Int? = null,
    val playType: Int? = null,
    val filePath: String? = null,
    val savePath: String? = null,
    val audioTrackId: Int? = null,
    val subtitleTrackId: Int? = null,
    val subtitlePath: String? = null,
    val position: Long? = null,
    val duration: Long? = null,
    val isWatched: Int? = null
) {
    /** The names the player's code reads some columns by. */
    val watchedTs: Long? get() = position
    /**
     * These aliases are computed getters outside the constructor, so equals, copy and toString
     * ignore them.
     */
    val watched: Int? get() = isWatched
    val decodeMode: Int? get() = decoder
    /**
     * decodeMode and decoderType both read decoder, so they always agree.
     */
    val decoderType: Int? get() = decoder
}
