/*
 * Shows scanned Bluetooth devices in a RecyclerView, one row per device with name, address, an
 * icon or spinner, and a connect switch. Devices come in through addDevice, which drops repeated
 * addresses. Their connection state is changed in place by updateConnectionState or
 * rejectConnection, and onBindViewHolder turns that state into the row's look. Taps on the switch
 * go to clickListener with the row position. No list method here notifies RecyclerView, so changes
 * show only after the adapter is notified.
 */
package com.quadetec.smarttiny.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quadetec.smarttiny.R
import com.quadetec.smarttiny.interfaces.RecyclerViewClickInterface
import com.quadetec.smarttiny.models.TinyDevice

open class DeviceAdapter(context: Context) : RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder>() {
    private var mContext = context
    private var mList = ArrayList<TinyDevice>()
    /**
     * Stays null until a caller sets it; switch taps are dropped while it is null.
     */
    internal var clickListener: RecyclerViewClickInterface? = null

    companion object {
        private val TAG = DeviceAdapter::class.java.simpleName
    }

    class DeviceViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.icon)
        val progress: ProgressBar = itemView.findViewById(R.id.connecting)
        val name: TextView = itemView.findViewById(R.id.device_name)
        val address: TextView = itemView.findViewById(R.id.device_address)
        val connect: Switch = itemView.findViewById(R.id.connect)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_device, parent, false)
        return DeviceViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * The state values map to rows as follows: 0 shows the broadcast icon and an enabled unchecked
     * switch, 2 the transfer icon and an enabled checked switch, and 1 a spinner with the switch
     * checked but disabled.
     */
    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val device = mList[position]
        val name = device.name
        val address = device.address
        val state = device.connectionState

        holder.name.text = name
        holder.address.text = address

        // Any other value matches no branch, so a recycled holder keeps the icon, spinner and
        // switch settings from its previous bind.
        when (state) {
            0 -> {
                holder.icon.setBackgroundResource(R.drawable.ic_bluetooth_broadcast)
                holder.icon.visibility = View.VISIBLE
                holder.progress.visibility = View.GONE

                /* switch */
                holder.connect.text = mContext.resources.getString(R.string.off_capital)
                holder.connect.isChecked = false

                /* enable click */
                holder.connect.isEnabled = true
                holder.connect.setTextColor(mContext.resources.getColor(R.color.gray))
            }
            2 -> {
                holder.icon.setBackgroundResource(R.drawable.ic_bluetooth_transfer)
                holder.icon.visibility = View.VISIBLE
                holder.progress.visibility = View.GONE

                /* switch */
                holder.connect.text = mContext.resources.getString(R.string.on_capital)
                holder.connect.isChecked = true

                /* enable click */
                holder.connect.isEnabled = true
                holder.connect.setTextColor(mContext.resources.getColor(R.color.mcube_blue))
            }
            // The switch is disabled here, so taps cannot start a second connect while this state
            // lasts.
            1 -> {
                holder.icon.setBackgroundResource(R.drawable.ic_bluetooth_broadcast)
                holder.icon.visibility = View.GONE
                holder.progress.visibility = View.VISIBLE

                /* switch */
                holder.connect.text = mContext.resources.getString(R.string.off_capital)
                holder.connect.isChecked = true

                /* disable click */
                holder.connect.isEnabled = false
                holder.connect.setTextColor(mContext.resources.getColor(R.color.gray))
            }
        }

        /* enable or disable button */
        holder.connect.setOnClickListener {
            if (clickListener != null) {
                clickListener?.recyclerViewClickEvent(it, position)
            }
        }

        // Tags the whole row with the device address under a fixed key, so code holding only the
        // view can find the device.
        holder.itemView.setTag(R.id.tag_device_address, address)
    }

    /**
     * Compares addresses only, so a second device with a known address is dropped even if its name
     * or state differs.
     */
    fun addDevice(device: TinyDevice) {
        var filtered = false
        for (i in 0 until mList.size) {
            if (mList[i].address == device.address) {
                filtered = true
            }
        }
        if (!filtered) {
            mList.add(device)
        }
    }

    fun getDevice(position: Int): TinyDevice {
        return mList[position]
    }

    fun getAddress(position: Int): String {
        return mList[position].address
    }

    fun updateConnectionState(address: String, state: Int) {
        for (item in mList) {
            if (address == item.address) {
                item.connectionState = state
            }
        }
    }

    /**
     * Sets state 0 for the matching address, which onBindViewHolder draws as the idle row with an
     * enabled, unchecked switch.
     */
    fun rejectConnection(address: String) {
        for (item in mList) {
            if (address == item.address) {
                updateConnectionState(address, 0)
            }
        }
    }

    /**
     * Removes only the first matching entry; the break also ends the index loop at once, since the
     * list has just shrunk.
     */
    fun removeItem(address: String) {
        for (i in 0 until mList.size) {
            if ((mList[i].address == address)) {
                mList.removeAt(i)
                break
            }
        }
    }

    fun clear() {
        mList.clear()
    }
}
