// Stand-in for the ijkplayer fork (native FFmpeg player), which is not served: reads the cues of a subtitle file.
package tv.danmaku.ijk.media.player;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The timed texts of an SRT, WebVTT or ASS/SSA file, sorted by start. */
final class SubtitleFile {
    static final class Cue {
        final long startMs;
        final long endMs;
        final String text;

        Cue(long startMs, long endMs, String text) {
            this.startMs = startMs;
            this.endMs = endMs;
            this.text = text;
        }
    }

    private static final Pattern CUE_TIME = Pattern.compile(
            "((?:\\d+:)?\\d{1,2}:\\d{2}[,.]\\d{1,3})\\s*-->\\s*((?:\\d+:)?\\d{1,2}:\\d{2}[,.]\\d{1,3})");

    final String codec;
    final boolean isAss;
    final List<Cue> cues = new ArrayList<>();

    private SubtitleFile(String codec, boolean isAss) {
        this.codec = codec;
        this.isAss = isAss;
    }

    /** Null when the file cannot be read or is none of the three formats. */
    static SubtitleFile read(String path) {
        String text;
        try {
            text = load(path);
        } catch (IOException | RuntimeException e) {
            return null;
        }
        if (text.startsWith("\uFEFF")) text = text.substring(1);
        text = text.replace("\r\n", "\n").replace('\r', '\n');
        SubtitleFile file;
        if (text.contains("[Script Info]") || text.contains("\nDialogue:")) {
            file = new SubtitleFile("ass", true);
            file.readAss(text);
        } else if (text.trim().startsWith("WEBVTT")) {
            file = new SubtitleFile("webvtt", false);
            file.readTimedBlocks(text);
        } else if (CUE_TIME.matcher(text).find()) {
            file = new SubtitleFile("subrip", false);
            file.readTimedBlocks(text);
        } else {
            return null;
        }
        Collections.sort(file.cues, (a, b) -> Long.compare(a.startMs, b.startMs));
        return file;
    }

    private static String load(String path) throws IOException {
        InputStream in;
        HttpURLConnection connection = null;
        if (path.startsWith("http://") || path.startsWith("https://")) {
            connection = (HttpURLConnection) new URL(path).openConnection();
            if (connection.getResponseCode() >= 400) throw new IOException("HTTP " + connection.getResponseCode());
            in = connection.getInputStream();
        } else {
            in = new FileInputStream(path.startsWith("file://") ? path.substring(7) : path);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
            if (connection != null) connection.disconnect();
        }
    }

    /** SRT and WebVTT: a "start --> end" line, then the text lines up to a blank line. */
    private void readTimedBlocks(String text) {
        String[] lines = text.split("\n");
        for (int i = 0; i < lines.length; i++) {
            Matcher m = CUE_TIME.matcher(lines[i]);
            if (!m.find()) continue;
            StringBuilder body = new StringBuilder();
            while (i + 1 < lines.length && !lines[i + 1].trim().isEmpty()) {
                if (body.length() > 0) body.append('\n');
                body.append(lines[++i].replaceAll("<[^>]*>", ""));
            }
            cues.add(new Cue(time(m.group(1)), time(m.group(2)), body.toString()));
        }
    }

    /** ASS/SSA: the Dialogue lines of [Events], their fields in the order of its Format line. */
    private void readAss(String text) {
        List<String> format = Arrays.asList("Layer", "Start", "End", "Style", "Name", "MarginL", "MarginR", "MarginV",
                "Effect", "Text");
        for (String line : text.split("\n")) {
            if (line.startsWith("Format:") && line.contains("Text")) {
                format = new ArrayList<>();
                for (String field : line.substring(7).split(",")) format.add(field.trim());
            } else if (line.startsWith("Dialogue:")) {
                String[] fields = line.substring(9).split(",", format.size());
                int start = format.indexOf("Start");
                int end = format.indexOf("End");
                int body = format.indexOf("Text");
                if (fields.length != format.size() || start < 0 || end < 0 || body < 0) continue;
                String shown = fields[body].replaceAll("\\{[^}]*\\}", "").replace("\\N", "\n").replace("\\n", "\n");
                cues.add(new Cue(time(fields[start].trim()), time(fields[end].trim()), shown));
            }
        }
    }

    /** "h:mm:ss,mmm", "mm:ss.mmm" or ASS "h:mm:ss.cc" to milliseconds. */
    private static long time(String value) {
        String[] parts = value.replace(',', '.').split(":");
        long ms = 0;
        for (int i = 0; i < parts.length - 1; i++) ms = ms * 60 + Long.parseLong(parts[i].trim());
        String[] secs = parts[parts.length - 1].split("\\.");
        ms = (ms * 60 + Long.parseLong(secs[0].trim())) * 1000;
        if (secs.length > 1) {
            String frac = (secs[1].trim() + "00").substring(0, 3);
            ms += Long.parseLong(frac);
        }
        return ms;
    }
}
