/*
 * Closes a resource at the end of a block that may have failed, keeping the block's own exception
 * as the primary one. The caller passes the failure it is already propagating, or null when the
 * block finished normally.
 */
package unnamed;

import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public final class Closer {
    public static final void closeResource(AutoCloseable autoCloseable, Throwable cause) throws Exception {
        // With a pending failure, any close error is added to the cause as a suppressed exception,
        // so the original failure is not replaced by the cleanup failure.
        if (cause != null) {
            try {
                Closeables.close(autoCloseable);
            } catch (Throwable closeException) {
                ExceptionXmlUtilsKt.addSuppressedSafely(cause, closeException);
            }
        } else if (autoCloseable instanceof AutoCloseable) {
            // Without a pending failure, any exception from close propagates to the caller
            // unchanged.
            autoCloseable.close();
        } else if (autoCloseable instanceof ExecutorService) {
            ExecutorService executorService = (ExecutorService) autoCloseable;
            if (executorService != ForkJoinPool.commonPool()) {
                boolean isTerminated = executorService.isTerminated();
                if (!isTerminated) {
                    executorService.shutdown();
                    boolean interrupted = false;
                    while (!isTerminated) {
                        try {
                            isTerminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                        } catch (InterruptedException e) {
                            if (!interrupted) {
                                executorService.shutdownNow();
                                interrupted = true;
                            }
                        }
                    }
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
        } else if (autoCloseable instanceof TypedArray) {
            ((TypedArray) autoCloseable).recycle();
        } else if (autoCloseable instanceof MediaMetadataRetriever) {
            ((MediaMetadataRetriever) autoCloseable).release();
        } else if (autoCloseable instanceof MediaDrm) {
            ((MediaDrm) autoCloseable).release();
        } else {
            // Reached when the resource is null and no cause was given, since null fails every
            // instanceof test above.
            throw new IllegalArgumentException();
        }
    }
}
