/*
 * Wraps a function as a back-press handler: the superclass gets true, and each handleOnBackPressed
 * call passes this handler to the function.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class BackPressCallback extends s31 {

    public final Function1<s31, Unit> callback;

    public BackPressCallback(Function1 function1) {
        super(true);
        this.callback = function1;
    }

    @Override
    public final void handleOnBackPressed() {
        this.callback.invoke(this);
    }

}
