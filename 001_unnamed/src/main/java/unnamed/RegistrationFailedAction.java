/*
 * Handles a failed registration for one service name. It removes that name's listener from the
 * NsdHelper map, then dispatches onRegistrationFailed with the handle, an error cause and an error
 * message, where the cause and message both come from the error code.
 */
package unnamed;

import android.net.nsd.NsdManager;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RegistrationFailedAction implements NoArgFunction {
    public final NsdHelper registry;
    public final String serviceName;
    public final int errorCode;

    public RegistrationFailedAction(NsdHelper registry, String serviceName, int errorCode) {
        this.registry = registry;
        this.serviceName = serviceName;
        this.errorCode = errorCode;
    }

    @Override
    public final Object invoke() {
        NsdHelper nsdHelper = this.registry;
        HashMap<String, NsdManager.RegistrationListener> listeners = nsdHelper.registrationListeners;
        String serviceName = this.serviceName;
        // The entry is removed before the event is sent, so the map no longer lists the failed
        // name when dispatch is called.
        listeners.remove(serviceName);
        Map handle = NsdInfoConverter.entry(NsdKey.HANDLE, serviceName);
        int errorCode = this.errorCode;
        String errorCause = NsdErrors.getErrorCause(errorCode);
        // Each MapUtils.merge joins two maps, so the event map is built in three steps: first the
        // handle, then the cause, then the message.
        LinkedHashMap info = MapUtils.merge(handle, NsdInfoConverter.entry(NsdKey.ERROR_CAUSE, errorCause));
        String errorMessage = NsdErrors.getErrorMessage(errorCode);
        nsdHelper.dispatch("onRegistrationFailed", MapUtils.merge(info, NsdInfoConverter.entry(NsdKey.ERROR_MESSAGE, errorMessage)));
        return UnitValue.INSTANCE;
    }
}
