/*
 * Supplies track readers; the URI-aware default ignores the URI and map and returns getTracks().
 */
package unnamed;

import android.net.Uri;

import java.util.List;
import java.util.Map;

public interface TrackProvider {
    TrackReader[] getTracks();

    default TrackReader[] getTracksForUri(Uri uri, Map<String, List<String>> map) {
        return getTracks();
    }
}
