/*
 * Pairs a Flutter module name with optional params, whose values must also serialize.
 */
package com.lorviro.nativevideo.entity

import java.io.Serializable

data class VideoNavFlutterParams(
    val moduleName: String,
    val params: HashMap<String, Any>? = null,
) : Serializable
