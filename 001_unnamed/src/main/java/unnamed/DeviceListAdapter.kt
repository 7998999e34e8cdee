package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.nativevideo.databinding.DeviceItemBinding

/**
 * One list of the cast search dialog: the app's own receivers ([isOffice]) or the other devices. A row shows the
 * device's name, whether it is the connected one and whether it was the last one used; while [cloudPlayback] runs,
 * the other devices' rows that cannot take it (all but Google Cast) are dimmed.
 */
class DeviceListAdapter(val isOffice: Boolean) : BaseListAdapter<TrimDevice, RecyclerView.ViewHolder>(0) {
    var cloudPlayback: Boolean = false

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        PlaceholderViewHolder(DeviceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)

    override fun onBindViewHolder(position: Int, viewHolder: RecyclerView.ViewHolder, item: TrimDevice?) {
        val device = item ?: return
        val binding = DeviceItemBinding.bind(viewHolder.itemView)
        binding.tvDeviceName.text = device.name
        val current = MiraCastManager.instance?.currentDevice
        binding.tvConnected.visibility =
            if (current != null && current.protocol == device.protocol && current.uuid == device.uuid) View.VISIBLE else View.GONE
        val lastUsed = MmkvStore.getInstance().getString("miracast_last_used_devices")
        binding.tvLastUsed.visibility =
            if (lastUsed == device.protocol.name + ":" + device.uuid) View.VISIBLE else View.GONE
        val unavailable = !isOffice && cloudPlayback && device.protocol != CastDeviceType.GOOGLE_CAST
        binding.root.alpha = if (unavailable) 0.4f else 1f
    }
}
