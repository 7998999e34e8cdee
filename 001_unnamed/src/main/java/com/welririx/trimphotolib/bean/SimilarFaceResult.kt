/*
 * Wraps the Long values Gson reads from the JSON list key.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

data class SimilarFaceResult(@SerializedName("list") val list: List<Long>) {
    override fun toString(): String {
        return "SimilarFaceResult(list=$list)"
    }
}
