/*
 * Returns a ValueAnimator's current animated value, throwing NullPointerException carrying
 * valueName when it is null.
 */
package unnamed

import android.animation.ValueAnimator

object AnimatorValueUtils {
  fun getAnimatedValueChecked(
    animator: ValueAnimator,
    animatorName: String,
    valueName: String
  ): Any {
    val value = animator.animatedValue
    return value ?: throw NullPointerException(valueName)
  }
}
