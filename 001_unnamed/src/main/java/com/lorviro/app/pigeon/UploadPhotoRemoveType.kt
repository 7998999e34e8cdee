/*
 * Removal scopes ALL, IMAGE and VIDEO with codes 0 to 2; ofRaw maps other codes to null.
 */
package com.lorviro.app.pigeon

enum class UploadPhotoRemoveType(val raw: Int) {
    ALL(0),
    IMAGE(1),
    VIDEO(2);

    companion object {
        fun ofRaw(raw: Int): UploadPhotoRemoveType? {
            return values().firstOrNull { it.raw == raw }
        }
    }
}
