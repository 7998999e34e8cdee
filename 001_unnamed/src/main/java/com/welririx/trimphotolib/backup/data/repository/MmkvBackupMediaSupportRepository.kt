/*
 * Reads supported media extensions from a JSON preferences entry each time the property is read,
 * lowercases them with Locale.ROOT and returns them as a set. A missing, blank or unparseable
 * value, or a null list, yields an empty set.
 */
package com.welririx.trimphotolib.backup.data.repository

import com.welririx.trimphotolib.bean.NasSupportFormat
import unnamed.AlbumPrefs
import unnamed.JsonParser
import java.util.Locale

class MmkvBackupMediaSupportRepository : BackupMediaSupportRepository {
    override val supportedExtensions: Set<String> get() {
        return AlbumPrefs.prefs()
            .getString("nas_media_support_format", "")
            ?.takeIf { it.isNotBlank() }
            ?.let { raw ->
                runCatching {
                    JsonParser.parse(raw, NasSupportFormat::class.java)
                }.getOrNull()
            }
            ?.list
            ?.map { it.lowercase(Locale.ROOT) }
            ?.toSet()
            .orEmpty()
    }
}
