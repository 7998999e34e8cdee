/*
 * Holds one transcoding status record and turns the nested Video's numeric decode and encode codes
 * into localized display names. Both lookup tables are built lazily from string resources on first
 * use, so ResourceHelper must be able to resolve strings by then.
 */
package com.lorviro.nativevideo.entity

import com.lorviro.nativevideo.R
import unnamed.ResourceHelper

data class TranscodeModel(
    var bitrate: Long? = null,
    val reqid: String? = null,
    val resolution: String? = null,
    val result: String? = null,
    val transcoded: Boolean? = null,
    val audio: Audio? = null,
    val video: Video? = null,
    val transcodingReason: List<Int>? = null,
    var localType: LocalType? = null,
) {

    /**
     * 解码方式 -> 显示名称
     */
    private val decodeMethodStrs: Map<Int, String> by lazy {
        // Codes 0 to 6 are covered; an unknown code, or a null video or decodeMethod, finds no
        // entry, and decodeStr returns an empty string.
        mapOf(
            0 to ResourceHelper.getString(R.string.decode_soft),
            1 to ResourceHelper.getString(R.string.decode_qsv),
            2 to ResourceHelper.getString(R.string.decode_vaapi),
            3 to ResourceHelper.getString(R.string.decode_nvdec),
            4 to ResourceHelper.getString(R.string.decode_rkmpp),
            5 to ResourceHelper.getString(R.string.decode_vulkan),
            6 to ResourceHelper.getString(R.string.decode_v4l2_m2m),
        )
    }

    /**
     * 编码方式 -> 显示名称
     */
    private val encodeMethodStrs: Map<Int, String> by lazy {
        // Encode codes run 0 to 7, so one number can mean different methods in the two tables:
        // code 2 reads decode_vaapi there but encode_qsv_low here.
        mapOf(
            0 to ResourceHelper.getString(R.string.encode_soft),
            1 to ResourceHelper.getString(R.string.encode_qsv),
            2 to ResourceHelper.getString(R.string.encode_qsv_low),
            3 to ResourceHelper.getString(R.string.encode_vaapi),
            4 to ResourceHelper.getString(R.string.encode_nvenc),
            5 to ResourceHelper.getString(R.string.encode_rkmpp),
            6 to ResourceHelper.getString(R.string.encode_vulkan),
            7 to ResourceHelper.getString(R.string.encode_v4l2_m2m),
        )
    }

    val decodeStr: String get() = decodeMethodStrs[video?.decodeMethod] ?: ""

    fun getencodeStr(): String = encodeMethodStrs[video?.encodeMethod] ?: ""
}
