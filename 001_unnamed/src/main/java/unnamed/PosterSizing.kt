package unnamed

import android.widget.ImageView
import kotlin.math.abs

/**
 * Fits a poster of [posterWidth] x [posterHeight] into this card of width/height [cardRatio]: a poster of about the
 * card's shape (within a tenth) or of unknown size fills the card, any other poster is shown whole.
 */
fun ImageView.resizeByRatio(posterWidth: Int?, posterHeight: Int?, cardRatio: Double) {
    val width = posterWidth ?: 0
    val height = posterHeight ?: 0
    if (width <= 0 || height <= 0 || cardRatio.isNaN() || cardRatio <= 0.0) {
        scaleType = ImageView.ScaleType.CENTER_CROP
        return
    }
    val posterRatio = width.toDouble() / height
    scaleType = if (abs(posterRatio - cardRatio) / cardRatio <= 0.1) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
}
