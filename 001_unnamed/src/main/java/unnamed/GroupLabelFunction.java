/*
 * Turns an element index into a label made of the descriptor's element name, a colon and a space,
 * and that element's serial name; for example, name a with serial name S gives a: S.
 */
package unnamed;

public final class GroupLabelFunction implements Function1 {
    public final PluginGeneratedSerialDescriptor trackGroups;

    public GroupLabelFunction(PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor) {
        this.trackGroups = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final Object invoke(Object obj) {
        // An index outside elementNames throws ArrayIndexOutOfBoundsException.
        int intValue = ((Integer) obj).intValue();
        return this.trackGroups.elementNames[intValue] + ": " + this.trackGroups.getElementDescriptor(intValue).getSerialName();
    }
}
