// Stand-in for the Cling UPnP/DLNA stack (not served), under the names the app's decompiled code gives it: one invocation of an action.
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** The action with the input values sent and, once it ran, the output values or the failure. */
public final class ActionResponse<A extends ActionSpec<?, ?>> {
    private final A info;
    private final Map<String, ActionArgumentValue> inputs = new LinkedHashMap<>();
    private final Map<String, ActionArgumentValue> params = new LinkedHashMap<>();
    private UpnpActionException failure;

    public ActionResponse(A action) {
        this.info = action;
    }

    public A getInfo() {
        return info;
    }

    /** Sets an input; unknown argument names are refused. */
    public void setInput(String name, Object value) {
        inputs.put(name, new ActionArgumentValue(argument(name), value));
    }

    public Object getInput(String name) {
        ActionArgumentValue value = inputs.get(name);
        return value == null ? null : value.value;
    }

    public void setOutput(String name, Object value) {
        params.put(name, new ActionArgumentValue(argument(name), value));
    }

    /** The output values by argument name. */
    public Map<String, ActionArgumentValue> getParams() {
        return params;
    }

    public UpnpActionException getFailure() {
        return failure;
    }

    public void setFailure(UpnpActionException failure) {
        this.failure = failure;
    }

    private ActionArgument argument(String name) {
        for (ActionArgument argument : info.arguments) {
            if (argument.name.equals(name)) return argument;
        }
        throw new IllegalArgumentException("Argument not found: " + name);
    }

    @Override
    public String toString() {
        return "(" + getClass().getSimpleName() + ") " + info;
    }
}
