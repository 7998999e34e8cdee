/*
 * Decides whether a candidate filter matches a compare filter by looking at each one's first
 * sub-filter, and turns strings into SHA-256 hex. The extension below forwards to the same check.
 */
package unnamed

import com.welririx.trimphotolib.bean.Filter
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object FilterUtils {
    /**
     * A null compare filter never matches. If both have a sub-filter, the top values and the first
     * sub values must both be equal. If the candidate has none, only the top values count. If only
     * the candidate has one, its value must equal the compare's name and its first sub value must
     * equal the compare's value: candidate A/x matches a compare named A with value x.
     */
    fun isFilterMatch(candidate: Filter, compareFilter: Filter?): Boolean {
        if (compareFilter != null) {
            val filterMajor = candidate.subFilter?.firstOrNull()
            val filterMinor = compareFilter.subFilter?.firstOrNull()

            //二级滤镜的比较
            if (filterMajor != null && filterMinor != null) {
                return if (candidate.filterValue == compareFilter.filterValue && filterMajor.filterValue == filterMinor.filterValue) {
                    true
                } else {
                    false
                }
            }

            //没有二级滤镜，直接比较值
            if (filterMajor == null) {
                return if (candidate.filterValue == compareFilter.filterValue) {
                    true
                } else {
                    false
                }
            }

            //有二级滤镜，比较二级滤镜的名字和值
            if (candidate.filterValue == compareFilter.filterName) {
                if (filterMajor.filterValue == compareFilter.filterValue) {
                    return true
                }
            } else {
                return false
            }
        }
        return false
    }

    /**
     * sha256加密
     */
    @Throws(NoSuchAlgorithmException::class)
    fun sha256(value: String): String {
        val m = MessageDigest.getInstance("SHA-256")
        val bytes = m.digest(value.toByteArray())
        // Each byte prints as two lowercase hex digits, so the result is always 64 characters.
        return bytes.joinToString("") { "%02x".format(it) }
    }
}

/** [FilterUtils.isFilterMatch] called on the candidate. */
fun Filter.isFilterMatch(compareFilter: Filter?): Boolean = FilterUtils.isFilterMatch(this, compareFilter)
