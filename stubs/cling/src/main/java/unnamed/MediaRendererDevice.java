// Stand-in for the Cling UPnP/DLNA stack (not served), under the names the app's decompiled code gives it: the renderer a search finds.
package unnamed;

import android.media.MediaMetadataRetriever;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The one media renderer of the stand-in stack, with the AVTransport and RenderingControl services. It shows nothing:
 * its actions change its transport state, media, position and volume, and later queries report them. While playing
 * the position follows {@link SystemClock#uptimeMillis()}; at a known duration the transport stops there.
 */
public final class MediaRendererDevice extends DlnaDevice<DeviceIdentity, MediaRendererDevice, ServiceDescriptor> {
    static final String NAME = "Stand-in Renderer";

    private static final String[] INSTANCE = {"InstanceID"};
    private static final String[] NONE = {};
    private static final Pattern DIDL_DURATION = Pattern.compile("duration=\"([0-9:.]+)\"");

    private String transportState = "NO_MEDIA_PRESENT";
    private String uri = "";
    private String metadata = "";
    private long durationMs;
    private long basePositionMs;
    private long startedAtMs;
    private int volume = 50;

    private MediaRendererDevice() {
        super(new DeviceIdentity(Udn.uniqueFor(NAME)), new DeviceDescription(NAME,
                new ModelDescription("MediaRenderer", "UPnP AV MediaRenderer (stand-in)", "1", "")));
        addService(new ServiceDescriptor(ServiceIds.AV_TRANSPORT, this::performTransport)
                .addAction("SetAVTransportURI", new String[]{"InstanceID", "CurrentURI", "CurrentURIMetaData"}, NONE)
                .addAction("Play", new String[]{"InstanceID", "Speed"}, NONE)
                .addAction("Pause", INSTANCE, NONE)
                .addAction("Stop", INSTANCE, NONE)
                .addAction("Seek", new String[]{"InstanceID", "Unit", "Target"}, NONE)
                .addAction("GetPositionInfo", INSTANCE, new String[]{"Track", "TrackDuration", "TrackMetaData",
                        "TrackURI", "RelTime", "AbsTime", "RelCount", "AbsCount"})
                .addAction("GetTransportInfo", INSTANCE, new String[]{"CurrentTransportState",
                        "CurrentTransportStatus", "CurrentSpeed"})
                .addAction("GetMediaInfo", INSTANCE, new String[]{"NrTracks", "MediaDuration", "CurrentURI",
                        "CurrentURIMetaData", "NextURI", "NextURIMetaData", "PlayMedium", "RecordMedium",
                        "WriteStatus"}));
        addService(new ServiceDescriptor(ServiceIds.RENDERING_CONTROL, this::performRendering)
                .addAction("SetVolume", new String[]{"InstanceID", "Channel", "DesiredVolume"}, NONE)
                .addAction("GetVolume", new String[]{"InstanceID", "Channel"}, new String[]{"CurrentVolume"}));
    }

    static MediaRendererDevice create() {
        return new MediaRendererDevice();
    }

    /**
     * InstanceID is never read, so every instance id reaches this single state. A UPnP AVTransport
     * service answers an unknown InstanceID with an error.
     */
    private synchronized void performTransport(ActionResponse<?> call) throws UpnpActionException {
        settle();
        switch (call.getInfo().getName()) {
            case "SetAVTransportURI": {
                Object target = call.getInput("CurrentURI");
                if (target == null || target.toString().isEmpty()) {
                    throw new UpnpActionException(UpnpErrorCode.INVALID_ARGS, "CurrentURI is empty");
                }
                uri = target.toString();
                Object meta = call.getInput("CurrentURIMetaData");
                metadata = meta == null ? "" : meta.toString();
                durationMs = durationOf(uri, metadata);
                basePositionMs = 0;
                transportState = "STOPPED";
                break;
            }
            // The Speed input is never read. Play always runs at normal speed, and
            // GetTransportInfo reports "1" whatever speed was asked.
            case "Play":
                if (uri.isEmpty()) throw new UpnpActionException(UpnpErrorCode.TRANSITION_NOT_AVAILABLE, "No media");
                if (!"PLAYING".equals(transportState)) {
                    if (durationMs > 0 && basePositionMs >= durationMs) basePositionMs = 0;
                    startedAtMs = SystemClock.uptimeMillis();
                    transportState = "PLAYING";
                }
                break;
            case "Pause":
                if (!"PLAYING".equals(transportState)) {
                    throw new UpnpActionException(UpnpErrorCode.TRANSITION_NOT_AVAILABLE, "Not playing");
                }
                basePositionMs = positionMs();
                transportState = "PAUSED_PLAYBACK";
                break;
            case "Stop":
                if (!uri.isEmpty()) {
                    basePositionMs = 0;
                    transportState = "STOPPED";
                }
                break;
            // The Unit input is never read, so Target is always parsed as a time. In UPnP, a Seek
            // with the TRACK_NR unit takes a track number instead, and here that target is refused
            // as ILLEGAL_SEEK_TARGET.
            case "Seek": {
                if (uri.isEmpty()) throw new UpnpActionException(UpnpErrorCode.TRANSITION_NOT_AVAILABLE, "No media");
                long target;
                try {
                    target = parseTime(String.valueOf(call.getInput("Target")));
                } catch (RuntimeException e) {
                    throw new UpnpActionException(UpnpErrorCode.ILLEGAL_SEEK_TARGET, "Target " + call.getInput("Target"));
                }
                if (durationMs > 0 && target > durationMs) {
                    throw new UpnpActionException(UpnpErrorCode.ILLEGAL_SEEK_TARGET, "Target after the end");
                }
                basePositionMs = target;
                startedAtMs = SystemClock.uptimeMillis();
                break;
            }
            case "GetPositionInfo":
                call.setOutput("Track", uri.isEmpty() ? 0L : 1L);
                call.setOutput("TrackDuration", formatTime(durationMs));
                call.setOutput("TrackMetaData", metadata);
                call.setOutput("TrackURI", uri);
                call.setOutput("RelTime", formatTime(positionMs()));
                call.setOutput("AbsTime", formatTime(positionMs()));
                call.setOutput("RelCount", Integer.MAX_VALUE);
                call.setOutput("AbsCount", Integer.MAX_VALUE);
                break;
            case "GetTransportInfo":
                call.setOutput("CurrentTransportState", transportState);
                call.setOutput("CurrentTransportStatus", "OK");
                call.setOutput("CurrentSpeed", "1");
                break;
            case "GetMediaInfo":
                call.setOutput("NrTracks", uri.isEmpty() ? 0L : 1L);
                call.setOutput("MediaDuration", formatTime(durationMs));
                call.setOutput("CurrentURI", uri);
                call.setOutput("CurrentURIMetaData", metadata);
                call.setOutput("NextURI", "NOT_IMPLEMENTED");
                call.setOutput("NextURIMetaData", "NOT_IMPLEMENTED");
                call.setOutput("PlayMedium", uri.isEmpty() ? "NONE" : "NETWORK");
                call.setOutput("RecordMedium", "NOT_IMPLEMENTED");
                call.setOutput("WriteStatus", "NOT_IMPLEMENTED");
                break;
            default:
                throw new UpnpActionException(UpnpErrorCode.INVALID_ACTION, call.getInfo().getName());
        }
    }

    private synchronized void performRendering(ActionResponse<?> call) throws UpnpActionException {
        switch (call.getInfo().getName()) {
            // The Channel input is ignored, so one volume serves every channel. UPnP
            // RenderingControl keeps a volume per channel.
            case "SetVolume": {
                int desired;
                try {
                    desired = Integer.parseInt(String.valueOf(call.getInput("DesiredVolume")).trim());
                } catch (NumberFormatException e) {
                    throw new UpnpActionException(UpnpErrorCode.INVALID_ARGS, "DesiredVolume");
                }
                if (desired < 0 || desired > 100) throw new UpnpActionException(UpnpErrorCode.INVALID_ARGS, "DesiredVolume");
                volume = desired;
                break;
            }
            case "GetVolume":
                call.setOutput("CurrentVolume", volume);
                break;
            default:
                throw new UpnpActionException(UpnpErrorCode.INVALID_ACTION, call.getInfo().getName());
        }
    }

    /** Playing past a known duration: the transport stopped at the end. */
    private void settle() {
        if ("PLAYING".equals(transportState) && durationMs > 0 && positionMs() >= durationMs) {
            basePositionMs = durationMs;
            transportState = "STOPPED";
        }
    }

    private long positionMs() {
        if (!"PLAYING".equals(transportState)) return basePositionMs;
        long position = basePositionMs + SystemClock.uptimeMillis() - startedAtMs;
        return durationMs > 0 ? Math.min(position, durationMs) : position;
    }

    /** From the DIDL-Lite res duration, else what the media tells; 0 when unknown. */
    private static long durationOf(String uri, String metadata) {
        Matcher m = DIDL_DURATION.matcher(metadata);
        if (m.find()) {
            try {
                return parseTime(m.group(1));
            } catch (RuntimeException ignored) {
            }
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (uri.startsWith("http://") || uri.startsWith("https://")) {
                retriever.setDataSource(uri, new HashMap<>());
            } else {
                retriever.setDataSource(uri);
            }
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** "h:mm:ss" or "h:mm:ss.fff" to milliseconds. */
    static long parseTime(String value) {
        String[] parts = value.trim().split(":");
        if (parts.length != 3) throw new IllegalArgumentException(value);
        double seconds = Double.parseDouble(parts[2]);
        return (Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60) * 1000 + Math.round(seconds * 1000);
    }

    static String formatTime(long ms) {
        long s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, (s / 60) % 60, s % 60);
    }
}
