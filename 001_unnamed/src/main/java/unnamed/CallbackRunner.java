/*
 * Runnable that gets a listener through binding.a.get() and, when that is not null, calls its a
 * with binding.this$0.b(); otherwise it does nothing.
 */
package unnamed;

public final class CallbackRunner implements Runnable {
    public final sY0.b binding;

    public CallbackRunner(final sY0.b binding) {
        this.binding = binding;
    }

    @Override
    public final void run() {
        final sY0.b binding = this.binding;
        final sY0.a listener = binding.a.get();
        if (listener != null) {
            listener.a(binding.this$0.b());
        }
    }
}
