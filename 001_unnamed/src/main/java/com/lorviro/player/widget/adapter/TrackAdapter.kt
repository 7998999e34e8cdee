/*
 * Shows TrackBean names in a RecyclerView, marks checked beans as selected, and reports taps on a
 * row through callback.
 */
package com.lorviro.player.widget.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.player.R
import com.lorviro.player.widget.entity.TrackBean

class TrackAdapter(private val dataList: List<TrackBean>?, private val callback: (TrackBean?) -> Unit) : RecyclerView.Adapter<MyViewHolder>() {
    override fun getItemCount(): Int {
        // A null list shows as empty, so onBindViewHolder is never asked for a row.
        return dataList?.size ?: 0
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val trackBean = dataList?.get(position)
        holder.trackName.text = trackBean?.trackName ?: ""
        holder.trackName.isSelected = trackBean?.isChecked ?: false
        // The listener is replaced on every bind, so a recycled row reports the bean it currently
        // shows, not the one it showed before.
        holder.trackName.setOnClickListener {
            trackBean.let {
                callback(it) // 调用回调函数
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_track, parent, false)
        )
    }
}
