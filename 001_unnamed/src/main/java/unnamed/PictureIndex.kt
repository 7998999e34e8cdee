/*
 * Keeps an ordered map of selected pictures and running totals of photos and videos. Each picture
 * is keyed by its id when non-blank and by its file path otherwise. Two side maps find an entry by
 * its other identifier: keysById maps a path to the stored key, and keysByPath maps a picture id
 * to it. processAll adds selected items and removes unselected ones and returns the net change,
 * while totals accumulates every delta.
 */
package unnamed

import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo
import com.welririx.trimphotolib.module.album.localpic.bean.PictureType

import java.util.HashMap
import java.util.LinkedHashMap

class PictureIndex {
    val pictureInfos: LinkedHashMap<String, PictureInfo> = LinkedHashMap()
    val keysById: HashMap<String, String> = HashMap()
    val keysByPath: HashMap<String, String> = HashMap()
    var totals: PhotoRangeTotals = PhotoRangeTotals(0, 0, 0)

    companion object {
        // E.g. i = -1 for a VIDEO gives (-1, 0, -1); types other than PHOTO and VIDEO change only
        // the total.
        fun toCounts(i: Int, info: PictureInfo): PhotoRangeDelta {
            return PhotoRangeDelta(
                i,
                if (info.type == PictureType.PHOTO) i else 0,
                if (info.type == PictureType.VIDEO) i else 0
            )
        }
    }

    fun findKey(info: PictureInfo): String? {
        // Lookup order: the primary key (the id, or the path when the id is blank), then the id in
        // keysByPath, then the path in keysById; null when none is found.
        var key: String? = info.pictureId
        val path = info.filePath
        if (key.isNullOrBlank()) key = null
        if (key == null) key = path
        if (pictureInfos.containsKey(key)) return key
        if (!info.pictureId.isNullOrBlank()) {
            key = info.pictureId
            if (key != null) {
                val byPath = keysByPath[key]
                if (byPath != null) return byPath
            }
        }
        return keysById[path]
    }

    fun unindex(s: String, info: PictureInfo) {
        val path = info.filePath
        // Side entries are removed only if they still point at s, so a mapping now held by another
        // entry survives.
        if (keysById[path] == s) {
            keysById.remove(path)
        }

        val pid = info.pictureId.takeIf { !it.isNullOrBlank() }
        if (pid != null) {
            if (keysByPath[pid] == s) {
                keysByPath.remove(pid)
            }
        }
    }

    fun remove(info: PictureInfo): PhotoRangeDelta {
        // Unknown pictures give a zero delta and change nothing.
        val s = findKey(info) ?: return PhotoRangeDelta(0, 0, 0)
        val existing = pictureInfos[s] ?: return PhotoRangeDelta(0, 0, 0)
        pictureInfos.remove(s)
        unindex(s, existing)
        val delta = toCounts(-1, existing)
        totals = totals.plus(delta)
        return delta
    }

    fun processAll(pictures: Iterable<PictureInfo>): PhotoRangeDelta {
        var total = 0
        var photos = 0
        var videos = 0
        for (picture in pictures) {
            val delta = if (picture.isSelect) addPicture(picture) else remove(picture)
            total += delta.total
            photos += delta.photos
            videos += delta.videos
        }
        return PhotoRangeDelta(total, photos, videos)
    }

    fun addPicture(info: PictureInfo): PhotoRangeDelta {
        val normalized = info.copy(
            isBackedUp = true,
        )
        val path = normalized.filePath
        val key = findKey(info)
        val identityKey = if (!normalized.pictureId.isNullOrBlank()) normalized.pictureId else null
        val candidate = identityKey ?: path
        when (key) {
            null -> {
                pictureInfos[candidate] = normalized
                keysById[path] = candidate
                identityKey?.let { keysByPath[it] = candidate }
                val delta = toCounts(1, normalized)
                totals = totals.plus(delta)
                return delta
            }

            else -> {
                // A key with no stored entry is treated as a new picture and counted.
                val existing = pictureInfos[key]
                if (existing == null) {
                    pictureInfos[candidate] = normalized
                    keysById[path] = candidate
                    identityKey?.let { keysByPath[it] = candidate }
                    val delta = toCounts(1, normalized)
                    totals = totals.plus(delta)
                    return delta
                }

                // The same key means an in-place refresh: the entry is replaced and nothing is
                // counted.
                if (key == candidate) {
                    pictureInfos[key] = normalized
                    keysById[path] = key
                    identityKey?.let { keysByPath[it] = key }
                    return PhotoRangeDelta(0, 0, 0)
                }

                // Otherwise the picture changed keys, e.g. it was stored by path and now arrives
                // with an id: the old entry and its side mappings go, the new one is stored under
                // the id, and the totals stay as they are.
                unindex(key, existing)
                pictureInfos.remove(key)
                pictureInfos[candidate] = normalized
                keysById[path] = candidate
                identityKey?.let { keysByPath[it] = candidate }
                return PhotoRangeDelta(0, 0, 0)
            }
        }
    }
}
