/*
 * Shows a dialog with a single text field, a clear button, cancel and confirm, and passes the
 * entered text to onConfirm. onInitViews fills in the title, hint and initial text and wires the
 * listeners. It also installs a watcher that keeps the confirm button, the clear button and the
 * length limit in step with the text. The keyboard is shown when the window attaches and hidden in
 * dismiss before the dialog closes.
 */
package unnamed

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.Window
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.viewbinding.ViewBinding
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.databinding.LayoutCommonEdittextDialogBinding

open class CommonEditTextDialog<VB : ViewBinding>(
    context: Context,
    private val mTitle: String,
    private val hint: String? = "",
    private val text: String? = "",
    private val emptyErr: String = "",
    private val maxLength: Int = 255,
    private val confirmDismisses: Boolean = true
) : BaseAdaptPadDialog<LayoutCommonEdittextDialogBinding>(context), View.OnClickListener {

    /**
     * 是否需要允许 text 为空时按钮状态可以点击 默认可以
     */
    private val enableEmptyConfirm: Boolean = true
    /**
     * Set by the caller before confirm is tapped; if it is null, confirm only dismisses, or does
     * nothing when confirmDismisses is false.
     */
    var onConfirm: ((String) -> Unit)? = null

    override fun getRootView(): View {
        return mBinding.root
    }

    override fun getDimAmount(): Float {
        return 0.7f
    }

    override fun onInitViews() {
        super.onInitViews()
        mBinding.run {
            tvCancel.setOnClickListener(this@CommonEditTextDialog)
            tvConfirm.setOnClickListener(this@CommonEditTextDialog)
            editText.setText(text)
            tvClear.setOnClickListener(this@CommonEditTextDialog)
            // With enableEmptyConfirm true, both branches reduce to text being non-null, so
            // confirm starts enabled even for empty text.
            tvConfirm.isEnabled = (text != null && text.isNotEmpty()) ||
                    (text != null && text.isEmpty() && enableEmptyConfirm)
            // A null initial text takes the else branch, so the clear button is visible.
            if (text != null && text.isEmpty()) {
                tvClear.visibility = View.GONE
            } else {
                tvClear.visibility = View.VISIBLE
            }
            tvTitle.text = mTitle
            hint?.let { editText.hint = it }
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    // Uses the same rule as the initial state, so confirm stays enabled for an
                    // empty field.
                    tvConfirm.isEnabled = (p0 != null && p0.isNotEmpty()) ||
                            (p0 != null && p0.isEmpty() && enableEmptyConfirm)
                }

                override fun afterTextChanged(p0: Editable?) {
                    // For example, with maxLength 255 and 300 characters pasted, the text is cut
                    // to the first 255, the cursor goes to the end and a tip is shown. The setText
                    // call fires this watcher again with 255 characters, which does not pass this
                    // check, so it does not loop.
                    if (p0?.length ?: 0 > maxLength) {
                        editText.setText(p0?.subSequence(0, maxLength))
                        editText.setSelection(maxLength)
                        showTip(this, formatString(R.string.input_length_limit, maxLength.toString()))
                    }
                    // The clear button is hidden only while the field is empty.
                    if (p0.toString().isEmpty()) {
                        tvClear.visibility = View.GONE
                    } else {
                        tvClear.visibility = View.VISIBLE
                    }
                }

            })
        }
    }

    override fun applyWindowLayout() {
        super.applyWindowLayout()
        window?.let {
            SystemBarsStyler.styleStatusBarForTheme(it, 6)
        }

    }

    /**
     * Focusing the field and showing the IME here opens the keyboard as soon as the dialog
     * appears, but only once the binding exists.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (binding != null) {
            val view: View? = mBinding.editText
            val dialogWindow: Window? = window!!
            if (view != null && dialogWindow != null) {
                view.setFocusable(true)
                view.setFocusableInTouchMode(true)
                view.requestFocus()
                WindowInsetsControllerCompat(dialogWindow, view).show(WindowInsetsCompat.Type.ime())
            }
        }
    }


    override fun onClick(v: View?) {
        when {
            v == mBinding.tvConfirm -> {
                mBinding.editText.text.toString().let {
                    // Confirm is refused only when the text is empty and emptyErr is non-empty.
                    // With the default empty emptyErr, an empty string is passed to onConfirm.
                    if ((TextUtils.isEmpty(it) && !StringUtils.isEmpty(emptyErr)).not()) {
                        onConfirm?.invoke(it)
                        if (confirmDismisses) {
                            dismiss()
                        }
                    } else {
                        showTip(this, emptyErr)
                        return
                    }
                }
            }

            v == mBinding.tvCancel -> {
                dismiss()
            }

            v == mBinding.tvClear -> {
                // Clearing the Editable triggers the watcher, which hides the clear button.
                mBinding.editText.text.clear()
            }
        }
    }

    /**
     * The IME is hidden before super.dismiss while the dialog window still exists to pass to the
     * insets controller.
     */
    override fun dismiss() {
        if (binding != null) {
            val view: View? = mBinding.editText
            val dialogWindow: Window? = window!!
            if (view != null && dialogWindow != null) {
                view.clearFocus()
                WindowInsetsControllerCompat(dialogWindow, view).hide(WindowInsetsCompat.Type.ime())
            }
        }
        super.dismiss()
    }
}
