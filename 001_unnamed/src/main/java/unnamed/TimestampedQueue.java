/*
 * Keeps values with rising timestamps in a growable ring buffer, tracked by head and count over
 * parallel time and value arrays. add clears everything when a timestamp does not increase, so
 * stored times are strictly rising; poll and pollBefore take entries from the head under the
 * object's lock.
 */
package unnamed;

import java.util.Arrays;

public final class TimestampedQueue<V> {
    public long[] times = new long[10]; // 存时间戳
    public V[] values = (V[]) new Object[10]; // 存值
    public int head;
    public int count;

    public final synchronized void add(long time, V value) { // 添加元素
        if (count > 0) {
            int tail = (head + count - 1) % values.length;
            if (time <= times[tail]) { // 时间非递增了（乱序），清空重新存
                clear();
            }
        }
        grow(); // 扩容（如果要）
        int tail = (head + count) % values.length; // 取得tail索引
        times[tail] = time; // 时间戳存tail位置
        values[tail] = value; // 值存tail位置
        count++; // 更新有效个数
    }

    public final synchronized void clear() {
        head = 0;
        count = 0;
        Arrays.fill(values, null);
    }

    /**
     * Removes entries timed at or before buffering and returns the last one removed. When strictly
     * is false, it may also take one later entry if that entry is closer than the previous one:
     * with buffering 100 and times 90 and 105, the gaps are 10 and then 5, so 105 is taken as
     * well.
     */
    public final V pollUntil(final long buffering, final boolean strictly) {
        V obj = null;
        long poll = Long.MAX_VALUE;
        while (count > 0) {
            long current = buffering - times[head];
            if (current < 0 && (strictly || -current >= poll)) break;
            poll = current;
            obj = removeHead();
        }
        return obj;
    }

    public final synchronized V poll() {
        return count == 0 ? null : removeHead();
    }

    public final synchronized V pollBefore(long time) {
        return pollUntil(time, true);
    }

    /**
     * Callers must ensure count is positive; the slot is cleared so the queue no longer references
     * the value.
     */
    public final V removeHead() {
        Assertions.checkState(count > 0);
        V obj = values[head];
        values[head] = null;
        head = (head + 1) % values.length;
        count--;
        return obj;
    }

    public final synchronized int size() {
        return count;
    }

    /**
     * When full, doubles the capacity and unwraps the ring so the oldest entry moves to index 0.
     */
    public final void grow() {
        if (count < values.length) {
            return;
        }
        int length = values.length * 2;
        long[] newTimes = new long[length];
        V[] newValues = (V[]) new Object[length];
        int restCount = values.length - head;
        System.arraycopy(times, head, newTimes, 0, restCount);
        System.arraycopy(values, head, newValues, 0, restCount);
        if (head > 0) {
            System.arraycopy(times, 0, newTimes, restCount, head);
            System.arraycopy(values, 0, newValues, restCount, head);
        }
        times = newTimes;
        values = newValues;
        head = 0;
    }
}
