/*
 * Holds a major.minor.patch version with optional pre-release text; Parser builds it from strings.
 * Ordering, equality and hashing all ignore preRelease, so 1.2.3-beta equals 1.2.3. Both compareTo
 * and compare order versions through one BigInteger that packs the three numbers.
 */
package unnamed

import java.math.BigInteger
import java.util.regex.Pattern

class SemanticVersion(
    val major: Int,
    val minor: Int,
    val patch: Int,
    val preRelease: String,
) : Comparable<SemanticVersion> {
    /**
     * Compares versions by major, minor and patch.
     * This does not include or compare pre-releases or build info.
     */
    override operator fun compareTo(other: SemanticVersion): Int = bigInteger.compareTo(other.bigInteger)

    /**
     * The pre-release text is appended after "-" only when non-blank, so (1, 2, 3, "rc1") prints
     * "1.2.3-rc1".
     */
    override fun toString(): String = "$major.$minor.$patch${
        if (preRelease.isBlank()) "" else "-$preRelease"
    }"

    /**
     * Uses the same three fields as equals, so equal versions hash alike.
     */
    override fun hashCode(): Int = ((527 + major) * 31 + minor) * 31 + patch

    override fun equals(other: Any?): Boolean {
        return (other is SemanticVersion &&
            this.major == other.major &&
            this.minor == other.minor &&
            this.patch == other.patch)
    }

    /**
     * Built lazily once per instance as major<<64 | minor<<32 | patch. For example, 1.2.3 gives
     * 2^64 + 2·2^32 + 3. With non-negative fields the parts never overlap, so comparison is by
     * major, then minor, then patch.
     */
    private val bigInteger: BigInteger by lazy {
        // major, minor and patch packed with 32-bit shifts
        var ret = BigInteger.valueOf(major.toLong())
        ret = ret.shiftLeft(32)
        ret = ret.or(BigInteger.valueOf(minor.toLong()))
        ret = ret.shiftLeft(32)
        ret.or(BigInteger.valueOf(patch.toLong()))
    }

    fun compare(other: SemanticVersion): Int = bigInteger.compareTo(other.bigInteger)

    object Parser {
        /**
         * Parses the version in the form "major.minor.patch-preRelease"
         * If parsing fails this will return null
         */
        fun parse(version: String?): SemanticVersion? {
            if (version == null || version.isBlank()) {
                return null
            }
            // The whole string must match: three dot-separated digit groups, then an optional "-"
            // suffix taken whole. "1.2" and "v1.2.3" return null, and a group beyond Int range
            // makes parseInt throw.
            val pattern =
                Pattern.compile(
                    "(\\d+)" + "(?:\\.(\\d+))" + "(?:\\.(\\d+))" + "(?:-(.+))?",
                )
            val matcher = pattern.matcher(version)
            if (matcher.matches()) {
                val major = Integer.parseInt(matcher.group(1) ?: return null)
                val minor = Integer.parseInt(matcher.group(2) ?: return null)
                val patch = Integer.parseInt(matcher.group(3) ?: return null)
                // Without a "-" suffix, preRelease is empty.
                val description = matcher.group(4) ?: ""
                return SemanticVersion(major, minor, patch, description)
            }
            return null
        }
    }

    companion object {
        val ZERO: SemanticVersion = SemanticVersion(0, 0, 0, "")
        val MINOR_ONE: SemanticVersion = SemanticVersion(0, 1, 0, "")
        val MAJOR_ONE: SemanticVersion = SemanticVersion(1, 0, 0, "")
    }
}
