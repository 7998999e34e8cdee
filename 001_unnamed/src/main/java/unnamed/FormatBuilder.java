/*
 * Holds mutable media format fields, using -1 for unknown numbers and empty strings or an empty
 * set for absent text, plus a helper that adds two values only when their keys match.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class FormatBuilder {
    public int width;
    public int height;
    public float frameRate;
    public String id = "";
    public String label = "";
    public Set<String> roles = Collections.emptySet();
    public String containerMimeType = "";
    public String sampleMimeType = null;
    public boolean hasWidth = false;
    public boolean hasHeight = false;
    public final int maxInputSize;
    public int averageBitrate;
    public int peakBitrate;
    public int channelCount;
    public int sampleRate;
    public int rotationDegrees;
    public boolean tunnelingEnabled;

    public FormatBuilder() {
        this.maxInputSize = -1;
        this.averageBitrate = -1;
        this.peakBitrate = -1;
        this.channelCount = -1;
        this.sampleRate = -1;
        this.rotationDegrees = -1;
        this.tunnelingEnabled = false;
    }

    /**
     * Keeps i when str is empty or i is -1, else sums on equal keys; e.g. (3, 4, "a", "a") gives
     * 7, (3, 4, "a", "b") gives -1, (3, 4, "", "b") gives 3, and a null str throws
     * NullPointerException.
     */
    public static int sumIfSameKey(int i, int i2, String str, String str2) {
        return (str.isEmpty() || i == -1) ? i : str.equals(str2) ? i + i2 : -1;
    }
}
