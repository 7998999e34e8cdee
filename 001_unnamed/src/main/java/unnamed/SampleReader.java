package unnamed;

/**
 * Writes incoming packets to a track. The first two bytes of a packet give the fragment type
 * and the number of frames it carries.
 */
public final class SampleReader implements TrackSink {

    public final TrackDescriptor trackDescriptor;
    public final e91 sampleBuffer;

    public mc2 trackOutput;
    public long startOffset;
    public long startTimeUs;
    public long currentTimeUs;
    public int pendingSize;

    public SampleReader(TrackDescriptor trackDescriptor) {
        this.trackDescriptor = trackDescriptor;
        this.sampleBuffer = new e91();
        // no start time yet
        this.startTimeUs = -9223372036854775807L;
    }

    @Override
    public void setTimeBase(long startTimeUs, long startOffset) {
        // Overwrites any start time, including one from setStartTime.
        this.startTimeUs = startTimeUs;
        this.startOffset = startOffset;
    }

    @Override
    public void createTrack(mb0 output, int spriteId) {
        this.trackOutput = output.g(spriteId, 1);
        this.trackOutput.d(trackDescriptor.format);
    }

    @Override
    public void setStartTime(long startTimeUs) {
        // A start time may be set here only while it is still unset, and setTimeBase can set it
        // first.
        Checks.checkState(this.startTimeUs == -9223372036854775807L);
        this.startTimeUs = startTimeUs;
    }

    @Override
    public void consume(ByteReader data, long frameStartFlag, int tags, boolean isEncrypted) {
        // fragment type in the two low bits
        int nalType = data.readUnsignedByte() & 0b00000011;
        // number of frames in the packet
        int nalCount = data.readUnsignedByte() & 0xFF;
        // There is one timestamp per packet, and frames after the first in a type 0 packet are
        // offset from it.
        long timestampUs = TimeConverter.scaleTime(trackDescriptor.timescale, startOffset, frameStartFlag, startTimeUs);

        switch (nalType) {
            case 0:
                // one or more whole frames; a pending fragment is written out first
                if (pendingSize > 0)
                    trackOutput.a(currentTimeUs, 1, pendingSize, 0, null);
                pendingSize = 0;
                // A single frame is the whole rest of the packet.
                if (nalCount == 1) {
                    int remaining = data.remaining();
                    trackOutput.f(remaining, data);
                    trackOutput.a(timestampUs, 1, remaining, 0, null);
                    pendingSize = 0;
                    return;
                }

                byte[] buffer = data.array;
                sampleBuffer.k(buffer.length, buffer);
                sampleBuffer.p(2);
                // each frame is written as its own sample, one frame duration apart
                for (int n = 0; n < nalCount && data.remaining() > 0; n++) {
                    NalParser.NalUnit naluU = NalParser.parseNalUnit(sampleBuffer);
                    // A size past the remaining data ends the packet, and that frame and any later
                    // ones are not written.
                    if (naluU.size < 0 || naluU.size > data.remaining()) {
                        break;
                    }
                    trackOutput.f(naluU.size, data);

                    trackOutput.a(timestampUs, 1, naluU.size, 0, null);
                    // A zero timescale leaves the timestamp unchanged. Duration 1024 at timescale
                    // 48000 adds 21333 us.
                    if (naluU.timescale != 0) {
                        timestampUs += naluU.duration * 1000000L / naluU.timescale;
                    }
                    sampleBuffer.p(naluU.size);
                }
                break;
            case 1:
            case 2:
                // first part of a split frame: the pending one is written out
                if (pendingSize > 0)
                    trackOutput.a(currentTimeUs, 1, pendingSize, 0, null);
                pendingSize = 0;
            // Types 1 and 2 fall through, so their data is also added to the pending frame.
            case 3:
                // continuation; with the flag set this part ends the frame

                int remaining = data.remaining();
                trackOutput.f(remaining, data);
                pendingSize += remaining;
                // The pending frame takes the timestamp of its latest part.
                currentTimeUs = timestampUs;

                // Without the flag, a type 3 part stays pending until the next type 0, 1 or 2
                // packet writes it.
                if (isEncrypted && nalType == 3) {
                    trackOutput.a(timestampUs, 1, pendingSize, 0, null);
                    pendingSize = 0;
                }
                break;
            // This case is unreachable because the type is masked to 0 to 3.
            default:
                throw new IllegalArgumentException(String.valueOf(nalType));
        }
    }

}
