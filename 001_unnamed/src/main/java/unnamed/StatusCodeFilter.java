/*
 * Logs only messages whose priority is exactly 4 or 6; all others are dropped.
 */
package unnamed;

public final class StatusCodeFilter extends HandlerLogger {
    public StatusCodeFilter(LogWriter writer) {
        super(writer);
    }

    @Override
    public final boolean isLoggable(int priority) {
        return priority == 6 || priority == 4;
    }
}
