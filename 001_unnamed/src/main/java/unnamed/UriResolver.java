package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/** Resolves URI references against a base URI. */
public final class UriResolver {

  public static Uri resolveUri(String baseUri, String referenceUri) {
    return Uri.parse(resolveRelative(baseUri, referenceUri));
  }

  /**
   * Null inputs are treated as empty. Offsets from indexUriParts are shifted by the length of the
   * base prefix kept in target.
   */
  public static String resolveRelative(String baseUri, String referenceUri) {
    StringBuilder target = new StringBuilder();

    if (baseUri == null) {
      baseUri = "";
    }
    if (referenceUri == null) {
      referenceUri = "";
    }

    int[] refOffsets = indexUriParts(referenceUri);
    if (refOffsets[0] != -1) {
      // Reference has a scheme: it is already absolute.
      target.append(referenceUri);
      // The reference starts at index 0 of target, so its own path offsets apply unchanged.
      removeDotSegments(target, refOffsets[1], refOffsets[2]);
      return target.toString();
    }

    int[] baseOffsets = indexUriParts(baseUri);
    if (refOffsets[3] == 0) {
      // Reference is empty or only contains a fragment.
      return target
              .append(baseUri, 0, baseOffsets[3])
              .append(referenceUri)
              .toString();
    }
    if (refOffsets[2] == 0) {
      // Reference starts with a query.
      return target
              .append(baseUri, 0, baseOffsets[2])
              .append(referenceUri)
              .toString();
    }

    // Keeps only the base scheme and its colon. Without a base scheme, offset is 0 and nothing of
    // the base is kept.
    if (refOffsets[1] != 0) {
      // Reference contains authority.
      int offset = baseOffsets[0] + 1;
      return removeDotSegments(
          target
              .append(baseUri, 0, offset)
              .append(referenceUri),
          offset + refOffsets[1],
          offset + refOffsets[2]);
    } else if (referenceUri.charAt(refOffsets[1]) == '/') {
      // Absolute path.
      target
          .append(baseUri, 0, baseOffsets[1])
          .append(referenceUri);
      return removeDotSegments(
          target,
          baseOffsets[1],
          baseOffsets[1] + refOffsets[2]);
    } else {
      // Relative path.
      if (baseOffsets[0] + 2 < baseOffsets[1]
          && baseOffsets[1] == baseOffsets[2]) {
        // Base has an authority but an empty path.
        target
            .append(baseUri, /* start= */ 0, baseOffsets[1])
            .append('/')
            .append(referenceUri);
        return removeDotSegments(
            target,
            baseOffsets[1],
            baseOffsets[1] + refOffsets[2] + 1);
      } else {
        int baseLastSlashIdx = baseUri.lastIndexOf('/', baseOffsets[2] - 1);
        int refPathStartIdx;
        if (baseLastSlashIdx == -1) {
          refPathStartIdx = baseOffsets[1];
        } else {
          refPathStartIdx = baseLastSlashIdx + 1;
        }
        target.append(baseUri, 0, refPathStartIdx).append(referenceUri);
        return removeDotSegments(
            target,
            baseOffsets[1],
            refPathStartIdx + refOffsets[2]);
      }
    }
  }

