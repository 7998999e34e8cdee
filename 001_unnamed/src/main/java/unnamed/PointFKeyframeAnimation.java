/*
 * Keyframe holder for PointF values that animates them with a PointFValueAnimation.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

public final class PointFKeyframeAnimation extends KeyframeAnimationBase<PointF, PointF> {

  @Override
  public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
    // Builds a new animation over the same keyframe list on each call.
    return new PointFValueAnimation(keyframes);
  }

  public PointFKeyframeAnimation(List keyframes) {
    super(keyframes);
  }
}
