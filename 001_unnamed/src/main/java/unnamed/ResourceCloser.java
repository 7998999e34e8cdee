/*
 * Two static helpers: folding a boolean into a running hash, and closing a MediaMetadataRetriever
 * by whichever means its runtime type supports.
 */
package unnamed;

import android.media.MediaMetadataRetriever;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public final class ResourceCloser {
  public static int hashCombine(int seed, int multiplier, boolean flag) {
    // Boolean.hashCode is 1231 for true and 1237 for false; seed 0, multiplier 31 and true give
    // 1231 × 31 = 38161.
    return (Boolean.hashCode(flag) + seed) * multiplier;
  }

  public static void closeResource(MediaMetadataRetriever mediaMetadataRetriever) throws Exception {
    // AutoCloseable is tried first, so close() wins over the other two paths.
    if (mediaMetadataRetriever instanceof AutoCloseable) {
      ((AutoCloseable) mediaMetadataRetriever).close();
      return;
    }
    if (mediaMetadataRetriever instanceof ExecutorService) {
      ExecutorService executorService = (ExecutorService) mediaMetadataRetriever;
      // The shared common pool is never shut down.
      if (executorService != ForkJoinPool.commonPool()) {
        boolean interrupted = false;
        if (!executorService.isTerminated()) {
          executorService.shutdown();
          boolean terminated = false;
          while (!terminated) {
            try {
              // Waits in one-day slices until terminated; the first interrupt forces shutdownNow,
              // later ones just continue the wait.
              terminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
            } catch (InterruptedException e) {
              if (!interrupted) {
                executorService.shutdownNow();
                interrupted = true;
              }
            }
          }
          // The swallowed interrupt is restored for callers once the executor has stopped.
          if (interrupted) {
            Thread.currentThread().interrupt();
          }
        }
      }
    } else {
      // Any other retriever is released directly.
      mediaMetadataRetriever.release();
    }
  }
}
