package unnamed

open class PairTableEncoder {
    companion object {
        @JvmStatic
        fun encodeLong(value: Long, dst: ByteArray, offset: Int, start: Int, end: Int) {
            // Byte indexes count from the most significant byte, e.g. start 0 and end 8 cover
            // bytes 7 down to 0, the whole long, and write 16 bytes.
            encodeLong(7 - start, 8 - end, value, dst, offset)
        }

        /**
         * Writes the bytes of [value] from [startByte] down to [endByte] into [dst],
         * two bytes per value byte, looked up in [PairTables.pairTable].
         */
        private fun encodeLong(startByte: Int, endByte: Int, value: Long, dst: ByteArray, offset: Int) {
            var position = offset
            var i = startByte
            while (endByte <= i) {
                // Byte i is (value >> 8i) & 255, taken from highest to lowest.
                val byte = value shr (i shl 3) and 255
                val sh = PairTables.pairTable[byte.toInt()]
                // Each table entry is written high byte first, so dst needs two bytes per value
                // byte from offset.
                dst[position++] = (sh shr 8).toByte()
                dst[position++] = sh.toByte()
                i--
            }
        }
    }
}
