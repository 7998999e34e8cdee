/*
 * Input filter for a file name field that rejects an edit with a toast when the inserted text
 * contains an illegal character, or, for owners that need a suffix, when the resulting text
 * matches the leading-character pattern.
 */
package unnamed

import android.text.InputFilter
import android.text.Spanned

import com.welririx.trimphotolib.R

internal class FileNameInputFilter(
    private val owner: EditTextDialog,
) : InputFilter {

    override fun filter(
        source: CharSequence?,
        sourceStart: Int,
        sourceEnd: Int,
        dest: Spanned?,
        destStart: Int,
        destEnd: Int,
    ): CharSequence? {

        val dirNameIllegal = owner.illegalCharFilter
        val matcher = dirNameIllegal.toPattern().matcher(source!!)

        if (matcher.find()) {
            ToastUtil.show(owner, StringResources.getString(R.string.dir_view_filename_input_err))
            // Returning an empty string drops the insertion, while the null returned at the end
            // accepts it unchanged.
            return ""
        }

        // Owners that keep a suffix also check the whole resulting text, which is dest with
        // destStart..destEnd replaced by the inserted slice.
        if (owner.isNeedSuffix) {
            // For example, dest "ab" with destStart 1, destEnd 1 and inserted slice "x" gives
            // "axb".
            val sb = StringBuilder(dest)
            val text = source.subSequence(sourceStart, sourceEnd).toString()
            sb.replace(destStart, destEnd, text)

            val replaced = sb.toString()
            val illegalSpan = owner.leadingCharFilter
            val pattern = illegalSpan.toPattern()
            val pm = pattern.matcher(replaced)

            if (pm.find()) {
                ToastUtil.show(owner, StringResources.getString(R.string.dir_view_dirname_input_err))
                return ""
            }
        }

        return null
    }
}
