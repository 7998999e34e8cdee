/*
 * Response giving the default backup path, which may be null.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

data class DefaultInitResult(
    @SerializedName("defaultBackupPath")
    var defaultBackupPath: String?
)
