/*
 * Lists player errors, each pairing a numeric code with a string resource id whose text
 * getDescription resolves through ResourceHelper on each call.
 */
package unnamed;

import com.lorviro.nativevideo.R;

public enum PlayerError {
    /**
     * The codes are not contiguous (1005 is absent and the transcode entries jump far higher), so
     * a code cannot be derived from ordinal() and must be matched by value.
     */
    SERVICE_ERROR(503, R.string.service_error),
    ERROR_UNKNOWN(1000, R.string.play_error),
    PARSE_ERROR(1001, R.string.parse_error),
    NETWORK_ERROR(1002, R.string.network_error),
    HTTP_ERROR(1003, R.string.http_error),
    SSL_ERROR(1004, R.string.ssl_error),
    TIMEOUT_ERROR(1006, R.string.timeout_error),
    UN_KNOW_HOST(1007, R.string.un_know_host),
    AUDIO_TRANSCODE_FAIL(68157447, R.string.transcode_audio_fail),
    SUBTITLE_TRANSCODE_FAIL(68157448, R.string.transcode_subtitle_fail),
    GPU_NOT_SUPPORT(68157456, R.string.transcode_gpu_not_support);

    private final static kotlin.enums.EnumEntries<PlayerError> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    private final int errorCode;
    private final int resourceId;

    PlayerError(int errorCode, int resourceId) {
        this.errorCode = errorCode;
        this.resourceId = resourceId;
    }

    public final int getErrorCode() {
        return errorCode;
    }

    /** The player's name for the error code. */
    public final int getCode() {
        // Reads the same field as getErrorCode, so the two accessors agree.
        return errorCode;
    }

    public final String getDescription() {
        return ResourceHelper.getString(resourceId);
    }
}
