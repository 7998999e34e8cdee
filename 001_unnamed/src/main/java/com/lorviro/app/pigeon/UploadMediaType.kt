/*
 * Maps media kinds to Int codes 0 to 4; ofRaw returns null for any other code.
 */
package com.lorviro.app.pigeon

enum class UploadMediaType(val raw: Int) {
    IMAGE(0),
    VIDEO(1),
    PAIRED_VIDEO(2),
    AUDIO(3),
    OTHER(4);

    companion object {
        fun ofRaw(raw: Int): UploadMediaType? {
            return values().firstOrNull { it.raw == raw }
        }
    }
}