  /**
   * Removes "." and ".." segments, the latter along with the segment before it, from the path
   * between the given offsets.
   *
   * @param uri The uri for which dot segments should be removed.
   * @param offset The offset in the uri where the path starts.
   * @param uriEnd The offset in the uri where the path ends.
   * @return The resulting uri.
   */
  public static String removeDotSegments(StringBuilder uri, int offset, int uriEnd) {

    // Edits uri in place. uriEnd is exclusive and is reduced by every deletion, so the loop bound
    // stays correct.
    if (offset >= uriEnd) {
      // The path is empty.
      return uri.toString();
    }
    // The leading slash is never deleted, so ".." cannot climb above the path root.
    if (uri.charAt(offset) == '/') {
      // Skip a leading slash.
      offset += 1;
    }
    int pathSegmentStart = offset;
    int index = offset;
    // index == uriEnd closes the last segment, which has no trailing slash.
    while (index <= uriEnd) {
      int nextSegmentStart;
      if (index == uriEnd) {
        nextSegmentStart = index;
      } else if (uri.charAt(index) == '/') {
        nextSegmentStart = index + 1;
      } else {
        index += 1;
        continue;
      }
      if (index == pathSegmentStart + 1 && uri.charAt(pathSegmentStart) == '.') {
        // Drop a "." segment.
        uri.delete(pathSegmentStart, nextSegmentStart);
        uriEnd -= nextSegmentStart - pathSegmentStart;
        index = pathSegmentStart;
      } else if (index == pathSegmentStart + 2
          && uri.charAt(pathSegmentStart) == '.'
          && uri.charAt(pathSegmentStart + 1) == '.') {
        // Drop a ".." segment together with the segment before it.
        int previousSegmentStart = uri.lastIndexOf("/", pathSegmentStart - 2) + 1;
        // Clamped to offset, so a ".." at the path start removes only itself. For example, "/../a"
        // gives "/a".
        int removeFrom = previousSegmentStart > offset ? previousSegmentStart : offset;
        uri.delete(removeFrom, nextSegmentStart);
        uriEnd -= nextSegmentStart - removeFrom;
        pathSegmentStart = previousSegmentStart;
        index = previousSegmentStart;
      } else {
        index += 1;
        pathSegmentStart = index;
      }
    }

    return uri.toString();
  }

  /**
   * Returns an array of indices for the different parts contained within a uri.
   *
   * <ul>
   *   <li>[0] the index of the scheme's colon, or -1 if there is no scheme.
   *   <li>[1] the start of the path.
   *   <li>[2] the start of the query, or the end of the path.
   *   <li>[3] the start of the fragment, or the length of the uri.
   * </ul>
   */
  public static int[] indexUriParts(String uri) {
    // An empty or null uri yields {-1, 0, 0, 0}.
    int[] offsets = new int[4];
    if (TextUtils.isEmpty(uri)) {
      offsets[0] = -1;
      return offsets;
    }
    int endIndex = uri.length();
    int fragmentIndex = uri.indexOf('#');
    if (fragmentIndex != -1) {
      endIndex = fragmentIndex;
    }
    int queryIndex = uri.indexOf('?');
    // A '?' after the '#' belongs to the fragment, not the query.
    if (queryIndex == -1 || queryIndex > endIndex) {
      queryIndex = endIndex;
    }
    // A ':' after the first '/' is not a part of the scheme but part of the path.
    int slashIndex = uri.indexOf('/');
    if (slashIndex == -1 || slashIndex > queryIndex) {
      slashIndex = queryIndex;
    }
    int colonIndex = uri.indexOf(':');
    // Only a colon before the first '/' (and before the query) counts as the scheme separator. For
    // example, "a:b" has a scheme, but "a/b:c" does not.
    if (colonIndex > slashIndex) {
      colonIndex = -1;
    }
    int uriIndex;
    // With no scheme, colonIndex is -1, so a leading "//" is checked at indices 0 and 1.
    if (colonIndex + 2 < queryIndex
        && uri.charAt(colonIndex + 1) == '/'
        && uri.charAt(colonIndex + 2) == '/') {
      // The authority is terminated by the next '/' or by the query.
      uriIndex = uri.indexOf('/', colonIndex + 3);
      if (uriIndex == -1 || uriIndex > queryIndex) {
        uriIndex = queryIndex;
      }
    } else {
      // The path starts right after the scheme.
      uriIndex = colonIndex + 1;
    }
    offsets[0] = colonIndex;
    offsets[1] = uriIndex;
    offsets[2] = queryIndex;
    offsets[3] = endIndex;
    return offsets;
  }
}
