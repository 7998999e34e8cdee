/*
 * Draws twelve capsule-shaped spokes around the center of the bounds and turns them in 30-degree
 * steps. An endless, linear ValueAnimator drives onAnimationUpdate, which snaps the animated value
 * to a multiple of 30 and stores it as the rotation that draw uses. start attaches this listener
 * and stop detaches it. The spoke path is rebuilt only when the size of the bounds changes.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

/** A drawable that draws a simple loading spinner centered on the view. */
public final class LoadingSpinnerDrawable extends BaseDrawable
    implements Animatable, ValueAnimator.AnimatorUpdateListener {

  public final Path path = new Path();
  /**
   * Values run from 30 to 3600, about ten turns within each ten-second cycle.
   */
  public final ValueAnimator animator = ValueAnimator.ofInt(/* from= */ 30, /* to= */ 360 * 10);

  public int lastWidth = 0;
  public int lastHeight = 0;

  public int rotation = 0;

  public LoadingSpinnerDrawable() {
    animator.setDuration(10_000);
    // A null interpolator makes ValueAnimator use linear timing, so the turning speed stays
    // constant.
    animator.setInterpolator(null);
    animator.setRepeatCount(ValueAnimator.INFINITE);
    animator.setRepeatMode(ValueAnimator.RESTART);
  }

  @Override
  public void draw(Canvas canvas) {
    Rect bounds = getBounds();
    int width = bounds.width();
    int height = bounds.height();
    // Spoke radius scales with width, e.g. 44 px wide gives 2, with a floor of 1.
    float unit = Math.max(1f, width / 22f);
    if (lastWidth != width || lastHeight != height) {
      // Recalculate the base path.
      path.reset();
      // The spoke runs inward from the right edge: an end circle at each side joined by a
      // rectangle 4 units long, so rotating it about the center places each spoke.
      float centerX = width - unit;
      float centerY = height / 2f;
      path.addCircle(centerX, centerY, unit, Path.Direction.CW);
      path.addRect(centerX - 4 * unit, centerY - unit, centerX, centerY + unit, Path.Direction.CW);
      path.addCircle(centerX - 4 * unit, centerY, unit, Path.Direction.CW);
      lastWidth = width;
      lastHeight = height;
    }
    canvas.save();
    canvas.rotate(rotation, width / 2f, height / 2f);
    for (int i = 0; i < 12; i++) {
      // Alpha rises by 17 per spoke, starting at 68 and ending at 255, which gives the fading trail.
      float alpha = 17 * (i + 4);
      paint.setAlpha((int) alpha);
      // Rotations add up inside the saved state, so spoke i is drawn at rotation plus 30 times (i
      // + 1) degrees.
      canvas.rotate(30, width / 2f, height / 2f);
      canvas.drawPath(path, paint);
    }
    canvas.restore();
  }

  @Override
  public void start() {
    if (!animator.isRunning()) {
      animator.addUpdateListener(this);
      animator.start();
    }
  }

  @Override
  public void stop() {
    if (animator.isRunning()) {
      // Listeners are cleared so that the next start adds the update listener exactly once.
      animator.removeAllListeners();
      animator.removeAllUpdateListeners();
      animator.cancel();
    }
  }

  @Override
  public boolean isRunning() {
    return animator.isRunning();
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    int animatedValue = (Integer) animation.getAnimatedValue();
    // Integer division snaps the value to a multiple of 30, e.g. 95 becomes 90, so the spinner
    // ticks one spoke at a time.
    animatedValue = (animatedValue / 30) * 30;
    rotation = animatedValue;
    invalidateSelf();
  }
}
