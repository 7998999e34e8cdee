/*
 * A thread whose run body calls the stored Action's invoke once.
 */
package unnamed;

public final class InvokeThread extends Thread {
    public final Action action;

    public InvokeThread(Action action) {
        this.action = action;
    }

    @Override
    public final void run() {
        this.action.invoke();
    }
}
