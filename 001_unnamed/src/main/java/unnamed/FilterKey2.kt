/*
 * Data class giving value equality over scope, name and policy as a FilterKey.
 */
package unnamed

data class FilterKey2(
    val scope: FilterScope,
    val name: String?,
    val policy: ImageDataSource
) : FilterKey() {
}
