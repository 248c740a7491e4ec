/*
 * setDevices replaces the whole list and redraws every row. Each bind reads the id of the last
 * device from settings again, so a row's mark follows the setting as it was at that row's latest
 * bind.
 */
package com.selrevik.video.view.adapter.detail

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.evlania.candy.upnp.RemoteDevice
import com.selrevik.video.databinding.ItemUpnpDeviceBinding
import com.selrevik.video.olcs.R
import com.selrevik.video.util.pref.SettingPref

/**
 * Rows of the renderers found on the network. A tap hands the row's device to onDeviceClick; the
 * device last cast to ("last_upnp_device") is highlighted and marked.
 */
class UpnpDeviceAdapter(val onDeviceClick: ((RemoteDevice) -> Unit)?) :
    RecyclerView.Adapter<UpnpDeviceAdapter.ViewHolder>() {

    /**
     * The adapter keeps its own copy. Later changes to the caller's list do not show until
     * setDevices is called again.
     */
    private val devices = ArrayList<RemoteDevice>()

    class ViewHolder(val binding: ItemUpnpDeviceBinding) : RecyclerView.ViewHolder(binding.root)

    @SuppressLint("NotifyDataSetChanged")
    fun setDevices(list: List<RemoteDevice>) {
        devices.clear()
        devices.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = devices.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_upnp_device, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val device = devices[position]
        // A row is marked when its udnId equals the saved value.
        val last = device.udnId == SettingPref.settingPref.getString("last_upnp_device", null)
        holder.binding.tvDevice.text = device.friendlyName
        holder.binding.tvLastSelected.isVisible = last
        holder.binding.checked = last
        // invalidateAll and executePendingBindings apply checked at once, so a recycled row shows
        // the right state before it is drawn.
        holder.binding.invalidateAll()
        holder.binding.executePendingBindings()
        // The lambda captures this bind's device, so a recycled holder reports the device of its
        // latest bind.
        holder.binding.root.setOnClickListener { onDeviceClick?.invoke(device) }
    }
}
