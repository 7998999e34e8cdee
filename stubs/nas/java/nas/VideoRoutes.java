// Stand-in for the NAS (not part of the app): the video centre's endpoints (/v/api/v1/...) that the native player
// calls: play info, play, streams, qualities, token, the original file with Range, subtitles, episodes, the play
// history and the user's settings (user/config). Each video file of the media folder is one item (guid iN, media mN,
// streams vN/aN); the stand-in does not transcode, so every quality plays the original file. An item given a drive
// account (Item.drive) is kept on a cloud drive: its stream info adds the account and a direct link (/drive/...) that
// expires after Store.driveLinkTtl s; an item given lines (Item.liveLines) is a live channel (play info liveChannels).
// A subtitle file on the NAS that the player's folder selector picks is attached to a video (subtitle/add).
package nas;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.ZoneOffset;
import java.util.*;
import java.util.stream.Collectors;
import nas.NasServer.Failure;
import nas.Store.Item;

final class VideoRoutes {
    static final String V = "/v/api/v1/";
    /** The video centre's answer code for an item or subtitle that it does not have. */
    static final int NOT_FOUND = -6;

    private VideoRoutes() {}

    static void register(NasServer s) {
        Store st = s.store;

        s.post(V + "play/info", r -> {
            Item v = video(st, r.bs("item_guid", r.bs("media_guid", "")));
            Map<String, Object> rec = record(st, v);
            String sub = r.bs("subtitle_guid", "");
            if (sub.isEmpty()) sub = (String) rec.getOrDefault("subtitle_guid", ""); // none asked for: the one last shown
            Map<String, Object> series = st.playRecords.computeIfAbsent(parent(st, v), k -> new LinkedHashMap<>());
            return Json.m("guid", "i" + v.id, "type", type(st, v), "mediaGuid", "m" + v.id, "videoGuid", "v" + v.id,
                "audioGuid", rec.getOrDefault("audio_guid", v.audioCodec == null ? "" : "a" + v.id), "subtitleGuid", sub, "ts", rec.getOrDefault("ts", 0L),
                "parentGuid", parent(st, v), "parentTitle", folderName(v), "originalTitle", v.name, "item", item(st, v),
                "playConfig", Json.m("guid", "i" + v.id, "skipOpening", series.get("skip_opening"), "skipEnding", series.get("skip_ending")),
                "liveChannels", liveChannels(v));
        });
        s.post(V + "play/play", r -> {
            Item v = video(st, r.bs("media_guid", ""));
            String sub = r.bs("subtitle_guid", "");
            Map<String, Object> stream = v.subs.stream().filter(x -> x.get("guid").equals(sub)).findFirst().orElse(null);
            // a transcode is asked for by its resolution and bitrate; its link names them (the file served is the original)
            String res = r.bs("resolution", ""), original = String.valueOf(Math.min(v.width, v.height));
            boolean transcode = !res.isEmpty() && !(res.equals(original) && r.bl("bitrate", bitrate(v)) == bitrate(v));
            // an HDR or Dolby Vision picture asked for in SDR is tone-mapped: a transcode that the link names
            boolean sdr = r.bl("forced_sdr", 0) == 1 && !"SDR".equals(v.colorRangeType);
            String link = V + "media/range/m" + v.id + (transcode ? "?resolution=" + res + "&bitrate=" + r.bl("bitrate", 0) : "")
                + (sdr ? (transcode ? "&" : "?") + "forced_sdr=1" : "");
            transcode |= sdr;
            Object audio = record(st, v).get("audio_index"); // a stream the user switched to (media/p media.resetAudio)
            if (transcode && audio != null) link += "&audio=" + audio;
            return Json.m("playLink", link, "mediaGuid", "m" + v.id, "videoGuid", "v" + v.id, "videoIndex", 0,
                "audioGuid", v.audioCodec == null ? "" : "a" + v.id, "audioIndex", audio == null ? 1 : audio, "subtitleGuid", sub,
                "subtitleIndex", stream == null ? -1 : stream.get("index"), "isSubtitleExternal", stream == null ? 0 : 1,
                "subtitleLink", stream == null ? "" : V + "subtitle/dl/" + sub, "hlsTime", 0, "isOriginalQuality", !transcode);
        });
        s.post(V + "stream", r -> {
            Item v = video(st, r.bs("media_guid", ""));
            return drive(s, v, Json.m("videoStream", videoStream(v), "fileStream", file(v), "audioStreams", audio(v), "subtitleStreams", v.subs,
                "qualities", qualities(v)));
        });
        s.get(V + "stream/list/", r -> {
            Item v = video(st, r.rest);
            return Json.m("videoStreams", List.of(videoStream(v)), "audioStreams", audio(v), "subtitleStreams", v.subs, "files", List.of(file(v)));
        });
        s.post(V + "play/quality", r -> qualities(video(st, r.bs("media_guid", ""))));
        s.post(V + "play/token", r -> Json.m("token", UUID.randomUUID().toString(), "expiresAt", PhotoRoutes.now() + 3600,
            "queryName", "token", "mainHttpPort", s.port()));
        s.post(V + "play/record", r -> {
            Map<String, Object> rec = record(st, video(st, r.bs("item_guid", "")));
            rec.put("ts", r.bl("ts", 0));
            if (r.b("subtitle_guid") != null) rec.put("subtitle_guid", r.bs("subtitle_guid", "").replace("_no_display_", ""));
            if (!r.bs("audio_guid", "").isEmpty()) rec.put("audio_guid", r.bs("audio_guid", "")); // the audio stream last heard
            return null;
        });
        s.post(V + "item/watched", r -> {
            record(st, video(st, r.bs("item_guid", ""))).put("watched", 1);
            return null;
        });
        // the skip times are the series' (the item's folder): every episode of it skips the same
        s.post(V + "play/setConfigByItem", r -> {
            Map<String, Object> rec = st.playRecords.computeIfAbsent(parent(st, video(st, r.bs("guid", ""))), k -> new LinkedHashMap<>());
            if (r.b("skip_opening") != null) rec.put("skip_opening", r.bl("skip_opening", 0));
            if (r.b("skip_ending") != null) rec.put("skip_ending", r.bl("skip_ending", 0));
            return null;
        });
        s.get(V + "user/config", r -> Json.m("key", r.q("key"), "value", st.userConfig.getOrDefault(r.q("key"), "")));
        s.post(V + "user/config", r -> {
            st.userConfig.put(r.bs("key", ""), r.bs("value", ""));
            return null;
        });
        // the episodes of a series (dN) or beside an item
        s.get(V + "episode/list/", r -> siblings(st, r.rest.matches("d\\d+") ? r.rest : parent(st, video(st, r.rest)), "asc", "name").stream()
            .map(v -> episode(st, v)).collect(Collectors.toList()));
        s.post(V + "item/list", r -> {
            // The player sends the column under sort_type and the direction under sort_column; the other page the reverse.
            String type = r.bs("sort_type", "asc"), column = r.bs("sort_column", "name");
            boolean typeIsDirection = type.matches("(?i)asc|desc");
            List<Item> list = siblings(st, r.bs("parent_guid", ""), typeIsDirection ? type : column, typeIsDirection ? column : type);
            return Json.m("total", list.size(), "list", list.stream().map(v -> episode(st, v)).collect(Collectors.toList()));
        });
        // quality, audio and subtitle switches, and the transcode statistics: there is nothing to transcode
        s.post(V + "media/p", r -> {
            String link = r.bs("playLink", "");
            if (r.bs("req", "").equals("media.resetAudio")) { // only a transcode (a link with its parameters) has an audio to switch
                if (!link.contains("?")) throw new Failure(400, "not a transcoded stream: " + link);
                record(st, video(st, link.replaceAll(".*/media/range/|\\?.*", ""))).put("audio_index", r.bl("audioIndex", 1));
            }
            return Json.m("reqid", UUID.randomUUID().toString(), "result", "succ", "hlsTime", 0, "updateM3u8", false,
                "transcoded", false, "resolution", r.bs("resolution", ""), "bitrate", r.bl("bitrate", 0));
        });
        // the ISO 639-2 codes of the languages, with their names in the asked language (lan)
        s.get(V + "language/iso", r -> Arrays.stream(Locale.getISOLanguages()).map(Locale::new)
            .map(l -> Json.m("key", l.getISO3Language(), "value", l.getDisplayLanguage(Locale.forLanguageTag(String.valueOf(r.q("lan"))))))
            .collect(Collectors.toList()));
        s.get(V + "media/range/", r -> {
            Item v = video(st, r.rest);
            return new NasServer.FileBody(v.file, NasServer.mime(v.name));
        });

        // ---- cloud drives: a file kept on a drive plays from the drive's direct link, which expires ----
        s.get("/drive/", r -> {
            long[] link = st.driveLinks.get(r.q("sign"));
            if (link == null || link[1] < PhotoRoutes.now()) throw new Failure(403, "direct link expired or unknown");
            Item v = video(st, String.valueOf(link[0]));
            return new NasServer.FileBody(v.file, NasServer.mime(v.name));
        });

        // ---- subtitles: search the subtitles/ folder, download into the item's streams, delete, fetch ----
        s.post(V + "subtitle/search", r -> {
            Item v = video(st, r.bs("media_guid", ""));
            String lan = r.bs("lan", "");
            String base = v.name.substring(0, v.name.lastIndexOf('.')).toLowerCase(Locale.ROOT);
            List<Object> found = new ArrayList<>();
            for (Path f : st.subtitleCatalog) {
                String n = f.getFileName().toString(), lower = n.toLowerCase(Locale.ROOT);
                String[] parts = n.split("\\.");
                boolean lanOk = lan.isEmpty() || parts.length < 3 || parts[parts.length - 2].equalsIgnoreCase(lan);
                if (!lower.startsWith(base) || !lanOk) continue;
                String rel = st.rel(f);
                found.add(Json.m("filename", n, "download", 0, "sourceID", rel, "source", "stand-in", "trimId", rel, "format", Store.ext(n),
                    "isExitFile", v.subs.stream().anyMatch(x -> rel.equals(x.get("trimId")))));
            }
            return Json.m("lan", lan, "subtitles", found);
        });
        s.post(V + "subtitle/predownload", r -> true);
        s.post(V + "subtitle/download", r -> {
            Item v = video(st, r.bs("media_guid", ""));
            String id = r.bs("trim_id", "");
            Optional<Map<String, Object>> had = v.subs.stream().filter(x -> id.equals(x.get("trimId"))).findFirst();
            if (had.isPresent()) return had.get();
            Path f = st.subtitleCatalog.stream().filter(p -> st.rel(p).equals(id)).findFirst()
                .orElseThrow(() -> new Failure(NOT_FOUND, "no such subtitle: " + id));
            return st.addSubtitle(v, f, 1);
        });
        // a subtitle file of the NAS (its path, as the player's folder selector gives it) attached to a video
        s.post(V + "subtitle/add", r -> {
            Item v = video(st, r.bs("media_guid", ""));
            String path = r.bs("path", "");
            Path f = st.root.resolve(path.replaceFirst("^" + Store.LIB + "/", "")).normalize();
            if (!path.startsWith(Store.LIB + "/") || !f.startsWith(st.root) || !Files.isRegularFile(f) || !Store.SUBS.contains(Store.ext(path))) {
                throw new Failure(NOT_FOUND, "no such subtitle file: " + path);
            }
            return v.subs.stream().filter(x -> st.rel(f).equals(x.get("trimId"))).findFirst().orElseGet(() -> st.addSubtitle(v, f, 0));
        });
        s.delete(V + "subtitle/del", r -> {
            String guid = r.bs("subtitle_guid", "");
            boolean removed = st.items.values().stream().anyMatch(v -> v.subs.removeIf(x -> x.get("guid").equals(guid)));
            if (!removed) throw new Failure(NOT_FOUND, "no such subtitle: " + guid);
            return true;
        });
        s.get(V + "subtitle/dl/", r -> {
            String guid = r.rest;
            Path f = st.items.values().stream().filter(v -> v.subs.stream().anyMatch(x -> x.get("guid").equals(guid)))
                .map(v -> v.subFiles.get(guid)).findFirst().orElseThrow(() -> new Failure(404, "no such subtitle: " + guid));
            if (!Files.exists(f)) throw new Failure(404, "subtitle file gone: " + guid);
            return new NasServer.FileBody(f, NasServer.mime(f.toString()));
        });

        // ---- progress thumbnails: sheet N of a video covers its seconds 120N+1..120N+120, 30 frames of 4 s stacked
        // top to bottom; the stand-in keeps a video x.mp4's sheets as hidden files .x.mp4.N.webp beside it ----
        s.get(V + "sys/progressThumb/", r -> {
            String[] dirAndFile = r.rest.split("/", 2);
            Path f = thumbSheet(video(st, dirAndFile[0]), dirAndFile[1].replaceFirst("\\.webp$", ""));
            if (!Files.exists(f)) throw new Failure(404, "no such thumbnail sheet: " + r.rest);
            return new NasServer.FileBody(f, "image/webp");
        });
    }

