/*
 * Pairs an integer tag with a byte payload, keeping the array as given without copying it.
 */
package unnamed;

public final class ByteChunk
{
  public final byte[] payload;
  public final int tag;
  
  public ByteChunk(int paramInt, byte[] paramArrayOfByte)
  {
    tag = paramInt;
    payload = paramArrayOfByte;
  }
}
