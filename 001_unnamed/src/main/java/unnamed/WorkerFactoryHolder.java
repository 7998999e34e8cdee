/*
 * Builds one shared Reference2 wrapping a new NullInvoker2 during class initialisation.
 */
package unnamed;

public final class WorkerFactoryHolder {
    public static final Reference2 FACTORY;

    static {
        NullInvoker2 invoker = new NullInvoker2();
        FACTORY = new Reference2<>(invoker);
    }
}