    /** A video on a cloud drive: its stream info names the drive's account and gives the original's direct link. */
    static Map<String, Object> drive(NasServer s, Item v, Map<String, Object> stream) {
        if (v.drive == null) return stream;
        String sign = UUID.randomUUID().toString();
        long expires = PhotoRoutes.now() + s.store.driveLinkTtl;
        s.store.driveLinks.put(sign, new long[] {v.id, expires});
        stream.put("cloudStorageInfo", v.drive);
        stream.put("directLinkQualities", List.of(Json.m("resolution", String.valueOf(Math.min(v.width, v.height)), "bitrate", bitrate(v),
            "progressive", true, "url", s.baseUrl() + "/drive/" + v.name + "?sign=" + sign, "expiredAt", expires, "isM3u8", false)));
        return stream;
    }

    /** A live channel's lines, each a playable stream (guid of line K: iN-K); null for a plain video. */
    static List<Object> liveChannels(Item v) {
        if (v.liveLines.isEmpty()) return null;
        List<Object> lines = new ArrayList<>();
        for (int k = 0; k < v.liveLines.size(); k++) lines.add(Json.m("guid", "i" + v.id + "-" + (k + 1), "path", v.liveLines.get(k), "canPlay", 1));
        return lines;
    }

    /** The video item of a guid: iN, mN, vN, aN or N. */
    static Item video(Store st, String guid) {
        String g = guid == null ? "" : guid.trim();
        if (g.matches("[imva]\\d+")) g = g.substring(1);
        if (!g.matches("\\d+")) throw new Failure(NOT_FOUND, "no such video: " + guid);
        Item it = st.items.get(Long.parseLong(g));
        if (it == null || !it.video || it.deletedAt > 0) throw new Failure(NOT_FOUND, "no such video: " + guid);
        return it;
    }

