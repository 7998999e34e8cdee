package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Base class for audio processors that keep an output buffer.
 */
public abstract class BaseAudioProcessor implements AudioProcessor {

  public boolean inputEnded;
  public ByteBuffer buffer;
  public ByteBuffer outputBuffer;
  public AudioFormat pendingInputFormat;
  public AudioFormat pendingOutputFormat;
  public AudioFormat inputFormat;
  public AudioFormat outputFormat;

  public BaseAudioProcessor() {
    buffer = AudioProcessor.EMPTY_BUFFER;
    outputBuffer = AudioProcessor.EMPTY_BUFFER;
    pendingInputFormat = AudioFormat.NOT_SET;
    pendingOutputFormat = AudioFormat.NOT_SET;
    inputFormat = AudioFormat.NOT_SET;
    outputFormat = AudioFormat.NOT_SET;
  }

  @Override
  public boolean isEnded() {
    // Ended only once end of stream has been queued and the last output has been taken by
    // getOutput.
    return inputEnded && outputBuffer == AudioProcessor.EMPTY_BUFFER;
  }

  @Override
  public ByteBuffer getOutput() {
    ByteBuffer outputBuffer = this.outputBuffer;
    // The buffer is handed over once. Later calls return EMPTY_BUFFER until new output is written.
    this.outputBuffer = AudioProcessor.EMPTY_BUFFER;
    return outputBuffer;
  }

  @Override
  public final void queueEndOfStream() {
    inputEnded = true;
    onQueueEndOfStream();
  }

  @Override
  public final AudioFormat configure(AudioFormat inputAudioFormat) throws UnhandledFormatException {
    // The formats only become pending here and take effect at the next flush. An inactive
    // processor returns NOT_SET.
    pendingInputFormat = inputAudioFormat;
    pendingOutputFormat = onConfigure(inputAudioFormat);
    return isActive() ? pendingOutputFormat : AudioFormat.NOT_SET;
  }

  @Override
  public final void flush() {
    outputBuffer = AudioProcessor.EMPTY_BUFFER;
    inputEnded = false;
    // Flush is the point where pending formats become the current ones.
    inputFormat = pendingInputFormat;
    outputFormat = pendingOutputFormat;
    onFlush();
  }

  // Subclasses may override this method.
  public void onFlush() {
  }

  // Subclasses may override this method.
  public void onQueueEndOfStream() {
  }

  // Subclasses may override this method.
  public void onReset() {
  }

  @Override
  public boolean isActive() {
    // Checks the pending format, so the result of configure applies even before flush.
    return pendingOutputFormat != AudioFormat.NOT_SET;
  }

  /**
   * Replaces the current output buffer with a buffer of at least {@code size} bytes and returns it.
   *
   * @param size The required output buffer size, in bytes.
   * @return A {@link ByteBuffer} whose capacity is at least {@code size} bytes.
   */
  public final ByteBuffer replaceOutputBuffer(int size) {
    // A new direct buffer in native order is allocated only when the current one is too small.
    // Otherwise it is cleared and reused, which overwrites output that was returned earlier.
    if (buffer.capacity() < size) {
      buffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
    } else {
      ((Buffer) buffer).clear();
    }
    ByteBuffer outputBuffer = buffer;
    this.outputBuffer = outputBuffer;
    return outputBuffer;
  }

  @Override
  public final void reset() {
    // Flushing first makes onFlush run before the formats are cleared and onReset is called.
    flush();
    buffer = AudioProcessor.EMPTY_BUFFER;
    inputFormat = AudioFormat.NOT_SET;
    outputFormat = AudioFormat.NOT_SET;
    pendingInputFormat = AudioFormat.NOT_SET;
    pendingOutputFormat = AudioFormat.NOT_SET;
    onReset();
  }

  /**
   * Configures the processor to process input audio with the specified format. After calling this
   * method, call {@link #isActive()} to determine whether the audio processor is active.
   *
   * @param inputAudioFormat The format of audio that will be queued after the next call to {@link
   *     #flush()}.
   * @return The configured output audio format if this instance is {@link #isActive() active}.
   * @throws UnhandledFormatException Thrown if the specified format can't be handled as input.
   */
  public abstract AudioFormat onConfigure(AudioFormat inputAudioFormat)
      throws UnhandledFormatException;
}
