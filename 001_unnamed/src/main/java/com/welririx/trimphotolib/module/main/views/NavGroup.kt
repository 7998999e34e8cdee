/*
 * A vertically centered navigation item that inflates a text label and an icon label into itself
 * and colors both labels with one of three stored colors. Styled attributes set the initial text,
 * icon, colors and enabled flag. Every color-value setter, setEnable and setSelected route through
 * updateTextColor, so the labels follow the current enabled and selected state.
 */
package com.welririx.trimphotolib.module.main.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorInt
import com.welririx.libstyle.R as StyleR
import com.welririx.libtrimkit.views.PressedLinearLayout
import com.welririx.libtrimkit.views.PressedTextView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.databinding.LayoutNavGroupBinding
import unnamed.StringResources

class NavGroup(context: Context, attr: AttributeSet?) : PressedLinearLayout(context, attr) {
    private val binding = LayoutNavGroupBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.layout_nav_group, this, true)
    )

    private var groupColor: Int = 0
    private var disableColor: Int = 0
    private var selectedColor: Int = 0

    init {
        // The three colors must be read before setEnable runs, because setEnable calls
        // updateTextColor, which would otherwise paint both labels with the zero defaults. Missing
        // color attributes fall back to the style library's third and default text colors. Text
        // and icon keep their inflated values when their attributes are absent.
        context.obtainStyledAttributes(attr, R.styleable.NavGroup, 0, 0).apply {
            val text = getString(R.styleable.NavGroup_navText)
            val icon = getString(R.styleable.NavGroup_navIcon)
            groupColor = getColor(
                R.styleable.NavGroup_navColor,
                StringResources.getColor(StyleR.color.fn_text_third, this@NavGroup)
            )
            disableColor = getColor(
                R.styleable.NavGroup_navDisableColor,
                StringResources.getColor(StyleR.color.fn_text_third, this@NavGroup)
            )
            selectedColor = getColor(
                R.styleable.NavGroup_navSelectedColor,
                StringResources.getColor(StyleR.color.fn_text_default, this@NavGroup)
            )
            val enable = getBoolean(R.styleable.NavGroup_navEnable, true)
            text?.also {
                binding.tvText.text = it
            }
            icon?.also {
                binding.tvIcon.text = it
            }
            setEnable(enable)
            recycle()
        }

        gravity = Gravity.CENTER
        orientation = VERTICAL
    }

    fun setSelectedColorValue(@ColorInt color: Int) {
        selectedColor = color
        updateTextColor()
    }

    fun setDisableColorValue(@ColorInt color: Int) {
        disableColor = color
        updateTextColor()
    }

    /**
     * Unlike setDisableColorValue, this changes no stored field and does not recolor the labels.
     * It only sets the pressed color on every child, treating each child as a PressedTextView.
     */
    fun setDisableColor(@ColorInt color: Int) {
        (0 until childCount).map { getChildAt(it) }.forEach {
            (it as PressedTextView).setPressedColor(color)
        }
    }

    fun setGroupColorValue(@ColorInt color: Int) {
        groupColor = color
        updateTextColor()
    }

    /**
     * Uses the same child loop as setDisableColor, so groupColor and the label colors stay
     * unchanged.
     */
    fun setGroupColor(@ColorInt color: Int) {
        (0 until childCount).map { getChildAt(it) }.forEach {
            (it as PressedTextView).setPressedColor(color)
        }
    }

    fun setText(text: String) {
        binding.tvText.text = text
    }

    fun setIcon(iconToken: String) {
        binding.tvIcon.text = iconToken
    }

    fun setEnable(navEnable: Boolean) {
        isEnabled = navEnable
        updateTextColor()
    }

    fun setTextMeasureAsContent(measureAsContent: Boolean) {
        val text = binding.tvText
        val layoutParams = text.layoutParams
        val fillWidth = ViewGroup.LayoutParams.MATCH_PARENT
        val wrapContent = ViewGroup.LayoutParams.WRAP_CONTENT
        // The layout params are reassigned only when the width really changes, so repeated calls
        // with the same flag request no new layout.
        if (layoutParams.width != if (measureAsContent) wrapContent else fillWidth) {
            if (measureAsContent) {
                layoutParams.width = wrapContent
            } else {
                layoutParams.width = fillWidth
            }
            text.layoutParams = layoutParams
        }
    }

    /**
     * Returns the larger of minimumWidth and text width plus horizontal padding. For example, 80
     * px of text with 16 + 16 padding gives 112, unless minimumWidth is 120, which then wins. Only
     * tvText is measured.
     */
    fun measureContentWidth(): Int {
        val textWidth = binding.tvText.paint.measureText(binding.tvText.text.toString()).toInt()
        val padding = paddingLeft + paddingRight
        val min = minimumWidth
        if (min >= (padding + textWidth)) {
            return min
        }
        return textWidth + padding
    }

    /**
     * Disabled outranks selected, which outranks the group color, so a selected but disabled item
     * shows disableColor.
     */
    private fun updateTextColor() {
        val color = if (isEnabled.not()) {
            disableColor
        } else if (isSelected) {
            selectedColor
        } else {
            groupColor
        }
        binding.tvText.setTextColor(color)
        binding.tvIcon.setTextColor(color)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        updateTextColor()
    }
}
