package unnamed;

import java.util.logging.Logger;

/** A typed value whose string form is checked for characters that XML does not allow. */
public class XmlCharValue {

  public static final Logger LOGGER = Logger.getLogger(XmlCharValue.class.getName());

  public final DN type;
  public final Object value;

  public XmlCharValue(DN type, Object obj) {
    this.type = type;
    Object parsed = obj;
    // A String is parsed through the type. Other objects are kept as given.
    if (obj instanceof String) {
      parsed = type.f((String) obj);
    }
    this.value = parsed;

    // While MR0.a is set, both the type check and the character scan are skipped.
    if (MR0.a) {
      return;
    }
    if (!type.c(parsed)) {
      throw new wz0("Invalid value for " + type + ": " + parsed);
    }

    // Characters outside the XML Char ranges are only reported, not rejected.
    String str = toString();
    int i = 0;
    // The scan steps by code point, so a surrogate pair counts as one character. For example,
    // 0x1F600 advances i by 2.
    while (i < str.length()) {
      final int c = str.codePointAt(i);
      if ((c != 9)
          && (c != 10)
          && (c != 13)
          && !(c >= 32 && c <= 55295)
          && !(c >= 57344 && c <= 65533)
          && !(c >= 65536 && c <= 1114111)) {
        String msg = "Found invalid XML char code: " + c;
        XmlCharValue.LOGGER.warning(msg);
      }
      i += Character.charCount(c);
    }
  }

  @Override
  public final String toString() {
    return type.b(value);
  }
}
