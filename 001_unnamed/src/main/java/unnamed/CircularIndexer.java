/*
 * Index selector that steps forward one place and wraps at a fixed length. A length of zero or
 * less returns the index unchanged, and reset and markAppeared do nothing.
 */
package unnamed;

public final class CircularIndexer
  implements IndexSelector
{
  public final int length;
  
  public CircularIndexer(int paramInt)
  {
    length = paramInt;
  }
  
  public final int select(int paramInt)
  {
    int i = length;
    if (i <= 0) {
      return paramInt;
    }
    int j = paramInt + 1;
    paramInt = j % i;
    // Java's % keeps the sign of the dividend, so with length 3 an input of -3 gives -2 % 3 = -2,
    // which is corrected to 1.
    if (paramInt < 0) {
      return paramInt + i;
    }
    return paramInt;
  }
  
  public final void reset(int paramInt) {}
  
  public final void markAppeared(int paramInt) {}
}
