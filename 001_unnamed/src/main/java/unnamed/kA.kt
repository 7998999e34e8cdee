/*
 * Handles CharArray values: l wraps an array in a jA with a set to the array and b set to its
 * length, k stores each decoded char at a[b] and increments b, and p encodes the first size chars
 * by index.
 */
package unnamed

object kA : gt1<Char, CharArray, jA>(xA.a) {
    override fun i(collection: CharArray): Int = collection.size
    override fun o(): CharArray = CharArray(0)
    override fun k(decoder: P0, index: Int, builder: jA) {
        val value = decoder.f()
        // 确保容量后追加字符
        et1.c(builder)
        builder.a[builder.b++] = value
    }

    override fun l(collection: CharArray): jA {
        val builder = jA()
        builder.a = collection
        builder.b = collection.size
        builder.b(10)
        return builder
    }

    override fun p(encoder: R0, content: CharArray, size: Int) {
        for (i in 0..<size) {
            encoder.g(b, i)
            encoder.e(content[i])
        }
    }

}
