/*
 * Holds the shared bundle key for the version field and one RatingCreator instance.
 */
package unnamed;

public abstract class BundleableKeys implements BundleConvertible {

    public static final String versionKey;

    public static final RatingCreator CREATOR;

    static {
        int sdkInt = ArrayUtil.SDK_INT;
        // 0 in radix 36 is "0".
        versionKey = Integer.toString(0, 36);
        CREATOR = new RatingCreator();
    }
}
