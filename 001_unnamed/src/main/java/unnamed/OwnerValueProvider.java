/*
 * Returns the owner's child serializers, or SerializerArrays.EMPTY when it has no
 * generatedSerializer; the field is read again on each invoke.
 */
package unnamed;

public final class OwnerValueProvider implements NoArgFunction {
    public final GeneratedDescriptor owner;

    public OwnerValueProvider(GeneratedDescriptor generatedDescriptor) {
        this.owner = generatedDescriptor;
    }

    @Override
    public final Object invoke() {
        SerializerWithChildren serializer = this.owner.generatedSerializer;
        return serializer == null ? SerializerArrays.EMPTY : serializer.childSerializers();
    }
}
