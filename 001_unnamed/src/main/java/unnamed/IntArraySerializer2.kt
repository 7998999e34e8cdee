/*
 * Reads and writes the IntArray held in field d one element at a time. p encodes the first size
 * entries by index. l seeds a builder with an existing array and its length. k decodes one value
 * and appends it.
 */
package unnamed

internal object IntArraySerializer2 : gt1<UInt, Kh2, Lh2>(Nh2.a) {
    override fun i(o: Kh2): Int {
        return o.d.size
    }

    override fun k(decoder: P0, index: Int, builder: Lh2) {
        decoder.k(b, index)
        val value = decoder.l()
        et1.c(builder)
        // The value is stored at slot b and b is then advanced, so b counts the filled entries.
        builder.a[builder.b++] = value
    }

    override fun l(o: Kh2): Lh2 {
        val bufferWithData = o.d
        val builder = Lh2()
        builder.a = bufferWithData
        builder.b = bufferWithData.size
        builder.b(10)
        return builder
    }

    override fun o(): Kh2 {
        return Kh2(IntArray(0))
    }

    override fun p(encoder: R0, content: Kh2, size: Int) {
        for (index in 0 until size) {
            encoder.j(b, index)
            encoder.k(content.d[index])
        }
    }
}
