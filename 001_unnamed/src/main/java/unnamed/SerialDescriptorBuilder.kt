/*
 * Collects descriptor elements in parallel lists, where the same index in elementNames,
 * elementDescriptors, elementAnnotations and elementOptional describes one element. addElement
 * appends to all four together, so their lengths always match.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

class SerialDescriptorBuilder(@JvmField val serialName: String) {
    @JvmField
    val elementNames: ArrayList<String>

    /**
     * Used only to reject duplicate names. Order is kept in elementNames.
     */
    @JvmField
    val elementNameSet: HashSet<String>

    @JvmField
    val elementDescriptors: ArrayList<SerialDescriptor>

    @JvmField
    val elementAnnotations: ArrayList<List<Annotation>>

    @JvmField
    val elementOptional: ArrayList<Boolean>

    init {
        val list = ArrayList<String>()
        this.elementNames = list
        this.elementNameSet = HashSet()
        this.elementDescriptors = ArrayList()
        this.elementAnnotations = ArrayList()
        this.elementOptional = ArrayList()
    }

    fun addElement(elementName: String, descriptor: SerialDescriptor) {
        val emptyList = emptyList<Annotation>()
        // Checked before any list grows, so a duplicate leaves everything unchanged. Elements
        // added here get no annotations and are never optional.
        if (!this.elementNameSet.add(elementName)) {
            val invalidArgumentMessage =
                StringBuilderFactory.newBuilder("Element with name '").append(elementName).append("' is already registered in ")
                    .append(this.serialName)
                    .toString()
            throw IllegalArgumentException(invalidArgumentMessage)
        }
        this.elementNames.add(elementName)
        this.elementDescriptors.add(descriptor)
        this.elementAnnotations.add(emptyList)
        this.elementOptional.add(false)
    }
}
