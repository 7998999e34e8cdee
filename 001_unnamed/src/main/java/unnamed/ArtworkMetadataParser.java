/*
 * Turns one batch of media metadata into a nested map for the caller. Embedded pictures are cached
 * as files and reported by their path. ID3 text frames and Vorbis comments supply the title and
 * artist, and stream info and ICY headers are copied into their own sub-maps. buildMetadataMap
 * makes a single pass over the entries, then assembles the result. Pictures go through
 * writeCoverFile, which names each file by md5Hex of the picture bytes; when
 * hasInvalidPngSignature says a PNG lacks its header, that header is written first.
 */
package unnamed;

import android.content.Context;

import io.flutter.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;

public final class ArtworkMetadataParser {
    /**
     * Supplies the cache directory in which artwork files are written.
     */
    public final Context context;
    /**
     * When non-null, this is copied into the result under both "id" and "audioId".
     */
    public final String songId;

    public ArtworkMetadataParser(Context context, String str) {
        this.context = context;
        this.songId = str;
    }

    /**
     * Returns null unless obj is a Metadata2. Entries are read in order, and later ones overwrite
     * earlier ones under the same key. With two pictures only the last path is kept, and whichever
     * of TOPE or TPE1 comes last sets "artist".
     */
    public final HashMap buildMetadataMap(Object obj) {
        if (obj instanceof Metadata2) {
            Metadata2.MetadataEntry[] metadataEntryArr = ((Metadata2) obj).entries;
            Log.d("ExoPlayerMetadataParser", "onMetadata: " + metadataEntryArr.length + " entries");
            HashMap hashMap = new HashMap();
            IcyHeaders icyHeaders = null;
            StreamInfo streamInfo = null;
            for (int i = 0; i < metadataEntryArr.length; i++) {
                Metadata2.MetadataEntry metadataEntry = metadataEntryArr[i];
                if (metadataEntry instanceof ApicFrame) {
                    ApicFrame apicFrame = (ApicFrame) metadataEntry;
                    byte[] bArr = apicFrame.pictureData;
                    // A PNG whose bytes don't already start with the 11-byte header is written
                    // with the header prepended; every other picture is written as is, and picture
                    // blocks below follow the same rule. A failed write stores "" as the path.
                    if (apicFrame.mimeType.equalsIgnoreCase("image/png") && hasInvalidPngSignature(bArr)) {
                        hashMap.put("artwork_path", writeCoverFile(this.context, bArr, true));
                    } else {
                        hashMap.put("artwork_path", writeCoverFile(this.context, bArr, false));
                    }
                } else if (metadataEntry instanceof PictureBlock) {
                    PictureBlock pictureBlock = (PictureBlock) metadataEntry;
                    byte[] bArr2 = pictureBlock.pictureData;
                    if (pictureBlock.mimeType.equalsIgnoreCase("image/png") && hasInvalidPngSignature(bArr2)) {
                        hashMap.put("artwork_path", writeCoverFile(this.context, bArr2, true));
                    } else {
                        hashMap.put("artwork_path", writeCoverFile(this.context, bArr2, false));
                    }
                } else if (metadataEntry instanceof TextFrame) {
                    TextFrame textFrame = (TextFrame) metadataEntry;
                    String str = textFrame.id;
                    StringList stringList = textFrame.values;
                    // Only the first value of a frame is used, and frames with no values are
                    // skipped.
                    if ("TIT2".equalsIgnoreCase(str) && !stringList.isEmpty()) {
                        hashMap.put("title", stringList.get(0));
                    } else if ("TOPE".equalsIgnoreCase(str) && !stringList.isEmpty()) {
                        hashMap.put("artist", stringList.get(0));
                    } else if ("TPE1".equalsIgnoreCase(str) && !stringList.isEmpty()) {
                        hashMap.put("artist", stringList.get(0));
                    }
                } else if (metadataEntry instanceof VorbisComment) {
                    TextComment textComment = (VorbisComment) metadataEntry;
                    String str2 = textComment.value;
                    String str3 = textComment.key;
                    if ("title".equalsIgnoreCase(str3)) {
                        hashMap.put("title", str2);
                    } else if ("artist".equalsIgnoreCase(str3)) {
                        hashMap.put("artist", str2);
                    }
                }
                // These checks sit apart from the chain above, and if several such entries appear,
                // the last one is kept.
                if (metadataEntry instanceof IcyHeaders) {
                    icyHeaders = (IcyHeaders) metadataEntry;
                }
                if (metadataEntry instanceof StreamInfo) {
                    streamInfo = (StreamInfo) metadataEntry;
                }
            }
            HashMap hashMap2 = new HashMap();
            HashMap hashMap3 = new HashMap();
            if (streamInfo != null) {
                hashMap3.put("title", streamInfo.title);
                hashMap3.put("url", streamInfo.url);
            }
            // Parsed fields are added after the stream info, so they win on clashes: a stream
            // title "A" with a TIT2 of "B" gives an "info" title of "B".
            if (!hashMap.isEmpty()) {
                hashMap3.putAll(hashMap);
            }
            // An empty map is left out rather than sent as an empty "info". A present StreamInfo
            // always makes it non-empty, even when its title and url are null.
            if (!hashMap3.isEmpty()) {
                hashMap2.put("info", hashMap3);
            }
            if (icyHeaders != null) {
                HashMap hashMap4 = new HashMap();
                hashMap4.put("bitrate", icyHeaders.bitrate);
                hashMap4.put("genre", icyHeaders.genre);
                hashMap4.put("name", icyHeaders.name);
                hashMap4.put("metadataInterval", icyHeaders.metadataInterval);
                hashMap4.put("url", icyHeaders.url);
                hashMap4.put("isPublic", icyHeaders.isPublic);
                hashMap2.put("headers", hashMap4);
            }
            // With no entries recognized and a null songId, the returned map is empty, not null.
            String str4 = this.songId;
            if (str4 != null) {
                hashMap2.put("id", str4);
            }
            if (str4 != null) {
                hashMap2.put("audioId", str4);
            }
            return hashMap2;
        }
        return null;
    }

