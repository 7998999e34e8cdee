package unnamed

import org.xmlpull.v1.XmlPullParser

/** The text of the element [name] the parser stands on ("" when it holds none); the parser ends on its end tag. */
fun XmlPullParser.readText(name: String): String {
    require(XmlPullParser.START_TAG, null, name)
    var result = ""
    if (next() == XmlPullParser.TEXT) {
        result = text
        nextTag()
    }
    require(XmlPullParser.END_TAG, null, name)
    return result
}

/** Passes over the element the parser stands on, with all it holds; the parser ends on its end tag. */
fun XmlPullParser.skip() {
    check(eventType == XmlPullParser.START_TAG)
    var depth = 1
    while (depth != 0) {
        when (next()) {
            XmlPullParser.END_TAG -> depth--
            XmlPullParser.START_TAG -> depth++
        }
    }
}
