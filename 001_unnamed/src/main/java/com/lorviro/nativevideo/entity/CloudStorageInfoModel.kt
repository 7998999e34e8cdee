/*
 * Describes one cloud storage account with all-nullable fields and turns them into display values.
 * The stored numeric type is matched against CloudStorageType codes to pick icon and name
 * resources, isVip picks a badge drawable, and the nickname is shortened into a masked form.
 */
package com.lorviro.nativevideo.entity

import com.lorviro.nativevideo.R

data class CloudStorageInfoModel(
    val davUsername: String? = null,
    val valid: Boolean? = null, // 云存储是否可用
    val disabled: Boolean? = null,
    val cloudStorageType: Int? = null, // 云存储类型
    val cloudNickName: String? = null, // 昵称
    val fssize: Long? = null, // 空间总大小
    val frsize: Long? = null,
    val fusize: Long? = null,
    val isVip: Boolean? = null, // 是否是vip
    var isStrmM3u8: Boolean? = null
) {

    // 根据`类型` 返回图标
    val cloudIconRes: Int
        get() = when (cloudStorageType) {
            // A null or unrecognised type falls through to else and returns -1 instead of a
            // drawable id.
            CloudStorageType.BAIDU.type -> {
                R.drawable.ic_cloud_baidu
            }

            CloudStorageType.ALI.type -> {
                R.drawable.ic_cloud_ali
            }

            CloudStorageType.CLOUD115.type -> {
                R.drawable.ic_cloud_115
            }

            CloudStorageType.CLOUD123.type -> {
                R.drawable.ic_cloud_123
            }

            CloudStorageType.QUARK.type -> {
                R.drawable.ic_cloud_quark
            }

            CloudStorageType.STRM.type -> {
                R.drawable.ic_cloud_strm
            }

            else -> -1
        }


    // 根据`类型` 返回名称
    val cloudNameRes: Int
        get() = when (cloudStorageType) {
            // Unlike the icon getter, a null or unknown type gets a fallback string resource.
            CloudStorageType.BAIDU.type -> {
                R.string.cloud_baidu
            }

            CloudStorageType.ALI.type -> {
                R.string.cloud_ali
            }

            CloudStorageType.CLOUD115.type -> {
                R.string.cloud_115
            }

            CloudStorageType.CLOUD123.type -> {
                R.string.cloud_123
            }

            CloudStorageType.QUARK.type -> {
                R.string.cloud_quark
            }

            CloudStorageType.STRM.type -> {
                R.string.cloud_strm
            }

            else -> R.string.cloud_unknown
        }

    val cloudVipRes: Int
        get() = when (isVip) {
            // Only an explicit true counts as VIP; null and false both get the non-VIP drawable.
            true -> R.drawable.ic_cloud_vip
            else -> R.drawable.ic_cloud_no_vip
        }


    // 遮罩下`昵称`
    val maskUserName: String
        get() {
            // A null nickname masks to a single star, the same as an empty or one-character one.
            return cloudNickName?.let {
                val mask = when (it.length) {
                    0, 1 -> {
                        "*"
                    }

                    2 -> {
                        it.first() + "*"
                    }

                    else -> {
                        // Keeps the first and last characters with at most three stars between
                        // them: "abcdef" gives min(4, 3) = 3 stars, so "a***f", and "abc" gives
                        // "a*c".
                        val maskLength = Math.min(it.length - 2, 3)
                        "${it.first()}${"*".repeat(maskLength)}${it.last()}"
                    }
                }
                mask
            } ?: run {
                "*"
            }
        }


    /**
     * True only when the stored code equals 9001, the code of CloudStorageType.STRM.
     */
    val isStrmType: Boolean
        get() = cloudStorageType == CloudStorageType.STRM.type
}
