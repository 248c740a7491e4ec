/*
 * Bottom-sheet list of UPnP devices for choosing a cast target. show() starts a search, registers
 * devicesObserver with observeForever and fills a single-column RecyclerView through
 * UpnpDeviceAdapter, whose selection callback receives this dialog; dismiss() removes the observer
 * again. onStart and onStop adjust the view model's open-dialog count, which other cast dialogs
 * read.
 */
package com.selrevik.video.activity.detail

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.evlania.candy.upnp.RemoteDevice
import app.cast.CastControl
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selrevik.video.databinding.DialogUpnpSearchBinding
import com.selrevik.video.olcs.R
import com.selrevik.video.view.adapter.detail.UpnpDeviceAdapter
import com.selrevik.video.viewmodel.UpnpViewModel

class UpnpSearchDialog(context: Context, viewModel: UpnpViewModel) :
    BottomSheetDialog(context) {

    val viewModel: CastControl = viewModel

    var deviceAdapter: UpnpDeviceAdapter? = null

    /**
     * Lazy, but first read in init by setContentView, so it is inflated during construction.
     */
    val binding: DialogUpnpSearchBinding by lazy {
        DialogUpnpSearchBinding.inflate(layoutInflater)
    }
    /**
     * Read only at the end of show, after the root sits inside the sheet frame. Dragging the sheet
     * to hidden dismisses it, so the observer is removed.
     */
    private val bottomSheetBehavior = lazy {
        BottomSheetBehavior.from(binding.root.parent as FrameLayout).apply {
            isFitToContents = true
            expandedOffset = 0
            state = BottomSheetBehavior.STATE_EXPANDED
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) dismiss()
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
            })
        }
    }

    init {
        // requestFeature has to come before setContentView or Android throws.
        with(window) {
            this?.requestFeature(Window.FEATURE_NO_TITLE)
            this?.setBackgroundDrawableResource(R.color.transparent)
            this?.setWindowAnimations(R.style.BottomSheetDialogAnimations)
        }
        setContentView(binding.root)
    }

    override fun onStart() {
        super.onStart()
        viewModel.addOpenDialog()
    }

    override fun onStop() {
        super.onStop()
        viewModel.removeOpenDialog()
    }

    /**
     * Needed because observeForever has no lifecycle owner to remove the observer automatically.
     */
    override fun dismiss() {
        super.dismiss()
        viewModel.getDevicesLiveData().removeObserver(devicesObserver)
    }


    /**
     * Empty or null updates are ignored, so the list keeps the last devices shown instead of
     * clearing.
     */
    private val devicesObserver = Observer<List<RemoteDevice>> { newDevices ->
        // 更新适配器的数据
        if (newDevices?.isNotEmpty() == true) {
            deviceAdapter?.setDevices(newDevices)
        }
    }

    override fun show() {
        super.show()

        viewModel.getDevicesLiveData().observeForever(devicesObserver)

        binding.ivClose.setOnClickListener {
            dismiss()
        }

        val layoutManager = GridLayoutManager(context, 1)
        binding.rvDevices.layoutManager = layoutManager

        val devices = viewModel.getDevicesLiveData().value
        // The adapter is always created; it is filled now if the device list is non-null at show
        // time, otherwise by the observer once devices arrive.
        deviceAdapter = UpnpDeviceAdapter(UpnpSearchDeviceSelected(this)).apply {
            if (devices != null) setDevices(devices)
        }

        binding.rvDevices.adapter = deviceAdapter

        // 设置按钮点击事件
        binding.tvHelp.setOnClickListener {
            // The help text restarts the search without scheduling the delayed release that show
            // adds.
            viewModel.start()
        }

        // Every show starts a fresh search and schedules its release, even when devices are
        // already known.
        viewModel.start()
        viewModel.releaseAfterDelay()

        // The full-height container and the forced expanded state make the list open fully.
        findViewById<FrameLayout>(R.id.design_bottom_sheet)?.apply {
            val layoutParams = layoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            this.layoutParams = layoutParams
        }
        bottomSheetBehavior.value.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
