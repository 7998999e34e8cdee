/*
 * Maps numeric error codes to localized message resources so one lookup covers Android MediaPlayer
 * errors, player-specific codes, TRIM service codes and HTTP statuses. Each entry pairs a code
 * with a private string resource id. VideoError.videoErrorType scans these entries by code, and
 * getMsg turns the chosen entry into display text. Several entries share one message resource, so
 * different codes can show identical text.
 */
package com.lorviro.player.widget.enums

import android.content.Context
import android.media.MediaPlayer

import com.lorviro.player.R

/**
 * code is the public lookup key; resourceId stays private, so callers get text only through getMsg
 * with a Context.
 */
enum class VideoErrorType (val code: Int, private val resourceId: Int){
    /**
     * Media or stream related errors
     */
    MEDIA_ERROR_UNKNOWN(
        MediaPlayer.MEDIA_ERROR_UNKNOWN,
        R.string.media_error_unknown
    ),
    /**
     * This first group reuses Android MediaPlayer constants, so codes reported through the
     * platform error callback match these entries directly.
     */
    MEDIA_ERROR_SERVER_DIED(
        MediaPlayer.MEDIA_ERROR_SERVER_DIED,
        R.string.media_error_server_died
    ),
    MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK(
        MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK,
        R.string.media_error_not_valid_for_progressive_playback
    ),
    MEDIA_ERROR_IO(
        MediaPlayer.MEDIA_ERROR_IO,
        R.string.media_error_io
    ),
    MEDIA_ERROR_MALFORMED(
        MediaPlayer.MEDIA_ERROR_MALFORMED,
        R.string.media_error_malformed
    ),
    MEDIA_ERROR_UNSUPPORTED(
        MediaPlayer.MEDIA_ERROR_UNSUPPORTED,
        R.string.media_error_unsupported
    ),
    MEDIA_ERROR_TIMED_OUT(
        MediaPlayer.MEDIA_ERROR_TIMED_OUT,
        R.string.media_error_timed_out
    ),

    /**
     * A fixed literal code that does not come from MediaPlayer; it has its own snapshot message.
     */
    MEDIA_ERROR_SNAP_SHOT(
        -480,
        R.string.media_error_snap_shot
    ),
    MEDIA_ERROR_LINK_FAILURE(
        -875574520,
        R.string.media_error_link_failure
    ),
    /**
     * Int.MIN_VALUE serves as this entry's code, and it reuses the generic unknown-error text
     * instead of a message of its own.
     */
    MEDIA_ERROR_SYSTEM(
        Int.MIN_VALUE,
        R.string.media_error_unknown
    ),

    /**
     * TRIM system and HTTP related errors
     */

     TRIM_ERROR_LINK_FAILURE(
         4100,
         R.string.media_error_link_failure
     ),
     /**
      * TRIM system codes in the 4096–65280 range; 4100 above shows the link-failure text, not a
      * TRIM-specific one.
      */
     TRIM_ERROR_SYSTEM_INTERNAL_ERROR(
         4096,
         R.string.trim_error_system_internal_error
     ),
    TRIM_ERROR_SYSTEM_BUSY(
        4097,
        R.string.trim_error_system_busy
    ),
    TRIM_ERROR_PARAM_ERROR(
        8192,
        R.string.trim_error_param_error
    ),
    TRIM_ERROR_INVALID_OPERATION(
        65280,
        R.string.trim_error_invalid_operation
    ),
    /**
     * These match the HTTP status values 404 and 410, so an HTTP status passed as the code
     * resolves here.
     */
    HTTP_ERROR_LINK_FAILURE(
        404,
        R.string.trim_error_invalid_operation
    ),
    HTTP_ERROR_LINK_INVALID(
        410,
        R.string.media_error_link_failure
    ),

