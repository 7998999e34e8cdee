/*
 * Reads the clock reference from one MPEG transport stream packet at the given sync position. It
 * returns TIME_UNSET when the header is flagged erroneous, belongs to another PID or carries no
 * PCR.
 */
package unnamed

// Value returned when no timestamp could be read from the packet.
private const val TIME_UNSET = -9223372036854775807L

fun <E : Enum<E>> enumEntriesOf(entries: Array<E>): d60<E> = d60(entries)

fun readPacketTimestamp(
    packet: f91,
    syncBytePosition: Int,
    pid: Int,
): Long {

    packet.E(syncBytePosition)
    val header = if (packet.a() < 5) return TIME_UNSET else packet.g()

    // Transport error indicator set
    if ((header and 0x800000) != 0) {
        return TIME_UNSET
    }
    // The 13 PID bits sit under 0x1FFF00: header 0x410130 gives 0x101, so pid must be 257.
    if (((header and 0x1FFF00) shr 8) != pid) {
        return TIME_UNSET
    }
    // Adaptation field present
    if ((header and 0x20) != 0) {
        val adaptationFieldLength = packet.t()
        if (adaptationFieldLength >= 7
            && packet.a() >= 7
            && (packet.t() and 0x10) == 0x10
        ) {
            val pcrBytes = ByteArray(6)
            packet.e(0, 6, pcrBytes)
            // Builds the 33-bit PCR base from all bits of four bytes plus the top bit of the
            // fifth.
            return ((pcrBytes[0].toLong() and 0xFFL) shl 25) or
                    ((pcrBytes[1].toLong() and 0xFFL) shl 17) or
                    ((pcrBytes[2].toLong() and 0xFFL) shl 9) or
                    ((pcrBytes[3].toLong() and 0xFFL) shl 1) or
                    ((pcrBytes[4].toLong() and 0xFFL) shr 7)
        }
    }
    return TIME_UNSET
}
