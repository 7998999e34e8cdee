/*
 * Base for tasks bound to an AppContext; each one also builds a ContextHelper for that context.
 */
package unnamed;

public abstract class ContextedTask {
    public final AppContext context;
    public final ContextHelper helper;

    public abstract String describe() throws TaskException, FormatException;

    public ContextedTask(AppContext context) {
        this.context = context;
        this.helper = new ContextHelper(context);
    }
}
