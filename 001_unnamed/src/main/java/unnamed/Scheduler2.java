/*
 * Schedules a ResumeTarget at a time, or a delayed Runnable returning a TimeoutHandle.
 */
package unnamed;

public interface Scheduler2 {
    void postAt(long j, ResumeTarget target);

    TimeoutHandle scheduleDelayed(long j, Runnable runnable, TaskContext executor);
}
