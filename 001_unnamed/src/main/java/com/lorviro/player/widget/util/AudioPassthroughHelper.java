/*
 * Decides whether an output device can take a compressed surround bitstream for a codec name and
 * channel count. Two static maps are filled once at class load, keyed to the running API level:
 * one maps codec names to AudioFormat encodings, the other gives each encoding a channel limit.
 * isPassthroughSupported normalizes the name and maps it to an encoding, pads or rejects the
 * channel count, and folds DTS-HD and DTS UHD P2 to plain DTS. It then returns true on the first
 * HDMI, eARC, ARC or digital-line output whose reported encodings and channel masks both match
 * exactly.
 */
package com.lorviro.player.widget.util;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * 音频直通（Passthrough）检测工具
 * 判断设备端是否支持指定音频编码的直通输出
 */
public final class AudioPassthroughHelper {

    /**
     * 编解码器名称 → Android AudioFormat 编码映射
     */
    private static final Map<String, Integer> CODEC_NAME_TO_ANDROID_ENCODING = new HashMap<>();
    static {
        // Keys must be in normalized form (lowercase, only a-z and 0-9), because lookups use
        // normalizeCodecName's output; "AC-3" becomes "ac3" and hits this entry. Several aliases
        // share one encoding.
        CODEC_NAME_TO_ANDROID_ENCODING.put("ac3", AudioFormat.ENCODING_AC3);
        CODEC_NAME_TO_ANDROID_ENCODING.put("eac3", AudioFormat.ENCODING_E_AC3);
        CODEC_NAME_TO_ANDROID_ENCODING.put("aac3", AudioFormat.ENCODING_AC3);
        CODEC_NAME_TO_ANDROID_ENCODING.put("aeac3", AudioFormat.ENCODING_E_AC3);
        // E-AC3-JOC（Dolby Atmos）按标准 E-AC3 编码处理
        CODEC_NAME_TO_ANDROID_ENCODING.put("eac3joc", AudioFormat.ENCODING_E_AC3);
        CODEC_NAME_TO_ANDROID_ENCODING.put("dts", AudioFormat.ENCODING_DTS);
        CODEC_NAME_TO_ANDROID_ENCODING.put("dtshd", AudioFormat.ENCODING_DTS_HD);
        // 以下编码需按 API 级别加入
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            CODEC_NAME_TO_ANDROID_ENCODING.put("truehd", AudioFormat.ENCODING_DOLBY_TRUEHD);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            CODEC_NAME_TO_ANDROID_ENCODING.put("ac4", AudioFormat.ENCODING_AC4);
            CODEC_NAME_TO_ANDROID_ENCODING.put("aac4", AudioFormat.ENCODING_AC4);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            CODEC_NAME_TO_ANDROID_ENCODING.put("dtsx", AudioFormat.ENCODING_DTS_HD);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            CODEC_NAME_TO_ANDROID_ENCODING.put("dtsuhdp2", AudioFormat.ENCODING_DTS_UHD_P2);
        }
    }

    /**
     * 编码最大声道数限制
     */
    private static final Map<Integer, Integer> ENCODING_MAX_CHANNELS = new HashMap<>();
    static {
        // The keys also define which encodings count as surround through isSurroundEncoding, so a
        // name mapped above but missing here is rejected. The values are the channel limits that
        // adjustChannelCount enforces.
        ENCODING_MAX_CHANNELS.put(AudioFormat.ENCODING_AC3, 6);
        ENCODING_MAX_CHANNELS.put(AudioFormat.ENCODING_E_AC3, 8);
        ENCODING_MAX_CHANNELS.put(AudioFormat.ENCODING_DTS, 6);
        ENCODING_MAX_CHANNELS.put(AudioFormat.ENCODING_DTS_HD, 8);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ENCODING_MAX_CHANNELS.put(AudioFormat.ENCODING_DOLBY_TRUEHD, 8);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ENCODING_MAX_CHANNELS.put(AudioFormat.ENCODING_AC4, 6);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ENCODING_MAX_CHANNELS.put(AudioFormat.ENCODING_DTS_UHD_P2, 10);
        }
    }

    /**
     * 根据 Android API 级别调整声道数
     */
    private static int adjustChannelCount(int channels, int androidEncoding) {
        Integer maxChannels = ENCODING_MAX_CHANNELS.get(androidEncoding);
        // A return of 0 means unsupported, and checkDeviceCompatibility stops on 0 before querying
        // the device.
        if (maxChannels == null) return 0;

        // 超出编码声道上限时不支持
        if (androidEncoding == AudioFormat.ENCODING_DTS_UHD_P2 && channels > 10) {
            return 0;
        }
        if (androidEncoding == AudioFormat.ENCODING_DOLBY_TRUEHD && channels > 8) {
            return 0;
        }
        if (androidEncoding == AudioFormat.ENCODING_DTS_HD && channels > 8) {
            return 0;
        }

        // 低 API 声道数向上补齐到 5.1 / 7.1
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            if (channels == 7) {
                channels = 8;
            } else if (channels >= 3 && channels <= 5) {
                channels = 6;
            }
        }

        // 低 API 的 fugu 设备单声道按立体声处理
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O && "fugu".equals(Build.DEVICE) && channels == 1) {
            channels = 2;
        }

        // 超过该编码最大声道数或声道数无效时返回 0
        if (channels > maxChannels) {
            return 0;
        }
        return channels > 0 ? channels : 0;
    }

    /**
     * 通过 Android 音频编码 ID 和声道数检测设备兼容性
     *
     * @param device      音频设备信息
     * @param androidEnc  Android AudioFormat ENCODING_*
     * @param channels    需要检测的声道数
     * @return 设备是否支持该编码+声道组合
     */
    private static boolean checkDeviceCompatibility(AudioDeviceInfo device, int androidEnc, int channels) {
        if (channels == 0) return false;

        int validCh;
        // Sony TV 的 HDMI 输出在 DTS 下按 5.1 声道检测
        if (isSonyTv(device) && androidEnc == AudioFormat.ENCODING_DTS) {
            validCh = 6;
        } else {
            validCh = channels;
        }

        int channelMask = getChannelMaskForPassthrough(validCh);
        if (channelMask == 0) return false;

        if (!hasEncodingSupport(device, androidEnc)) return false;
        if (!hasChannelMaskSupport(device, channelMask)) return false;

        return true;
    }

    /**
     * 获取直通播放所需的声道掩码
     */
    private static int getChannelMaskForPassthrough(int channels) {
        // Only 1, 2, 6 and 8 map on every API level, so anything else, for example 10, returns 0
        // and fails the check.
        switch (channels) {
            case 1:
                return AudioFormat.CHANNEL_OUT_MONO;
            case 2:
                return AudioFormat.CHANNEL_OUT_STEREO;
            case 6:
                return AudioFormat.CHANNEL_OUT_5POINT1;
            case 8:
                return AudioFormat.CHANNEL_OUT_7POINT1_SURROUND;
            default:
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    if (channels == 7) {
                        return AudioFormat.CHANNEL_OUT_7POINT1; // 补偿到旧版 7.1 掩码
                    }
                    if (channels >= 3 && channels <= 5) {
                        return AudioFormat.CHANNEL_OUT_5POINT1; // 补偿到 5.1
                    }
                }
                return 0;
        }
    }

    private static boolean hasEncodingSupport(AudioDeviceInfo device, int androidEnc) {
        // AC4 can be mapped from API P, but device support counts only from Q, so on P it is
        // always reported unsupported.
        if (androidEnc == AudioFormat.ENCODING_AC4 && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false;
        }
        // An exact match against the encodings the device reports; an empty array yields false.
        int[] encodings = device.getEncodings();
        for (int e : encodings) {
            if (e == androidEnc) return true;
        }
        return false;
    }

    private static boolean hasChannelMaskSupport(AudioDeviceInfo device, int mask) {
        // Exact equality, so a device listing only a 7.1 mask does not satisfy a 5.1 request.
        int[] masks = device.getChannelMasks();
        for (int m : masks) {
            if (m == mask) return true;
        }
        return false;
    }

    private static boolean isSonyTv(AudioDeviceInfo device) {
        // Case-sensitive comparison with the manufacturer string.
        return Build.MANUFACTURER.equals("Sony") &&
                device.getType() == AudioDeviceInfo.TYPE_HDMI;
    }

    /**
     * 核心方法：检测指定编解码器+声道数是否支持直通播放
     *
     * @param context    Android Context（用于获取 AudioManager）
     * @param codecName  音频编解码器名称（如 "ac3", "eac3", "dts"）
     * @param channels   音频声道数
     * @param algorithm  多声道处理策略。大于 0 时跳过设备检测，直接视为支持
     * @return true 表示设备支持该编码直通
     */
    public static boolean isPassthroughSupported(Context context, String codecName, int channels, int algorithm) {
        String normalized = normalizeCodecName(codecName);

        Integer androidEnc = CODEC_NAME_TO_ANDROID_ENCODING.get(normalized);
        // Names not in the map, or encodings with no channel limit, are rejected before any device
        // query.
        if (androidEnc == null || !isSurroundEncoding(androidEnc)) {
            return false;
        }

        // Any positive value returns true without consulting the AudioManager or the channel
        // count.
        if (algorithm > 0) {
            return true;
        }

        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // Example: "DTS:X" normalizes to "dtsx", which from TIRAMISU is DTS_HD both in the map and
        // here.
        int effectiveEnc = handleSpecialCases(normalized, androidEnc);
        // The limit is checked against the unfolded encoding, so dtshd with 8 channels passes the
        // limit of 8, and a device is then probed for plain DTS with a 7.1 mask.
        int adjustedChannels = adjustChannelCount(channels, effectiveEnc);

        // DTS 系列在编码检测时统一回退
        if (effectiveEnc == AudioFormat.ENCODING_DTS_HD ||
                effectiveEnc == AudioFormat.ENCODING_DTS_UHD_P2) {
            effectiveEnc = AudioFormat.ENCODING_DTS;
        }

        // Speaker, headphone and other output types are skipped; the first compatible device ends
        // the scan.
        AudioDeviceInfo[] devices = am.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
        for (AudioDeviceInfo d : devices){
            if (isSupportedDevice(d.getType())) {
                if (checkDeviceCompatibility(d, effectiveEnc, adjustedChannels)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 规范化编解码器名称：转为小写并去除字母数字以外的字符
     */
    private static String normalizeCodecName(String name) {
        // Example: "E-AC-3" becomes "eac3". A null name throws NullPointerException here.
        return name.toLowerCase().replaceAll("[^a-z0-9]", "").replace("_", "");
    }

    /**
     * 处理特殊编解码器名称（如 DTS-X 按 DTS_HD 处理）
     */
    private static int handleSpecialCases(String codecName, int androidEnc) {
        if ("dtsx".equals(codecName) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return AudioFormat.ENCODING_DTS_HD;
        }
        return androidEnc;
    }

    private static boolean isSurroundEncoding(int androidEnc) {
        return ENCODING_MAX_CHANNELS.containsKey(androidEnc);
    }

    private static boolean isSupportedDevice(int type) {
        // The eARC type constant is compared only from API S, behind the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && type == AudioDeviceInfo.TYPE_HDMI_EARC) {
            return true;
        }
        return type == AudioDeviceInfo.TYPE_LINE_DIGITAL ||
                type == AudioDeviceInfo.TYPE_HDMI ||
                type == AudioDeviceInfo.TYPE_HDMI_ARC;
    }
}