    static Map<String, Object> record(Store st, Item v) {
        return st.playRecords.computeIfAbsent("i" + v.id, k -> new LinkedHashMap<>());
    }

    static String parent(Store st, Item v) {
        return "d" + (st.videoFolders.indexOf(v.folder) + 1);
    }

    static String folderName(Item v) {
        return v.folder.substring(v.folder.lastIndexOf('/') + 1);
    }

    /** The videos of a folder (parent guid dK), sorted by name or date. */
    static List<Item> siblings(Store st, String parentGuid, String direction, String column) {
        List<Item> list = st.items.values().stream().filter(i -> i.video && i.deletedAt == 0 && parent(st, i).equals(parentGuid))
            .collect(Collectors.toList());
        return PhotoRoutes.sortItems(list, column.toLowerCase(Locale.ROOT).contains("name") || column.contains("title") ? "name" : "date",
            direction.toLowerCase(Locale.ROOT).startsWith("asc") ? "asc" : "desc");
    }

    /** A video with others in its folder is an episode of that folder's series; a video alone is a video. */
    static String type(Store st, Item v) {
        return siblings(st, parent(st, v), "asc", "name").size() > 1 ? "Episode" : "Video";
    }

    static long bitrate(Item v) {
        return v.duration > 0 ? v.size * 8 / v.duration : 0;
    }

