package unnamed

/** Where a platform toast shows; value is the number that travels on the channel. */
enum class ToastPosition(val value: Int) {
    TOP(0),
    CENTER(1),
    BOTTOM(2),
}
