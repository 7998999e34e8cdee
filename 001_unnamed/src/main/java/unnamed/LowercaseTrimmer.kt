/*
 * Usable wherever a (String) -> String is expected; lowercase() uses the invariant locale.
 */
package unnamed

/** 去除首尾空白并转为小写。 */
class LowercaseTrimmer : Function1<String, String> {
    override fun invoke(line: String): String = line.trim().lowercase()
}
