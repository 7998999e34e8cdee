/*
 * Immutable value pairing a keyword string with a view mode string.
 */
package com.welririx.trimphotolib.bean

data class MagicRequest(
    val keyword:String,
    val viewMode:String
){
    override fun toString(): String {
        return "MagicRequest(keyword=$keyword, viewMode=$viewMode)"
    }
}
