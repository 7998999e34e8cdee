/*
 * Serves two unrelated conversions. fromBundle rebuilds clipping properties from a Bundle, falling
 * back to the UNSET defaults for absent keys. apply calls ensureThread on a player core, then maps
 * its items into a string list.
 */
package unnamed;

import android.os.Bundle;

public final class BundleStateFactory implements Transformer, BundleRestorable.Creator {
    @Override
    public BundleRestorable fromBundle(Bundle bundle) {
        MediaEntry.Clipping.Builder builder = new MediaEntry.Clipping.Builder();
        // The start position, stored or defaulted, is checked to be zero or more.
        long playWhenReadyChangeReason = bundle.getLong(MediaEntry.Clipping.KEY_START_POSITION, MediaEntry.Clipping.UNSET.startPositionMs);
        Checks.checkArgument(playWhenReadyChangeReason >= 0L);
        builder.startPositionMs = playWhenReadyChangeReason;
        long j = bundle.getLong(MediaEntry.Clipping.KEY_END_POSITION, MediaEntry.Clipping.UNSET.endPositionMs);
        // Long.MIN_VALUE passes the check as a special case alongside non-negative values. For
        // example, -5 fails.
        Checks.checkArgument(j == Long.MIN_VALUE || j >= 0L);
        builder.endPositionMs = j;
        builder.relativeToLiveWindow = bundle.getBoolean(MediaEntry.Clipping.KEY_RELATIVE_TO_LIVE_WINDOW, MediaEntry.Clipping.UNSET.relativeToLiveWindow);
        builder.relativeToDefaultPosition = bundle.getBoolean(MediaEntry.Clipping.KEY_RELATIVE_TO_DEFAULT_POSITION, MediaEntry.Clipping.UNSET.relativeToDefaultPosition);
        builder.startsAtKeyFrame = bundle.getBoolean(MediaEntry.Clipping.KEY_STARTS_AT_KEY_FRAME, MediaEntry.Clipping.UNSET.startsAtKeyFrame);
        return new MediaEntry.ClippingProperties(builder);
    }

    @Override
    public Object apply(Object obj) {
        PlayerCore playerCore = (PlayerCore) obj;
        playerCore.ensureThread();
        // Each item is converted by ItemConverter, and the mapped list is copied into a
        // StringList.
        return StringList.copyOf(ListTransforms.map(playerCore.state.items, new ItemConverter()));
    }
}
