package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Service action whose getName always returns "QueryStateVariable", whatever name the constructor
 * received, and whose allowed values are an immutable empty list.
 */
public final class QueryStateVariable<S extends ServiceBase> extends ServiceAction<S> {
    public QueryStateVariable(String name, ActionArgument[] arguments) {
        super(name, arguments);
    }

    @Override
    public final List<StateValue> getAllowedValues() {
        return Collections.emptyList();
    }

    @Override
    public final String getName() {
        return "QueryStateVariable";
    }
}