    static Map<String, Object> item(Store st, Item v) {
        Map<String, Object> rec = record(st, v);
        return Json.m("guid", "i" + v.id, "title", v.name, "originalTitle", v.name, "type", type(st, v), "duration", v.duration,
            "parentGuid", parent(st, v), "parentTitle", folderName(v), "tvTitle", folderName(v), "canPlay", 1,
            "watchedTs", rec.getOrDefault("ts", 0L), "isWatched", rec.getOrDefault("watched", 0), "isFavorite", v.collect ? 1 : 0,
            "releaseDate", v.date.toLocalDate().toString(), "posterWidth", v.width, "posterHeight", v.height);
    }

    static Map<String, Object> episode(Store st, Item v) {
        Map<String, Object> rec = record(st, v);
        List<Item> list = siblings(st, parent(st, v), "asc", "name");
        return Json.m("guid", "i" + v.id, "title", v.name, "episodeNumber", list.indexOf(v) + 1, "duration", v.duration,
            "runtime", (v.duration + 59) / 60, "watchedTs", rec.getOrDefault("ts", 0L), "watched", rec.getOrDefault("watched", 0), "type", type(st, v),
            "airDate", v.date.toLocalDate().toString(), "isFavorite", v.collect ? 1 : 0,
            "mediaStream", Json.m("resolutions", List.of(String.valueOf(Math.min(v.width, v.height)))), "posterWidth", v.width, "posterHeight", v.height);
    }

