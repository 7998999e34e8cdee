/*
 * Checks that strings have floating-point syntax before passing them to the JDK parsers, and
 * parses decimal Int and Long values without throwing. The float parsers return null when the
 * check rejects the text, and they also turn a NumberFormatException into null. The integer
 * parsers build the value as a negative number so the whole range down to MIN_VALUE fits, and they
 * test for overflow before each multiply and subtract. They return null for empty, sign-only,
 * non-digit or out-of-range input.
 */
package unnamed

/**
 * Screens whether this string looks like a floating-point literal (decimal, hexadecimal,
 * `NaN` or `Infinity`), allowing surrounding whitespace, a sign and an `f`/`d` suffix.
 */
fun String.isFloatingLiteral(): Boolean {
    var endIndex: Int = length - 1
    var index: Int = 0

    // skip leading and trailing whitespace
    while (index <= endIndex && this[index] <= ' ') {
        index++
    }
    if (index > endIndex) {
        return false
    }
    while (endIndex > index && this[endIndex] <= ' ') {
        endIndex--
    }

    if (this[index] == '+' || this[index] == '-') {
        index++
    }
    if (index > endIndex) {
        return false
    }

    val isHex: Boolean
    // A leading 0 followed by x or X starts a hexadecimal literal, and a lone 0 is accepted at
    // once. A 0 followed by anything else falls through to the decimal scan from the same index.
    if (this[index] == '0') {
        val next: Int = index + 1
        if (next > endIndex) {
            return true
        }
        if ((this[next].code or 0x20) == 'x'.code) {
            index += 2
            var cursor: Int = index
            while (cursor <= endIndex) {
                val c: Char = this[cursor]
                // The 0xffff mask turns negative differences into large values, so this one test
                // is true for anything that is not 0-9 or a-f in either case. For example, 'G'
                // lowercases to 'g', and 'g' minus 'a' is 6, which ends the scan.
                if (((c.code - 48) and 0xffff) >= 10 && (((c.code or 0x20) - 97) and 0xffff) >= 6) {
                    break
                }
                cursor++
            }
            val hasIntegerDigits: Boolean = index != cursor
            if (cursor <= endIndex) {
                val hasFractionDigits: Boolean
                if (this[cursor] == '.') {
                    cursor++
                    var fractionEnd: Int = cursor
                    while (fractionEnd <= endIndex) {
                        val c: Char = this[fractionEnd]
                        if (((c.code - 48) and 0xffff) >= 10 && (((c.code or 0x20) - 97) and 0xffff) >= 6) {
                            break
                        }
                        fractionEnd++
                    }
                    hasFractionDigits = cursor != fractionEnd
                    cursor = fractionEnd
                } else {
                    hasFractionDigits = false
                }
                // At least one digit is needed on one side of the point: "0x.p1" fails here, while
                // "0x.8p1" passes.
                index = if (hasIntegerDigits || hasFractionDigits) cursor else -1
            } else {
                // a hexadecimal literal needs a binary exponent
                index = -1
            }
            if (index == -1 || index > endIndex) {
                return false
            }
            isHex = true
        } else {
            isHex = false
        }
    } else {
        isHex = false
    }

    if (!isHex) {
        var cursor: Int = index
        // The same masked test is used for decimal digits; '/' gives 0xffff and ends the run.
        while (cursor <= endIndex && ((this[cursor].code - 48) and 0xffff) < 10) {
            cursor++
        }
        val hasIntegerDigits: Boolean = index != cursor
        if (cursor > endIndex) {
            index = cursor
        } else {
            val hasFractionDigits: Boolean
            if (this[cursor] == '.') {
                cursor++
                index = cursor
                while (index <= endIndex && ((this[index].code - 48) and 0xffff) < 10) {
                    index++
                }
                hasFractionDigits = cursor != index
            } else {
                index = cursor
                hasFractionDigits = false
            }
            if (!hasIntegerDigits && !hasFractionDigits) {
                // no digits at all: only NaN or Infinity may follow
                val special: String? = if (endIndex == index + 2) {
                    "NaN"
                } else if (endIndex == index + 7) {
                    "Infinity"
                } else {
                    null
                }
                index = if (special == null || indexOf(special, index, false) != index) -1 else endIndex + 1
            }
        }
        if (index == -1) {
            return false
        }
        if (index > endIndex) {
            return true
        }
    }

    // exponent marker: 'p' for hexadecimal, 'e' for decimal
    var cursor: Int = index + 1
    // OR-ing with 0x20 lowercases the letter, so E and e, P and p, F and f, and D and d all match.
    // Any other character is valid only as a final f or d suffix on a decimal: "1.5f" passes and
    // "1.5x" fails.
    val marker: Int = this[index].code or 0x20
    if (marker != (if (isHex) 'p'.code else 'e'.code)) {
        return !isHex && (marker == 'f'.code || marker == 'd'.code) && cursor > endIndex
    }
    if (cursor > endIndex) {
        return false
    }
    // A sign may follow the exponent marker, but an exponent that is only a sign fails, as in
    // "1e+".
    if (this[cursor] == '+' || this[cursor] == '-') {
        cursor = index + 2
        if (cursor > endIndex) {
            return false
        }
    }
    while (cursor <= endIndex && ((this[cursor].code - 48) and 0xffff) < 10) {
        cursor++
    }
    if (cursor > endIndex) {
        return true
    }
    // After the exponent digits the string must either end or carry one final f or d.
    if (cursor == endIndex) {
        val suffix: Int = this[cursor].code or 0x20
        return suffix == 'f'.code || suffix == 'd'.code
    }
    return false
}

