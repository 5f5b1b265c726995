/*
 * A CornerSize that adds a fixed offset to another CornerSize's result and clamps the sum at zero.
 */
package unnamed;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

public final class OffsetDimension implements CornerSize {

  private final CornerSize base;
  private final float offset;

  public OffsetDimension(float offset, CornerSize base) {
    // Example: OffsetDimension(2, OffsetDimension(3, b)) stores base b with offset 5, so there is
    // never more than one level of wrapping.
    float resolvedOffset = offset;
    // Collapse nested offsets onto the innermost base, summing their offsets.
    while (base instanceof OffsetDimension) {
      resolvedOffset += ((OffsetDimension) base).offset;
      base = ((OffsetDimension) base).base;
    }
    this.base = base;
    this.offset = resolvedOffset;
  }

  @Override
  public float getCornerSize(RectF container) {
    // With a base of 4 and an offset of -6, this gives max(0, -2) = 0, so a corner size is never
    // negative.
    return Math.max(0, base.getCornerSize(container) + offset);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if (!(obj instanceof OffsetDimension)) {
      return false;
    }

    OffsetDimension that = (OffsetDimension) obj;

    // Because nesting is flattened, two chains over the same base with the same offset sum compare
    // equal.
    return base.equals(that.base) && offset == that.offset;
  }

  @Override
  public int hashCode() {
    // The offset is boxed to a Float for hashing, alongside the base.
    return Arrays.hashCode(new Object[]{base, offset});
  }
}
