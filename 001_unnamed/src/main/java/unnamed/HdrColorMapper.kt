/*
 * Chooses a tone-mapping mode for video output by comparing the content's color type with what the
 * display supports. detectColorType derives that support (Dolby5, HDR or SDR) from the launch
 * config and the top activity and caches it in currentColorType. resolveToneMapping picks a
 * ToneMapMode, stores it in lastMapping and reports whether it differs from the previous one.
 * toneMapMode and lastColorType are plain aliases for these two fields.
 */
package unnamed

import com.lorviro.player.widget.util.HDRSupportHelper

object HdrColorMapper {

    var lastMapping: ToneMapMode? = null
    var currentColorType: ColorType? = null

    fun resolveToneMapping(colorType: ColorType, updateLastMapping: Boolean): Boolean {
        // Passing true recomputes support only while currentColorType is null, so it is detected
        // once and then reused; detectColorType(false) forces a fresh detection.
        detectColorType(true)
        val mode = (if (updateLastMapping) when (colorType) {
            //需要策略映射或者转换
            ColorType.Dolby8, ColorType.Dolby5 -> when (currentColorType) {
                ColorType.Dolby5 -> ToneMapMode.NoMap
                ColorType.HDR -> ToneMapMode.MapToHdr
                else -> ToneMapMode.MapToSdr
            }
            // The check relies on ColorType's ordering, and an undetected capability counts as
            // SDR.
            ColorType.HDR -> if ((currentColorType ?: ColorType.SDR) >= ColorType.HDR) {
                ToneMapMode.NoMap
            } else
                ToneMapMode.MapToSdr
            else -> ToneMapMode.NoMap
        } else {
            // Without updateLastMapping, any content other than SDR maps to SDR, whatever the
            // display supports.
            if (colorType == ColorType.SDR) ToneMapMode.NoMap else ToneMapMode.MapToSdr
        }).let {
            //开关关闭时不启用MapToSdr、MapToHdr
            if ((it == ToneMapMode.MapToHdr || it == ToneMapMode.MapToSdr) && !PlayerSettings.verboseLogging) {
                ToneMapMode.NoMap
            } else
                it
        }
        // The first call always reports a change, because lastMapping starts as null. Example:
        // Dolby8 content on an HDR display with verboseLogging on gives MapToHdr and true, and
        // repeating the call gives false.
        val isChanged = lastMapping != mode
        this.lastMapping = mode
        return isChanged
    }

    fun detectColorType(detect: Boolean) {
        if (!detect || currentColorType == null) {
            // With a null dolbyConfig, Dolby support is decided by playback support in the top
            // activity. With true it needs decoder support, and with false the Dolby check is
            // skipped and HDR is tested next.
            val dolbyConfig = FlutterAppLaunchConfig.getInstance().userConfig.dolbyConfig
            val activity = ActivityTracker.getInstance().topActivity
            currentColorType = when {
                (dolbyConfig == null && HDRSupportHelper.isSupportDolbyVisionPlayback(activity))
                        || (dolbyConfig == true && HDRSupportHelper.isSupportDolbyVisionDecoder()) -> {
                    ColorType.Dolby5
                }
                HDRSupportHelper.isSupportHDRPlayback(activity) -> {
                    ColorType.HDR
                }
                else -> {
                    ColorType.SDR
                }
            }
        }
    }

    // The player view model's names
    var toneMapMode: ToneMapMode?
        get() = lastMapping
        set(value) { lastMapping = value }
    var lastColorType: ColorType?
        get() = currentColorType
        set(value) { currentColorType = value }

    /** Whether the tone mapping of [colorType] on this decoder changed (see [resolveToneMapping]). */
    fun needToneMapping(colorType: ColorType, isVideoDecoder: Boolean): Boolean = resolveToneMapping(colorType, isVideoDecoder)
}