fun String.parseDoubleOrNull(): Double? {
    return try {
        // Any NumberFormatException that parseDouble still throws is mapped to null by the catch.
        if (isFloatingLiteral()) {
            java.lang.Double.parseDouble(this)
        } else {
            null
        }
    } catch (e: NumberFormatException) {
        null
    }
}

fun String.parseFloatOrNull(): Float? {
    return try {
        if (isFloatingLiteral()) {
            java.lang.Float.parseFloat(this)
        } else {
            null
        }
    } catch (e: NumberFormatException) {
        null
    }
}

fun String.parseIntOrNull(): Int? {
    RadixValidator.checkRadix(10)
    val length: Int = length
    if (length == 0) {
        return null
    }
    var result: Int = 0
    val first: Char = this[0]
    // The limit starts at -Int.MAX_VALUE for positive input and becomes Int.MIN_VALUE after a
    // minus sign, because the result is built as a negative number.
    var limit: Int = -2147483647
    var start: Int
    val isNegative: Boolean
    // Any character below '0', such as '+' or '-', must be a sign followed by at least one digit;
    // other characters return null.
    if (first < '0') {
        start = 1
        if (length == 1) {
            return null
        }
        if (first != '+') {
            if (first != '-') {
                return null
            }
            limit = Int.MIN_VALUE
            isNegative = true
        } else {
            isNegative = false
        }
    } else {
        isNegative = false
        start = 0
    }

    // sentinel Int.MIN_VALUE / 36, replaced by the real limit on first overflow risk
    var limitBeforeMul: Int = -59652323
    while (start < length) {
        val digit: Int = Character.digit(this[start].code, 10)
        if (digit < 0) {
            return null
        }
        // A result below limit/10 means the next multiply would overflow. Take "2147483648": after
        // nine digits the result is -214748364, which passes this check. Then scaled is
        // -2147483640, which is below limit+8 (-2147483639), so the function returns null.
        if (result < limitBeforeMul) {
            if (limitBeforeMul != -59652323) {
                return null
            }
            limitBeforeMul = limit / 10
            if (result < limitBeforeMul) {
                return null
            }
        }
        val scaled: Int = result * 10
        // Comparing scaled with limit+digit avoids overflowing the subtraction. For "-2147483648"
        // they are equal, so the result reaches exactly Int.MIN_VALUE.
        if (scaled < limit + digit) {
            return null
        }
        result = scaled - digit
        start++
    }
    // Negative input returns the result as built, and positive input is negated, which cannot
    // overflow because the limit kept it at or above -Int.MAX_VALUE.
    return if (isNegative) result else -result
}

fun String.parseLongOrNull(): Long? {
    RadixValidator.checkRadix(10)
    val length: Int = length
    if (length == 0) {
        return null
    }
    var start: Int = 0
    val first: Char = this[0]
    // Same scheme as the Int parser, with -Long.MAX_VALUE for positive input and Long.MIN_VALUE
    // for negative input.
    var limit: Long = -9223372036854775807L
    val isNegative: Boolean
    if (first < '0') {
        if (length == 1) {
            return null
        }
        if (first != '+') {
            if (first != '-') {
                return null
            }
            limit = Long.MIN_VALUE
            isNegative = true
            start = 1
        } else {
            isNegative = false
            start = 1
        }
    } else {
        isNegative = false
    }

    var result: Long = 0L
    // sentinel Long.MIN_VALUE / 36, replaced by the real limit on first overflow risk
    var limitBeforeMul: Long = -256204778801521550L
    while (start < length) {
        val digit: Int = Character.digit(this[start].code, 10)
        if (digit < 0) {
            return null
        }
        if (result < limitBeforeMul) {
            if (limitBeforeMul != -256204778801521550L) {
                return null
            }
            limitBeforeMul = limit / 10
            if (result < limitBeforeMul) {
                return null
            }
        }
        val scaled: Long = result * 10
        val digitValue: Long = digit.toLong()
        if (scaled < limit + digitValue) {
            return null
        }
        result = scaled - digitValue
        start++
    }
    return if (isNegative) result else -result
}
