/*
 * Caches a row's track-name TextView so binding need not search the view again.
 */
package com.lorviro.player.widget.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.player.R

class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val trackName: TextView = itemView.findViewById<TextView>(R.id.tv_name)!!
}
