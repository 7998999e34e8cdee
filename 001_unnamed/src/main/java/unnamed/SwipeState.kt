/*
 * Models a swipe gesture as either Idle or InProgress, which carries the latest event and a
 * direction.
 */
package unnamed

sealed class SwipeState {
    object Idle : SwipeState() {
        override fun toString(): String = "Idle()"
    }

    data class InProgress(val latestEvent: SwipeEvent, val direction: Int) : SwipeState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as InProgress
            if (direction != other.direction) return false
            if (latestEvent != other.latestEvent) return false
            return true
        }

        /**
         * Matches equals. For direction 1 the hash is 31 + latestEvent.hashCode().
         */
        override fun hashCode(): Int {
            var result = direction
            result = 31 * result + latestEvent.hashCode()
            return result
        }
    }
}
