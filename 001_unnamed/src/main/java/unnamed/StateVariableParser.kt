/*
 * Fills a StateVariable from its DOM description: the sendEvents attribute sets eventing, then
 * each direct child element sets the name, data type, default value, allowed value list or allowed
 * value range. Unknown child tags are ignored, and a tag repeated later overwrites what an earlier
 * one set.
 */
package unnamed

import java.util.Locale
import org.w3c.dom.Element
import org.w3c.dom.Node

class StateVariableParser: StateVariableHandler() {
    override fun parseStateVariable(
        stateVariable: StateVariable<*>,
        stateVariableElement: Element
    ) {
        val sendEvents = if (stateVariableElement.getAttribute("sendEvents") != null) {
            val value = stateVariableElement.getAttribute(ParserTagName.sendEvents.toString())
            // Compared case-insensitively, so yes or Yes count as true and any other text,
            // including an empty value, gives false.
            value.uppercase(Locale.ROOT) == "YES"
        } else {
            false
        }

        stateVariable.eventingInfo = EventingInfo(0, 0, sendEvents)

        val children = stateVariableElement.childNodes

        // Only direct children are walked here; the two list tags walk their own children below.
        for (i in 0..<children.length) {
            val element = children.item(i)

            // Skip non-element nodes
            if (element.nodeType != Node.ELEMENT_NODE) continue

            if (element.isTagNamed(StateVariableTag.name)) {
                stateVariable.name = element.getTextValue()
            } else if (element.isTagNamed(StateVariableTag.dataType)) {
                val content = element.getTextValue()
                val stringDataType = DataTypeName.fromString(content)
                // Text that DataTypeName does not recognise is kept as a CustomDataType carrying
                // the raw text.
                val dataType = stringDataType?.toDataType() ?: CustomDataType(content)

                stateVariable.dataType = dataType
            } else if (element.isTagNamed(StateVariableTag.defaultValue)) {
                stateVariable.defaultValue = element.getTextValue()
            } else if (element.isTagNamed(StateVariableTag.allowedValueList)) {
                // Only allowedValue children are collected, so a list with none still sets an
                // empty list.
                val allowedValues = mutableListOf<String>()

                val allowedValueElements = element.childNodes

                for (j in 0..<allowedValueElements.length) {
                    val allowedValueElement = allowedValueElements.item(j)
                    if (allowedValueElement.nodeType != Node.ELEMENT_NODE) continue

                    if (allowedValueElement.isTagNamed(StateVariableTag.allowedValue)) {
                        allowedValues.add(allowedValueElement.getTextValue())
                    }
                }

                stateVariable.allowedValues = allowedValues
            } else if (element.isTagNamed(StateVariableTag.allowedValueRange)) {
                // Each bound is parsed with toLongOrNull, so non-integer text like 1.5 sets that
                // bound to null.
                val allowedValueRange = AllowedValueRange()

                val allowedValueRangeElements = element.childNodes

                for (j in 0..<allowedValueRangeElements.length) {
                    val allowedValueRangeElement = allowedValueRangeElements.item(j)
                    if (allowedValueRangeElement.nodeType != Node.ELEMENT_NODE) continue

                    if (allowedValueRangeElement.isTagNamed(StateVariableTag.minimum)) {
                        allowedValueRange.minimum = allowedValueRangeElement.getTextValue().toLongOrNull()
                    } else if (allowedValueRangeElement.isTagNamed(StateVariableTag.maximum)) {
                        allowedValueRange.maximum = allowedValueRangeElement.getTextValue().toLongOrNull()
                    } else if (allowedValueRangeElement.isTagNamed(StateVariableTag.step)) {
                        allowedValueRange.step = allowedValueRangeElement.getTextValue().toLongOrNull()
                    }
                }

                stateVariable.allowedValueRange = allowedValueRange
            }
        }
    }

    companion object {
        fun Node.isTagNamed(stateVariableTag: StateVariableTag): Boolean {
            // Compares against localName, the tag name without any namespace prefix.
            return stateVariableTag.toString() == this.localName
        }

        fun Node.getTextValue(): String {
            // Trims surrounding whitespace from the node's text.
            return DomUtils.getTextContent(this).trim()
        }
    }
}
