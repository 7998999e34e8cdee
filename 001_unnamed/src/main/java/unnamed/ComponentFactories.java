/*
 * Factory provider whose two methods each return a new instance: a state variable parser and a
 * default text resolver.
 */
package unnamed;

public final class ComponentFactories extends FactoryProvider {
    @Override
    public final VariableParser createParser() {
        return new StateVariableParser();
    }

    @Override
    public final TextResolver createResolver() {
        return new DefaultTextResolver();
    }
}
