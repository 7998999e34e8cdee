/*
 * Answers whether the device can decode and, optionally, show HDR or Dolby Vision video, using
 * MediaCodecList for decoders and Display HDR capabilities for screens. The two public playback
 * checks combine a decoder check with a display check that runs only when checkDisplay is true;
 * otherwise the display counts as supported. Decoder scans stop at the first matching codec, and
 * display checks fall from the primary display to its current mode and then to every connected
 * display. Each public entry catches exceptions and reports false, so a failed probe reads as
 * unsupported.
 */
package com.lorviro.player.widget.util

import android.app.Activity
import android.content.Context
import android.hardware.display.DisplayManager
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi

/**
 * HDR支持检测助手类
 * 检查设备是否支持HDR和杜比视界播放能力
 */
object HDRSupportHelper {
    
    private const val TAG = "HDRSupportHelper"
    
    // HDR类型：杜比视界（Dolby Vision）
    private const val HDR_TYPE_DOLBY_VISION = 1
    // HDR类型：hdr10
    private const val HDR_TYPE_HDR10 = 2
    // HDR类型：HLG（Hybrid Log-Gamma）
    private const val HDR_TYPE_HLG = 3
    // HDR类型：h10p
    private const val HDR_TYPE_HDR10_PLUS = 4
    
    // 杜比视界支持的MIME类型
    private const val MIME_VIDEO_DOLBY_VISION = "video/dolby-vision"
    
    // 最低要求的Android版本（API 24）- 提供基础HDR检测
    private const val MIN_ANDROID_SDK_HDR = Build.VERSION_CODES.N
    // 最低要求的Android版本（API 29）- 提供高级HDR检测
    private const val MIN_ANDROID_SDK_HDR_ADVANCED = Build.VERSION_CODES.Q
    // 最低要求的Android版本（API 24）- 提供杜比视界检测
    private const val MIN_ANDROID_SDK_DOLBY = Build.VERSION_CODES.N

    /**
     * 判断显示器是否支持HDR能力
     * 
     * @param activity 当前Activity
     * @param requiredHDRTypes 必须支持的HDR类型集合
     * @return true=显示器支持指定HDR类型，false=不支持或无法检测
     */
    @RequiresApi(Build.VERSION_CODES.N)
    private fun checkDisplayHDRSupport(activity: Activity, requiredHDRTypes: Set<Int>): Boolean {
        // HDR类型映射表
        val hdrTypeNames = mapOf(
            HDR_TYPE_DOLBY_VISION to "Dolby Vision",
            HDR_TYPE_HDR10 to "HDR10",
            HDR_TYPE_HLG to "HLG",
            HDR_TYPE_HDR10_PLUS to "HDR10+"
        )
        
        // 检查主显示器HDR支持
        val primaryDisplay = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30 and above the display comes from the Activity itself; older levels fall
            // back to the window manager's default display, and a null display ends the check with
            // false.
            activity.display
        } else {
            @Suppress("DEPRECATION")
            activity.windowManager.defaultDisplay
        } ?: return false
        
        // A display without HDR capability info returns false right here, so neither the mode
        // check nor the all-displays scan runs in that case.
        val hdrCapabilities = primaryDisplay.hdrCapabilities ?: return false
        // These are platform HDR type ints, the same numbering the HDR_TYPE constants use (1 Dolby
        // Vision, 2 HDR10, 3 HLG, 4 HDR10+), so a display reporting [2, 3] satisfies {1, 2, 3, 4}
        // but not {1}.
        val supportedTypes = hdrCapabilities.supportedHdrTypes
        
        // 记录支持的HDR类型（用于调试）
        val supportedNames = supportedTypes.map { type ->
            hdrTypeNames[type] ?: "未知($type)"
        }
        
        // 主显示器是否支持要求的HDR类型之一
        val primarySupported = supportedTypes.any { it in requiredHDRTypes }
        // One overlapping type is enough; the names list exists only for this log line.
        if (primarySupported) {
            Log.d(TAG, "主显示器支持HDR: $supportedNames")
            return true
        }
        
