package unnamed

/** A colour space's transfer function: maps one encoded or linear component value to the other. */
fun interface TransferFunction {
    fun transform(x: Double): Double
}

/**
 * The parameters of a parametric transfer function: (scale * x + offset)^gamma at or above [threshold],
 * [linearSlope] * x below it.
 */
data class TransferParameters(
    val scale: Double,
    val offset: Double,
    val linearSlope: Double,
    val threshold: Double,
    val gamma: Double,
)
