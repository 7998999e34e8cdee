package unnamed

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Picks a date and then a time of day over [host], starting from [initialDateTimeString] ("yyyy:MM:dd HH:mm:ss";
 * now when it can't be read). [confirmListener] gets the choice in the same form.
 */
class DateTimePickerDialog(
    private val host: Dialog,
    private val title: String,
    private val initialDateTimeString: String,
    private val confirmListener: (String) -> Unit,
) {
    private val calendar = Calendar.getInstance()

    /** Starts the pickers at the initial date and time. */
    fun initializeComponents() {
        runCatching { SimpleDateFormat(PATTERN, Locale.US).parse(initialDateTimeString) }.getOrNull()
            ?.let { calendar.time = it }
    }

    fun show() {
        val context = host.context
        DatePickerDialog(context, { _, year, month, day ->
            calendar.set(year, month, day)
            TimePickerDialog(context, { _, hour, minute ->
                calendar.set(Calendar.HOUR_OF_DAY, hour)
                calendar.set(Calendar.MINUTE, minute)
                calendar.set(Calendar.SECOND, 0)
                confirmListener(SimpleDateFormat(PATTERN, Locale.US).format(calendar.time))
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show()
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).apply {
            setTitle(title)
        }.show()
    }

    private companion object {
        const val PATTERN = "yyyy:MM:dd HH:mm:ss"
    }
}
