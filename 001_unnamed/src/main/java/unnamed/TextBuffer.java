package unnamed;

public final class TextBuffer extends CharSink {

  public final StringBuilder buffer;

  public TextBuffer() {
    this(new StringBuilder());
  }

  // The initial capacity is always 64, whatever is passed
  public TextBuffer(int capacity) {
    this(new StringBuilder(64));
  }

  private TextBuffer(StringBuilder builder) {
    super(builder);
    // The builder passed to the superclass is kept here, so reset and toString act on the same
    // contents.
    buffer = builder;
  }

  /**
   * Clears the buffer contents.
   */
  public final void reset() {
    // Both the size counter and the builder are cleared together.
    _currentSize = 0;
    buffer.setLength(0);
  }

  /**
   * Method called to get the contents of the buffer as a [String]
   */
  @Override
  public final String toString() {
    _nullTerminate();
    return buffer.toString();
  }
}
