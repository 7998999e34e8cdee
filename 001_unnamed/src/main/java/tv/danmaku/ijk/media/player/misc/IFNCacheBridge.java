/*
 * String-keyed callbacks for opening, reading into a byte array, seeking with an offset and an int
 * mode, and closing. Close may throw IOException.
 */
package tv.danmaku.ijk.media.player.misc;

import java.io.IOException;

public interface IFNCacheBridge {
    void onFnCacheClose(String str) throws IOException;

    int onFnCacheOpen(String str, String str2, String str3, String str4, String str5, String[] strArr, String[] strArr2);

    int onFnCacheRead(String str, byte[] bArr, int i);

    long onFnCacheSeek(String str, long j, int i);
}
