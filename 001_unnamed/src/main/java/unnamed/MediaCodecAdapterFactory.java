/*
 * Chooses a MediaCodec adapter for a codec configuration. Below API level 31 it returns a
 * synchronous adapter; otherwise it logs and returns an asynchronous adapter built for a track
 * type.
 */
package unnamed;

import java.io.IOException;

public final class MediaCodecAdapterFactory
  implements CodecAdapter.Factory
{
  public final CodecAdapter createAdapter(CodecAdapter.Config paramConfig)
    throws IOException
  {
    // asynchronous adapters are only used from API level 31 on
    if ((ArrayUtil.API_LEVEL < 23) || (ArrayUtil.API_LEVEL < 31)) {
      return new SyncCodecAdapter.Factory().createAdapter(paramConfig);
    }
    // The track type comes from the format's r field through MimeTypeUtil.trackTypeOf, and it
    // drives both the log line and the async factory.
    int i = MimeTypeUtil.trackTypeOf(paramConfig.format.r);
    Object localObject = new StringBuilder("Creating an asynchronous MediaCodec adapter for track type ");
    ((StringBuilder)localObject).append(ArrayUtil.trackTypeName(i));
    LogUtils.info("DMCodecAdapterFactory", ((StringBuilder)localObject).toString());
    localObject = new AsyncCodecAdapter.Factory(i);
    return ((AsyncCodecAdapter.Factory)localObject).createAdapter(paramConfig);
  }
}
