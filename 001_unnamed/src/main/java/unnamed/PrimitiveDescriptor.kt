/*
 * Describes a primitive serial type by its name and kind alone. c returns 0, b returns false, and
 * the index-based lookups d, e and g always throw IllegalStateException.
 */
package unnamed

class PrimitiveDescriptor(@JvmField val serialName: String, @JvmField val kind: ht1) : MP1 {
    override fun c(): Int = 0

    override fun b(): Boolean = false

    override fun d(index: Int): String = throw IllegalStateException("Primitive descriptor does not have elements")
    override fun e(index: Int): MP1 = throw IllegalStateException("Primitive descriptor does not have elements")
    override fun g(index: Int): Boolean = throw IllegalStateException("Primitive descriptor does not have elements")

    override fun f(): String = serialName

    override fun getKind(): YP1 = kind

    override fun equals(other: Any?): Boolean =
        this === other ||
            (
                other is PrimitiveDescriptor &&
                    serialName == other.serialName &&
                    kind == other.kind
            )

    /**
     * The hash combines the same two fields that equals compares, so equal descriptors hash alike.
     */
    override fun hashCode(): Int = serialName.hashCode() + 31 * kind.hashCode()

    override fun toString(): String = "PrimitiveDescriptor($serialName)"
}
