/*
 * One listener serves five click targets: kind picks the branch, and target and extra are cast to
 * the pair of types that branch needs, so each kind must be built with matching arguments or
 * onClick throws ClassCastException. Each branch works only on the objects it is handed.
 */
package com.maxkeppeler.sheets.calendar

import android.view.View
import com.evlania.candy.upnp.RemoteDevice
import com.maxkeppeler.sheets.calendar.databinding.SheetsCalendarBinding
import com.selrevik.video.bean.parcel.Continent
import com.selrevik.video.bean.parcel.Message
import com.selrevik.video.databinding.ItemEpisodeCommentBinding
import com.selrevik.video.ui.sheets.ContinentAdapter
import com.selrevik.video.view.adapter.EpCommentAdapter
import com.selrevik.video.view.adapter.MessageAdapter
import com.selrevik.video.view.adapter.detail.UpnpDeviceAdapter

class CalendarClickListener(val kind: Int, val target: Any, val extra: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val sheet = target as CalendarSheet
                val binding = extra as SheetsCalendarBinding

                // Nothing happens while sheet.i0 is true; otherwise j and e are both left
                // unchecked before sheet.s() runs.
                if (!sheet.i0) {
                    val j = binding.j
                    if (j.isChecked) {
                        j.isChecked = false
                    }
                    val e = binding.e
                    if (e.isChecked) {
                        e.isChecked = false
                    }
                    sheet.s()
                }
            }

            1 -> {
                val adapter = target as ContinentAdapter
                val continent = extra as Continent

                // Both fields are set, then every row is redrawn, before onSelected receives the
                // continent.
                adapter.selectedContinent = continent
                adapter.currentContinent = continent
                adapter.notifyDataSetChanged()
                adapter.onSelected.invoke(continent)
            }

            2 -> {
                val binding = target as ItemEpisodeCommentBinding
                val adapter = extra as EpCommentAdapter

                // Both ends are -1 only when the text has no selection, so taps made while comment
                // text is selected are not forwarded to the sub-comment listener.
                if (binding.content.selectionStart == -1 && binding.content.selectionEnd == -1) {
                    adapter.subCommentClickListener?.onClick(binding.content)
                }
            }

            3 -> {
                // No action for message clicks
                val adapter = target as MessageAdapter
                val message = extra as Message
            }

            else -> {
                // Every kind other than 0 to 3 ends here; a null onDeviceClick turns the click
                // into a no-op.
                val adapter = target as UpnpDeviceAdapter
                val device = extra as RemoteDevice

                adapter.onDeviceClick?.invoke(device)
            }
        }
    }
}
