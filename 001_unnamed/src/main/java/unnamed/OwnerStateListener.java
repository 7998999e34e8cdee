/*
 * Resets a BandwidthEstimator when the network type changes, working under the estimator's own
 * lock. For a real change to a type other than 0, 1 or 8, it seeds a bitrate estimate for that
 * type and reports the sample gathered so far. It then clears the byte and time counters and the
 * sliding percentile.
 */
package unnamed;

public final class OwnerStateListener
  implements NetworkTypeMonitor.Listener
{
  public final BandwidthEstimator owner;
  
  public OwnerStateListener(BandwidthEstimator paramBandwidthEstimator)
  {
    owner = paramBandwidthEstimator;
  }
  
  public final void onNetworkTypeChanged(int paramInt)
  {
    BandwidthEstimator localEstimator = owner;
    synchronized (localEstimator)
    {
      // a known network type is only replaced when resetting on change is enabled
      if ((localEstimator.networkType != 0) && (!localEstimator.resetOnNetworkChange)) {
        return;
      }
      // Repeating the current type changes nothing. Any other value is recorded first, even 0, 1
      // and 8, which then return without touching the estimate or the counters.
      if (localEstimator.networkType != paramInt)
      {
        localEstimator.networkType = paramInt;
        if ((paramInt != 1) && (paramInt != 0))
        {
          if (paramInt == 8) {
            return;
          }
          localEstimator.bitrateEstimate = localEstimator.initialBitrateFor(paramInt);
          long l1 = localEstimator.clock.elapsedRealtime();
          int i;
          // Elapsed time counts only while transfers are active. For example, a sample start of
          // 1000 and a current time of 1600 give 600; otherwise 0 is reported.
          if (localEstimator.activeTransfers > 0) {
            i = (int)(l1 - localEstimator.sampleStartTime);
          } else {
            i = 0;
          }
          localEstimator.reportSample(i, localEstimator.sampleBytes, localEstimator.bitrateEstimate);
          localEstimator.sampleStartTime = l1;
          localEstimator.sampleBytes = 0L;
          localEstimator.totalBytesTransferred = 0L;
          localEstimator.totalElapsedTime = 0L;
          SlidingPercentile localPercentile = localEstimator.percentile;
          localPercentile.samples.clear();
          localPercentile.sortOrder = -1;
          localPercentile.nextIndex = 0;
          localPercentile.totalWeight = 0;
          return;
        }
        return;
      }
      return;
    }
  }
}