    static Map<String, Object> videoStream(Item v) {
        return Json.m("guid", "v" + v.id, "mediaGuid", "m" + v.id, "index", 0, "codecType", "video",
            "codecName", Objects.requireNonNullElse(v.videoCodec, v.ext), "width", v.width, "height", v.height, "codedWidth", v.width,
            "codedHeight", v.height, "duration", v.duration, "rotation", v.rotation, "bps", String.valueOf(bitrate(v)),
            "displayAspectRatio", v.width + ":" + v.height, "isBluray", false, "colorRangeType", v.colorRangeType, "dvProfile", v.dvProfile);
    }

    static Map<String, Object> file(Item v) {
        return Json.m("guid", "m" + v.id, "path", v.folder + "/" + v.name, "fileName", v.name, "size", v.size,
            "timestamp", v.date.toEpochSecond(ZoneOffset.UTC), "canPlay", 1,
            "progressThumbHashDir", Files.exists(thumbSheet(v, "0")) ? "m" + v.id : "");
    }

    /** Sheet [n] of a video's progress thumbnails: the file .x.mp4.N.webp beside it (see register). */
    static Path thumbSheet(Item v, String n) {
        return v.file.resolveSibling("." + v.name + "." + n + ".webp");
    }

    /** The file's audio streams; the first is the default (guid aN, then aN-2, aN-3, ...). */
    static List<Object> audio(Item v) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> a : v.audio) {
            int k = list.size(), channels = (int) a.get("channels");
            list.add(Json.m("guid", "a" + v.id + (k == 0 ? "" : "-" + (k + 1)), "mediaGuid", "m" + v.id, "index", a.get("index"),
                "codecType", "audio", "codecName", a.get("codecName"), "channels", channels,
                "channelLayout", channels == 1 ? "mono" : channels == 2 ? "stereo" : channels + " channels",
                "language", a.get("language"), "title", "", "isDefault", k == 0 ? 1 : 0));
        }
        return list;
    }

    /** The original first, then the transcodes the NAS offers: each common height below the original's, at a bitrate in proportion. */
    static List<Object> qualities(Item v) {
        int side = Math.min(v.width, v.height);
        List<Object> list = new ArrayList<>(List.of(Json.m("resolution", String.valueOf(side), "bitrate", bitrate(v), "progressive", true)));
        for (int r : new int[] {1080, 720, 480, 360}) {
            if (r < side) list.add(Json.m("resolution", String.valueOf(r), "bitrate", bitrate(v) * r / side, "progressive", true));
        }
        return list;
    }
}
