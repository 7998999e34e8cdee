/*
 * Corner size equal to another corner size plus a fixed offset, never below zero.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class OffsetCornerSize implements CornerSize {

  public final CornerSize wrapped;
  public final float offset;

  public OffsetCornerSize(float offset, CornerSize wrapped) {
    // Nested offsets are flattened into one, e.g. offset 2 over OffsetCornerSize(3, base) becomes
    // offset 5 over base.
    while (wrapped instanceof OffsetCornerSize) {
      offset += ((OffsetCornerSize) wrapped).offset;
      wrapped = ((OffsetCornerSize) wrapped).wrapped;
    }
    this.wrapped = wrapped;
    this.offset = offset;
  }

  @Override
  public final float getCornerSize(RectF bounds) {
    // The result is clamped at zero, e.g. wrapped 4 with offset -6 gives 0.
    return Math.max(0.0F, this.wrapped.getCornerSize(bounds) + this.offset);
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof OffsetCornerSize)) {
      return false;
    }
    OffsetCornerSize other = (OffsetCornerSize) obj;
    // Because chains are flattened, nested instances with equal total offsets over equal bases
    // compare equal.
    return this.wrapped.equals(other.wrapped) && this.offset == other.offset;
  }

  @Override
  public final int hashCode() {
    // The hash uses the same two fields as equals, so equal instances hash alike.
    return Arrays.hashCode(new Object[] {this.wrapped, this.offset});
  }
}
