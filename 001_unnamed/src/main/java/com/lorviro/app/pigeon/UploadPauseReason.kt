/*
 * Pause reasons keyed by Int codes 0 to 6; ofRaw gives null for other codes, which
 * UploadControlStatus.fromList turns into an exception.
 */
package com.lorviro.app.pigeon

enum class UploadPauseReason(val raw: Int) {
    NONE(0),
    LOW_BATTERY(1),
    NO_WIFI(2),
    NO_NETWORK(3),
    NO_FREE_SPACE(4),
    NO_AUTH_SPACE(5),
    NO_FREE_DISK(6);

    companion object {
        fun ofRaw(raw: Int): UploadPauseReason? {
            return values().firstOrNull { it.raw == raw }
        }
    }
}
