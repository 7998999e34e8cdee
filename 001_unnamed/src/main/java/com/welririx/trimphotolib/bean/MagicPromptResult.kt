/*
 * Gson-mapped, serializable holder for the string list read from a response's "list" field.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MagicPromptResult(
    @SerializedName("list")
    var list :List<String>
) : Serializable{
    override fun toString(): String {
        return "MagicPromptResult(list=$list)"
    }
}
