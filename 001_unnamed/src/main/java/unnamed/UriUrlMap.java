/*
 * HashMap from URI to URL that adds no behavior of its own.
 */
package unnamed;

import java.net.URI;
import java.net.URL;
import java.util.HashMap;

public final class UriUrlMap extends HashMap<URI, URL> {
}
