/*
 * When run, sets the owning Controller's state to 2.
 */
package unnamed;

public final class DelayedStarter implements Runnable {
    public final Controller owner;

    @Override
    public final void run() {
        this.owner.setState(2);
    }

    public DelayedStarter(Controller controller) {
        this.owner = controller;
    }
}
