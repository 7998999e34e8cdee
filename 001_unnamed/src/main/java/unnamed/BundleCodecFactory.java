/*
 * Rebuilds a StarScore from a Bundle; the buffering-update callback it also implements is empty.
 */
package unnamed;

import android.os.Bundle;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public final class BundleCodecFactory implements BundleConvertible.Creator, IMediaPlayer.OnBufferingUpdateListener {
    @Override
    public BundleConvertible fromBundle(Bundle bundle) {
        // The version key defaults to -1, so a bundle without it fails this check just like one
        // with any value other than 2.
        ArgumentChecks.checkArgument(bundle.getInt(BundleableKeys.versionKey, -1) == 2);
        int rating = bundle.getInt(StarScore.FIELD_MAX, 5);
        float userRating = bundle.getFloat(StarScore.FIELD_VALUE, -1.0f);
        // A value of -1, stored or defaulted, gives a StarScore built from the maximum alone,
        // which is 5 when absent.
        if (userRating == -1.0f) {
            return new StarScore(rating);
        }
        return new StarScore(rating, userRating);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
    }
}
