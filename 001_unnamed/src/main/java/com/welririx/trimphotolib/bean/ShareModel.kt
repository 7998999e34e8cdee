/*
 * Describes a shared file by nullable full path, file name defaulting to empty, and size.
 */
package com.welririx.trimphotolib.bean

data class ShareModel(
    val fullPath: String?,
    val fileName: String? = "",
    val size: Long?
) {

    override fun toString(): String {
        return "ShareModel(fullPath=$fullPath, fileName=$fileName, size=$size)"
    }
}
