/*
 * Turns a parsed subtitle source into the cues shown at a given time. Image regions become bitmap
 * cues decoded from Base64 strings, and text regions become cleaned-up text cues positioned by
 * their region style. The constructor gathers every event time from the source into a sorted
 * array, which getNextEventIndex, getEventTime and getEventTimeCount read. getCues relies on the
 * source to collect image references, text builders and styles into temporary collections before
 * converting them.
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

public final class SubtitleCueSet implements CueProvider {
    public final HashMap regions;
    public final HashMap images;
    public final Map<String, SubtitleStyle> styles;
    public final SubtitleSource source;
    public final long[] eventTimes;

    /**
     * Event times pass through a TreeSet, so eventTimes is strictly ascending with no duplicates:
     * 3000, 1000, 3000 become [1000, 3000]. The styles map is wrapped read-only, while regions and
     * images are kept as passed in.
     */
    public SubtitleCueSet(SubtitleSource subtitleSource, HashMap hashMap, HashMap hashMap2, HashMap hashMap3) {
        this.source = subtitleSource;
        this.regions = hashMap2;
        this.images = hashMap3;
        this.styles = Collections.unmodifiableMap(hashMap);
        TreeSet treeSet = new TreeSet();
        subtitleSource.collectEventTimes(treeSet, false);
        long[] jArr = new long[treeSet.size()];
        int i = 0;
        Iterator it = treeSet.iterator();
        while (it.hasNext()) {
            jArr[i] = ((Long) it.next()).longValue();
            i++;
        }
        this.eventTimes = jArr;
    }

    @Override
    public final List<Cue> getCues(long j) {
        ArrayList arrayList = new ArrayList();
        SubtitleSource subtitleSource = this.source;
        subtitleSource.collectImages(j, subtitleSource.regionId, arrayList);
        TreeMap treeMap = new TreeMap();
        subtitleSource.collectText(j, false, subtitleSource.regionId, treeMap);
        subtitleSource.applyStyles(j, this.styles, this.regions, subtitleSource.regionId, treeMap);
        ArrayList<Cue> arrayList2 = new ArrayList<>();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Pair pair = (Pair) it.next();
            // Each pair holds a region id first and an image id second; image ids with no entry in
            // images are skipped.
            Object obj = this.images.get(pair.second);
            if (obj != null) {
                byte[] decode = Base64.decode((String) obj, 0);
                Bitmap decodeByteArray = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                CueStyle2 cueStyle2 = (CueStyle2) this.regions.get(pair.first);
                // Throws NullPointerException when the region id has no entry in regions, rather
                // than building a cue without layout.
                cueStyle2.getClass();
                Cue.CueBuilder cueBuilder = new Cue.CueBuilder();
                cueBuilder.bitmap = decodeByteArray;
                cueBuilder.text = null;
                cueBuilder.position = cueStyle2.position;
                cueBuilder.positionAnchor = 0;
                cueBuilder.line = cueStyle2.line;
                cueBuilder.lineType = 0;
                cueBuilder.lineAnchor = cueStyle2.lineAnchor;
                cueBuilder.size = cueStyle2.width;
                // Image cues take their height from the region, while the text cues below take a
                // text size instead.
                cueBuilder.bitmapHeight = cueStyle2.height;
                cueBuilder.verticalType = cueStyle2.verticalType;
                arrayList2.add(cueBuilder.build());
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) treeMap.entrySet()) {
            CueStyle2 cueStyle = (CueStyle2) this.regions.get(entry.getKey());
            cueStyle.getClass();
            Cue.CueBuilder cueBuilder2 = (Cue.CueBuilder) entry.getValue();
            Object obj2 = cueBuilder2.text;
            // Each text builder must already hold a SpannableStringBuilder.
            obj2.getClass();
            SpannableStringBuilder spannableStringBuilder = (SpannableStringBuilder) obj2;
            // Deletes the text covered by every TagSpan before spacing is normalized.
            for (TagSpan tagSpan : (TagSpan[]) spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), TagSpan.class)) {
                spannableStringBuilder.replace(spannableStringBuilder.getSpanStart(tagSpan), spannableStringBuilder.getSpanEnd(tagSpan), (CharSequence) "");
            }
            // Collapse runs of spaces into a single space
            for (int i = 0; i < spannableStringBuilder.length(); i++) {
                if (spannableStringBuilder.charAt(i) == ' ') {
                    int i2 = i + 1;
                    int i3 = i2;
                    while (i3 < spannableStringBuilder.length() && spannableStringBuilder.charAt(i3) == ' ') {
                        i3++;
                    }
                    int i4 = i3 - i2;
                    if (i4 > 0) {
                        // Keeps the last space of a run and deletes the ones before it. In "a
                        // b", i is 1, i3 stops at 4 and i4 is 2, so deleting [1, 3) leaves "a b".
                        spannableStringBuilder.delete(i, i + i4);
                    }
                }
            }
            if (spannableStringBuilder.length() > 0 && spannableStringBuilder.charAt(0) == ' ') {
                spannableStringBuilder.delete(0, 1);
            }
            // Runs are already collapsed, so removing one space after each newline is enough: "a\n
            // b" becomes "a\nb". The loop bound keeps i5 + 1 inside the text.
            for (int i5 = 0; i5 < spannableStringBuilder.length() - 1; i5++) {
                if (spannableStringBuilder.charAt(i5) == '\n') {
                    int i6 = i5 + 1;
                    if (spannableStringBuilder.charAt(i6) == ' ') {
                        spannableStringBuilder.delete(i6, i5 + 2);
                    }
                }
            }
            if (spannableStringBuilder.length() > 0 && spannableStringBuilder.charAt(spannableStringBuilder.length() - 1) == ' ') {
                spannableStringBuilder.delete(spannableStringBuilder.length() - 1, spannableStringBuilder.length());
            }
            // Removes a space that directly precedes a newline, so "a \nb" becomes "a\nb".
            for (int i7 = 0; i7 < spannableStringBuilder.length() - 1; i7++) {
                if (spannableStringBuilder.charAt(i7) == ' ') {
                    int i8 = i7 + 1;
                    if (spannableStringBuilder.charAt(i8) == '\n') {
                        spannableStringBuilder.delete(i7, i8);
                    }
                }
            }
            // Only one trailing newline is removed.
            if (spannableStringBuilder.length() > 0 && spannableStringBuilder.charAt(spannableStringBuilder.length() - 1) == '\n') {
                spannableStringBuilder.delete(spannableStringBuilder.length() - 1, spannableStringBuilder.length());
            }
            // Layout comes from the text's region style and overwrites any values left on the
            // builder.
            float line = cueStyle.line;
            int lineType = cueStyle.lineType;
            cueBuilder2.line = line;
            cueBuilder2.lineType = lineType;
            cueBuilder2.lineAnchor = cueStyle.lineAnchor;
            cueBuilder2.position = cueStyle.position;
            cueBuilder2.size = cueStyle.width;
            float textSize = cueStyle.textSize;
            int textSizeType = cueStyle.textSizeType;
            cueBuilder2.textSize = textSize;
            cueBuilder2.textSizeType = textSizeType;
            cueBuilder2.verticalType = cueStyle.verticalType;
            arrayList2.add(cueBuilder2.build());
        }
        return arrayList2;
    }

    @Override
    public final int getNextEventIndex(long j) {
        // A search result past the end of eventTimes means there is no later event, which is
        // reported as -1.
        int index = ArrayUtil2.binarySearchCeil(this.eventTimes, j, false);
        if (index >= this.eventTimes.length) {
            return -1;
        }
        return index;
    }

    @Override
    public final long getEventTime(int i) {
        // i must lie in [0, getEventTimeCount()); no check is made beyond the array's own bounds.
        return this.eventTimes[i];
    }

    @Override
    public final int getEventTimeCount() {
        return this.eventTimes.length;
    }
}
