/*
 * Metadata entry carrying a capture frame rate and a temporal layer count, compared, hashed and
 * printed by those two values.
 */
package unnamed;

public final class CaptureLayerConfig implements Metadata2.MetadataEntry {
    public final float captureFrameRate;
    public final int temporalLayerCount;

    public CaptureLayerConfig(float captureFrameRate, int temporalLayerCount) {
        this.captureFrameRate = captureFrameRate;
        this.temporalLayerCount = temporalLayerCount;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CaptureLayerConfig captureLayerConfig = (CaptureLayerConfig) obj;
        // Both fields must match exactly; the float is compared with ==.
        if (this.captureFrameRate == captureLayerConfig.captureFrameRate && this.temporalLayerCount == captureLayerConfig.temporalLayerCount) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Follows the usual 17/31 scheme, (17*31 + hash(rate)) * 31 + count, where 17*31 is 527.
        // For example, a rate hash h and a count of 2 give (h + 527) * 31 + 2.
        return ((Float.valueOf(this.captureFrameRate).hashCode() + 527) * 31) + this.temporalLayerCount;
    }

    @Override
    public String toString() {
        return "smta: captureFrameRate=" + this.captureFrameRate + ", svcTemporalLayerCount=" + this.temporalLayerCount;
    }
}
