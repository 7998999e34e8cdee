/*
 * Opus packet helpers: one splits a packet into its bytes plus two 8-byte native-order longs, one
 * computes a packet's duration from its TOC byte, and two small helpers check a Bundle key and
 * build a WorkGenerationalId from a WorkRecord.
 */
package unnamed

import android.os.Bundle
import java.nio.ByteBuffer
import java.nio.ByteOrder

object OpusPacketUtils {
    @JvmStatic
    fun createPacketParts(packet: ByteArray): ArrayList<ByteArray?> {
        val sampleRate: Long = 48_000 // 48kHz
        // Sample count stored little-endian in bytes 10-11, converted to nanoseconds
        val sampleCount = ((packet[11].toInt() and 0xff) shl 8) or (packet[10].toInt() and 0xff)
        // Example: 960 samples give 960 * 1,000,000,000 / 48,000 = 20,000,000 ns; the math is done
        // in Long and multiplies before dividing, so it neither overflows Int nor loses precision.
        val duration = sampleCount * 1000L * 1000L * 1000L / sampleRate
        val result = ArrayList<ByteArray?>(3)
        // The list holds the packet itself, then the duration, then a fixed 80,000,000, each value
        // as an 8-byte array in the device's byte order.
        result.add(packet)
        result.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(duration)
            .array())
        result.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(80000000L)
            .array())
        return result
    }

    @JvmStatic
    fun checkContainsKey(bundle: Bundle, key: String) {
        if (!bundle.containsKey(key)) {
            throw IllegalArgumentException("Bundle must contain $key")
        }
    }

    @JvmStatic
    fun WorkRecord.generationalId(): WorkGenerationalId {
        return WorkGenerationalId(id, generation)
    }

    /**
     * Frame count taken from the TOC byte (and the following byte for code 3),
     * multiplied by the per-frame duration in microseconds.
     */
    @JvmStatic
    fun getPacketDurationUs(toc: Byte, secondByte: Byte): Long {
        val tocValue = toc.toInt() and 0xff
        val frameCountCode = toc.toInt() and 3
        val frameCount: Int
        // Code 0 means one frame, codes 1 and 2 mean two frames, and code 3 reads the count from
        // the low six bits of secondByte.
        if (frameCountCode != 0) {
            frameCount = if (frameCountCode != 1 && frameCountCode != 2) {
                secondByte.toInt() and 0x3f
            } else {
                2
            }
        } else {
            frameCount = 1
        }
        val config = tocValue shr 3
        val sizeCode = config and 3
        // Per-frame microseconds by config: 16 and above give 2500 shifted by sizeCode, 12 to 15
        // give 10000 or 20000 from the lowest bit, and below 12 give 10000, 20000 or 40000, or
        // 60000 when sizeCode is 3.
        val frameDuration = if (config >= 16) {
            2500 shl sizeCode
        } else if (config >= 12) {
            10000 shl (config and 1)
        } else if (sizeCode == 3) {
            60000
        } else {
            10000 shl sizeCode
        }
        // Example: toc 0x03 gives config 0, sizeCode 0 and code 3; with secondByte 0x05 that is 5
        // frames of 10000 us, so 50000 us.
        return frameCount.toLong() * frameDuration
    }
}
