/*
 * Provides a top bar with a left text button, a title and a group of right-hand views, sized to
 * sit under the status bar once attached. Clicks on the left button and on views added through
 * addRightButtons or addButtonGroup all reach onClick, which forwards them to the one registered
 * TitleBarClickListener. updateSelectInfo enters a select mode that stashes the current buttons,
 * title and left text and shows a count title. resetTitleBar puts the stashed state back.
 */
package com.welririx.trimphotolib.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.welririx.libtrimkit.views.PressedTextView
import com.welririx.skin.service.ThemeSkinService
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.SelectInfo
import com.welririx.trimphotolib.databinding.LayoutTitleBarBinding
import unnamed.StringResources
import unnamed.PhotoPageViewUtils
import com.welririx.libstyle.R as StyleR

class TitleBar(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs), View.OnClickListener {
    private val mBinding: LayoutTitleBarBinding = LayoutTitleBarBinding.bind(
        LayoutInflater.from(getContext()).inflate(R.layout.layout_title_bar, this, true)
    )

    /**
     * updateSelectInfo compares against this flag to decide whether to stash state, restore it or
     * only refresh the count.
     */
    var selectMode = false
    /**
     * These stay empty until select mode is first entered, so calling resetTitleBar before that
     * sets the title and left text to empty strings.
     */
    private var leftButtonTitle: String = ""
    private var savedTitle: String = ""
    private var savedButtons = ArrayList<View>()


    private var clickListener: TitleBarClickListener? = null

    interface TitleBarClickListener {
        fun onButtonGroupClick(view: View)
        fun onLeftBtnClick(view: View)
    }

    init {
        val styledAttributes = context.obtainStyledAttributes(
            attrs, R.styleable.TitleBar, 0, 0
        )

        PhotoPageViewUtils.initStatusBar(mBinding.root, context)
        val leftBtn = styledAttributes.getString(R.styleable.TitleBar_leftBtn)
        val leftBtnSize = styledAttributes.getInt(R.styleable.TitleBar_leftBtnSize, 24)
        val leftBtnColor = styledAttributes.getColor(
            R.styleable.TitleBar_leftBtnColor,
            ThemeSkinService.getInstance().currentThemeSkinPack.getColor(
                StyleR.color.fn_text_default
            )
        )
        val title = styledAttributes.getString(R.styleable.TitleBar_title)
// 读取最大宽度，若未设置则使用190dp转换为px
        val titleMaxWidth = styledAttributes.peekValue(R.styleable.TitleBar_titleMaxWidth)
            ?.takeIf { it.type == TypedValue.TYPE_INT_DEC }
            ?.data?.toFloat()
            ?: styledAttributes.getDimension(
                R.styleable.TitleBar_titleMaxWidth,
                StringResources.dp(190f).toFloat()
            )


        // A raw integer attribute is used as pixels unchanged, a dimension value is converted to
        // pixels, and a missing one gives 190dp. Any result of -1 or less switches to 250dp, so an
        // integer -1 yields 250dp while 300 yields 300 px.
        mBinding.tvTitle.maxWidth =
            if (titleMaxWidth <= -1f) StringResources.dp(250f) else titleMaxWidth.toInt()

        // The size (in dip, default 24) and the color apply only when a left button text is given.
        leftBtn?.let {
            mBinding.tvBack.text = it
            mBinding.tvBack.setTextSize(TypedValue.COMPLEX_UNIT_DIP, leftBtnSize.toFloat())
            mBinding.tvBack.setTextColor(leftBtnColor)
        }

        title?.let {
            setTitleText(it)
        }



        styledAttributes.recycle()


        PhotoPageViewUtils.onClick(mBinding.tvBack, this)

    }


    fun addRightButtons(vararg views: View) {
        views.forEach {
            mBinding.layoutButtonGroup.addView(it)
            PhotoPageViewUtils.onClick(it, this)
        }
    }

    /**
     * The group is added as a single child, but only its direct children get the click handler.
     * getRightButtons then sees the whole group as one view.
     */
    fun addButtonGroup(views: ViewGroup) {
        mBinding.layoutButtonGroup.addView(views)
        val children = (0 until views.childCount).map { views.getChildAt(it) }
        for (view in children) {
            PhotoPageViewUtils.onClick(view, this)
        }
    }

    fun setOnTitleBarBtnClickListener(listener: TitleBarClickListener) {
        this.clickListener = listener
    }


    fun setTitle(title: String) {
        setTitleText(title)
    }

    fun resetTitleBar() {
        selectMode = false
        // Stashed views are re-added in their saved order only if there are any. With none, the
        // group keeps whatever it currently holds.
        if (savedButtons.isNotEmpty()) {
            mBinding.layoutButtonGroup.removeAllViews()
            savedButtons.forEach { mBinding.layoutButtonGroup.addView(it) }
        }
        savedButtons.clear()
        setTitleText(savedTitle)
        mBinding.tvBack.text = leftButtonTitle
    }

