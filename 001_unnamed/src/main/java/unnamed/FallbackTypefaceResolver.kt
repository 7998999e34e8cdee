/*
 * Serves as both a typeface resolver and an extractor output. Resolution always builds from the
 * default family: the family argument is ignored. The extractor methods do nothing, and each track
 * request gets a new DummyTrackOutput.
 */
package unnamed

import android.graphics.Typeface

class FallbackTypefaceResolver : ExtractorOutput, TypefaceResolver {
    companion object {
        private fun createTypeface(
            familyName: String?,
            weight: FontWeight,
            isItalic: Int
        ): Typeface {
            // Upright (0), normal weight and no family return Typeface.DEFAULT directly. Only
            // isItalic == 1 means italic, so a value of 2 with Normal skips this shortcut and is
            // built upright.
            if (isItalic == 0 && weight == FontWeight.Normal && familyName.isNullOrEmpty()) {
                return Typeface.DEFAULT
            }

            val baseTypeface = if (familyName == null) {
                Typeface.DEFAULT
            } else {
                Typeface.create(familyName, Typeface.NORMAL)
            }
            return Typeface.create(baseTypeface, weight.weight, isItalic == 1)
        }
    }

    override fun endTracks() {
        // intentionally empty
    }

    override fun findTypeface(weight: FontWeight, isItalic: Int): Typeface {
        return createTypeface(null, weight, isItalic)
    }

    override fun findTypefaceFor(fontFamily: GenericFontFamily, weight: FontWeight, isItalic: Int): Typeface {
        // The generic family is not used, so the result matches findTypeface for the same weight
        // and style.
        return createTypeface(null, weight, isItalic)
    }

    override fun seekMap(c: SeekMap?) {
        // intentionally empty
    }

    override fun track(id: Int, type: Int): TrackOutput {
        return DummyTrackOutput()
    }

}
