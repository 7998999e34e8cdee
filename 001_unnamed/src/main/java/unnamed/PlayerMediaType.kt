package unnamed

import com.google.gson.annotations.SerializedName

/**
 * What the player is asked to play: a NAS library item, its downloaded copy, a NAS file (or its
 * download), a shared file, or a live IPTV channel. The Flutter side sends the pigeon's raw
 * numbers (0 to 3) or the names.
 */
enum class PlayerMediaType {
    @SerializedName(value = "MOVIES", alternate = ["0"])
    MOVIES,
    @SerializedName(value = "MOVIES_DOWNLOAD", alternate = ["1"])
    MOVIES_DOWNLOAD,
    @SerializedName(value = "FILE_VIDEO", alternate = ["2"])
    FILE_VIDEO,
    @SerializedName(value = "FILE_VIDEO_DOWNLOAD", alternate = ["3"])
    FILE_VIDEO_DOWNLOAD,
    MEDIA_IPTV,
    SHARE_FILE_VIDEO
}
