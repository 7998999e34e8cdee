/*
 * Makes a check that is true for names beginning with prefix plus "/".
 */
package unnamed

fun predicateStartWithPrefix(prefix: String) = { fileName: String ->
    fileName.startsWith("${prefix}/")
}
