/*
 * Shows a list of TrackBean entries in a popup and moves the checked flag to the entry the user
 * taps. The adapter's click lambda feeds onClickStream, which changes isChecked on the shared
 * dataList in place, refreshes the adapter and may run callback. show sizes and places the window
 * by orientation.
 */
package com.lorviro.player.widget.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.player.R
import com.lorviro.player.widget.adapter.TrackAdapter
import com.lorviro.player.widget.entity.TrackBean

class TrackPopupWindow(
    context: Context, private val dataList:List<TrackBean>?,
    private val callback: (TrackBean) -> Unit
) :
    PopupWindow(context) {

    /**
     * Kept so onClickStream can refresh the list after changing isChecked flags.
     */
    private var adapter: TrackAdapter? = null
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.tirm_track_popup, null)
        contentView =  view
        isFocusable = false
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val recyclerView = contentView.findViewById<RecyclerView>(R.id.recycler_view_custom)!!
        // Null items from the adapter are ignored.
        adapter = TrackAdapter(dataList) { item ->
            item?.let { onClickStream(it) }
        }
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun onClickStream(item: TrackBean){
        // The current selection, and the entry matching the tapped item by content with isChecked
        // ignored; with a null dataList both are null and nothing happens.
        val selectItem = dataList?.firstOrNull { it.isChecked }
        val targetItem = dataList?.firstOrNull { it.equalsIgnoreChecked(item) }

        // Tapping the already selected entry does nothing. If no entry matches, targetItem is
        // null: the old selection is cleared and, since null is not -1, callback still runs.
        if (selectItem != targetItem) {
            // 把之前的选中状态置为false
            selectItem?.isChecked = false
            // 将点击的item选中状态置为true
            targetItem?.isChecked = true
            adapter?.notifyDataSetChanged()
            // -1 为关闭音轨, 不回调
            if (targetItem?.trackId != -1) {
                // Passes the tapped item, not the list entry.
                callback(item)
            }
        }
    }

    fun show(view: View) {
        val metrics = DisplayMetrics()
        val windowManager = view.context
            .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(metrics)
        val height = metrics.heightPixels
        val width = metrics.widthPixels
        val loc = IntArray(2)
        view.getLocationOnScreen(loc)

        if (view.resources.configuration.orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            animationStyle = R.style.PopupAnimationBottom
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            // Full width; y is screen height minus the anchor's top.
            showAtLocation(view, Gravity.NO_GRAVITY, 0, height - loc[1])
        } else {
            // One third of screen width; x is screen width minus the anchor's left.
            setWidth(width / 3)
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            animationStyle = R.style.PopupAnimationRight
            showAtLocation(view, Gravity.NO_GRAVITY, width - loc[0], 0)
        }
    }
}
