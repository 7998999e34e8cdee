/*
 * Holds a player error together with its event time so a listener registry can deliver it later.
 * It calls onPlayerError on each PlaybackAnalyticsListener passed to invoke.
 */
package unnamed;

public final class PlayerErrorNotifier
  implements ListenerRegistry.Event
{
  public final PlaybackAnalyticsListener.EventTime eventType;
  public final ErrorWithCode error;
  
  public PlayerErrorNotifier(PlaybackAnalyticsListener.EventTime paramEventTime, ErrorWithCode paramErrorWithCode)
  {
    eventType = paramEventTime;
    error = paramErrorWithCode;
  }
  
  /**
   * An argument that is not a listener fails the cast with ClassCastException.
   */
  public final void invoke(Object paramObject)
  {
    PlaybackAnalyticsListener.EventTime localEventTime = eventType;
    ErrorWithCode localErrorWithCode = error;
    ((PlaybackAnalyticsListener)paramObject).onPlayerError(localEventTime, localErrorWithCode);
  }
}
