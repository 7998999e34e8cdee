/*
 * Two-argument callback that formats a raw error code and text through ErrorMessages.format. It
 * then passes the same code and the formatted message on to the wrapped callback.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ErrorMessageForwarder implements Function2 {
    public final Function2 delegate;

    public ErrorMessageForwarder(Function2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object invoke(Object code, Object text) {
        Integer errorCode = (Integer) code;
        String message = ErrorMessages.format(errorCode, (String) text);
        this.delegate.invoke(errorCode, message);
        return Unit.INSTANCE;
    }
}
