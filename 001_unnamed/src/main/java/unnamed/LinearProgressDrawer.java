/*
 * Draws a horizontal progress track and its segments on a Canvas. adjustCanvas must run before
 * each draw: it moves the origin to the bar's centre, clips to the bar, and sets width, thickness,
 * cornerRadius, isRoundCap and drawFraction, which every later draw call reads. drawSegment and
 * drawSegmentPart both route through drawSegmentWithGap. That method turns fractions into pixel
 * spans and draws each span as a stroked line, or as rounded rectangles from drawRoundedRect.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.google.android.material.progressindicator.LinearProgressIndicatorSpec;

public final class LinearProgressDrawer extends BaseIndicatorDrawer<LinearProgressIndicatorSpec> {

  /**
   * Share of the width still shown during a hide animation; it is 1 otherwise. drawSegmentWithGap
   * uses it to squeeze fractions into the visible part.
   */
  public float drawFraction;
  public float width;
  public float thickness;
  public float cornerRadius;
  public boolean isRoundCap;

  public LinearProgressDrawer(ProgressIndicatorBase indicatorSpec) {
    super(indicatorSpec);
  }

  @Override
  public final int getPixelFormat() {
    return -1;
  }

  @Override
  public final int getIndicatorSize() {
    return spec.a;
  }

  @Override
  public final void adjustCanvas(
      Canvas canvas,
      Rect bounds,
      float trackThicknessFraction,
      boolean showAnimationOnly,
      boolean hideAnimationOnly) {
    // Sets the width and stroke values that later draw calls depend on.
    this.width = (float) bounds.width();
    int indicatorHeight = spec.a;
    float drawFraction = 1.0F;
    // Puts the origin at the horizontal centre and pushes it down by half of any spare height. For
    // example, bounds height 20 and spec.a 8 give top + 10 + 6 = top + 16, so the bar rests on the
    // bottom edge.
    canvas.translate(
        (float) bounds.left + (float) bounds.width() / 2.0F,
        (float) bounds.top
            + (float) bounds.height() / 2.0F
            + Math.max(0.0F, ((float) bounds.height() - (float) indicatorHeight) / 2.0F));
    if (spec.j) {
      canvas.scale(-1.0F, 1.0F);
    }

    canvas.clipRect(
        -width / 2.0F,
        -((float) indicatorHeight / 2.0F),
        width / 2.0F,
        (float) indicatorHeight / 2.0F);
    // Integer halving decides round caps. For example, spec.a 9 halves to 4, so spec.b 4 counts as
    // round.
    isRoundCap = (indicatorHeight / 2 == spec.b);
    thickness = (float) indicatorHeight * trackThicknessFraction;
    // The radius is capped at half the height and scaled by the same fraction as the thickness.
    cornerRadius = (float) Math.min(indicatorHeight / 2, spec.b) * trackThicknessFraction;
    if (!showAnimationOnly && !hideAnimationOnly) {
      this.drawFraction = drawFraction;
    } else {
      // The vertical flip makes the translate below move the thinned track toward the opposite
      // edge.
      if (showAnimationOnly && spec.e == 2 || hideAnimationOnly && spec.f == 1) {
        canvas.scale(1.0F, -1.0F);
      }

      // && binds tighter than ||. The shift is half the lost thickness: spec.a 10 at fraction 0.4
      // moves 3 px, so the track stays against one edge instead of centred.
      if (showAnimationOnly || hideAnimationOnly && spec.f != 3) {
        canvas.translate(
            0.0F, (1.0F - trackThicknessFraction) * (float) spec.a / 2.0F);
      }

      // Only a hide with spec.f 3 reuses the thickness fraction as drawFraction; every other path
      // draws the full width.
      this.drawFraction = hideAnimationOnly && spec.f == 3 ? trackThicknessFraction : drawFraction;
    }
  }

  @Override
  public final void drawIndicatorDot(Canvas canvas, Paint paint, int x, int y) {
    int color = WH0.a(x, y);
    // Nothing is drawn when spec.k is 0 or the computed colour is 0. The dot is spec.k wide and
    // sits at the right end, half a thickness in from the edge.
    if (spec.k > 0 && color != 0) {
      paint.setStyle(Paint.Style.FILL);
      paint.setColor(color);
      PointF dotPos = new PointF(width / 2.0F - thickness / 2.0F, 0.0F);
      drawRoundedRect(
          canvas,
          paint,
          dotPos,
          (PointF) null,
          (float) spec.k,
          (float) spec.k);
    }
  }

  @Override
  public final void drawSegment(
      Canvas canvas, Paint paint, Segment segment, int drawingColor) {
    int color = segment.color;
    int indicatorAlpha = drawingColor;
    // segment.size serves as both the start and the end gap.
    drawSegmentWithGap(
        canvas,
        paint,
        segment.startFraction,
        segment.endFraction,
        WH0.a(color, indicatorAlpha),
        segment.size,
        segment.size);
  }

  @Override
  public final void drawSegmentPart(
      Canvas canvas,
      Paint paint,
      float startFraction,
      float endFraction,
      int indicatorIndex,
      int animationProgress,
      int trackThickness) {
    drawSegmentWithGap(
        canvas,
        paint,
        startFraction,
        endFraction,
        WH0.a(indicatorIndex, animationProgress),
        trackThickness,
        trackThickness);
  }

  public final void drawSegmentWithGap(
      Canvas canvas,
      Paint paint,
      float startFraction,
      float endFraction,
      int color,
      int startGap,
      int endGap) {
    startFraction = aL0.b(startFraction, 0.0F, 1.0F);
    endFraction = aL0.b(endFraction, 0.0F, 1.0F);
    startFraction = ZK0.c(1.0F - drawFraction, 1.0F, startFraction);
    endFraction = ZK0.c(1.0F - drawFraction, 1.0F, endFraction);
    int startOffset = (int) ((float) startGap * aL0.b(startFraction, 0.0F, 0.01F) / 0.01F);
    int endOffset = (int) ((float) endGap * (1.0F - aL0.b(endFraction, 0.99F, 1.0F)) / 0.01F);
    float x1 = width;
    // r0 and r2 are pixel positions from the left edge; the offsets pull the start right and the
    // end left.
    int r0 = (int) ((float) startOffset + startFraction * x1);
    int r2 = (int) (endFraction * x1 - (float) endOffset);
    // Shifts positions measured from the left edge into the centred coordinates that adjustCanvas
    // set up.
    float centerX = -width / 2.0F;
    // An empty or inverted span draws nothing.
    if (r0 <= r2) {
      float start = (float) r0 + cornerRadius;
      float end = (float) r2 - cornerRadius;
      float arcSize = cornerRadius * (float) 2;
      paint.setColor(color);
      paint.setAntiAlias(true);
      paint.setStrokeWidth(thickness);
      // When the inset corners meet or cross, a line would have no length. Two overlapping rounded
      // rectangles, one clipping the other, are drawn instead.
      if (start >= end) {
        float centerXx = start + centerX;
        float centerX1 = end + centerX;
        drawRoundedRect(
            canvas, paint, new PointF(centerXx, 0.0F), new PointF(centerX1, 0.0F), arcSize, thickness);
      } else {
        paint.setStyle(Paint.Style.STROKE);
        // BUTT caps leave square ends; the filled corner pieces below round them off.
        paint.setStrokeCap(isRoundCap ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        float startX = start + centerX;
        float endX = end + centerX;

        canvas.drawLine(startX, 0.0F, endX, 0.0F, paint);
        if (!isRoundCap && cornerRadius > 0.0F) {
          paint.setStyle(Paint.Style.FILL);
          if (start > 0.0F) {
            drawRoundedRect(
                canvas, paint, new PointF(startX, 0.0F), (PointF) null, arcSize, thickness);
          }

          // The end piece is added only when the end falls inside the width.
          if (end < width) {
            drawRoundedRect(
                canvas, paint, new PointF(endX, 0.0F), (PointF) null, arcSize, thickness);
          }
        }
      }
    }
  }

  public final void drawRoundedRect(
      Canvas canvas,
      Paint paint,
      PointF pointF, PointF clipCenter,
      float rectWidth, float rectHeight) {
    // Height is capped at the current thickness and the radius scales with it. For example,
    // thickness 8, cornerRadius 2 and height 4 give a radius of 1.
    rectHeight = Math.min(rectHeight, thickness);
    float cornerRadius = (this.cornerRadius * rectHeight) / thickness;
    rectWidth /= 2.0F;
    // The radius never exceeds half the rectangle's width.
    float min = Math.min(rectWidth, cornerRadius);
    RectF rectF = new RectF(-rectWidth, -(rectHeight / 2.0F), rectWidth, rectHeight / 2.0F);
    paint.setStyle(Paint.Style.FILL);
    // save and restore keep the translations and clip from leaking into later draws.
    canvas.save();
    // With a clipCenter, the drawing is limited to the same rounded shape centred there, leaving
    // only the overlap of the two.
    if (clipCenter != null) {
      canvas.translate(clipCenter.x, clipCenter.y);
      Path path = new Path();
      path.addRoundRect(rectF, min, min, Path.Direction.CCW);

      canvas.clipPath(path);
      canvas.translate(-clipCenter.x, -clipCenter.y);
    }

    canvas.translate(pointF.x, pointF.y);
    canvas.drawRoundRect(rectF, min, min, paint);
    canvas.restore();
  }
}
