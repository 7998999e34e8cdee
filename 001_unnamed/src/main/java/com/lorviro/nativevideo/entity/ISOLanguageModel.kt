/*
 * Pairs an optional key with an optional value, both nullable strings.
 */
package com.lorviro.nativevideo.entity

data class ISOLanguageModel(
    val key: String? = null,
    val value: String? = null
)
