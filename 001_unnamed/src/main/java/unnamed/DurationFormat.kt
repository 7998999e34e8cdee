/*
 * Formats a count of seconds as MM:SS, switching to HH:MM:SS from 3600 upward.
 */
package unnamed

fun formatDuration(duration: Long): String {
    val h = duration / 3600
    val m = (duration % 3600) / 60
    val s = duration % 60
    if (h > 0) {
        return String.format("%02d:%02d:%02d", h, m, s)
    } else {
        return String.format("%02d:%02d", m, s)
    }
}
