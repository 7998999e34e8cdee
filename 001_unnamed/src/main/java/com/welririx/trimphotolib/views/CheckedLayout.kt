/*
 * Builds a selectable option row: the binding is inflated into the row, the init block styles it
 * and reads its XML attributes, and the overridden setSelected keeps the check mark's visibility
 * in step with the selected state from then on.
 */
package com.welririx.trimphotolib.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.databinding.LayoutCheckLayoutBinding

/** One option row of a setting selector: a check mark, shown while the row is selected, and the option's text. */
class CheckedLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val binding = LayoutCheckLayoutBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // The 12dp value in pixels is used for all four sides and for the gap after the mark; at
        // density 2.75 that is 33 px.
        val pad = (12 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        binding.tvChecked.setText(R.string.icon_check)
        binding.tvChecked.setTextColor(context.getColor(R.color.fn_text_brand))
        binding.tvChecked.setPadding(0, 0, pad, 0)
        binding.tvContent.setTextColor(context.getColor(R.color.fn_text_default))
        val a = context.obtainStyledAttributes(attrs, R.styleable.CheckedLayout)
        a.getString(R.styleable.CheckedLayout_check_layout_content)?.let { setContent(it) }
        a.getDrawable(R.styleable.CheckedLayout_check_layout_background)?.let { background = it }
        // Without the attribute the row starts unselected; this assignment goes through the
        // setSelected override below.
        isSelected = a.getBoolean(R.styleable.CheckedLayout_check_layout_checked, false)
        a.recycle()
        // INVISIBLE rather than GONE keeps the mark's width, so the text in checked and unchecked
        // rows stays aligned.
        binding.tvChecked.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
    }

    fun setContent(content: CharSequence) {
        binding.tvContent.text = content
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // Called by the super constructor too, before the binding exists.
        @Suppress("SENSELESS_COMPARISON")
        if (binding != null) binding.tvChecked.visibility = if (selected) View.VISIBLE else View.INVISIBLE
    }
}
