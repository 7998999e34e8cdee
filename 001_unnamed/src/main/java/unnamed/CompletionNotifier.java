/*
 * Decrements the target's revision on each run and sets the value only when it reaches zero. With
 * revision 2, the first run sets nothing and the second publishes its value.
 */
package unnamed;

public final class CompletionNotifier implements Runnable {
    public final ObservableValue target;
    public final Object value;

    public CompletionNotifier(ObservableValue observableValue, Object obj) {
        this.target = observableValue;
        this.value = obj;
    }

    @Override
    public final void run() {
        ObservableValue observableValue = this.target;
        if (--observableValue.revision == 0) {
            observableValue.setValue(value);
        }
    }
}
