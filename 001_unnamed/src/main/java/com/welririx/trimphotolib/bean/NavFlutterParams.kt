/*
 * Serializable bundle of a module name, an optional parameter map and a transparency flag that
 * defaults to false.
 */
package com.welririx.trimphotolib.bean

import java.io.Serializable

data class NavFlutterParams(
    val moduleName: String,
    val params: HashMap<String, Any>? = null,
    /**
     * 是否透明背景
     */
    val isTransparent: Boolean = false,
) : Serializable
