/*
 * Wraps the "list" array of thumbnail statuses. The list itself is nullable, so callers must
 * handle a missing array.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

data class ThumbnailStatusResult(@SerializedName("list") val list: List<ThumbnailStatus>?)