    /**
     * Returns the upper-case hex of the MD5 digest, two characters per byte, so 32 characters in
     * all. The mask turns the signed byte -85 into 171, whose high nibble 10 gives 'A' and low
     * nibble 11 gives 'B'. Returns "" if MD5 is unavailable.
     */
    public static String md5Hex(byte[] bArr) {
        char[] charArray = "0123456789ABCDEF".toCharArray();
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bArr);
            char[] cArr = new char[digest.length * 2];
            int i = 0;
            for (byte b : digest) {
                int i2 = b & 255;
                int i3 = i + 1;
                cArr[i] = charArray[i2 >>> 4];
                i = i3 + 1;
                cArr[i3] = charArray[i2 & 15];
            }
            return new String(cArr);
        } catch (NoSuchAlgorithmException e) {
            Log.e("ExoPlayerMetadataParser", Arrays.toString(e.getStackTrace()));
            return "";
        }
    }

    // True unless the data starts with the PNG signature followed by three zero bytes
    public static boolean hasInvalidPngSignature(byte[] bArr) {
        byte[] bArr2 = {-119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0};
        // Data under 11 bytes, including an empty array, counts as missing the header.
        if (bArr.length < 11) {
            return true;
        }
        for (int i = 0; i < 11; i++) {
            if (bArr[i] != bArr2[i]) {
                return true;
            }
        }
        return false;
    }

    // Caches the artwork under its MD5 name, prepending the PNG header when z is set
    public static String writeCoverFile(Context context, byte[] bArr, boolean z) {
        FileOutputStream fileOutputStream = null;
        String str = "";
        try {
            // Artwork lives in a MusicArtwork folder under the app cache directory, created on
            // first use; if the folder can't be made, "" is returned.
            File file = new File(context.getCacheDir().getPath() + File.separator + "MusicArtwork");
            if (!file.isDirectory()) {
                file.deleteOnExit();
            }
            if (!file.exists() && !file.mkdirs()) {
                return "";
            }
            // The name comes from the picture bytes alone, not the header, so the same picture
            // always maps to the same path.
            str = file.getPath() + File.separator + md5Hex(bArr);
            File file2 = new File(str);
            byte[] bArr2 = {-119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0};
            // An existing file of the expected size is reused without rewriting. For example, 1000
            // picture bytes expect 1011 bytes with the header prepended and 1000 without it. A
            // size mismatch falls through and rewrites the file.
            if (file2.isFile() && file2.length() == bArr.length + (z ? 11 : 0)) {
                return str;
            }
            file2.deleteOnExit();
            // createNewFile returns false when the file already exists, which is accepted as long
            // as the path is a regular file.
            if (!file2.createNewFile() && !file2.isFile()) {
                return "";
            }
            // Opening the stream truncates any old content before the header and data are written.
            fileOutputStream = new FileOutputStream(str);
            if (z) {
                fileOutputStream.write(bArr2);
            }
            fileOutputStream.write(bArr);
        } catch (FileNotFoundException e) {
            android.util.Log.e("ExoPlayerMetadataParser", "writeCoverFile: " + e.toString());
            str = "";
        } catch (IOException e2) {
            android.util.Log.e("ExoPlayerMetadataParser", "writeCoverFile: " + e2.toString());
            str = "";
        } finally {
            // Flush and close run even after a failed write; a failure here is logged and does not
            // change the returned path.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e3) {
                    android.util.Log.e("ExoPlayerMetadataParser", "writeCoverFile: " + e3.toString());
                }
            }
        }
        // I/O exceptions while creating or writing the file are logged and "" is returned.
        return str;
    }
}
