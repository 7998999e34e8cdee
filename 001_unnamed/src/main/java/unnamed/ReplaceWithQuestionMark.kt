/*
 * Maps every input string to a single question mark.
 */
package unnamed

class ReplaceWithQuestionMark : (String) -> String {

    override fun invoke(it: String): String {
        return "?"
    }

}
