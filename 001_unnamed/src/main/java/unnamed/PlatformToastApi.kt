package unnamed

import io.flutter.plugin.common.MessageCodec

/**
 * Host API of the toasts that Flutter shows (channels dev.flutter.pigeon.trim_common_plugin.PlatformToast.*):
 * showToast, showToastDismissOthers, hideToast and hideAllToast.
 */
interface PlatformToastApi {
    /** Shows a toast; a toast with the same uuid is replaced. */
    fun schedule(settings: PlatformToastSettings)

    /** Hides every toast, then shows this one. */
    fun replace(settings: PlatformToastSettings)

    /** Hides the toast with this uuid. */
    fun cancel(uuid: String)

    fun cancelAll()

    companion object {
        /** The codec used by PlatformToast: the standard codec with PlatformToastSettings. */
        val codec: MessageCodec<Any?> by lazy { PhotoMessageCodec }
    }
}
