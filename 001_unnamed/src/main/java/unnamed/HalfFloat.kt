package unnamed

class HalfFloat : Comparable<HalfFloat> {
    companion object {
        init {
            // Conversions of the unit values; the results are not kept
            fromFloat(1.0f)
            fromFloat(-1.0f)
        }

        /**
         * 0x3f000000 is the float bit pattern of 0.5; toFloat subtracts it when building subnormal
         * values.
         */
        val HALF = java.lang.Float.intBitsToFloat(0x3f000000).toFloat()

        @Suppress("MagicNumber")
        fun fromFloat(f: Float): Short {
            val i = f.toRawBits()
            val floatSign = i ushr 31
            var floatExp = (i ushr 23) and 255
            var floatFracBits = i and 8388607
            val halfSign: Int
            val halfExp: Int
            val halfFrac: Int
            val halfBits: Int
            halfSign = floatSign shl 15
            return if (floatExp == 255) {
                // Infinite or NaN
                halfFrac = if (floatFracBits != 0) 0x200 else 0
                halfBits = halfSign or 0x7c00 or halfFrac
                halfBits.toShort()
            } else {
                // Rebias from the float bias 127 to the half bias 15 (127 - 15 = 112 = 0x70).
                floatExp = (floatExp - 0x70)

                // Number too big for half
                if (floatExp >= 31) halfBits = halfSign or 0x7c00
                // Number too small for half
                else if (floatExp <= 0) {
                    halfBits = if (floatExp < -10) {
                        // Below the subnormal range: it underflows to zero
                        halfSign
                    } else {
                        // Half is in the subnormal range
                        floatFracBits = floatFracBits or 0x800000
                        // Adds the implicit leading 1 and shifts by 1 - floatExp to bring the
                        // value onto the subnormal scale.
                        halfFrac = (floatFracBits shr (1 - floatExp))
                        // Round half up
                        halfSign or ((halfFrac + (if (0 != (halfFrac and 0x1000)) 0x2000 else 0)) shr 13)
                    }
                } else {
                    // Half is normalized, round half up
                    halfExp = (floatExp shl 10)
                    halfFrac = floatFracBits shr 13
                    halfBits =
                        if (floatFracBits and 0x1000 != 0) halfSign or (halfExp or halfFrac) + 1
                        else halfSign or halfExp or halfFrac
                }

                halfBits.toShort()
            }
        }

        @Suppress("MagicNumber")
        fun toFloat(s0: Short): Float {
            val s = s0.toInt()
            // Get the sign in the highest bit.
            val neg = 0x8000 and s
            var exp = (0xffff and s) ushr 10 and 0x1f
            var mant = s and 0x03ff

            if (exp == 0) {
                if (mant != 0) {
                    // Denormalized number: place the mantissa under the exponent of 0.5 and remove that 0.5 again
                    val f = java.lang.Float.intBitsToFloat(mant + 0x3f000000) - HALF
                    return if (neg == 0) f else -f
                }
                // +- 0.0
                exp = 0
                mant = 0
            } else {
                mant = mant shl 13
                if (exp == 31) {
                    // Infinite or NaN - all exponent bits are set
                    exp = 255
                    if (mant != 0) {
                        // Sets the float quiet bit on a NaN.
                        mant = mant or 0x400000
                    }
                } else {
                    // Just a normal number - adjust the exponent
                    exp += 112
                }
            }
            // neg sits at bit 15; shifting it by 16 moves it to the float sign bit 31.
            return java.lang.Float.intBitsToFloat((exp shl 23) or (neg shl 16) or mant)
        }
    }

    override fun compareTo(other: HalfFloat): Int {
        // Instances hold no state, so they all compare equal
        return 0
    }
}
