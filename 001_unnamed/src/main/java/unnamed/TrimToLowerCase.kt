/*
 * Returns the string trimmed of surrounding whitespace, then lowercased with lowercase().
 */
package unnamed

class TrimToLowerCase : (String) -> String {
    override fun invoke(arg: String): String = arg?.let {
        it.trim().toString()
    }?.lowercase() ?: ""
}
