/*
 * Holds the fields of a FLAC stream info block, either parsed bit by bit from a byte array or
 * passed in directly, and derives sample-rate and sample-size codes from them. The byte-array
 * constructor leaves the seek table and metadata null. getDurationUs converts the sample count to
 * time, and createFormat builds an audio/flac StreamFormat that carries the info block as
 * initialization data.
 */
package unnamed;

import com.google.android.exoplayer2.metadata.Metadata;

import java.util.Collections;

/**
 * Stores a FLAC stream info metadata block.
 */
public final class FlacStreamInfo {

  private static final int SAMPLE_RATE_CODE_44_1_KHZ = 9;

  public final int minBlockSize;

  public final int maxBlockSize;

  public final int minFrameSize;

  public final int maxFrameSize;

  public final int sampleRate;

  public final int sampleRateCode;

  public final int channels;

  public final int bitsPerSample;

  public final int sampleSizeCode;

  public final long totalSamples;

  public final SeekTable seekTable;

  public final Metadata metadata;

  public FlacStreamInfo(byte[] data, int scratchPosition) {
    BitArrayReader scratch = new BitArrayReader(data, data.length);
    // The position argument is in bytes and the reader works in bits, so it is multiplied by
    // eight.
    scratch.setPosition(scratchPosition * 8);
    // Fields are read in stream order: 16, 16, 24, 24 and 20 bits, then 3, 5, 4 and 32. Reordering
    // these reads shifts every later field.
    minBlockSize = scratch.readBits(16);
    maxBlockSize = scratch.readBits(16);
    minFrameSize = scratch.readBits(24);
    maxFrameSize = scratch.readBits(24);
    sampleRate = scratch.readBits(20);
    sampleRateCode = sampleRateToCode(sampleRate);
    // Channel count and bits per sample are stored minus one, so 3 stored bits give 1 to 8
    // channels.
    channels = scratch.readBits(3) + 1;
    bitsPerSample = scratch.readBits(5) + 1;
    sampleSizeCode = bitsToCode(bitsPerSample);
    // The 36-bit total sample count is split into 4 high and 32 low bits. Masking the low word
    // with 0xffffffffL stops the int's sign bit from spreading into the high bits.
    int totalSamplesMsb = scratch.readBits(4);
    int totalSamplesLsb = scratch.readBits(32);
    int sdkInt = MediaUtil.SDK_INT;
    totalSamples = (totalSamplesMsb & 0xffffffffL) << 32 | totalSamplesLsb & 0xffffffffL;
    seekTable = null;
    metadata = null;
  }

  public FlacStreamInfo(
      int minBlockSize,
      int maxBlockSize,
      int minFrameSize,
      int maxFrameSize,
      int sampleRate,
      int channels,
      int bitsPerSample,
      long totalSamples,
      SeekTable seekTable,
      Metadata metadata) {
    this.minBlockSize = minBlockSize;
    this.maxBlockSize = maxBlockSize;
    this.minFrameSize = minFrameSize;
    this.maxFrameSize = maxFrameSize;
    this.sampleRate = sampleRate;
    sampleRateCode = sampleRateToCode(sampleRate);
    this.channels = channels;
    this.bitsPerSample = bitsPerSample;
    sampleSizeCode = bitsToCode(bitsPerSample);
    this.totalSamples = totalSamples;
    this.seekTable = seekTable;
    this.metadata = metadata;
  }

  /** Returns the duration, in microseconds, of the FLAC stream, or an unset time when unknown. */
  public final long getDurationUs() {
    // Zero total samples counts as unknown and returns Long.MIN_VALUE + 1. Otherwise 441000
    // samples at 44100 Hz give 441000 * 1000000 / 44100 = 10000000 µs.
    return totalSamples == 0 ? -9223372036854775807L : totalSamples * 1_000_000L / sampleRate;
  }

  /**
   * Returns a {@link StreamFormat} for this stream whose metadata is this stream's metadata
   * merged with the given {@link Metadata}.
   */
  public final StreamFormat createFormat(byte[] streamMarkerAndInfoBlock, Metadata id3Metadata) {
    // Overwrites byte 4 of the caller's array in place with 0x80 before the array becomes
    // initialization data.
    streamMarkerAndInfoBlock[4] = (byte) 0x80;
    // A non-positive max frame size is passed on as -1.
    int maxInputSize = maxFrameSize <= 0 ? -1 : maxFrameSize;
    Metadata metadata = id3Metadata;
    if (this.metadata != null) {
      // If only one metadata source is non-null, it is used directly. If both are, the result is
      // this.metadata.a applied to id3Metadata.d.
      metadata = id3Metadata == null ? this.metadata : this.metadata.a(id3Metadata.d);
    }

    StreamFormat.Builder format = new StreamFormat.Builder();
    format.mimeType = "audio/flac";
    format.maxInputSize = maxInputSize;
    format.channelCount = channels;
    format.sampleRate = sampleRate;
    format.initializationData = Collections.singletonList(streamMarkerAndInfoBlock);
    format.metadata = metadata;
    return new StreamFormat(format);
  }

  /**
   * Any bit depth other than 8, 12, 16, 20 or 24 gives -1.
   */
  public static int bitsToCode(int bitsPerSample) {
    switch (bitsPerSample) {
      case 8:
        return 1;
      case 12:
        return 2;
      case 16:
        return 4;
      case 20:
        return 5;
      case 24:
        return 6;
      default:
        return -1;
    }
  }

  /**
   * Maps a sample rate to its code, for example 44100 to 9; rates not listed give -1.
   */
  public static int sampleRateToCode(int sampleRate) {
    switch (sampleRate) {
      case 8000:
        return 4;
      case 16000:
        return 5;
      case 22050:
        return 6;
      case 24000:
        return 7;
      case 32000:
        return 8;
      case 44100:
        return SAMPLE_RATE_CODE_44_1_KHZ;
      case 48000:
        return 10;
      case 88200:
        return 1;
      case 96000:
        return 11;
      case 176400:
        return 2;
      case 192000:
        return 3;
      default:
        return -1;
    }
  }

  /** Stores a FLAC seek table metadata block. */
  public static final class SeekTable {

    public final long[] points;

    public final long[] offsets;

    public SeekTable(long[] points, long[] offsets) {
      this.points = points;
      this.offsets = offsets;
    }
  }
}
