/*
 * Shows a dialog where the user picks a date and a time, and hands the result back through
 * onConfirm as a yyyy:MM:dd HH:mm:ss string. The caller sets activity2, dateTime, showTitleTip and
 * onConfirm before the dialog builds its views. onInitViews then sets up the date picker for the
 * locale. onAttachedToWindow fills both pickers from dateTime and the stored 12/24-hour
 * preference. The layout overrides choose between a compact button pair and a regular one. Confirm
 * builds the result from the date picker and the time label text.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.welririx.skin.service.ThemeSkinService
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.databinding.DialogModifyTimeBinding
import com.welririx.trimphotolib.views.wheelview.DatePicker
import java.text.DateFormat
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ModifyTimeDialog(context: Context) : BaseAdaptPadDialog<DialogModifyTimeBinding>(context),
    View.OnClickListener {

    /**
     * Must be assigned before onInitViews runs, because reading an unset lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activity2: ComponentActivity
    /**
     * Carries the starting value in and out in yyyy:MM:dd HH:mm:ss form. Null or empty means now,
     * and onAttachedToWindow writes the resolved value back here.
     */
    var dateTime: String? = null
    var showTitleTip: Boolean = false
    /**
     * Called with getSelectedDateTime() when either confirm button is clicked, just before the
     * dialog is dismissed.
     */
    var onConfirm: ((String) -> Unit)? = null


    override fun getDimAmount(): Float {
        return 0.7f
    }

    override fun onBindListeners() {
        mBinding.rgDate.setOnCheckedChangeListener(RadioCheckedChangeListener(this))
        mBinding.reset.setOnClickListener(this)
        mBinding.confirm.setOnClickListener(this)
        mBinding.tvLandscapeBack.setOnClickListener(this)
        mBinding.tvLandscapeConfirm.setOnClickListener(this)
        mBinding.datePick.valueChangeListener = PickerChangeListener(this)
        mBinding.timePick.valueChangeListener = PickerChangeListener(this)
    }

    override fun onInitViews() {
        super.onInitViews()
        val viewModel = ViewModelProvider(activity2).get(PhotoPreviewViewModel::class.java)
        val locale = LocaleUtils.createChineseLocale()

        // Chinese and Japanese keep numeric months in year-month-day order. Every other language
        // shows short month names in month-day-year order.
        when (locale.language) {
            "zh" -> {
                val yearChar = StringResources.getString(R.string.month)

                val datePick = mBinding.datePick
                val yearPicker = datePick.yearPicker
                yearPicker.setFlagText("")
                val monthPicker = datePick.monthPicker
                monthPicker.setFlagText(yearChar)
                val dayPicker = datePick.dayPicker
                dayPicker.setFlagText("")

                mBinding.datePick.refresh()
                mBinding.datePick.setOrder(DatePicker.Order.YMD)
            }
            "ja" -> {
                val datePick = mBinding.datePick
                val yearPicker = datePick.yearPicker
                yearPicker.setFlagText("")
                val monthPicker = datePick.monthPicker
                monthPicker.setFlagText("")
                val dayPicker = datePick.dayPicker
                dayPicker.setFlagText("")

                mBinding.datePick.refresh()
                mBinding.datePick.setOrder(DatePicker.Order.YMD)
            }
            else -> {
                val datePick = mBinding.datePick
                val yearPicker = datePick.yearPicker
                yearPicker.setFlagText("")
                val monthPicker = datePick.monthPicker
                monthPicker.setFlagText("")
                val dayPicker = datePick.dayPicker
                dayPicker.setFlagText("")

                val datePick1 = mBinding.datePick
                datePick1.useShortMonths = true

                // DateFormatSymbols.getShortMonths returns 13 entries, and the last one is empty
                // for Gregorian calendars. Only the first 12 are copied, to match the picker's
                // twelve positions.
                val sys = DateFormatSymbols(locale)
                val original = sys.shortMonths
                val shortMonths = Array(12) { "" }
                System.arraycopy(original, 0, shortMonths, 0, 12)

                val picker = datePick1.monthPicker
                picker.setDisplayedValues(shortMonths)

                // Calendar.MONTH is zero-based, so it is directly the index of the matching short
                // name; for example, March gives 2.
                picker.setCurrentNumber(datePick1.calendar.get(Calendar.MONTH))
                mBinding.datePick.setOrder(DatePicker.Order.MDY)
            }
        }

        mBinding.titleTip.setVisibility(if (showTitleTip) View.VISIBLE else View.GONE)
    }


    override fun applyWindowLayout() {
        super.applyWindowLayout()
        // On phones the window height becomes 60% of the screen height; for example, 2400 px gives
        // 1440 px.
        if (!isTablet) {
            val window = getWindow()
            if (window != null) {
                val lp = window.attributes
                if (lp != null) {
                    lp.height =
                        (StringResources.getScreenHeight() * 0.6f).toInt()
                }
                window.setAttributes(lp)
                SystemBarsStyler.styleStatusBarForTheme(window, 6)
            }
        }

        // Compact mode applies only when the screen is neither large nor right-to-left. In compact
        // mode the landscape back and confirm buttons replace reset and confirm, and the root gets
        // 88 dp of side padding. Otherwise the side padding is set to zero.
        var mIsAdapt = false

        if (!TabletUtils.isLargeScreen(getContext()) && !LayoutDirectionUtils.isRtl(
                getContext()
            )
        ) {
            mIsAdapt = true
        }
        mBinding.reset.setVisibility(if (mIsAdapt) View.GONE else View.VISIBLE)
        mBinding.confirm.setVisibility(if (mIsAdapt) View.GONE else View.VISIBLE)
        mBinding.tvLandscapeBack.setVisibility(if (mIsAdapt) View.VISIBLE else View.GONE)
        mBinding.tvLandscapeConfirm.setVisibility(if (mIsAdapt) View.VISIBLE else View.GONE)
        if (TabletUtils.isLargeScreen(getContext()) || LayoutDirectionUtils.isRtl(getContext())) {
            mBinding.root.setPadding(
                0,
                mBinding.root.paddingTop,
                0,
                mBinding.root.paddingBottom
            )
        } else {
            mBinding.root.setPadding(
                StringResources.dpToPx(88f),
                mBinding.root.paddingTop,
                StringResources.dpToPx(88f),
                mBinding.root.paddingBottom
            )
        }
    }

    override fun isFullWidth(): Boolean {
        return false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // A null or empty dateTime falls back to the current time in the same pattern. The result
        // is stored back so the second parse below can safely use dateTime!!.
        var current = dateTime
        if (StringUtils.isEmpty(dateTime)) current = null
        if (current == null) current = DateTimeUtils.formatNow("yyyy:MM:dd HH:mm:ss")

        dateTime = current
        // parse throws ParseException if dateTime does not follow yyyy:MM:dd HH:mm:ss.
        val initialDate = SimpleDateFormat("yyyy:MM:dd HH:mm:ss").parse(current)

        mBinding.datePick.date = initialDate

        // Reduces the value to HH:mm. This string seeds the time picker and also becomes the
        // rbTime label, which getSelectedDateTime reads back later.
        val formatTime = SimpleDateFormat("HH:mm").format(SimpleDateFormat("yyyy:MM:dd HH:mm:ss").parse(dateTime!!))

        val prefs = AlbumPrefs.prefs
        // Only a stored value of exactly 12 selects 12-hour mode; a missing key yields 24.
        val use12Hour = prefs.getValue(UserSession.keyOf("album_time_format"), "24") == "12"

        val timePicker = mBinding.timePick
        val hmm = formatTime.split(":")
        timePicker.hour = hmm[0].toInt()
        timePicker.minute = hmm[1].toInt()

        // Show the parsed time in the picker's current hour mode.
        if (timePicker.use12Hour) {
            // Hour indices 0 to 11 stand for labels 1 to 12. So hour 0 is 12 AM at index 11, hour
            // 12 is 12 PM at index 11, and hour 17 becomes index 4 with amPm 1.
            val hour = timePicker.hour
            if (hour == 0) {
                timePicker.hourPicker.setCurrentNumber(11)
                timePicker.amPm = 0
            } else if (hour < 12) {
                timePicker.hourPicker.setCurrentNumber(hour - 1)
                timePicker.amPm = 0
            } else if (hour == 12) {
                timePicker.hourPicker.setCurrentNumber(11)
                timePicker.amPm = 1
            } else {
                timePicker.hourPicker.setCurrentNumber(hour - 12 - 1)
                timePicker.amPm = 1
            }

            timePicker.amPmPicker.setCurrentNumber(timePicker.amPm)
        } else {
            timePicker.hourPicker.setCurrentNumber(timePicker.hour)
        }

        timePicker.minutePicker.setCurrentNumber(timePicker.minute)

        // The preference is applied only after the picker has been positioned, so the block below
        // repositions the hour picker for the mode actually in use.
        timePicker.use12Hour = use12Hour

        // A negative hour is clamped to 0 before the mapping.
        val hourVal = if (timePicker.hour < 0) 0 else timePicker.hour
        if (timePicker.use12Hour) {
            var np12: Int
            if (hourVal == 0) {
                np12 = 11
                timePicker.amPm = 0
            } else if (hourVal < 12) {
                np12 = hourVal - 1
                timePicker.amPm = 0
            } else if (hourVal == 12) {
                np12 = 11
                timePicker.amPm = 1
            } else {
                np12 = hourVal - 12 - 1
                timePicker.amPm = 1
            }
            // Builds labels for 1 through 12 at indices 0 through 11, passing "0" as the extra
            // argument for single digits. np12 follows the same hour-minus-one rule as above; for
            // example, hour 15 gives index 2 with amPm 1.
            val hourLabels = arrayOfNulls<String>(12)
            for (i in 1..12) hourLabels[i - 1] = if (i < 10) NumberFormatUtils.format(
                i,
                "0"
            ) else NumberFormatUtils.format(i, "")
            timePicker.hourPicker.setDisplayedValues(hourLabels)
            timePicker.hourPicker.setCurrentNumber(np12)
            timePicker.amPmPicker.setCurrentNumber(timePicker.amPm)
            timePicker.amPmPicker.setVisibility(View.VISIBLE)
            timePicker.hour = hourVal
        } else {
            // In 24-hour mode the hour index equals the hour itself and the AM/PM column is
            // hidden.
            timePicker.setup24Hour()
            timePicker.hourPicker.setCurrentNumber(hourVal)
            timePicker.amPmPicker.setVisibility(View.GONE)
            timePicker.hour = hourVal
        }

        // datePick.month is one-based here; formatLocalDate subtracts one before handing it to
        // Calendar.
        mBinding.rbDate.text = formatLocalDate(
            mBinding.datePick.year,
            mBinding.datePick.month,
            mBinding.datePick.dayOfMonth
        )
        mBinding.rbTime.text = formatTime

        // Subscribes to theme switches while the dialog is attached. onDetachedFromWindow removes
        // the subscription, so the two calls must stay paired.
        ThemeSkinService.getInstance().subscribeSwitchThemeSkin(this)
    }

    override fun onClick(view: View?) {
        // Both the regular and the compact button pairs are handled, since applyWindowLayout shows
        // only one pair at a time.
        if (view == mBinding.reset || view == mBinding.tvLandscapeBack) {
            dismiss()
        } else if (view == mBinding.confirm || view == mBinding.tvLandscapeConfirm) {
            onConfirm?.invoke(getSelectedDateTime())
            dismiss()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ThemeSkinService.getInstance().unsubscribeSwitchThemeSkin(this)
    }

    override fun getLayoutHeight(): Int {
        return StringResources.dpToPx(438f)
    }

    override fun getLayoutWidth(): Int {
        val context = getContext()
        var result = 0
        if (context != null) {
            val metrics = ScreenUtils.getScreenSize(context)
            var widthPixels = metrics[0]
            // The loop takes the smaller of the two screen dimensions, and dividing by density
            // then adding 0.5 rounds it to dp. For example, 1080 px at density 2.75 gives 393 dp.
            for (i in 0..1) widthPixels = Math.min(widthPixels, metrics[i])
            result = (widthPixels / context.resources.displayMetrics.density + 0.5f).toInt()
        }

        var mIsAdapt = false
        // Below 600 dp in a left-to-right layout the dialog spans the full width; otherwise the
        // base class width is used. A null context leaves result at 0, which also counts as
        // narrow.
        if (result < 600 && !LayoutDirectionUtils.isRtl(getContext())) {
            mIsAdapt = true
        }
        val width = super.getLayoutWidth()

        return if (mIsAdapt) ViewGroup.LayoutParams.MATCH_PARENT else width
    }

    override fun getRootView(): View? {
        return null
    }

    fun getSelectedDateTime(): String {
        // The date comes from the date picker as zero-padded yyyy:MM:dd with Locale.US digits. The
        // time comes from the rbTime text, with seconds fixed at 00. For example, year 987, month
        // 3, day 7 and label 09:05 give 0987:03:07 09:05:00.
        val picData = String.format(
            Locale.US, "%04d:%02d:%02d", mBinding.datePick.year,
            mBinding.datePick.month, mBinding.datePick.dayOfMonth
        )
        val tv = mBinding.rbTime.text
        val toString = tv.toString()
        return "$picData $toString:00"
    }

    companion object {
        @JvmStatic
        fun formatLocalDate(year: Int, month: Int, day: Int): String {
            val locale = LocaleUtils.createChineseLocale()
            val cal = Calendar.getInstance()
            cal[year, month - 1] = day
            val style = DateFormat.MEDIUM
            val df = DateFormat.getDateInstance(style, locale)
            return df.format(cal.time)
        }
    }
}
