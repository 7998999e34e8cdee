/*
 * Wraps a TypeDescriptor as its nullable form: every member passes through to the wrapped
 * descriptor except nullability, which is always true, and the serial name, which gains a trailing
 * question mark.
 */
package unnamed

internal class NullableTypeDescriptor(private val original: TypeDescriptor) : TypeDescriptor by original, SerializerMarker {

    override val isNullable: Boolean get() = true

    private val nullableName: String = original.serialName + "?"

    override val serialName: String get() = nullableName

    override val serialNames: Set<String> = DescriptorNames.namesOf(original)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NullableTypeDescriptor) return false

        return original == other.original
    }

    override fun hashCode(): Int = original.hashCode() * 31

    override fun toString(): String = "$original?"
}
