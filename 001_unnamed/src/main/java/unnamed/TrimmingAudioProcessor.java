/*
 * Removes trimStartFrames frames from the start of the stream and holds back the newest
 * trimEndFrames frames in endBuffer. onConfigure marks a reset pending, and the following onFlush
 * sizes the start count and end buffer in bytes from the frame size. queueInput then skips start
 * bytes, outputs whatever no longer fits in the end buffer, and keeps the newest bytes held;
 * trimmedFrameCount totals the frames dropped.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class TrimmingAudioProcessor extends BaseAudioProcessor {
  public int trimEndFrames;
  public int trimStartFrames;
  public byte[] endBuffer;
  public int endBufferSize;
  public int pendingTrimStartBytes;
  public boolean pendingReset;
  public long trimmedFrameCount;
  @Override
  public void onReset() {
    endBuffer = ArrayUtil.EMPTY_BYTES;
  }
  @Override
  public boolean isEnded() {
    return super.isEnded() && endBufferSize == 0;
  }
  @Override
  public void queueInput(ByteBuffer inputBuffer) {
    int position = inputBuffer.position();
    int limit = inputBuffer.limit();
    int remaining = limit - position;
    if (remaining == 0) {
      return;
    }
    // Start trimming takes only what this buffer holds: with 100 bytes pending and 60 given, all
    // 60 are dropped, 40 stay pending and nothing is output.
    int trimBytes = Math.min(remaining, pendingTrimStartBytes);
    trimmedFrameCount += trimBytes / inputAudioFormat.bytesPerFrame;
    pendingTrimStartBytes -= trimBytes;
    inputBuffer.position(position + trimBytes);
    if (pendingTrimStartBytes > 0) {
      return;
    }
    remaining -= trimBytes;
    // Bytes that can leave = held + new − capacity; with capacity 8, 8 held and 12 new, 12 go out:
    // 8 held, then 4 input, and the last 8 input bytes become the new held tail.
    int remainingBytesToOutput = endBufferSize + remaining - endBuffer.length;
    ByteBuffer output = replaceOutputBuffer(remainingBytesToOutput);
    int endBufferBytesToOutput = ArrayUtil.clamp(remainingBytesToOutput, 0, endBufferSize);
    output.put(endBuffer, 0, endBufferBytesToOutput);
    int inputBufferBytesToOutput = ArrayUtil.clamp(remainingBytesToOutput - endBufferBytesToOutput, 0, remaining);
    // The limit is narrowed so put copies only the chosen slice, then restored.
    inputBuffer.limit(inputBuffer.position() + inputBufferBytesToOutput);
    output.put(inputBuffer);
    inputBuffer.limit(limit);
    remaining -= inputBufferBytesToOutput;
    endBufferSize -= endBufferBytesToOutput;
    // The bytes still held shift to the front, keeping oldest first, before the rest of the input
    // is appended.
    System.arraycopy(endBuffer, endBufferBytesToOutput, endBuffer, 0, endBufferSize);
    inputBuffer.get(endBuffer, endBufferSize, remaining);
    endBufferSize += remaining;
    // Flipped so the consumer reads from the start.
    output.flip();
  }
  @Override
  public void onQueueEndOfStream() {
    // Held bytes are counted as trimmed and dropped only while a reset is still pending.
    if (pendingReset) {
      int bytesWritten = endBufferSize;
      if (bytesWritten > 0) {
        trimmedFrameCount += bytesWritten / inputAudioFormat.bytesPerFrame;
      }
      endBufferSize = 0;
    }
  }
  @Override
  public ByteBuffer getOutput() {
    // After end of stream any still-held bytes are emitted once; isEnded stays false until this
    // empties the buffer.
    if (super.isEnded() && endBufferSize > 0) {
      replaceOutputBuffer(endBufferSize).put(endBuffer, 0, endBufferSize).flip();
      endBufferSize = 0;
    }
    return super.getOutput();
  }
  @Override
  public void onFlush() {
    if (pendingReset) {
      pendingReset = false;
      int bytesPerFrame = inputAudioFormat.bytesPerFrame;
      // Sizes come from frames × bytesPerFrame and are applied only once after each reconfigure.
      endBuffer = new byte[trimEndFrames * bytesPerFrame];
      pendingTrimStartBytes = trimStartFrames * bytesPerFrame;
    }
    // Every flush empties the held bytes.
    endBufferSize = 0;
  }
  @Override
  public AudioProcessor.AudioFormat onConfigure(AudioProcessor.AudioFormat inputAudioFormat) throws AudioProcessor.UnhandledAudioFormatException {
    if (inputAudioFormat.encoding != 2) {
      throw new AudioProcessor.UnhandledAudioFormatException(inputAudioFormat);
    }
    pendingReset = true;
    // When both trims are 0 it returns NOT_SET; otherwise the output format equals the input.
    return trimStartFrames != 0 || trimEndFrames != 0 ? inputAudioFormat : AudioProcessor.AudioFormat.NOT_SET;
  }
}
