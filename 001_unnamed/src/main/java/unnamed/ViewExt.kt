package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.drawable.RippleDrawable
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/*
 * Small view, lifecycle and value helpers. Clicks set through these helpers drop repeats within
 * a second (ClickThrottleListener).
 */

fun View.onDebounceClick(block: (View) -> Unit) = setOnClickListener(ClickThrottleListener { block(it) })

fun View.onSingleClick(block: (View) -> Unit) = onDebounceClick(block)

fun View.setSafeClick(block: (View) -> Unit) = onDebounceClick(block)

fun View.setClickAction(block: (View) -> Unit) = onDebounceClick(block)

fun View.setClickListener(listener: View.OnClickListener) = setOnClickListener(ClickThrottleListener(listener))

/** Gives a clickable view the bounded ripple of a pressed state. */
fun View.addClickEffect(context: Context) {
    val pressed = ColorStateList.valueOf(Color.argb(0x1F, 0x80, 0x80, 0x80))
    foreground = RippleDrawable(pressed, null, android.graphics.drawable.ColorDrawable(Color.WHITE))
    isClickable = true
}

var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }

/** Pads the view's top by the status bar, so it sits below it in an edge-to-edge window. */
fun View.applyTopInset(owner: Any?) {
    val initialTop = paddingTop
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        v.updatePadding(top = initialTop + insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
        insets
    }
    ViewCompat.requestApplyInsets(this)
}

fun View.attach(owner: Any?) = applyTopInset(owner)

fun View.bindContentWithCorner(owner: Any?) = applyTopInset(owner)

/** Pads the view's bottom by the insets of the given WindowInsetsCompat.Type mask. */
fun adjust(view: View, typeMask: Int) {
    val initialBottom = view.paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
        v.updatePadding(bottom = initialBottom + insets.getInsets(typeMask).bottom)
        insets
    }
    ViewCompat.requestApplyInsets(view)
}

/** Shows the status and navigation bars, with dark icons on a light theme. */
fun Activity.showSystemBarsWithStyle() {
    val controller = WindowCompat.getInsetsController(window, window.decorView)
    controller.show(WindowInsetsCompat.Type.systemBars())
    controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_DEFAULT
    val night = resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK ==
        android.content.res.Configuration.UI_MODE_NIGHT_YES
    controller.isAppearanceLightStatusBars = !night
    controller.isAppearanceLightNavigationBars = !night
}

/**
 * Lets [handler] take back presses while [owner] is active; when it returns false the press goes
 * on to the activity's other handlers.
 */
fun registerBackPressedCallback(activity: ComponentActivity, owner: LifecycleOwner, handler: () -> Boolean) {
    val callback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (handler()) return
            isEnabled = false
            activity.onBackPressedDispatcher.onBackPressed()
            isEnabled = true
        }
    }
    activity.onBackPressedDispatcher.addCallback(owner, callback)
}

/** Runs [block] for every back press while the activity is active. */
fun observeBackPressed(activity: ComponentActivity, block: () -> Unit) {
    activity.onBackPressedDispatcher.addCallback(activity, object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = block()
    })
}

fun LifecycleOwner.launchWithLifecycle(block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.launch(block = block)

/** A "yyyy-MM-dd" day (the timeline's day groups) as the millis of its start; 0 when unreadable. */
fun String?.toTimestamp(): Long =
    this?.let { runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(it)?.time }.getOrNull() } ?: 0L

/** The last millisecond of the day this time falls on. */
fun Long.toDayEndTime(): Long = Calendar.getInstance().apply {
    timeInMillis = this@toDayEndTime
    set(Calendar.HOUR_OF_DAY, 23)
    set(Calendar.MINUTE, 59)
    set(Calendar.SECOND, 59)
    set(Calendar.MILLISECOND, 999)
}.timeInMillis

fun <T> Collection<T>.toArrayList(): ArrayList<T> = ArrayList(this)

fun Boolean?.orFalse(): Boolean = this ?: false
