/*
 * Two unrelated static helpers: one merges named styles from a map into a StyleInfo, the other
 * mixes the bits of hash codes.
 */
package unnamed;

import java.util.Map;

import javax.annotation.CheckForNull;

public final class HashingUtils {

  public static StyleInfo resolveInto(StyleInfo dest, String[] source, Map packet) {
    // Without dest, one name returns the map's own StyleInfo (shared, or null if missing), several
    // names merge into a new one, and null or an empty array returns null.
    if (dest == null) {
      if (source == null) {
        return null;
      } else if (source.length == 1) {
        return (StyleInfo) packet.get(source[0]);
      } else if (source.length > 1) {
        StyleInfo resolvedInfo = new StyleInfo();
        for (String styleName : source) {
          resolvedInfo.merge((StyleInfo) packet.get(styleName));
        }
        return resolvedInfo;
      }
    } else if (source != null && source.length == 1) {
      dest.merge((StyleInfo) packet.get(source[0]));
      return dest;
    } else if (source != null && source.length > 1) {
      for (String styleName : source) {
        dest.merge((StyleInfo) packet.get(styleName));
      }
      return dest;
    }

    return dest;
  }

  public static int smearedHashOf(@CheckForNull Object o) {
    // null hashes as 0, and smearHash keeps 0 as 0.
    return smearHash(o == null ? 0 : o.hashCode());
  }

  public static int smearHash(int hashCode) {
    // Multiply, rotate by 15, multiply again, so low-bit differences reach the high bits as well.
    return 0x1b873593 * Integer.rotateLeft(hashCode * 0xcc9e2d51, 15);
  }
}