     /**
      * A consecutive block from -1 down to -16, one entry per value, each with its own message.
      */
     TRIM_ERROR_INVALID_PARAM(
         -1,
         R.string.trim_error_invalid__param
     ),
     TRIM_ERROR_AUTH_FAILED(
         -2,
         R.string.trim_error_auth_failed
     ),
     TRIM_ERROR_SIGN_VERIFY_FAILED(
         -3,
         R.string.trim_error_sign_verify_failed
     ),
     TRIM_ERROR_INTERNAL_ERROR(
         -4,
         R.string.trim_error_internal_error
     ),
    TRIM_ERROR_PERMISSION_ERROR(
        -5,
        R.string.trim_error_permission_error
    ),
    TRIM_ERROR_NOT_FOUND_ERROR(
        -6,
        R.string.trim_error_not_found_error
    ),
    TRIM_ERROR_TIMEOUT(
        -7,
        R.string.trim_error_timeout
    ),
    TRIM_ERROR_TOO_MANY_REQUEST(
        -8,
        R.string.trim_error_too_many_request
    ),
    TRIM_ERROR_DUPLICATE_RECORD(
        -9,
        R.string.trim_error_duplicate_record
    ),
    TRIM_ERROR_UNINITIALIZED(
        -10,
        R.string.trim_error_uninitialized
    ),
    TRIM_ERROR_FILE_NOT_EXIST(
        -11,
        R.string.trim_error_file_not_exist
    ),
    TRIM_ERROR_AUTH_NETWORK(
        -12,
        R.string.trim_error_auth_network
    ),
    TRIM_ERROR_NOT_IMPLEMENT(
        -13,
        R.string.trim_error_not_implement
    ),
    TRIM_ERROR_DUPLICATE_TASK(
        -14,
        R.string.trim_error_duplicate_task
    ),
    TRIM_ERROR_PASSWORD_INCORRECT(
        -15,
        R.string.trim_error_password_incorrect
    ),
    TRIM_ERROR_AUTH_PERMISSION_ERROR(
        -16,
        R.string.trim_error_auth_permission_error
    ),
    /**
     * -2000 is separate from the small negative block and uses the check-timeout text.
     */
    TRIM_ERROR_RPC_TIME_OUT(
        -2000,
        R.string.trim_error_check_time_out_error
    ),
    /**
     * Large positive codes from 68157440 to 68157463. GPU_BUSY and GPU_BUSY_UNABLE_FALLBACK both
     * show the busy-transcode toast, while the two transcode-error entries use different
     * resources.
     */
    TRIM_ERROR_FILE_NOT_EXIST_DEL(
        68157440,
        R.string.trim_error_file_not_exist_del
    ),
     TRIM_ERROR_GPU_BUSY(
         68157443,
         R.string.trim_error_toast_gpu_busy_transcode_error
     ),
    TRIM_ERROR_GPU_UNSUPPORT(
        68157456,
        R.string.trim_error_gpu_unsupport
    ),
    TRIM_ERROR_GPU_UNSUPPORT_QUALITY(
        68157457,
        R.string.trim_error_gpu_unsupport_place
    ),
    TRIM_ERROR_GPU_BUSY_UNABLE_FALLBACK(
        68157458,
        R.string.trim_error_toast_gpu_busy_transcode_error
    ),
    TRIM_ERROR_GPU_TRANSCODE_ERROR(
        68157450,
        R.string.trim_error_toast_transcode_error
    ),
    TRIM_ERROR_GPU_TRANSCODE_ERROR_UNABLE_FALLBACK(
        68157459,
        R.string.trim_error_transcode_error
    ),
    TRIM_ERROR_TRANSCODE_ERROR_PATH_NOT_EXIT(
        68157462,
        R.string.trim_error_path_not_exit
    ),
    TRIM_ERROR_TRANSCODE_ERROR_NOT_ENOUGH_SPACE(
        68157463,
        R.string.trim_error_not_enough_space
    ),
    TRIM_ERROR_QUERY_STREAM_TIMEOUT(
        -70,
        R.string.trim_error_query_stream_timeout
    ),
    TRIM_ERROR_CLOUD_STORAGE_FILE_IO(
        -7010,
        R.string.trim_error_cloud_storage_file_io
    ),
    /**
     * 403 is the HTTP forbidden status, so a forbidden response resolves to the cloud-forbidden
     * message.
     */
    TRIM_ERROR_CLOUD_FORBIDDEN_ERROR(
        403,
        R.string.trim_error_cloud_fobidden
    ),
    TRIM_ERROR_STRM_NO_PERMISSION(
        -7015,
        R.string.trim_error_no_strm_per
    );

    /**
     * Resolves the text through the supplied Context each time it is called, so the result follows
     * that context's current locale and resources.
     */
    fun getMsg(context: Context): String {
        return context.getString(resourceId)
    }
}
