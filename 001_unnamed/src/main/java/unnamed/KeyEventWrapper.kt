/*
 * Wraps an Android KeyEvent so that equality, hashing and the string form all defer to it. Two
 * wrappers are equal exactly when their events compare equal.
 */
package unnamed

import android.view.KeyEvent

class KeyEventWrapper {
    val keyEvent: KeyEvent
    override fun equals(other: Any?): Boolean {
        if (other is KeyEventWrapper) {
            return keyEvent == other.keyEvent
        }
        return false
    }

    override fun hashCode(): Int {
        return keyEvent.hashCode()
    }

    override fun toString(): String {
        return "KeyEvent(nativeKeyEvent=$keyEvent)"
    }

    constructor(keyEvent: KeyEvent) {
        this.keyEvent = keyEvent
    }
}
