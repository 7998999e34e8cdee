/*
 * Immutable model of a multivariant media playlist: its variant streams, alternative renditions,
 * shared formats, variable definitions and DRM data. The constructor wraps each list in an
 * unmodifiable view and builds playlistUrls, the distinct URIs of the variants and renditions in
 * first-seen order. The overridden a method takes stream keys and returns a new playlist that
 * keeps only the selected variants and audio and subtitle renditions.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.common.DrmInitData;
import androidx.media3.common.StreamKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class MultivariantPlaylist extends Qr0 {
    /**
     * Shared instance with an empty base URI, empty lists and map, no audio format and
     * hasIndependentSegments set to false.
     */
    public static final MultivariantPlaylist EMPTY;
    public static final class RenditionInfo {
        public final Uri url;
        public final androidx.media3.common.a format;
        public final String groupId;
        public RenditionInfo(Uri uri, androidx.media3.common.a format, String groupId) {
            this.url = uri;
            this.format = format;
            this.groupId = groupId;
        }
    }
    public static final class VariantInfo {
        public final Uri url;
        public final androidx.media3.common.a format;
        public final String groupId;
        public final String name;
        public final String codecs;
        public final String language;
        public VariantInfo(Uri uri, androidx.media3.common.a format, String groupId, String name, String codecs, String language) {
            this.url = uri;
            this.format = format;
            this.groupId = groupId;
            this.name = name;
            this.codecs = codecs;
            this.language = language;
        }
    }

    /**
     * Distinct URIs from the variants, then the videos, audios, subtitles and closed captions,
     * each kept at its first occurrence.
     */
    public final List<Uri> playlistUrls;
    public final List<VariantInfo> variants;
    public final List<RenditionInfo> videos;
    public final List<RenditionInfo> audios;
    public final List<RenditionInfo> subtitles;
    public final List<RenditionInfo> closedCaptions;
    public final androidx.media3.common.a audioFormat;
    public final List<androidx.media3.common.a> captionFormats;
    public final Map<String, String> definitions;
    public final List<DrmInitData> drmInitData;

    static {
        List list = Collections.EMPTY_LIST;
        EMPTY = new MultivariantPlaylist("", list, list, list, list, list, list, null, list, false, Collections.EMPTY_MAP, list);
    }

    public MultivariantPlaylist(String baseUri, List<String> tags, List<VariantInfo> variants, List<RenditionInfo> videos, List<RenditionInfo> audios, List<RenditionInfo> subtitles, List<RenditionInfo> closedCaptions, androidx.media3.common.a audioFormat, List<androidx.media3.common.a> captionFormats, boolean hasIndependentSegments, Map<String, String> definitions, List<DrmInitData> drmInitData) {
        super(baseUri, tags, hasIndependentSegments);
        // Variant URIs are added first, so they lead the list; each contains check is a linear
        // scan, and it keeps every URI only once.
        ArrayList<Uri> arrayList = new ArrayList<>();
        for (int i = 0; i < variants.size(); i++) {
            Uri uri = variants.get(i).url;
            if (!arrayList.contains(uri)) {
                arrayList.add(uri);
            }
        }
        addRenditionUrls(arrayList, videos);
        addRenditionUrls(arrayList, audios);
        addRenditionUrls(arrayList, subtitles);
        addRenditionUrls(arrayList, closedCaptions);
        this.playlistUrls = Collections.unmodifiableList(arrayList);
        this.variants = Collections.unmodifiableList(variants);
        this.videos = Collections.unmodifiableList(videos);
        this.audios = Collections.unmodifiableList(audios);
        this.subtitles = Collections.unmodifiableList(subtitles);
        this.closedCaptions = Collections.unmodifiableList(closedCaptions);
        this.audioFormat = audioFormat;
        // captionFormats may be null and stays null; the other lists and the map must be non-null,
        // since Collections.unmodifiableList and unmodifiableMap throw NullPointerException on
        // null.
        this.captionFormats = captionFormats != null ? Collections.unmodifiableList(captionFormats) : null;
        this.definitions = Collections.unmodifiableMap(definitions);
        this.drmInitData = Collections.unmodifiableList(drmInitData);
    }

    /**
     * Appends each rendition URI that is not yet present, keeping order; a rendition that shares a
     * URI already in the list adds nothing.
     */
    public static void addRenditionUrls(ArrayList<Uri> arrayList, List<RenditionInfo> list) {
        for (int i = 0; i < list.size(); i++) {
            Uri uri = list.get(i).url;
            if (!arrayList.contains(uri)) {
                arrayList.add(uri);
            }
        }
    }

    // Keeps the items whose group and index are named by one of the stream keys
    public static <T> ArrayList<T> copyStreams(int groupIndex, List<T> list, List<StreamKey> streamKeys) {
        // The key count is an upper bound on matches, because each matched item needs a key with
        // its index and is added once at most.
        ArrayList<T> arrayList = new ArrayList<>(streamKeys.size());
        for (int index = 0; index < list.size(); index++) {
            T item = list.get(index);
            for (int k = 0; k < streamKeys.size(); k++) {
                StreamKey streamKey = streamKeys.get(k);
                // Example: groupIndex 1 and keys with (e, f) of (0,2), (1,0) and (1,2) keep list
                // items 0 and 2 in list order; the break stops a repeated key from adding an item
                // twice.
                if (streamKey.e == groupIndex && streamKey.f == index) {
                    arrayList.add(item);
                    break;
                }
            }
        }
        return arrayList;
    }

    @Override
    public final Object a(List list) {
        // Keys select group 0 for variants, 1 for audios and 2 for subtitles; videos and closed
        // captions become empty, while the inherited a, b and c go back in as baseUri, tags and
        // hasIndependentSegments, and the formats, definitions and DRM data carry over.
        return new MultivariantPlaylist(this.a, this.b, copyStreams(0, this.variants, list), Collections.EMPTY_LIST, copyStreams(1, this.audios, list), copyStreams(2, this.subtitles, list), Collections.EMPTY_LIST, this.audioFormat, this.captionFormats, this.c, this.definitions, this.drmInitData);
    }
}
