/*
 * Pairs a URL with a flag recording whether it is cached.
 */
package com.welririx.trimphotolib.bean

data class GlideCache(
    var isCache: Boolean,
    var url: String
)
