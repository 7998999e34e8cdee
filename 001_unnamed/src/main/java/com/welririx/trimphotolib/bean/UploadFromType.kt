/*
 * Names upload sources by integer code; ofRaw maps a code back to its constant.
 */
package com.welririx.trimphotolib.bean

/**
 * 上传来源
 */
enum class UploadFromType(val raw: Int) {
    /// 其他
    OTHER(0),
    /// 文件选取
    FILE_PICKER(1),
    /// 选择图片
    IMAGE_PICKER(2),
    /// 相册
    PHOTO_LIBRARY(3);

    companion object {
        fun ofRaw(raw: Int): UploadFromType? {
            for (v in values()) {
                if (v.raw == raw) {
                    return v
                }
            }
            // Codes matching no constant, such as 9, return null.
            return null
        }
    }
}
