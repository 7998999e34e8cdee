/*
 * Function0 whose invoke returns whatever SharedFileApiImpl.ignoreListSendReply returns, with no
 * state of its own.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import com.lorviro.app.plugin.SharedFileApiImpl;

public final class SharedFileSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return SharedFileApiImpl.ignoreListSendReply();
    }
}
