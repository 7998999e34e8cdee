// Stand-in for the Cling UPnP/DLNA stack (not served), under the names the app's decompiled code gives it: an action of a service.
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** An action's name and its input and output arguments. */
public final class ActionSpec<S extends ServiceDescriptor, R> {
    private final String name;
    private final S service;
    public final List<ActionArgument> arguments;

    ActionSpec(String name, S service, String[] inputs, String[] outputs) {
        this.name = name;
        this.service = service;
        List<ActionArgument> all = new ArrayList<>();
        for (String input : inputs) all.add(new ActionArgument(input, false));
        for (String output : outputs) all.add(new ActionArgument(output, true));
        this.arguments = Collections.unmodifiableList(all);
    }

    public String getName() {
        return name;
    }

    public S getService() {
        return service;
    }

    public List<ActionArgument> getArguments() {
        return arguments;
    }

    /** For logs: service and action. */
    public String describe() {
        return "(" + service.getServiceId() + ") " + name;
    }

    @Override
    public String toString() {
        return describe();
    }
}
