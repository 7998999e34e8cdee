/*
 * Lists upload sources with stable Int codes; ofRaw returns null for codes outside 0 to 3.
 */
package com.lorviro.app.pigeon

enum class UploadFromType(val raw: Int) {
    OTHER(0),
    FILE_PICKER(1),
    IMAGE_PICKER(2),
    PHOTO_LIBRARY(3);

    companion object {
        fun ofRaw(raw: Int): UploadFromType? {
            return values().firstOrNull { it.raw == raw }
        }
    }
}
