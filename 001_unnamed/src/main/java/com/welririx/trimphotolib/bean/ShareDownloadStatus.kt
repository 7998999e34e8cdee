/*
 * Holds an optional path, null by default, printed by toString.
 */
package com.welririx.trimphotolib.bean

data class ShareDownloadStatus(var path: String? = null) {
    override fun toString(): String {
        return "ShareDownloadStatus(path=$path)"
    }
}
