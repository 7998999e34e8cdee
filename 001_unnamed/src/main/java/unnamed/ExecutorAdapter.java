/*
 * Executor that runs each command by posting it to the wrapped LooperHandler instead of running it
 * inline.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorAdapter implements Executor {
    public final LooperHandler dispatcher;

    public ExecutorAdapter(LooperHandler dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void execute(Runnable command) {
        this.dispatcher.post(command);
    }
}
