/*
 * Abstract action callback that reads the output values of a completed invocation, keyed by names
 * such as CurrentURI, NrTracks and WriteStatus. It builds an NM0 holding the current URI and its
 * metadata and hands it to the subclass through onTransportState. Subclasses supply
 * onTransportState and are constructed from the u3 invocation.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.logging.Logger;

public abstract class AvTransportStateHandler extends o3 {
    @Override
    public final void c(u3 invocation) {
        // Each lookup below assumes its key is present: a missing key makes get return null, and
        // the .b dereference then throws NullPointerException.
        Map m = Collections.unmodifiableMap(invocation.c);
        String currentUri = (String) ((k3) m.get("CurrentURI")).b;
        String currentUriMetaData = (String) ((k3) m.get("CurrentURIMetaData")).b;
        String nextUri = (String) ((k3) m.get("NextURI")).b;
        String nextUriMetaData = (String) ((k3) m.get("NextURIMetaData")).b;
        nj2 trackCount = (nj2) ((k3) m.get("NrTracks")).b;
        String mediaDuration = (String) ((k3) m.get("MediaDuration")).b;
        w22 playMedium = w22.a((String) ((k3) m.get("PlayMedium")).b);
        w22 recordMedium = w22.a((String) ((k3) m.get("RecordMedium")).b);
        String writeStatus = (String) ((k3) m.get("WriteStatus")).b;
        // The null check is needed because valueOf throws NullPointerException on null, which the
        // catch below would not handle.
        if (writeStatus != null) {
            try {
                Ox1.valueOf(writeStatus);
            } catch (IllegalArgumentException e) {
                // unknown write status values are ignored
            }
        }
        NM0 mediaInfo = new NM0(0);
        mediaInfo.a = "";
        mediaInfo.b = "";
        new nj2(0L);
        w22 unknownMedium = w22.UNKNOWN;
        // The empty-string defaults are overwritten, so the callback gets the invocation's values,
        // including null if they were absent.
        mediaInfo.a = currentUri;
        mediaInfo.b = currentUriMetaData;
        onTransportState(mediaInfo);
    }

    public abstract void onTransportState(NM0 mediaInfo);

    public AvTransportStateHandler(u3 invocation) {
        super(invocation);
    }

    static {
        Logger.getLogger(AvTransportStateHandler.class.getName());
    }
}
