/*
 * Describes a serializable class by its name and element list. addElement registers elements one
 * by one, and once the last slot is filled it builds a name-to-index map. Child descriptors and
 * type-parameter descriptors come lazily from the optional generatedSerializer. equals and
 * hashCode rely on the name, the type parameters and each child's f() and getKind(), but not on
 * element names.
 */
package unnamed

open class ap1(
    val serialName: String,
    private val generatedSerializer: jo0<*>?,
    elementsCount: Int,
) : MP1, SerializerMarker {
    /**
     * Placeholder names stay until addElement fills each slot, and toString shows them for
     * unfilled slots.
     */
    private val elementNamesArray: Array<String> = Array(elementsCount) { "[UNINITIALIZED]" }
    private val annotations: Array<MutableList<Annotation>?> = arrayOfNulls(elementsCount)
    private val optionalFlags: BooleanArray = BooleanArray(elementsCount)
    /**
     * Holds the index of the last added element. It starts at -1 so the first addElement writes
     * slot 0.
     */
    private var currentIndex = -1
    /**
     * Stays empty until every element is added, so elementNames is empty for a partly built
     * descriptor.
     */
    private var indexMap: Map<String, Int> = emptyMap()

    override fun getKind(): YP1 = B32.a.a
    val elementsCount: Int = elementsCount
    override val elementNames: Set<String> get() = indexMap.keys

    /**
     * PUBLICATION lets concurrent first reads both compute, keeping the first stored value.
     * Without a generatedSerializer the array is empty, so e throws for any index.
     */
    private val childSerializers: Array<out SA0<*>> by lazy(LazyThreadSafetyMode.PUBLICATION) {
        generatedSerializer?.childSerializers() ?: emptyArray()
    }

    val typeParameterDescriptors: Array<out MP1> by lazy(LazyThreadSafetyMode.PUBLICATION) {
        generatedSerializer?.typeParametersSerializers()?.map { it.a() }?.toTypedArray() ?: emptyArray()
    }

    /**
     * Leaves out element names, so descriptors that equals treats as equal also share a hash.
     */
    private val _hashCode: Int by lazy(LazyThreadSafetyMode.PUBLICATION) {
        serialName.hashCode() + typeParameterDescriptors.contentHashCode()
    }

    fun addElement(name: String) {
        // Adding more than elementsCount names throws ArrayIndexOutOfBoundsException. A duplicate
        // name maps to its later index.
        currentIndex++
        elementNamesArray[currentIndex] = name
        optionalFlags[currentIndex] = false
        annotations[currentIndex] = null
        // With elementsCount 0 this branch never runs, and the map stays empty.
        if (currentIndex == elementsCount - 1) {
            indexMap = HashMap<String, Int>().apply {
                elementNamesArray.forEachIndexed { index, elementName ->
                    put(elementName, index)
                }
            }
        }
    }

    override fun b(): Boolean = false
    override fun c(): Int = elementsCount
    override fun f(): String = serialName
    override fun d(index: Int): String = elementNamesArray[index]
    override fun e(index: Int): MP1 = childSerializers[index].a()
    override fun g(index: Int): Boolean = optionalFlags[index]

    override fun hashCode(): Int = _hashCode

    /**
     * Elements are compared by their child descriptors' f() and getKind() only, ignoring element
     * names and optional flags.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ap1) return false
        if (serialName != other.f()) return false
        if (!typeParameterDescriptors.contentEquals(other.typeParameterDescriptors)) return false
        if (elementsCount != other.c()) return false
        for (index in 0 until this.elementsCount) {
            if (e(index).f() != other.e(index).f() ||
                e(index).getKind() != other.e(index).getKind()
            ) {
                return false
            }
        }
        return true
    }

    override fun toString(): String =
        (0 until elementsCount).joinToString(prefix = "$serialName(", separator = ", ", postfix = ")") { index ->
            elementNamesArray[index]
        }
}
