/*
 * Packs a code and an argument into a Runnable; when run, it passes both to owner.b.b, so the call
 * can be handed to anything that accepts a Runnable.
 */
package unnamed;

public final class CallbackRunnable2 implements Runnable {
    public final androidx.profileinstaller.b owner;
    public final int code;
    public final Object arg;

    public CallbackRunnable2(androidx.profileinstaller.b owner, int i, Object obj) {
        this.owner = owner;
        this.code = i;
        this.arg = obj;
    }

    @Override
    public final void run() {
        final Object msg = arg;
        owner.b.b(code, msg);
    }
}
