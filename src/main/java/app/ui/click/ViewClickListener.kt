/*
 * Dispatches clicks by kind: 0 hands the Series to the search list adapter's item callback, while
 * any other value runs the ConfirmDialog's cancel callback and dismisses the AlertDialog when
 * autoDismiss is set. The target and data must match the kind, or the casts throw.
 */
package app.ui.click

import android.app.AlertDialog
import android.view.View
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.view.adapter.search.SearchListAdapter
import com.selrevik.video.view.dialog.ConfirmDialog

class ViewClickListener(private val kind: Int, private val target: Any, private val data: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> run {
                val adapter = target as SearchListAdapter
                val series = data as Series
                adapter.onItemClick?.invoke(series)
            }
            else -> run {
                val dialog = target as ConfirmDialog
                val alertDialog = data as AlertDialog
                dialog.onCancel?.invoke()
                if (dialog.autoDismiss) {
                    alertDialog.dismiss()
                }
            }
        }
    }
}
