/*
 * Key that identifies a stream by its id, its source and target formats and two integer settings,
 * with value equality over all five fields. The constructor checks its preconditions before it
 * sets any field.
 */
package unnamed;

import android.text.TextUtils;

public final class StreamFormatKey
{
  public final int flags;
  public final int mode;
  public final String streamId;
  public final FormatDescriptor sourceFormat;
  public final FormatDescriptor targetFormat;
  
  public StreamFormatKey(String paramString, FormatDescriptor paramFormatDescriptor1, FormatDescriptor paramFormatDescriptor2, int paramInt1, int paramInt2)
  {
    // At most one of flags and mode may be nonzero. For example, (2, 0) passes and (2, 1) fails
    // checkArgument.
    Preconditions.checkArgument((paramInt1 == 0) || (paramInt2 == 0));
    // A null or empty id throws IllegalArgumentException, and the getClass calls reject null
    // formats with NullPointerException.
    if (!TextUtils.isEmpty(paramString))
    {
      streamId = paramString;
      paramFormatDescriptor1.getClass();
      sourceFormat = paramFormatDescriptor1;
      paramFormatDescriptor2.getClass();
      targetFormat = paramFormatDescriptor2;
      flags = paramInt1;
      mode = paramInt2;
      return;
    }
    throw new IllegalArgumentException();
  }
  
  public final boolean equals(Object paramObject)
  {
    if (this == paramObject) {
      return true;
    }
    if ((paramObject != null) && (StreamFormatKey.class == paramObject.getClass()))
    {
      StreamFormatKey localStreamFormatKey = (StreamFormatKey)paramObject;
      return (flags == localStreamFormatKey.flags) && (mode == localStreamFormatKey.mode) && (streamId.equals(localStreamFormatKey.streamId)) && (sourceFormat.equals(localStreamFormatKey.sourceFormat)) && (targetFormat.equals(localStreamFormatKey.targetFormat));
    }
    return false;
  }
  
  public final int hashCode()
  {
    // Starts from 17*31 + flags (527 is 17*31), then folds in mode, the streamId through
    // HashUtil.combineHash, and both formats. These are the same fields that equals compares.
    return HashUtil.combineHash(((flags + 527) * 31 + mode) * 31, 31, streamId) * 31 + sourceFormat.hashCode() * 31 + targetFormat.hashCode();
  }
}
