package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Reads the playback position values from a response and hands them to
 * {@link #onPositionUpdate}.
 */
public abstract class PositionInfoEvent extends o3 {

    static {
        Logger.getLogger(PositionInfoEvent.class.getName());
    }

    public PositionInfoEvent(u3 invocation){
        super(invocation);
    }

    /**
     * Called with the position read from the response.
     * @param positionInfo track number, track duration and relative time
     */
    public abstract void onPositionUpdate(Pp1 positionInfo);

    @Override
    public final void c(u3 invocation) {

        // Wrapped read-only, so reading here cannot change the invocation's map.
        Map data = Collections.unmodifiableMap(invocation.c);

        // Every named entry must be present with the expected value type. Otherwise this throws
        // NullPointerException or ClassCastException.
        long track = ((nj2) ((k3) data.get("Track")).value).a_5;

        String trackDuration = (String) ((k3) data.get("TrackDuration")).value;

        String trackMetaData = (String) ((k3) data.get("TrackMetaData")).value;

        String trackUri = (String) ((k3) data.get("TrackURI")).value;

        String relTime = (String) ((k3) data.get("RelTime")).value;

        String absTime = (String) ((k3) data.get("AbsTime")).value;

        // Unboxing a null count throws.
        int relCount = (Integer) ((k3) data.get("RelCount")).value;

        int absCount = (Integer) ((k3) data.get("AbsCount")).value;

        // Defaults are set and then overwritten. Only track, duration and relative time reach the
        // callback.
        Pp1 positionInfo = new Pp1(0);
        positionInfo.a = new nj2(0L);
        positionInfo.b = "00:00:00";
        positionInfo.c = "00:00:00";

        positionInfo.a = new nj2(track);
        positionInfo.b = trackDuration;
        positionInfo.c = relTime;

        onPositionUpdate(positionInfo);
    }
}
