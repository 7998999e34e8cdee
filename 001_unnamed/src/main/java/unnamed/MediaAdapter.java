/*
 * Adapter implementing three unrelated callbacks over a single untyped target; each method casts
 * target to the type it needs, so an instance works only for the callback matching the object it
 * was built with.
 */
package unnamed;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugins.videoplayer.VideoPlayerInstanceApi;

public final class MediaAdapter implements TrackChooser.Candidate.Factory, BinarySearchSeeker.SeekTimestampConverter, BasicMessageChannel.MessageHandler {
    public final Object target;

    public MediaAdapter(Object obj) {
        this.target = obj;
    }

    @Override
    public long clampPosition(long j) {
        FlacStreamInfo flacStreamInfo = (FlacStreamInfo) this.target;
        // Treats j as microseconds and converts it to a sample index, e.g. 44100 Hz and 1,000,000
        // gives 44100, clamped into 0 to totalSamples - 1.
        return ArrayUtil.clamp((flacStreamInfo.sampleRate * j) / 1000000, 0L, flacStreamInfo.totalSamples - 1);
    }

    @Override
    public PackedList createTrackGroups(int i, TrackGroupInfo trackGroupInfo, int[] iArr) {
        TrackChooser.Settings settings = (TrackChooser.Settings) this.target;
        StringList.Sentinel sentinel = StringList.EMPTY;
        StringList.Builder builder = new StringList.Builder();
        // One candidate per track in the group, each carrying its index and its entry from iArr,
        // which must hold at least trackGroupInfo.length values.
        for (int i2 = 0; i2 < trackGroupInfo.length; i2++) {
            builder.add(new TrackChooser.FormatCandidate(i, trackGroupInfo, i2, settings, iArr[i2]));
        }
        return builder.build();
    }

    @Override
    public void onMessage(Object obj, BasicMessageChannel.Reply reply) {
        // Passes the message and reply to Companion.g together with the target.
        VideoPlayerInstanceApi.Companion.g((VideoPlayerInstanceApi) this.target, obj, reply);
    }
}
