/*
 * Each invoke builds a new serial descriptor of object kind named kotlin.Unit, with no type
 * parameters and a fresh SerialDescriptorInit.
 */
package unnamed;

public final class UnitSerializerProvider implements Function0 {
    public final ObjectSerializer owner;

    public UnitSerializerProvider(ObjectSerializer objectSerializer) {
        this.owner = objectSerializer;
    }

    @Override
    public final Object invoke() {
        String serialName = "kotlin.Unit";
        StructureKind.OBJECT kind = StructureKind.OBJECT.INSTANCE;
        SerialDescriptor[] typeParameters = new SerialDescriptor[0];
        SerialDescriptorInit init = new SerialDescriptorInit();
        return SerialDescriptorBuilders.buildSerialDescriptor(serialName, kind, typeParameters, init);
    }
}