    fun updateSelectInfo(selectInfo: SelectInfo<*>) {


        // The current buttons, title and left text are captured and the group is emptied only when
        // select mode is entered; leaving it restores them. Otherwise only the count title is
        // refreshed.
        if (selectMode != selectInfo.enable) {
            if (!selectInfo.enable) {
                resetTitleBar()
                return
            }
            selectMode = selectInfo.enable

            val layoutButtonGroup = mBinding.layoutButtonGroup
            // The views are kept by reference after being removed from the group, so the same
            // instances come back on reset.
            savedButtons = (0 until layoutButtonGroup.childCount)
                .map { layoutButtonGroup.getChildAt(it) }
                .toMutableList() as ArrayList<View>
            savedTitle = mBinding.tvTitle.text.toString()
            leftButtonTitle = mBinding.tvBack.text.toString()
            mBinding.layoutButtonGroup.removeAllViews()
            mBinding.tvBack.text = StringResources.getString(StyleR.string.icon_close)

            // The count is passed both as the plural quantity and as the format argument. For
            // example, 3 selected items pick the plural form for 3 and fill in 3.
            setTitleText(
                StringResources.getQuantityString(
                    R.plurals.select_title,
                    selectInfo.selectedItem.size,
                    selectInfo.selectedItem.size
                )
            )
        } else {
            setTitleText(
                StringResources.getQuantityString(
                    R.plurals.select_title,
                    selectInfo.selectedItem.size,
                    selectInfo.selectedItem.size
                )
            )
        }
    }

    private fun setTitleText(title: CharSequence) {
        mBinding.tvTitle.text = title
        // Posted so the overflow check runs after the new text has been laid out and the view has
        // a width.
        mBinding.tvTitle.post { updateTitleSelection(this) }
    }

    fun getLeftButton(): PressedTextView {
        return mBinding.tvBack
    }

    val buttonGroupLayout: LinearLayout
        get() = mBinding.layoutButtonGroup

    fun getTitle(): AppCompatTextView {
        return mBinding.tvTitle
    }

    fun setLeftButton(text: String) {
        mBinding.tvBack.text = text
    }

    fun setOnSelect(onSelect: Boolean) {
        // This changes selectMode without stashing anything. A following updateSelectInfo with the
        // same value only refreshes the title.
        this.selectMode = onSelect
    }

    /** Shows the first right button (manage) only when the page's photos can be managed. */
    fun setRightButton1Visible(isCanManager: Boolean) {
        // With addButtonGroup the first child is the whole group, so this shows or hides all of
        // it.
        getRightButtons().firstOrNull()?.visibility = if (isCanManager) View.VISIBLE else View.GONE
    }

    fun getRightButtons(): List<View> {
        return (0 until mBinding.layoutButtonGroup.childCount).map { mBinding.layoutButtonGroup.getChildAt(it) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Adds the system status_bar_height dimension, looked up by name in the android package,
        // to the layout height. Below, the same amount replaces the top padding so the content
        // sits beneath the status bar.
        layoutParams.apply {
            height += context.resources.getDimensionPixelSize(
                context.resources.getIdentifier(
                    "status_bar_height",
                    "dimen",
                    "android"
                )
            )
            setLayoutParams(this)
        }

        this.apply {
            setPadding(
                paddingLeft,
                context.resources.getDimensionPixelSize(
                    context.resources.getIdentifier(
                        "status_bar_height",
                        "dimen",
                        "android"
                    )
                ),
                paddingRight,
                paddingBottom
            )
        }

        mBinding.tvTitle.post { updateTitleSelection(this) }

    }

    override fun onClick(v: View) {
        // This is an identity check on the left button. Every other registered view counts as a
        // button-group click, and nothing happens until a listener is set.
        if (v == mBinding.tvBack) {
            clickListener?.onLeftBtnClick(v)
        } else {
            clickListener?.onButtonGroupClick(v)
        }
    }

    fun setColor(colorRes: Int) {
        mBinding.tvBack.setPressedColor(colorRes)
        mBinding.tvTitle.setTextColor(colorRes)
    }

    companion object {
        // Turns on marquee (selected + focus) only when the title text is wider than the view
        private fun updateTitleSelection(titleBar: TitleBar) {
            val title = titleBar.mBinding.tvTitle
            // This is the content width between paddings. It is zero before layout, which keeps
            // the marquee off. For example, a width of 300 with 16 px paddings gives 268, so text
            // measuring 280 turns it on.
            val maxWidth =
                title.width - title.paddingLeft - title.paddingRight
            val needsSelect =
                maxWidth > 0 && title.paint.measureText(title.text.toString()) > maxWidth
            title.isSelected = needsSelect
            if (needsSelect) {
                title.requestFocus()
            } else {
                title.clearFocus()
            }
        }
    }
}
