/*
 * Rebuilds a rating from a bundle by reading its integer type and handing the bundle to the
 * creator for that type. Types 0 to 3 map to like, percent, scaled and boolean options creators; a
 * missing key reads as -1 and throws.
 */
package unnamed;

import android.os.Bundle;

public final class RatingCreator implements BundleConvertible.Creator {
    @Override
    public final BundleConvertible fromBundle(Bundle bundle) {
        int ratingType = bundle.getInt(BaseRating.ratingTypeKey, -1);
        switch (ratingType) {
            case 0:
                return LikeRating.CREATOR.fromBundle(bundle);
            case 1:
                return PercentRating.CREATOR2.fromBundle(bundle);
            case 2:
                return ScaledRating.CREATOR.fromBundle(bundle);
            case 3:
                return BooleanOptionsBundle.CREATOR3.fromBundle(bundle);
            default:
                throw new IllegalArgumentException(NumberedText.of(ratingType, "Unknown RatingType: "));
        }
    }
}
