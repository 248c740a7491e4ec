/*
 * Builds a bottom sheet whose content is a plain vertical column of text lines read from its
 * arguments bundle. setup() packs key/value pairs into that bundle, and show() adds the sheet
 * under a fixed tag. A line appears only for a value that is present or a flag that is set.
 */
package com.selrevik.video.activity.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.selrevik.video.bean.parcel.PlayInfo
import com.selrevik.video.olcs.R

/**
 * Sheet the cast bar's settings button opens: the title being cast, its resolution and the play
 * mode, read from the arguments setup() packs.
 */
class UpnpPlayerBottomSheet : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireArguments throws when the sheet was made without setup(), so it must be created
        // through setup().
        val args = requireArguments()
        @Suppress("DEPRECATION")
        val info = args.getParcelable<PlayInfo>("videoInfo")
        // listOfNotNull drops absent values, and a missing flag reads as false: with only the
        // title "Ep 3" and isLoop true, the column holds two lines.
        val lines = listOfNotNull(
            args.getString("currentTitle"),
            info?.resolutionName,
            getString(R.string.upnp_loop).takeIf { args.getBoolean("isLoop") },
            getString(R.string.upnp_reversed).takeIf { args.getBoolean("isReversed") },
        )
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            lines.forEach { line -> addView(TextView(context).apply { text = line }) }
        }
    }

    fun show(manager: FragmentManager) = show(manager, "UpnpPlayerBottomSheet")

    companion object {
        // Each value must be a type bundleOf accepts, or building the bundle throws.
        fun setup(vararg args: Pair<String, Any?>) = UpnpPlayerBottomSheet().apply {
            arguments = bundleOf(*args)
        }
    }
}
