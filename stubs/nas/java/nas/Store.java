// Stand-in for the NAS (not part of the app): the state behind NasServer. The library comes from a folder of
// pictures and videos; every change the app requests (albums, recycle bin, favourites, edits, persons, tasks,
// uploads, play records) is kept in memory here. The media files are only read, never written.
//
// Media folder conventions:
//   every image (jpg jpeg png gif webp bmp heic) or video (mp4 mov m4v mkv webm avi 3gp ts) file is a library item;
//     ids 1, 2, ... follow the sorted relative paths; a video with id N has item guid iN, media guid mN,
//     video stream vN, audio stream aN, and its folder is the parent guid dK (K = the folder's index);
//   date: an EXIF-style "yyyy:MM:dd HH:mm:ss" in the file's first 128 KB, else the MP4 creation time, else the
//     file's modification time (UTC); dimensions from the image header (javax.imageio) or the MP4 track header;
//   an image at least twice as wide as it is high is a 360-degree panorama (specialType 1);
//   a JPEG with an MP4 appended to the still (an "ftyp" box in its first 128 KB) is a motion photo (isLive 2:
//     neither a paired iPhone live photo, 1 or 4, nor a vivo pair, 5), whose clip the app cuts out of the original;
//   people/<name>/...   the photos of person <name> (one face per photo; the face id is the photo's id);
//   things/<name>/...   the photos of the AI category <name>;
//   places.csv          optional lines "relative/path.jpg, lat, lon, country, city" give places (the map);
//   version.txt         optional: the photo library's version (else 1.0.0);
//   x.srt/.ass/.vtt     next to a video x.mp4: its external subtitle; files under subtitles/ are what the
//                       subtitle search finds.
// The folder shows on the NAS as /Photos (folder view, file paths).
package nas;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public final class Store {
    public static final String LIB = "/Photos";
    public static final int UID = 1000;
    public static final String USER = "admin";
    static final DateTimeFormatter EXIF = DateTimeFormatter.ofPattern("yyyy:MM:dd HH:mm:ss");
    static final DateTimeFormatter PLAIN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final Set<String> IMAGES = Set.of("jpg", "jpeg", "png", "gif", "webp", "bmp", "heic");
    /** Camera RAW files: pictures too. */
    static final Set<String> RAW = Set.of("dng", "cr2", "cr3", "nef", "arw", "orf", "rw2", "raf");
    static final Set<String> VIDEOS = Set.of("mp4", "mov", "m4v", "mkv", "webm", "avi", "3gp", "ts");
    static final Set<String> SUBS = Set.of("srt", "ass", "ssa", "vtt");

    public static final class Item {
        public long id;
        public Path file;
        public String rel, name, folder, ext, uuid, desc = "", country, city, category, videoCodec, audioCodec;
        public int channels;
        /** The audio streams: index (the track's place in the file), codecName, channels, language. */
        public final List<Map<String, Object>> audio = new ArrayList<>();
        int tracks;
        String trackLanguage;
        public boolean video, collect, motion;
        public long size, deletedAt, duration;
        public int width, height, rotation, tzOffset;
        /** A video's dynamic range (SDR, HDR10, HLG, DolbyVision) and Dolby Vision profile (null: none). */
        public String colorRangeType = "SDR";
        public Integer dvProfile;
        public LocalDateTime date, added;
        public Double lat, lon;
        public final Set<Integer> tags = new LinkedHashSet<>();
        public final List<Map<String, Object>> subs = new ArrayList<>();
        final Map<String, Path> subFiles = new HashMap<>();
        String hash, aHash;
        /** The cloud-drive account a video is kept on (null: the NAS's own disks); its file plays from direct links. */
        public Map<String, Object> drive;
        /** A live (IPTV) channel: the stream URLs of its lines; empty for a plain video. */
        public final List<String> liveLines = new ArrayList<>();
    }

    public static final class Album {
        public long id, created, posterId;
        public String name, birthday = "";
        public int category, displayType = 1;
        public final Set<Long> items = new LinkedHashSet<>();
    }

    public static final class Person {
        public int id;
        public String name, birthday = "";
        public boolean hidden;
        public long faceId;
        public final Set<Long> items = new LinkedHashSet<>();
    }

    /** A task of the task panel: its units of work run one per read of the task, so a client sees it progress. */
    public static final class Task {
        public String id, type, name, state = "running", createdAt, doneAt = "";
        public int total, success, fail, canceledCount;
        public boolean canceled;
        final Deque<Unit> pending = new ArrayDeque<>();
        final List<Unit> failed = new ArrayList<>();
        final List<Map<String, Object>> failures = new ArrayList<>();
    }

    /** One unit of a task; work answers null when it succeeded, else the error message. */
    record Unit(Long itemId, Supplier<String> work) {}

    public final Path root;
    public final Map<Long, Item> items = new LinkedHashMap<>();
    public final Map<Long, Album> albums = new LinkedHashMap<>();
    public final Map<Integer, Person> persons = new LinkedHashMap<>();
    public final Map<Integer, String> tags = new LinkedHashMap<>();
    public final Map<String, Task> tasks = new LinkedHashMap<>();
    /** The library folders (photo/folder/list), the folders created in the folder view, and the covers set there. */
    public final List<String> folders = new ArrayList<>(List.of(LIB));
    public final Set<String> dirs = new TreeSet<>();
    public final Map<String, List<Long>> folderCovers = new HashMap<>();
    public final List<Path> subtitleCatalog = new ArrayList<>();
    public final Map<String, Object> config = new LinkedHashMap<>();
    public final List<Map<String, Object>> uploads = new ArrayList<>();
    /** Per video item guid: ts (seconds), watched, skip_opening, skip_ending. */
    public final Map<String, Map<String, Object>> playRecords = new LinkedHashMap<>();
    /** The video centre's per-user settings (user/config): a JSON value under each key. */
    public final Map<String, String> userConfig = new LinkedHashMap<>();
    public final List<String> videoFolders = new ArrayList<>();
    /** The cloud drives' direct links handed out: token -> {item id, expiry (epoch seconds)}; a link lives driveLinkTtl s. */
    final Map<String, long[]> driveLinks = new HashMap<>();
    public long driveLinkTtl = 900;
    /** The photo library's version (app/version, server/sys_info). */
    public String version = "1.0.0";
    public boolean aiInitialized;
    /** Storage pools beside pool1 (which has the media folder's disk): name -> free bytes. */
    public final Map<String, Long> pools = new LinkedHashMap<>();
    /** Whether the last duplicate check looked for similar photos (else identical files). */
    public boolean similarCheck;
    /** Duplicates: the photos kept in their groups (repeat-photo/keep) and those taken out of the groups (repeat-photo/exclude). */
    public final Set<Long> repeatKept = new LinkedHashSet<>(), repeatExcluded = new LinkedHashSet<>();
    long nextAlbum = 1, nextTask = 1;
    int nextPerson = 1, nextTag = 1;
    private final Map<String, byte[]> thumbs = new HashMap<>();

    public Store(Path media) throws IOException {
        root = media.toAbsolutePath().normalize();
        config.put("repeatStrategy", "ignore");
        config.put("overwriteStrategy", "rename");
        List<Path> files;
        try (Stream<Path> s = Files.walk(root)) {
            files = s.filter(Files::isRegularFile).filter(p -> !p.getFileName().toString().startsWith("."))
                .sorted(Comparator.comparing(this::rel)).collect(Collectors.toList());
        }
        Map<String, Person> byName = new TreeMap<>();
        for (Path f : files) {
            String ext = ext(f.getFileName().toString());
            if (SUBS.contains(ext) && rel(f).startsWith("subtitles/")) subtitleCatalog.add(f);
            if (!IMAGES.contains(ext) && !RAW.contains(ext) && !VIDEOS.contains(ext)) continue;
            Item it = new Item();
            it.id = items.size() + 1;
            it.file = f;
            it.rel = rel(f);
            it.name = f.getFileName().toString();
            it.ext = ext;
            it.video = VIDEOS.contains(ext);
            int cut = it.rel.lastIndexOf('/');
            it.folder = cut < 0 ? LIB : LIB + "/" + it.rel.substring(0, cut);
            it.size = Files.size(f);
            it.uuid = hex(sha256(it.rel.getBytes(StandardCharsets.UTF_8))).substring(0, 24);
            probe(it);
            String[] parts = it.rel.split("/");
            if (parts.length > 2 && parts[0].equals("people")) {
                Person p = byName.computeIfAbsent(parts[1], n -> new Person());
                p.name = parts[1];
                p.items.add(it.id);
            }
            if (parts.length > 2 && parts[0].equals("things")) it.category = parts[1];
            if (it.video && !videoFolders.contains(it.folder)) videoFolders.add(it.folder);
            items.put(it.id, it);
        }
        for (Person p : byName.values()) {
            p.id = nextPerson++;
            p.faceId = p.items.iterator().next();
            persons.put(p.id, p);
        }
        for (Item v : items.values()) {
            if (!v.video) continue;
            String base = v.name.substring(0, v.name.lastIndexOf('.'));
            for (Path f : files) {
                String n = f.getFileName().toString();
                if (f.getParent().equals(v.file.getParent()) && SUBS.contains(ext(n)) && n.startsWith(base)) {
                    addSubtitle(v, f, 0);
                }
            }
        }
        Path release = root.resolve("version.txt");
        if (Files.exists(release)) version = Files.readString(release).trim();
        Path places = root.resolve("places.csv");
        if (Files.exists(places)) {
            for (String line : Files.readAllLines(places)) {
                String[] c = line.split(",");
                if (c.length < 3 || line.isBlank() || line.startsWith("#")) continue;
                items.values().stream().filter(i -> i.rel.equals(c[0].trim())).findFirst().ifPresent(i -> {
                    i.lat = Double.parseDouble(c[1].trim());
                    i.lon = Double.parseDouble(c[2].trim());
                    i.country = c.length > 3 ? c[3].trim() : "";
                    i.city = c.length > 4 ? c[4].trim() : "";
                });
            }
        }
    }

    String rel(Path p) {
        return root.relativize(p).toString().replace('\\', '/');
    }

    static String ext(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** Adds an external subtitle stream to a video; extra is 1 for a downloaded one. */
    Map<String, Object> addSubtitle(Item v, Path f, int extra) {
        String n = f.getFileName().toString();
        int k = v.subFiles.size() + 1;
        Map<String, Object> s = Json.m("guid", "s" + v.id + "-" + k, "mediaGuid", "m" + v.id,
            "codecName", ext(n).equals("srt") ? "subrip" : ext(n), "codecType", "subtitle", "format", ext(n),
            "title", n, "language", "und", "index", k, "trackId", k,
            "isExternal", 1, "extraFile", extra, "isDefault", 0, "isBitmap", 0, "forced", 0, "trimId", rel(f),
            "fileSize", f.toFile().length(), "path", LIB + "/" + rel(f));
        v.subFiles.put((String) s.get("guid"), f);
        v.subs.add(s);
        return s;
    }

    // ---- reading the media files ----

    private static final Pattern EXIF_DATE = Pattern.compile("(\\d{4}):(\\d{2}):(\\d{2}) (\\d{2}):(\\d{2}):(\\d{2})");

    private void probe(Item it) throws IOException {
        byte[] head;
        try (InputStream in = Files.newInputStream(it.file)) {
            head = in.readNBytes(128 * 1024);
        }
        Matcher m = EXIF_DATE.matcher(new String(head, StandardCharsets.ISO_8859_1));
        if (m.find()) it.date = LocalDateTime.parse(m.group(), EXIF);
        if (it.video) {
            mp4(it);
        } else {
            it.motion = Set.of("jpg", "jpeg").contains(it.ext) && new String(head, StandardCharsets.ISO_8859_1).indexOf("ftyp", 8) > 0;
            try (ImageInputStream in = ImageIO.createImageInputStream(it.file.toFile())) {
                Iterator<ImageReader> readers = in == null ? Collections.emptyIterator() : ImageIO.getImageReaders(in);
                if (readers.hasNext()) {
                    ImageReader r = readers.next();
                    r.setInput(in);
                    it.width = r.getWidth(0);
                    it.height = r.getHeight(0);
                    r.dispose();
                }
            }
        }
        it.added = LocalDateTime.ofInstant(Files.getLastModifiedTime(it.file).toInstant(), ZoneOffset.UTC);
        if (it.date == null) it.date = it.added;
    }

    /** Reads duration, creation time and the video track's size from an MP4/MOV box tree (moov/mvhd, trak/tkhd). */
    private static void mp4(Item it) throws IOException {
        try (RandomAccessFile f = new RandomAccessFile(it.file.toFile(), "r")) {
            boxes(f, 0, f.length(), it);
        } catch (IOException | RuntimeException e) {
            // not an MP4 box tree: no duration or size
        }
    }

    private static void boxes(RandomAccessFile f, long from, long to, Item it) throws IOException {
        long pos = from;
        while (pos + 8 <= to) {
            f.seek(pos);
            long size = f.readInt() & 0xffffffffL;
            byte[] t = new byte[4];
            f.readFully(t);
            String type = new String(t, StandardCharsets.ISO_8859_1);
            long header = 8;
            if (size == 1) {
                size = f.readLong();
                header = 16;
            } else if (size == 0) {
                size = to - pos;
            }
            if (size < header) return;
            if (type.equals("trak")) it.tracks++;
            if (Set.of("moov", "trak", "mdia", "minf", "stbl").contains(type)) boxes(f, pos + header, pos + size, it);
            if (type.equals("mdhd")) { // the track's ISO 639-2 language, three 5-bit letters
                f.seek(pos + header + (f.read() == 1 ? 32 : 20));
                int l = f.readUnsignedShort();
                it.trackLanguage = "" + (char) (0x60 + (l >> 10 & 31)) + (char) (0x60 + (l >> 5 & 31)) + (char) (0x60 + (l & 31));
            }
            if (type.equals("stsd") && size >= header + 16) {
                f.seek(pos + header + 12);
                byte[] c = new byte[4];
                f.readFully(c);
                String codec = new String(c, StandardCharsets.ISO_8859_1).trim();
                String name = Map.of("avc1", "h264", "avc3", "h264", "hvc1", "hevc", "hev1", "hevc", "mp4a", "aac", "av01", "av1",
                    "vp09", "vp9", "ac-3", "ac3", "ec-3", "eac3", "Opus", "opus").getOrDefault(codec, codec);
                if (Set.of("aac", "ac3", "eac3", "opus").contains(name)) {
                    f.skipBytes(16);
                    it.audioCodec = name;
                    it.channels = f.readUnsignedShort();
                    it.audio.add(Json.m("index", it.tracks - 1, "codecName", name, "channels", it.channels, "language", it.trackLanguage));
                } else {
                    it.videoCodec = name;
                }
            }
            if (type.equals("mvhd")) {
                int version = f.read();
                f.skipBytes(3);
                long created = version == 1 ? f.readLong() : f.readInt() & 0xffffffffL;
                f.skipBytes(version == 1 ? 8 : 4);
                long scale = f.readInt() & 0xffffffffL;
                long duration = version == 1 ? f.readLong() : f.readInt() & 0xffffffffL;
                if (scale > 0) it.duration = Math.max(1, Math.round(duration / (double) scale));
                if (created > 2082844800L && it.date == null) {
                    it.date = LocalDateTime.ofEpochSecond(created - 2082844800L, 0, ZoneOffset.UTC);
                }
            }
            if (type.equals("tkhd") && size >= header + 8) {
                f.seek(pos + size - 8);
                int w = f.readInt() >>> 16, h = f.readInt() >>> 16;
                if (w > it.width) {
                    it.width = w;
                    it.height = h;
                }
            }
            pos += size;
        }
    }

    /** The file hash the app computes for its own files (unnamed.FileHashUtil), so both sides compare equal. */
    String hash(Item it) {
        if (it.hash == null) {
            try {
                long len = Files.size(it.file);
                String inner;
                if (len >= 64 * 1024) {
                    byte[] buf = new byte[128 * 1024];
                    try (RandomAccessFile f = new RandomAccessFile(it.file.toFile(), "r")) {
                        f.readFully(buf, 0, 64 * 1024);
                        f.seek(len - 64 * 1024);
                        f.readFully(buf, 64 * 1024, 64 * 1024);
                    }
                    ByteBuffer bb = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
                    long sum = 0;
                    while (bb.hasRemaining()) sum += bb.getLong();
                    inner = Long.toUnsignedString(sum + len, 16);
                } else {
                    inner = hex(sha256(Files.readAllBytes(it.file)));
                }
                it.hash = hex(sha256(inner.getBytes(StandardCharsets.UTF_8)));
            } catch (IOException e) {
                it.hash = "";
            }
        }
        return it.hash;
    }

    /** An 8x8 average hash of an image (similar pictures share it), "" for videos and unreadable files. */
    String aHash(Item it) {
        if (it.aHash == null) {
            it.aHash = "";
            BufferedImage img = it.video ? null : read(it);
            if (img != null) {
                BufferedImage s = scale(img, 8, 8);
                long[] g = new long[64];
                long sum = 0;
                for (int i = 0; i < 64; i++) {
                    int rgb = s.getRGB(i % 8, i / 8);
                    g[i] = ((rgb >> 16) & 255) + ((rgb >> 8) & 255) + (rgb & 255);
                    sum += g[i];
                }
                StringBuilder b = new StringBuilder();
                for (long v : g) b.append(v * 64 >= sum ? '1' : '0');
                it.aHash = b.toString();
            }
        }
        return it.aHash;
    }

    static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static BufferedImage read(Item it) {
        try {
            return ImageIO.read(it.file.toFile());
        } catch (IOException e) {
            return null;
        }
    }

    private static BufferedImage scale(BufferedImage src, int w, int h) {
        BufferedImage out = new BufferedImage(Math.max(1, w), Math.max(1, h), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(src, 0, 0, out.getWidth(), out.getHeight(), null);
        g.dispose();
        return out;
    }

    /**
     * A JPEG thumbnail of an item: the picture scaled to the size's longest side (xxs 64, xs 160, s 320, m 720,
     * face: a centred square of 160) and turned by its rotation; a video gets a plain dark frame of its shape.
     */
    synchronized byte[] thumbnail(Item it, String size) throws IOException {
        String key = it.id + "/" + size + "/" + it.rotation;
        byte[] cached = thumbs.get(key);
        if (cached != null) return cached;
        int side = switch (size) {
            case "xxs" -> 64;
            case "xs", "face" -> 160;
            case "m" -> 720;
            default -> 320;
        };
        BufferedImage src = it.video ? null : read(it);
        if (src == null) {
            int w = Math.max(1, it.width), h = Math.max(1, it.height);
            src = new BufferedImage(w > h ? 160 : 160 * w / h, w > h ? 160 * h / w : 160, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = src.createGraphics();
            g.setColor(new java.awt.Color(0x30, 0x34, 0x40));
            g.fillRect(0, 0, src.getWidth(), src.getHeight());
            g.dispose();
        }
        if (it.rotation % 360 != 0) src = rotate(src, it.rotation);
        if (size.equals("face")) {
            int s = Math.min(src.getWidth(), src.getHeight());
            src = src.getSubimage((src.getWidth() - s) / 2, (src.getHeight() - s) / 2, s, s);
        }
        double f = Math.min(1.0, side / (double) Math.max(src.getWidth(), src.getHeight()));
        BufferedImage out = scale(src, (int) Math.round(src.getWidth() * f), (int) Math.round(src.getHeight() * f));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(out, "jpg", bytes);
        thumbs.put(key, bytes.toByteArray());
        return bytes.toByteArray();
    }

    private static BufferedImage rotate(BufferedImage src, int degrees) {
        int turns = ((degrees / 90) % 4 + 4) % 4;
        boolean swap = turns % 2 == 1;
        BufferedImage out = new BufferedImage(swap ? src.getHeight() : src.getWidth(),
            swap ? src.getWidth() : src.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.translate(out.getWidth() / 2.0, out.getHeight() / 2.0);
        g.rotate(Math.toRadians(turns * 90));
        g.drawImage(src, -src.getWidth() / 2, -src.getHeight() / 2, null);
        g.dispose();
        return out;
    }

    // ---- queries over the library ----

    public Item item(long id) {
        Item it = items.get(id);
        if (it == null) throw new NasServer.Failure(404, "no such item: " + id);
        return it;
    }

    /** The items not in the recycle bin, newest first. */
    List<Item> visible() {
        return items.values().stream().filter(i -> i.deletedAt == 0)
            .sorted(Comparator.comparing((Item i) -> i.date).thenComparing(i -> i.id).reversed())
            .collect(Collectors.toList());
    }

    /** Parses a time bound as the app sends it ("yyyy:MM:dd HH:mm:ss", or any 3-6 numbers); null when empty. */
    static LocalDateTime time(String s, boolean end) {
        if (s == null || s.isBlank()) return null;
        if (s.matches("\\d{9,}")) {
            long v = Long.parseLong(s);
            return LocalDateTime.ofInstant(v > 100_000_000_000L ? Instant.ofEpochMilli(v) : Instant.ofEpochSecond(v), ZoneOffset.UTC);
        }
        String[] n = s.trim().split("\\D+");
        int[] v = new int[6];
        for (int i = 0; i < 6; i++) v[i] = i < n.length && !n[i].isEmpty() ? Integer.parseInt(n[i]) : (end && i >= 3 ? (i == 3 ? 23 : 59) : (i < 3 ? 1 : 0));
        return LocalDateTime.of(v[0], v[1], v[2], v[3], v[4], v[5]);
    }

    static List<Item> between(List<Item> list, String start, String end) {
        LocalDateTime a = time(start, false), b = time(end, true);
        return list.stream().filter(i -> (a == null || !i.date.isBefore(a)) && (b == null || !i.date.isAfter(b)))
            .collect(Collectors.toList());
    }

    static <T> List<T> page(List<T> list, long offset, long limit) {
        int from = (int) Math.min(Math.max(0, offset), list.size());
        int to = limit <= 0 ? list.size() : (int) Math.min(list.size(), from + limit);
        return new ArrayList<>(list.subList(from, to));
    }

    static String date(LocalDateTime t) {
        return t == null ? "" : t.format(EXIF);
    }

    String thumb(Item it, String size) {
        // A turned picture's thumbnails are made anew, at addresses of their own (a client's caches keep the old ones).
        return "/p/api/v1/stream/p/t/" + it.id + "/" + size + "/" + it.uuid + (it.rotation == 0 ? "" : "/" + it.rotation);
    }

    // ---- JSON shapes (the keys the app's beans read) ----

    /** PhotoDetail.PhotoInfo */
    public Map<String, Object> info(Item it) {
        List<Map<String, Object>> tagList = it.tags.stream().filter(tags::containsKey)
            .map(t -> Json.m("id", t, "tagName", tags.get(t))).collect(Collectors.toList());
        String original = "/p/api/v1/download/original/" + it.id;
        boolean turned = it.rotation % 180 != 0;
        String lat = it.lat == null ? null : it.lat.toString(), lon = it.lon == null ? null : it.lon.toString();
        return Json.m("id", it.id, "photoUUID", it.uuid, "fileName", it.name, "filePath", it.folder + "/" + it.name,
            "fileSize", it.size, "fileType", it.ext, "category", it.video ? "Video" : "Photo",
            "dateTime", date(it.date), "photoDateTime", date(it.date),
            "width", turned ? it.height : it.width, "height", turned ? it.width : it.height,
            "mediaDuration", it.duration, "isLive", it.motion ? 2 : 0, "isCanPreview", 1, "flash", -1, "isCollect", it.collect ? 1 : 0,
            "description", it.desc, "tags", tagList, "rotation", String.valueOf(it.rotation), "deleteAt", it.deletedAt,
            "additional", Json.m("tags", tagList, "thumbnail", Json.m("xxsUrl", thumb(it, "xxs"), "xsUrl", thumb(it, "xs"),
                "sUrl", thumb(it, "s"), "mUrl", thumb(it, "m"), "originalUrl", original, "videoUrl", it.video ? original : "")),
            "ownerId", UID, "ownerName", USER, "grantPermission", "", "latitude", lat, "longitude", lon,
            "geoLatitude", lat, "geoLongitude", lon, "countryCode", it.country,
            "geo", it.country == null ? "" : (it.country + " " + it.city).trim(), "timeZoneOffset", it.tzOffset,
            "specialType", !it.video && it.width >= 2 * it.height ? 1 : 0, "thumbnailStatus", 1, "isRaw", RAW.contains(it.ext), "make", "", "model", "", "exposureTime", "",
            "exposureProgram", "", "focalLength", "", "fumber", "", "isoSpeedRatings", "", "meteringMode", "", "mp", "");
    }

    /** PhotoDetail: a page of items with the total. */
    Map<String, Object> detail(List<Item> list, long offset, long limit) {
        return Json.m("list", page(list, offset, limit).stream().map(this::info).collect(Collectors.toList()), "total", list.size());
    }

    /** Timeline: item counts per day, newest first. */
    Map<String, Object> timeline(List<Item> list) {
        Map<LocalDate, Integer> days = new TreeMap<>(Comparator.reverseOrder());
        for (Item i : list) days.merge(i.date.toLocalDate(), 1, Integer::sum);
        List<Map<String, Object>> out = new ArrayList<>();
        days.forEach((d, n) -> out.add(Json.m("year", d.getYear(), "month", d.getMonthValue(), "day", d.getDayOfMonth(), "itemCount", n)));
        return Json.m("list", out, "nasDate", LocalDate.now(ZoneOffset.UTC).toString());
    }

    List<Item> albumItems(Album a) {
        return a.items.stream().map(items::get).filter(i -> i != null && i.deletedAt == 0)
            .sorted(Comparator.comparing((Item i) -> i.date).thenComparing(i -> i.id).reversed()).collect(Collectors.toList());
    }

    /** AlbumResult.Album (with AlbumDetailResult's fields when full). */
    Map<String, Object> album(Album a, boolean full) {
        List<Item> list = albumItems(a);
        Item poster = items.containsKey(a.posterId) && list.contains(items.get(a.posterId)) ? items.get(a.posterId)
            : list.isEmpty() ? null : list.get(0);
        String start = list.isEmpty() ? "" : date(list.get(list.size() - 1).date), end = list.isEmpty() ? "" : date(list.get(0).date);
        Map<String, Object> m = Json.m("albumId", a.id, "albumName", a.name, "photoCount", list.stream().filter(i -> !i.video).count(),
            "videoCount", list.stream().filter(i -> i.video).count(), "startDateTime", start, "endDateTime", end, "shared", 0,
            "posterUrl", poster == null ? "" : thumb(poster, "xs"), "posterUUID", poster == null ? "" : poster.uuid,
            "posterUpId", poster == null ? 0 : poster.id, "ownerId", UID, "ownerName", USER, "grants", List.of(),
            "source", "", "hasOtherUserPhoto", false, "grantPermission", "", "displayType", a.displayType,
            "birthday", a.birthday, "category", a.category);
        if (full) {
            m.put("posterImgUrl", m.get("posterUrl"));
            m.put("list", page(list, 0, 100).stream().map(this::info).collect(Collectors.toList()));
            m.put("readableUsers", List.of());
            m.put("specialNode", List.of());
            LocalDate born = birthday(a);
            if (born != null) {
                java.time.Period age = java.time.Period.between(born, LocalDate.now(ZoneOffset.UTC));
                m.putAll(Json.m("babyYear", age.getYears(), "babyMonth", age.getMonths(), "babyDay", age.getDays()));
            }
        }
        return m;
    }

    static LocalDate birthday(Album a) {
        LocalDateTime t = a.birthday == null || a.birthday.isBlank() ? null : time(a.birthday, false);
        return t == null ? null : t.toLocalDate();
    }

    List<Item> personItems(Person p) {
        return p.items.stream().map(items::get).filter(i -> i != null && i.deletedAt == 0)
            .sorted(Comparator.comparing((Item i) -> i.date).thenComparing(i -> i.id).reversed()).collect(Collectors.toList());
    }

    public Person person(long id) {
        Person p = persons.get((int) id);
        // a person that is gone (merged, removed, or left with no faces) is the NAS's 4029 (NoFaceToOperate), not a 404
        if (p == null) throw new NasServer.Failure(4029, "no such person: " + id);
        return p;
    }

    /** PersonResult.PersonInfo and PersonDetailResult. */
    Map<String, Object> person(Person p) {
        List<Item> list = personItems(p);
        if (!p.items.contains(p.faceId) && !list.isEmpty()) p.faceId = list.get(0).id;
        long videos = list.stream().filter(i -> i.video).count();
        return Json.m("id", p.id, "name", p.name, "faceId", p.faceId, "itemCount", list.size(),
            "photoCount", list.size() - videos, "videoCount", videos, "birthday", p.birthday, "isHide", p.hidden);
    }

    // ---- tasks ----

    /** Starts a task of the task panel with the given units of work. */
    Task task(String type, String name, List<Unit> units) {
        Task t = new Task();
        t.id = String.valueOf(nextTask++);
        t.type = type;
        t.name = name;
        t.total = units.size();
        t.createdAt = LocalDateTime.now(ZoneOffset.UTC).format(EXIF);
        t.pending.addAll(units);
        tasks.put(t.id, t);
        if (units.isEmpty()) finish(t, "done");
        return t;
    }

    /** Runs the next unit of a task (each read of a task moves it on by one unit). */
    void advance(Task t) {
        Unit u = t.pending.poll();
        if (u == null) return;
        String error = u.work().get();
        if (error == null) {
            t.success++;
        } else {
            t.fail++;
            t.failed.add(u);
            Item it = u.itemId() == null ? null : items.get(u.itemId());
            t.failures.add(Json.m("id", u.itemId(), "uuid", it == null ? null : it.uuid, "filePath",
                it == null ? null : it.folder + "/" + it.name, "errCode", 1, "errMsg", error, "category", it != null && it.video ? 1 : 0));
        }
        if (t.pending.isEmpty()) finish(t, "done");
    }

    void finish(Task t, String state) {
        t.state = state;
        t.doneAt = LocalDateTime.now(ZoneOffset.UTC).format(PLAIN);
    }

    Map<String, Object> task(Task t) {
        boolean done = !t.state.equals("running");
        // a running recognition task is named by its stage: detecting
        String state = !done && t.type.equals("face_rec") ? "detecting" : t.state;
        return Json.m("id", t.id, "type", t.type, "name", t.name, "state", state, "total", t.total,
            "successCount", t.success, "failCount", t.fail, "done", done, "canceled", t.canceled,
            "canceledCount", t.canceledCount, "cancellable", !done, "retryable", !t.failed.isEmpty(),
            "createdAt", t.createdAt, "doneAt", t.doneAt, "errCode", t.fail > 0 ? 1 : 0, "errMsg", t.fail > 0 ? "some items failed" : "");
    }

    Task task(String id) {
        Task t = tasks.get(id);
        if (t == null) throw new NasServer.Failure(404, "no such task: " + id);
        return t;
    }
}
