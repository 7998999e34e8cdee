/*
 * Serves timed subtitle cues from a parsed document. The constructor gathers every event time from
 * the parser into a sorted, duplicate-free array that the index methods search. buildCues asks the
 * parser for the image and text cues active at a time and applies styles. It then turns image
 * entries into bitmap cues and tidies the whitespace of each text cue before copying layout values
 * from its style. Image cues come first in the result, followed by text cues in the order of their
 * TreeMap keys.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.util.Base64;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public final class SubtitleCueLoader implements CueSource {
    public final CueParser parser;
    /**
     * Keyed by the names the parser returns. It is read for both image and text cues and is also
     * passed to applyStyles.
     */
    public final HashMap styles;
    /**
     * Base64 strings keyed by the second element of each image pair.
     */
    public final HashMap images;
    /**
     * Read-only view over the map passed in, so later edits to that map still show through.
     */
    public final Map<String, StyleInfo> regionMap;
    public final long[] timestamps;

    /**
     * The second argument becomes regionMap and the third becomes styles, which differs from the
     * field order.
     */
    public SubtitleCueLoader(CueParser parser, HashMap regionMap, HashMap styles, HashMap images) {
        this.parser = parser;
        this.styles = styles;
        this.images = images;
        this.regionMap = Collections.unmodifiableMap(regionMap);

        // The TreeSet drops duplicate times and yields them in ascending order. Events at 0, 500
        // and 500 become [0, 500].
        TreeSet<Long> set = new TreeSet<>();
        parser.collectEventTimes(set, false);
        long[] sorted = new long[set.size()];
        int i = 0;
        Iterator<Long> it = set.iterator();
        while (it.hasNext()) {
            sorted[i++] = it.next().longValue();
        }
        this.timestamps = sorted;
    }

    @Override
    public final int indexOfTime(long timeUs) {
        int idx = ArrayUtil.binarySearchCeil(this.timestamps, timeUs, false);
        // A result at or past the end of the array becomes -1, so callers get either a valid index
        // or -1.
        return idx < this.timestamps.length ? idx : -1;
    }

    @Override
    public final long timeAt(int index) {
        // Has no bounds check, so an index outside 0 to count() - 1 throws
        // ArrayIndexOutOfBoundsException.
        return this.timestamps[index];
    }

    @Override
    public final int count() {
        return this.timestamps.length;
    }

    @Override
    public final List<Cue2> buildCues(long timeUs) {
        ArrayList imgResults = new ArrayList();
        CueParser parser = this.parser;
        // Fills the list with pairs whose first element is a style key and whose second is an
        // image key.
        parser.collectImageCues(timeUs, parser.regionId, imgResults);

        TreeMap spanResults = new TreeMap();
        // Text cues come back as builders keyed by style name, which the TreeMap keeps sorted.
        parser.collectTextCues(timeUs, false, parser.regionId, spanResults);
        String defaultStyle = parser.regionId;
        Map<String, StyleInfo> regionMap = this.regionMap;
        HashMap styles = this.styles;
        parser.applyStyles(timeUs, regionMap, styles, defaultStyle, spanResults);

        ArrayList<Cue2> results = new ArrayList<>();

        for (Pair pair : (ArrayList<Pair>) imgResults) {
            String base64 = (String) this.images.get(pair.second);
            // Images with no stored data are skipped.
            if (base64 != null) {
                // Flag 0 is Base64.DEFAULT.
                byte[] data = Base64.decode(base64, 0);
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                CueStyle style = (CueStyle) styles.get(pair.first);
                // A missing style throws NullPointerException and aborts the whole call.
                style.getClass();
                Cue2.CueBuilder builder = new Cue2.CueBuilder();
                builder.bitmap = bitmap;
                builder.position = style.position;
                // Image cues fix the anchor and line type at 0 and take their width and height
                // from the style.
                builder.positionAnchor = 0;
                builder.line = style.line;
                builder.lineType = 0;
                builder.lineAnchor = style.lineAnchor;
                builder.size = style.width;
                builder.bitmapHeight = style.height;
                builder.verticalType = style.verticalType;
                results.add(builder.build());
            }
        }

        for (Map.Entry<String, Cue2.CueBuilder> entry : (Set<Map.Entry<String, Cue2.CueBuilder>>) spanResults.entrySet()) {
            CueStyle style = (CueStyle) styles.get(entry.getKey());
            style.getClass();
            Cue2.CueBuilder builder = entry.getValue();

            SpannableStringBuilder spannable = (SpannableStringBuilder) builder.text;
            spannable.getClass();
            // Each marker span is removed together with the text it covers.
            for (MarkerSpan markerSpan : (MarkerSpan[]) spannable.getSpans(0, spannable.length(), MarkerSpan.class)) {
                spannable.replace(spannable.getSpanStart(markerSpan), spannable.getSpanEnd(markerSpan), "");
            }
            int i = 0;
            // Collapses each run of spaces to one. From the first space at i, j scans to the end
            // of the run and the extra spaces are deleted, so "a   b" becomes "a b".
            while (i < spannable.length()) {
                if (spannable.charAt(i) == ' ') {
                    int j;
                    for (j = i + 1; j < spannable.length() && spannable.charAt(j) == ' '; j++) {
                    }
                    int spaces = j - (i + 1);
                    if (spaces > 0) {
                        spannable.delete(i, i + spaces);
                    }
                }
                i++;
            }
            // Drops a leading space. The next pass drops any space right after a newline.
            if (spannable.length() > 0 && spannable.charAt(0) == ' ') {
                spannable.delete(0, 1);
            }
            int j = 0;
            while (j < spannable.length() - 1) {
                if (spannable.charAt(j) == '\n' && spannable.charAt(j + 1) == ' ') {
                    spannable.delete(j + 1, j + 2);
                }
                j++;
            }
            if (spannable.length() > 0 && spannable.charAt(spannable.length() - 1) == ' ') {
                spannable.delete(spannable.length() - 1, spannable.length());
            }
            int k = 0;
            while (k < spannable.length() - 1) {
                if (spannable.charAt(k) == ' ' && spannable.charAt(k + 1) == '\n') {
                    spannable.delete(k, k + 1);
                }
                k++;
            }
            // Only one trailing newline is removed. For example, "x \n" became "x\n" in the
            // previous pass and becomes "x" here.
            if (spannable.length() > 0 && spannable.charAt(spannable.length() - 1) == '\n') {
                spannable.delete(spannable.length() - 1, spannable.length());
            }

            // Text cues take their line type, text size and text size type from the style, whereas
            // image cues fix the line type at 0.
            builder.line = style.line;
            builder.lineType = style.lineType;
            builder.lineAnchor = style.lineAnchor;
            builder.position = style.position;
            builder.size = style.width;
            builder.textSize = style.textSize;
            builder.textSizeType = style.textSizeType;
            builder.verticalType = style.verticalType;
            results.add(builder.build());
        }
        return results;
    }
}
