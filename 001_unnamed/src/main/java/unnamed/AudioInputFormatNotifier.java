/*
 * Holds one audio input format change, meaning its event time, format and codec reuse details, so
 * a listener registry can deliver it later. invoke passes the three stored values to the
 * PlaybackAnalyticsListener it is given.
 */
package unnamed;

public final class AudioInputFormatNotifier
  implements ListenerRegistry.Event
{
  public final CodecReuseInfo encoder;
  public final PlaybackAnalyticsListener.EventTime eventType;
  public final androidx.media3.common.Format format;
  
  public AudioInputFormatNotifier(PlaybackAnalyticsListener.EventTime paramEventTime, androidx.media3.common.Format paramFormat, CodecReuseInfo paramCodecReuseInfo)
  {
    eventType = paramEventTime;
    format = paramFormat;
    encoder = paramCodecReuseInfo;
  }
  
  /**
   * The argument must be a PlaybackAnalyticsListener, or the cast throws ClassCastException.
   */
  public final void invoke(Object paramObject)
  {
    PlaybackAnalyticsListener.EventTime localEventTime = eventType;
    androidx.media3.common.Format localFormat = format;
    CodecReuseInfo localCodecReuseInfo = encoder;
    ((PlaybackAnalyticsListener)paramObject).onAudioInputFormatChanged(localEventTime, localFormat, localCodecReuseInfo);
  }
}
