/*
 * Helpers for attaching a suppressed exception, finding an XML attribute by name, checking whether
 * the parser sits on a named start or end tag, and turning a stack trace into a string.
 */
package unnamed

import java.io.PrintWriter
import java.io.StringWriter
import org.xmlpull.v1.XmlPullParser

fun Throwable.addSuppressedSafely(exception: Throwable) {
    // addSuppressed throws IllegalArgumentException when given the same throwable, so suppressing
    // an exception into itself is skipped.
    if (this !== exception) {
        addSuppressed(exception)
    }
}

fun getAttributeValueByName(parser: XmlPullParser, name: String): String? {
    // A linear scan: the first attribute with a matching name wins, and null means none matched.
    for (i in 0 until parser.attributeCount) {
        if (parser.getAttributeName(i) == name) {
            return parser.getAttributeValue(i)
        }
    }
    return null
}

fun isEndTagNamed(parser: XmlPullParser, name: String): Boolean {
    return parser.eventType == XmlPullParser.END_TAG && parser.name == name
}

fun isStartTagNamed(parser: XmlPullParser, name: String): Boolean {
    return parser.eventType == XmlPullParser.START_TAG && parser.name == name
}

fun Throwable.stackTraceToString(): String {
    val stringWriter = StringWriter()
    val printWriter = PrintWriter(stringWriter)
    printStackTrace(printWriter)
    printWriter.flush()
    return stringWriter.toString()
}
