/*
 * Keeps a running sum, count, maximum and sum of squared deviations in atomics, so add can be
 * called from several threads.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class SampleStatistics {
    public final AtomicLong maxValue = new AtomicLong();
    public final AtomicLong xAvg = new AtomicLong();
    public final AtomicLong xSum = new AtomicLong();
    public final AtomicLong xCount = new AtomicLong();

    public final void add(long value) {
        long currentSum = xSum.addAndGet(value);
        long currentCount = xCount.incrementAndGet();
        // The first sample adds no deviation. For example, values 2 then 4 give sum 6 and count 2,
        // so the deviation is 40 − 30 = 10 and 100 is added.
        if (currentCount > 1) {
            long scaledVal = value * 10;
            // squared deviation from the running mean, both scaled by ten
            long deviation = scaledVal - currentSum * 10 / currentCount;
            xAvg.addAndGet(deviation * deviation);
        }

        long currentMax = maxValue.get();
        // Retries until the stored maximum is at least value, so concurrent adds never lower it.
        while (value > currentMax && !maxValue.compareAndSet(currentMax, value)) {
            currentMax = maxValue.get();
        }
    }
}
