package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Keeps format and buffer state for an audio processor. Subclasses choose the output format and
 * write into replaceOutputBuffer.
 */
public abstract class BaseAudioProcessor2 implements AudioBufferProcessor {

  /**
   * The input audio format passed to the last {@link #configure} call.
   */
  public AudioFormat inputAudioFormat;

  /**
   * The output audio format returned by {@link #onConfigure} for the last {@link #configure} call.
   */
  public AudioFormat outputAudioFormat;

  /**
   * The input audio format that was in effect when {@link #flush()} was last called.
   */
  public AudioFormat pendingInputAudioFormat;

  /**
   * The output audio format that was in effect when {@link #flush()} was last called.
   */
  public AudioFormat pendingOutputAudioFormat;

  /**
   * Whether the input to the audio processor has ended.
   */
  public boolean inputEnded;

  /**
   * EMPTY_BUFFER means no output is pending, and isEnded compares against it by reference.
   */
  public ByteBuffer outputBuffer;

  /**
   * Backing storage reused across calls and kept through flush. Only reset drops it.
   */
  public ByteBuffer buffer;

  public BaseAudioProcessor2() {
    buffer = EMPTY_BUFFER;
    outputBuffer = EMPTY_BUFFER;
    inputAudioFormat = AudioFormat.NOT_SET;
    outputAudioFormat = AudioFormat.NOT_SET;
    pendingInputAudioFormat = AudioFormat.NOT_SET;
    pendingOutputAudioFormat = AudioFormat.NOT_SET;
  }

  public abstract AudioFormat onConfigure(AudioFormat inputAudioFormat) throws UnhandledFormatException;

  public void onFlush() {
    // Do nothing.
  }

  public void onReset() {
    // Do nothing.
  }

  public void onQueueEndOfStream() {
    // Do nothing.
  }

  @Override
  public boolean isActive() {
    return outputAudioFormat != AudioFormat.NOT_SET;
  }

  @Override
  public final AudioFormat configure(AudioFormat inputAudioFormat)
      throws UnhandledFormatException {
    this.inputAudioFormat = inputAudioFormat;
    outputAudioFormat = onConfigure(inputAudioFormat);
    // An onConfigure that returns NOT_SET leaves the processor inactive, and callers then see
    // NOT_SET as well.
    return isActive() ? outputAudioFormat : AudioFormat.NOT_SET;
  }

  @Override
  public boolean isEnded() {
    // True only once end of stream was queued and getOutput has taken the last buffer.
    return inputEnded && outputBuffer == EMPTY_BUFFER;
  }

  @Override
  public ByteBuffer getOutput() {
    ByteBuffer outputBuffer = this.outputBuffer;
    // Output is handed over once. A repeat call returns EMPTY_BUFFER until new output is written.
    this.outputBuffer = EMPTY_BUFFER;
    return outputBuffer;
  }

  @Override
  public final void queueEndOfStream() {
    inputEnded = true;
    onQueueEndOfStream();
  }

  @Override
  public final void flush() {
    outputBuffer = EMPTY_BUFFER;
    inputEnded = false;
    // The formats are captured before onFlush, so a subclass can read them there.
    pendingInputAudioFormat = inputAudioFormat;
    pendingOutputAudioFormat = outputAudioFormat;
    onFlush();
  }

  @Override
  public final void reset() {
    outputBuffer = EMPTY_BUFFER;
    inputEnded = false;
    buffer = EMPTY_BUFFER;
    inputAudioFormat = AudioFormat.NOT_SET;
    outputAudioFormat = AudioFormat.NOT_SET;
    pendingInputAudioFormat = AudioFormat.NOT_SET;
    pendingOutputAudioFormat = AudioFormat.NOT_SET;
    onReset();
  }

  public final ByteBuffer replaceOutputBuffer(int count) {
    // The buffer grows only when it is too small. Otherwise clear() resets position and limit but
    // keeps the contents. Example: capacity 4096 with count 1024 is reused, and the limit stays
    // 4096.
    if (buffer.capacity() < count) {
      buffer = ByteBuffer.allocateDirect(count).order(ByteOrder.nativeOrder());
    } else {
      ((Buffer) buffer).clear();
    }
    outputBuffer = buffer;
    return buffer;
  }
}
