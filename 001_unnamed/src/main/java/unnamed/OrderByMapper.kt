/*
 * Turns a map's column name and isAsc flag into a sort term, joining the column with ASC or DESC.
 */
package unnamed

class OrderByMapper() : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        val map = p1 as Map<*, *>
        val column = map["column"] as String
        val isAsc = map["isAsc"] as Boolean
        return TextJoiner.join(column, " ", if (isAsc) "ASC" else "DESC")
    }
}
