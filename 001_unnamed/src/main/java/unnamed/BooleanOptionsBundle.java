/*
 * Holds an immutable pair of flags: whether an enabled value was given explicitly, and that value.
 * Equality covers both flags.
 */
package unnamed;

import java.util.Arrays;

public final class BooleanOptionsBundle extends BundleableKeys {
    static {
        // Touches the platform info so it is initialized before the keys below.
        int sdkInt = PlatformInfo.sdkInt;
    }

    /**
     * The keys are the base-36 strings of 1 and 2, that is "1" and "2".
     */
    public static final String keyFirst = Integer.toString(1, 36);
    public static final String keySecond = Integer.toString(2, 36);

    public static final BooleanOptionsCreator CREATOR3 = new BooleanOptionsCreator();

    public final boolean explicitlySet;
    public final boolean enabled;

    /**
     * The no-argument form means unset: both flags are false. This differs from new
     * BooleanOptionsBundle(false), whose explicitlySet is true.
     */
    public BooleanOptionsBundle() {
        explicitlySet = false;
        enabled = false;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BooleanOptionsBundle)) {
            return false;
        } else {
            BooleanOptionsBundle other = ((BooleanOptionsBundle) o);
            return (this.enabled == other.enabled) && (this.explicitlySet == other.explicitlySet);
        }
    }

    @Override
    public int hashCode() {
        // The hash agrees with equals because both use exactly the two flags.
        return Arrays.hashCode(new Object[]{this.explicitlySet, this.enabled});
    }

    public BooleanOptionsBundle(boolean enabled) {
        this.explicitlySet = true;
        this.enabled = enabled;
    }
}