        // Android 14+ 检查显示模式的HDR支持
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Display.Mode.getSupportedHdrTypes exists from API 34, so this check is gated; a null
            // mode becomes an empty array and the check falls through.
            val modeHDRTypes = primaryDisplay.mode?.supportedHdrTypes ?: IntArray(0)
            val modeSupported = modeHDRTypes.any { it in requiredHDRTypes }
            if (modeSupported) {
                val modeNames = modeHDRTypes.map { type ->
                    hdrTypeNames[type] ?: "未知($type)"
                }
                Log.d(TAG, "显示模式支持HDR: $modeNames")
                return true
            }
        }
        
        // 检查所有显示器是否有一个支持HDR
        return checkAllDisplaysHDRSupport(activity, requiredHDRTypes, hdrTypeNames)
    }
    
    /**
     * 检查所有连接的显示器是否至少一个支持HDR
     */
    @RequiresApi(Build.VERSION_CODES.N)
    private fun checkAllDisplaysHDRSupport(
        activity: Activity, 
        requiredHDRTypes: Set<Int>, 
        hdrTypeNames: Map<Int, String>
    ): Boolean {
        // Walks every display DisplayManager reports and stops at the first whose HDR types
        // overlap the required set; the primary display is scanned again here.
        return try {
            val displayManager = activity.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
            // withIndex is used only so the log can number displays starting from 1.
            displayManager.displays.withIndex().any { (index, display) ->
                val capabilities = display.hdrCapabilities
                // A display with no HDR capabilities leaves this null, and the elvis below turns
                // that into false for that display.
                val supportedHdrTypes = capabilities?.supportedHdrTypes
                
                // 检查是否支持要求的HDR类型
                supportedHdrTypes?.any { it in requiredHDRTypes }?.also { supported ->
                    if (supported) {
                        val names = supportedHdrTypes.map { 
                            hdrTypeNames[it] ?: "未知($it)" 
                        }
                        Log.d(TAG, "显示器${index + 1}支持HDR: $names")
                    }
                } ?: false
            }
        } catch (e: Exception) {
            // An exception from the system service or any display query makes the whole scan
            // report false.
            Log.e(TAG, "DisplayManager检测失败: ${e.message}")
            false
        }
    }
    
    /**
     * 编解码器检测：检查设备编解码器是否支持HDR解码
     * 
     * @return true=支持HDR解码，false=不支持或检测失败
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun detectHDRCodec(): Boolean {
        // 分层检测策略：优先使用基础检测
        val basicSupported = try {
            // The basic scan's own exceptions become false so the advanced scan still gets a
            // chance.
            detectBasicHDRFormats()
        } catch (_: Exception) {
            false
        }
        // The advanced scan runs only when the basic one found nothing and the device is on API 29
        // or above; otherwise the basic result stands.
        return basicSupported || 
            if (Build.VERSION.SDK_INT >= MIN_ANDROID_SDK_HDR_ADVANCED) {
                detectAdvancedHDRCodec()
            } else false
    }
    
    /**
     * 基础HDR格式检测
     * 支持HEVC Main10和杜比视界识别
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun detectBasicHDRFormats(): Boolean {
        // REGULAR_CODECS limits the scan to codecs meant for normal playback, unlike the
        // ALL_CODECS list in detectDolbyVisionCodec.
        val mediaCodecList = MediaCodecList(MediaCodecList.REGULAR_CODECS)
        return mediaCodecList.codecInfos.any { codecInfo ->
            if (codecInfo.isEncoder) return@any false
            
            // Each codec is wrapped separately, so one that throws while reporting capabilities is
            // skipped instead of ending the scan.
            try {
                // 杜比视界：直接识别支持即可
                if (MIME_VIDEO_DOLBY_VISION in codecInfo.supportedTypes) {
                    Log.d(TAG, "找到杜比视界解码器: ${codecInfo.name}")
                    return@any true
                }
                
                // HEVC Main10：严格验证Profile支持
                if (MediaFormat.MIMETYPE_VIDEO_HEVC in codecInfo.supportedTypes) {
                    // HEVC support alone does not count: only a decoder listing the Main10 profile
                    // does, and null capabilities count as no profile.
                    val capabilities = codecInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_HEVC)
                    val hasMain10Support = capabilities?.profileLevels?.any { profileLevel ->
                        profileLevel.profile == MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10
                    } ?: false
                    
                    if (hasMain10Support) {
                        Log.d(TAG, "找到HEVC Main10解码器: ${codecInfo.name}")
                        return@any true
                    }
                }
                
                false
            } catch (_: Exception) {
                false
            }
        }
    }
    
    /**
     * 高级HDR格式检测：Android 10+
     * 支持完整的HEVC、AV1、VP9 HDR Profile检测
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun detectAdvancedHDRCodec(): Boolean {
        // Dolby Vision gets its own pass first, so any Dolby Vision decoder returns true before
        // profile scanning starts.
        val mediaCodecList = MediaCodecList(MediaCodecList.REGULAR_CODECS)
        
        // 杜比视界优先检测
        if (mediaCodecList.codecInfos.any { codecInfo ->
            if (codecInfo.isEncoder) return@any false
            try {
                if (MediaFormat.MIMETYPE_VIDEO_DOLBY_VISION in codecInfo.supportedTypes) {
                    Log.d(TAG, "找到杜比视界解码器: ${codecInfo.name}")
                    return@any true
                }
                false
            } catch (_: Exception) { false }
        }) return true
        
        // HDR Profile检测
        val hdrProfiles = listOf(
            MediaFormat.MIMETYPE_VIDEO_HEVC to listOf(
                MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10,
                MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10HDR10,
                MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10HDR10Plus
            ),
            MediaFormat.MIMETYPE_VIDEO_AV1 to listOf(
                MediaCodecInfo.CodecProfileLevel.AV1ProfileMain10,
                MediaCodecInfo.CodecProfileLevel.AV1ProfileMain10HDR10,
                MediaCodecInfo.CodecProfileLevel.AV1ProfileMain10HDR10Plus
            ),
            MediaFormat.MIMETYPE_VIDEO_VP9 to listOf(
                MediaCodecInfo.CodecProfileLevel.VP9Profile2,
                MediaCodecInfo.CodecProfileLevel.VP9Profile2HDR,
                MediaCodecInfo.CodecProfileLevel.VP9Profile2HDR10Plus
            )
        )
        
        // For each MIME type every decoder is checked; a codec counts once any of its profile
        // levels matches one of the three profiles listed for that type, so a VP9 decoder listing
        // only VP9Profile0 fails while one listing VP9Profile2 passes.
        return hdrProfiles.any { (mimeType, requiredProfiles) ->
            mediaCodecList.codecInfos.any { codecInfo ->
                if (codecInfo.isEncoder) return@any false
                try {
                    if (mimeType in codecInfo.supportedTypes) {
                        val profileLevels = codecInfo.getCapabilitiesForType(mimeType)?.profileLevels
                        // Only the profile field is compared; levels play no part.
                        val hasProfile = profileLevels?.any { it.profile in requiredProfiles } ?: false
                        if (hasProfile) {
                            Log.d(TAG, "找到HDR解码器: ${codecInfo.name} ($mimeType)")
                            return@any true
                        }
                    }
                    false
                } catch (_: Exception) { false }
            }
        }
    }

    /**
     * 检测是否为杜比视界显示器
     * 
     * @param activity 当前Activity
     * @return true=显示器支持杜比视界，false=不支持或检测失败
     */
    private fun isSupportDolbyVisionDisplay(activity: Activity?): Boolean {
        if (activity == null) return false
        
        // Below API 24 the display path is not attempted, and any exception from it is logged and
        // read as false.
        return try {
            if (Build.VERSION.SDK_INT >= MIN_ANDROID_SDK_HDR) {
                // Only the Dolby Vision type is required, so an HDR10-only display fails this
                // check.
                checkDisplayHDRSupport(activity, setOf(HDR_TYPE_DOLBY_VISION))
            } else false
        } catch (e: Exception) {
            Log.e(TAG, "杜比视界显示器检测异常: ${e.message}")
            false
        }
    }

    /**
     * 检测是否为HDR显示器（包括杜比视界、HDR10、HLG）
     * 
     * @param activity 当前Activity
     * @return true=显示器支持HDR，false=不支持或检测失败
     */
    private fun isSupportHDRDisplay(activity: Activity?): Boolean {
        if (activity == null) return false
        
        return try {
            if (Build.VERSION.SDK_INT >= MIN_ANDROID_SDK_HDR) {
                // Any of the four HDR types satisfies this check, so a Dolby Vision display also
                // passes.
                checkDisplayHDRSupport(
                    activity, setOf(
                        HDR_TYPE_DOLBY_VISION,
                        HDR_TYPE_HDR10,
                        HDR_TYPE_HLG,
                        HDR_TYPE_HDR10_PLUS
                    )
                )
            } else false
        } catch (e: Exception) {
            Log.e(TAG, "HDR显示器检测异常: ${e.message}")
            false
        }
    }

    /**
     * 杜比视界解码器支持检测 - 检查设备MediaCodec是否支持杜比视界解码
     * 
     * @return true=解码器支持杜比视界，false=不支持或检测失败
     */
    fun isSupportDolbyVisionDecoder(): Boolean {
        return try {
            // Below API 24 the answer is false without touching MediaCodecList.
            if (Build.VERSION.SDK_INT >= MIN_ANDROID_SDK_DOLBY) {
                detectDolbyVisionCodec()
            } else false
        } catch (e: Exception) {
            Log.e(TAG, "杜比视界解码器检测异常: ${e.message}")
            false
        }
    }
    
    /**
     * 杜比视界编解码器检测：使用标准MIME类型检测方法
     */
    @RequiresApi(Build.VERSION_CODES.N)
    private fun detectDolbyVisionCodec(): Boolean {
        return try {
            // ALL_CODECS also includes codecs that REGULAR_CODECS leaves out, so this check can
            // find Dolby Vision decoders the HDR scan does not see, and its MIME comparison
            // ignores case.
            val mediaCodecList = MediaCodecList(MediaCodecList.ALL_CODECS)
            // Encoders are excluded; the also block only logs and passes the match result through
            // unchanged.
            mediaCodecList.codecInfos.any { codecInfo ->
                !codecInfo.isEncoder && 
                codecInfo.supportedTypes.any { type ->
                    type.equals(MIME_VIDEO_DOLBY_VISION, ignoreCase = true)
                }.also { supported ->
                    if (supported) {
                        Log.d(TAG, "找到杜比视界解码器: ${codecInfo.name}")
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "杜比视界解码器检测失败: ${e.message}")
            false
        }
    }
    
    /**
     * HDR解码器支持检测：检查设备编解码器是否支持HDR解码
     * 
     * @return true=支持HDR解码，false=不支持或检测失败
     */
    fun isSupportHDRDecoder(): Boolean {
        return try {
            // Covers Dolby Vision and HEVC Main10 on every level, plus the listed HEVC, AV1 and
            // VP9 HDR profiles on API 29 and above.
            detectHDRCodec()
        } catch (e: Exception) {
            Log.e(TAG, "HDR解码器检测异常: ${e.message}")
            false
        }
    }

    /**
     * 综合判断杜比视界支持状态
     *
     * @param activity 当前Activity
     * @param checkDisplay 是否检查显示器支持
     * @return true=设备和显示器都支持杜比视界，false=不支持或无法判断
     */
    fun isSupportDolbyVisionPlayback(activity: Activity?, checkDisplay: Boolean = false): Boolean {
        // A null Activity returns false even when checkDisplay is false and the display would not
        // be consulted.
        if (activity == null) return false
        
        // The decoder is always probed; the display only on request.
        val decoderSupported = isSupportDolbyVisionDecoder()
        // 如果不检查显示器配置，设为 true（假设支持）
        val displaySupported = if (checkDisplay) isSupportDolbyVisionDisplay(activity) else true
        // With the default checkDisplay false, displaySupported is true, so the result equals the
        // decoder result: decoder true gives true, decoder false gives false.
        val result = decoderSupported && displaySupported
        
        Log.d(TAG, "杜比视界支持检测 - 解码:$decoderSupported 显示:$displaySupported 结果:$result")
        return result
    }

    /**
     * 综合判断HDR支持状态
     *
     * @param activity 当前Activity
     * @param checkDisplay 是否检查显示器支持
     * @return true=设备和显示器都支持HDR，false=不支持或无法判断
     */
    fun isSupportHDRPlayback(activity: Activity?, checkDisplay: Boolean = false): Boolean {
        if (activity == null) return false
        
        // Same composition as the Dolby Vision check, but with the broader HDR decoder scan and
        // the four-type display set.
        val decoderSupported = isSupportHDRDecoder()
        // 如果不检查显示器配置，设为 true（假设支持）
        val displaySupported = if (checkDisplay) isSupportHDRDisplay(activity) else true
        val result = decoderSupported && displaySupported
        
        Log.d(TAG, "HDR支持检测 - 解码:$decoderSupported 显示:$displaySupported 结果:$result")
        return result
    }
}
