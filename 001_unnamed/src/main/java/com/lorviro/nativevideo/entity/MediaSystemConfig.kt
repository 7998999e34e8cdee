/*
 * Holds the supported languages and a default language, both optional.
 */
package com.lorviro.nativevideo.entity

data class MediaSystemConfig(
    val supportedLanguages: List<String>? = null,
    val defaultLanguage: String? = null
)
