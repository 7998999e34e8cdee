/*
 * Gives why uploading is paused, each reason with an integer code; NONE (0) means not paused.
 */
package com.welririx.trimphotolib.bean

enum class UploadPauseReason(val raw: Int) {
    /// 没有暂停
    NONE(0),
    /// 电池电量不足
    LOW_BATTERY(1),
    /// WIFI不可用 或 手机流量不可用
    NO_WIFI(2),
    /// 无可用的网络
    NO_NETWORK(3),
    /// 手机空间不足
    NO_FREE_SPACE(4),
    /// 未获取读取权限
    NO_AUTH_SPACE(5);

    companion object {
        /**
         * Scans every constant in turn; a code with no match returns null.
         */
        fun ofRaw(raw: Int): UploadPauseReason? {
            for (v in UploadPauseReason.values()) {
                if (v.raw == raw) {
                    return v
                }
            }
            return null
        }
    }
}
