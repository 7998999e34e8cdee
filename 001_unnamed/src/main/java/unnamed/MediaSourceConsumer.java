/*
 * Stores a dispatcher, a period id and load info so that one media load data event can be
 * delivered to each MediaEventListener passed to accept.
 */
package unnamed;

public final class MediaSourceConsumer
  implements EventConsumer
{
  public final MediaLoadInfo context;
  public final MediaSourceSpec.PeriodId options;
  public final MediaEventListener.Dispatcher handle;
  
  public MediaSourceConsumer(MediaEventListener.Dispatcher paramDispatcher, MediaSourceSpec.PeriodId paramPeriodId, MediaLoadInfo paramMediaLoadInfo)
  {
    handle = paramDispatcher;
    options = paramPeriodId;
    context = paramMediaLoadInfo;
  }
  
  /**
   * The dispatcher's index is read at delivery time, not at construction.
   */
  public final void accept(Object paramObject)
  {
    ((MediaEventListener)paramObject).onMediaLoadData(handle.index, options, context);
  }
}
