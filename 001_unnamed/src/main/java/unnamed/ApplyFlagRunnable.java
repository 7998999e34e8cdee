/*
 * Runnable that sets the player's enabled flag to the stored value, sending event 23 with the new
 * value to the player's listeners only when the flag changes.
 */
package unnamed;

public final class ApplyFlagRunnable implements Runnable {
    public final EventDispatcher owner;
    public final boolean added;

    public ApplyFlagRunnable(EventDispatcher eventDispatcher, boolean added) {
        this.owner = eventDispatcher;
        this.added = added;
    }

    @Override
    public final void run() {
        PlayerImpl.Holder holder = this.owner.listener;
        int i = ArrayUtil.DEFAULT_SIZE;
        PlayerImpl playerImpl = holder.outer;
        boolean enabled = playerImpl.enabled;
        boolean added = this.added;
        if (enabled == added) {
            return;
        }
        // The field is updated before the event is sent, so listeners that read it see the new
        // value.
        playerImpl.enabled = added;
        playerImpl.listeners.sendEvent(23, new EnabledEvent(added));
    }
}
