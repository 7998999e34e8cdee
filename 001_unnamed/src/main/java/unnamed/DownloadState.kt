/*
 * Models a download as a closed set of states: singletons for idle and cancelled, and classes for
 * progress, a finished file and a failure. Downloading and Failed define value equality, so two
 * instances with equal fields compare equal, while Downloaded keeps identity equality.
 */
package unnamed

import java.io.File

/**
 * Download state, represented by the classes that extend this sealed class.
 */
sealed class DownloadState {
    object Idle : DownloadState()
    object Cancelled : DownloadState()
    /**
     * Equality and hash use both max and progress. For example, (100, 40) equals another (100, 40)
     * but not (100, 41).
     */
    class Downloading(val max: Int, val progress: Int) : DownloadState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Downloading) return false
            if (max != other.max) return false
            if (progress != other.progress) return false
            return true
        }

        override fun hashCode(): Int {
            var result = max.hashCode()
            result = 31 * result + progress.hashCode()
            return result
        }

        override fun toString(): String {
            return "Downloading(max=$max, progress=$progress)"
        }


    }

    class Downloaded(val apk: File) : DownloadState()
    class Failed(val e: Throwable) : DownloadState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Failed) return false
            // Two failures are equal only when their throwables are equal under Throwable's own
            // equals.
            if (e != other.e) return false
            return true
        }

        override fun hashCode(): Int {
            return e.hashCode()
        }

        override fun toString(): String {
            // The text names this state Error, not Failed.
            return "Error(e=$e)"
        }
    }
}
