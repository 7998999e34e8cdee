/*
 * Turns dp into sp by multiplying by a fixed fontScale; for example, a scale of 1.5 turns 10 dp
 * into 15 sp. Equality uses Float.compare and hashing uses Float.hashCode, so NaN equals NaN and
 * 0.0 differs from -0.0.
 */
package unnamed;

public final class LinearFontScale implements FontScaler {
    public final float fontScale;

    public LinearFontScale(float fontScale) {
        this.fontScale = fontScale;
    }

    @Override
    public final float convertDpToSp(float dp) {
        return dp * this.fontScale;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LinearFontScale)) {
            return false;
        }
        return Float.compare(this.fontScale, ((LinearFontScale) obj).fontScale) == 0;
    }

    public final int hashCode() {
        return Float.hashCode(this.fontScale);
    }

    public final String toString() {
        return "LinearFontScaleConverter(fontScale=" + this.fontScale + ")";
    }
}
