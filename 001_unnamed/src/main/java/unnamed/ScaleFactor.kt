package unnamed

/** A scale on the two axes (1 keeps the size). */
data class ScaleFactor(
    val scaleX: Float,
    val scaleY: Float,
)
