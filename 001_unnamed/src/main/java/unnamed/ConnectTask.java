/*
 * Runnable that looks up the work spec for deviceId in the owner's processor and, when
 * workSpec.c() returns true, registers it on the ConstraintScheduler, storing the spec and the
 * JobHandle from ConstraintListeners.listen under the same work id.
 */
package unnamed;

public final class ConnectTask implements Runnable {
    public final ConstraintScheduler owner;
    public final String deviceId;

    public ConnectTask(ConstraintScheduler owner, String deviceId) {
        this.owner = owner;
        this.deviceId = deviceId;
    }

    @Override
    public final void run() {
        kx2 workSpec;
        WorkProcessor tracker = owner.workManager.processor;
        String id = this.deviceId;
        // The scheduler's lock is taken only after the processor's lock is released, so this task
        // never holds both at once.
        synchronized (tracker.lock) {
            WorkWrapper wrapper = tracker.getWrapper(id);
            workSpec = (wrapper == null) ? null : wrapper.spec;
        }
        if (workSpec != null && workSpec.c()) {
            synchronized (owner.lock) {
                owner.specs.put(OpusPacketUtils.toWorkId(workSpec), workSpec);
                ConstraintScheduler scheduler = owner;
                JobHandle handle = ConstraintListeners.listen(owner.constraintsTracker, workSpec, owner.taskExecutor.getDispatcher(), owner);
                scheduler.jobs.put(OpusPacketUtils.toWorkId(workSpec), handle);
            }
        }
    }
}
