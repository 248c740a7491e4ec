/*
 * Shows a confirm dialog with an optional HTML message, an optional image, up to three text
 * buttons, a checkbox and a small close icon. Builder gathers options, writes the plain values
 * into the fragment's arguments Bundle and assigns the callbacks straight onto the fragment's
 * fields. onCreate copies the Bundle back into fields, and onCreateDialog turns those fields into
 * an AlertDialog built on the inflated binding. onSaveInstanceState writes the same keys again, so
 * the Bundle key strings in all three places must stay identical.
 */
package com.selrevik.video.view.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import com.selrevik.framework.util.ColorUtils
import com.selrevik.framework.util.DisplayUtils
import com.selrevik.framework.util.ViewUtils
import com.selrevik.framework.util.isNotBlankOrEmpty
import com.selrevik.video.BrowserUtils
import com.selrevik.video.databinding.DialogConfirmBinding
import com.selrevik.video.olcs.R
import com.selrevik.video.util.HtmlTextUtil
import com.selrevik.video.util.LinkUtils
import app.cache.CommonUtils
import framework.Framework
import app.image.loadUriWithOptions
import kotlin.math.max

class ConfirmDialog : DialogFragment() {

    private var message: String? = null
    private var imageUri: Uri? = null
    private var noBackground: Boolean = false
    /**
     * Field defaults apply only when onCreate finds no Bundle at all; with a Bundle, a missing int
     * key reads as 0.
     */
    private var imageWidth: Int = CommonUtils.getScreenWidth() / 2
    private var imageHeight: Int = DisplayUtils.dpToPxByDensity(100)
    private var confirmText: String? = null
    private var cancelText: String? = null
    private var centerText: String? = null
    private var checkBoxTips: String? = null
    internal var checkChangeListener: CompoundButton.OnCheckedChangeListener? = null
    private var onConfirm: (() -> Unit)? = null
    var onCancel: (() -> Unit)? = null
    var onCenter: (() -> Unit)? = null
    private var onExtra: (() -> Unit)? = null
    private var dismissListener: DialogInterface.OnDismissListener? = null
    private var confirmTextColor: Int = ColorUtils.getColor2(R.color.colorAccent)
    private var cancelTextColor: Int = ColorUtils.getColor2(R.color.textSecond)
    private val centerTextColor: Int = ColorUtils.getColor2(R.color.textSecond)
    /**
     * When true, each button or image tap runs its callback and then dismisses; when false the
     * dialog stays open and the caller must dismiss it.
     */
    var autoDismiss: Boolean = true
    private var cancelOutside = true
    private var smallClose: Boolean = false
    private var defaultCheck: Boolean = false

    /**
     * Inflated on first access with requireContext(), so touching binding before the fragment is
     * attached throws IllegalStateException.
     */
    private val bindingLazy by lazy { DialogConfirmBinding.inflate(LayoutInflater.from(requireContext())) }
    val binding
        get() = bindingLazy

    /**
     * Arguments win over saved state: the saved Bundle is read only when the fragment has no
     * arguments.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        (arguments ?: bundle)?.let {
            message = it.getString("message") ?: ""
            imageUri = it.getString("message_image")?.let { s -> Uri.parse(s) }
            // A missing image size reads as 0, which later skips the image resize block.
            imageWidth = it.getInt("imageW")
            imageHeight = it.getInt("imageH")
            confirmText = it.getString("confirmText")
            cancelText = it.getString("cancelText")
            centerText = it.getString("centerText")
            confirmTextColor = it.getInt("confirmTextColor")
            cancelTextColor = it.getInt("cancelTextColor")
            // autoDismiss and cancelOutside default to 1 (true) when absent; the other flags fall
            // back to 0 (false).
            autoDismiss = it.getInt("autoDismiss", 1) == 1
            checkBoxTips = it.getString("checkBoxTips")
            noBackground = it.getInt("noBackground") == 1
            cancelOutside = it.getInt("cancelOutside", 1) == 1
            smallClose = it.getInt("smallClose") == 1
            defaultCheck = it.getInt("defaultCheck") == 1
        }
    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        val dialog = if (noBackground) {
            AlertDialog.Builder(requireContext(), R.style.NoBackgroundDialogThemeOverlay)
                .setView(binding.root).create()
        } else {
            AlertDialog.Builder(requireContext())
                .setView(binding.root).create()
        }
        // The overlay theme alone leaves the layout's own background, so it is also cleared here.
        if (noBackground) {
            binding.rootLayout.setBackgroundDrawable(null)
        }
        dialog.setCanceledOnTouchOutside(cancelOutside)

        // The remind checkbox visibility set here is later replaced by the check on checkBoxTips.
        ViewUtils.setVisible(binding.groupNormalOption, !smallClose, true)
        ViewUtils.setVisible(binding.remind, !smallClose, true)
        ViewUtils.setVisible(binding.ivSmallClose, smallClose, true)
        message?.run {
            // A message that fails isNotBlankOrEmpty leaves tvMsg with whatever visibility the
            // layout gives it.
            val messageTrim = if (isNotBlankOrEmpty()) this else null
            if (messageTrim != null) {
                // The HTML is parsed and flattened to a String, then linkify adds clickable spans
                // that open the URL through BrowserUtils.
                val text = HtmlTextUtil.linkify(
                    HtmlTextUtil.parseHtml(messageTrim.trim()).toString()
                ) { url ->
                    BrowserUtils.openUrl(requireContext(), url)
                }
                ViewUtils.setVisible(binding.tvMsg, true, true)
                binding.tvMsg.setText(text, TextView.BufferType.SPANNABLE)
                // SPANNABLE keeps the link spans editable-free but present, and the movement
                // method is what makes those spans react to taps.
                binding.tvMsg.movementMethod = LinkUtils.ClickableLinkMovement.getInstance()
            }
        }
        // image
        imageUri?.run {
            ViewUtils.setVisible(binding.imageContent, true, true)
            binding.imageContent.let { imageView ->
                imageView.loadUriWithOptions(this, 0, 0, 2048f, 0f, 0f, 0f, 0f, 0, 0)
            }
            // Example: screen 1080 px gives 720; with imageWidth 540 and imageHeight 300, max
            // gives 720, the cap keeps 720, and height becomes 720 * 300 / 540 = 400.
            binding.imageContent.layoutParams?.let { layoutParams ->
                if (imageWidth > 0 && imageHeight > 0) {
                    // width is capped at two thirds of the screen, height keeps the image ratio
                    layoutParams.width =
                        max(
                            imageWidth,
                            CommonUtils.getScreenWidth() * 2 / 3
                        ).coerceAtMost(CommonUtils.getScreenWidth() * 2 / 3)
                    // Integer division, so the height is rounded down; imageWidth is known to be
                    // above 0 here.
                    layoutParams.height = layoutParams.width * imageHeight / imageWidth
                    // Limits the content container to the image height.
                    binding.contentContainer.maxHeight = layoutParams.height
                }
            }
            // The image acts as an extra button, using the onExtra callback and the same
            // autoDismiss rule.
            binding.imageContent.setOnClickListener {
                onExtra?.invoke()
                if (autoDismiss) dialog.dismiss()
            }
        }
        // buttons
        ViewUtils.setVisible(binding.tvConfirm, confirmText.isNotBlankOrEmpty(), true)
        // A non-null label is applied even if blank; such a button starts hidden and can be shown
        // by the checkbox handler.
        confirmText?.run {
            binding.tvConfirm.text = this
        }
        binding.tvConfirm.setTextColor(confirmTextColor)
        binding.tvConfirm.setOnClickListener {
            onConfirm?.invoke()
            if (autoDismiss) dialog.dismiss()
        }

        ViewUtils.setVisible(binding.tvCancel, cancelText.isNotBlankOrEmpty(), true)
        cancelText?.run {
            binding.tvCancel.text = this
        }
        binding.tvCancel.setTextColor(cancelTextColor)
        binding.tvCancel.setOnClickListener {
            onCancel?.invoke()
            if (autoDismiss) dialog.dismiss()
        }

        ViewUtils.setVisible(binding.tvCenter, centerText.isNotBlankOrEmpty(), true)
        centerText?.run {
            binding.tvCenter.text = this
        }
        binding.tvCenter.setTextColor(centerTextColor)
        binding.tvCenter.setOnClickListener {
            onCenter?.invoke()
            if (autoDismiss) dialog.dismiss()
        }

        // Checkbox is shown only when there is tip text, regardless of smallClose.
        ViewUtils.setVisible(binding.remind, checkBoxTips.isNotBlankOrEmpty(), true)
        checkBoxTips?.run {
            binding.remind.text = this
        }
        // For each label that is non-null but blank, the button's visibility follows the check
        // state, so checking the box reveals it; null labels are left alone. The external listener
        // is called last.
        binding.remind.setOnCheckedChangeListener { buttonView, isChecked ->
            confirmText?.let {
                if (it.isBlank()) {
                    ViewUtils.setVisible(binding.tvConfirm, isChecked, true)
                }
            }
            cancelText?.let {
                if (it.isBlank()) {
                    ViewUtils.setVisible(binding.tvCancel, isChecked, true)
                }
            }
            centerText?.let {
                if (it.isBlank()) {
                    ViewUtils.setVisible(binding.tvCenter, isChecked, true)
                }
            }
            checkChangeListener?.onCheckedChanged(buttonView, isChecked)
        }
        // The internal listener is attached before this assignment so that a change to the initial
        // state already applies the button visibility rule.
        binding.remind.isChecked = defaultCheck
        // The external listener hears each toggle, and is called once with the initial value too.
        checkChangeListener?.onCheckedChanged(binding.remind, defaultCheck)

        // Closes without calling any callback and ignores autoDismiss; onDismiss still runs.
        binding.ivSmallClose.setOnClickListener {
            dialog.dismiss()
        }
        return dialog
    }

    /**
     * Runs for every dismissal path, including buttons, outside touch, back and the small close
     * icon.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss(dialog)
    }

    /**
     * Callbacks and listeners are fields only and are not written here.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putString("message", message)
        outState.putString("message_image", imageUri?.toString())
        outState.putInt("imageW", imageWidth)
        outState.putInt("imageH", imageHeight)
        outState.putString("confirmText", confirmText)
        outState.putString("cancelText", cancelText)
        outState.putString("centerText", centerText)
        outState.putInt("confirmTextColor", confirmTextColor)
        outState.putInt("cancelTextColor", cancelTextColor)
        outState.putInt("autoDismiss", if (autoDismiss) 1 else 0)
        outState.putString("checkBoxTips", checkBoxTips)
        outState.putInt("noBackground", if (noBackground) 1 else 0)
        outState.putInt("cancelOutside", if (cancelOutside) 1 else 0)
        outState.putInt("smallClose", if (smallClose) 1 else 0)
        outState.putInt("defaultCheck", if (defaultCheck) 1 else 0)
    }

    /**
     * Collects options with mutable properties; build() must be called last, since later changes
     * to the Builder do not reach the built dialog.
     */
    class Builder {
        var message: String? = null
        var imageUri: Uri? = null
        var noBackground: Boolean = false
        /**
         * Screen-based defaults are read when the Builder is created, not when the dialog is
         * shown.
         */
        var imageWidth: Int = CommonUtils.getScreenWidth() / 2
        var imageHeight: Int = DisplayUtils.dpToPxByDensity(100)
        /**
         * Confirm and cancel labels default to resource strings, so both buttons are visible
         * unless the caller replaces them with blank text.
         */
        var confirmText: String =
            Framework.contextGetter().getString(R.string.confirm)
        var cancelText: String =
            Framework.contextGetter().getString(R.string.cancel)
        /**
         * Null by default, which keeps the center button hidden.
         */
        var centerText: String? = null
        var checkBoxTips: String? = null
        var checkChangeListener: CompoundButton.OnCheckedChangeListener? = null
        var onConfirm: (() -> Unit)? = null
        var onCancel: (() -> Unit)? = null
        var onCenter: (() -> Unit)? = null
        var onExtra: (() -> Unit)? = null
        var confirmTextColor: Int = ColorUtils.getColor2(R.color.colorAccent)
        var cancelTextColor: Int = ColorUtils.getColor2(R.color.textSecond)
        val centerTextColor: Int = ColorUtils.getColor2(R.color.textSecond)
        var autoDismiss: Boolean = true
        var dismissListener: DialogInterface.OnDismissListener? = null
        var cancelOutside = true
        var smallClose: Boolean = false
        var defaultCheck: Boolean = false

        fun setMessageText(message: String) {
            this.message = message
        }

        /**
         * The resource is resolved now through the framework context, so a later locale change
         * does not update the stored text.
         */
        fun setMessageRes(@StringRes messageRes: Int) {
            this.message = Framework.contextGetter().getString(messageRes)
        }

        /**
         * Plain values go into the Bundle under the keys onCreate reads; callbacks cannot be put
         * there and are set on the fragment directly.
         */
        fun build(): ConfirmDialog {
            val dialog = ConfirmDialog()
            val bundle = Bundle().apply {
                putString("message", message)
                putString("message_image", imageUri?.toString())
                putInt("imageW", imageWidth)
                putInt("imageH", imageHeight)
                putString("confirmText", confirmText)
                putString("cancelText", cancelText)
                putString("centerText", centerText)
                putInt("confirmTextColor", confirmTextColor)
                putInt("cancelTextColor", cancelTextColor)
                // The dialog's centerTextColor is a fixed field and onCreate does not read this
                // key.
                putInt("centerTextColor", centerTextColor)
                putInt("autoDismiss", if (autoDismiss) 1 else 0)
                putString("checkBoxTips", checkBoxTips)
                putInt("noBackground", if (noBackground) 1 else 0)
                putInt("cancelOutside", if (cancelOutside) 1 else 0)
                putInt("smallClose", if (smallClose) 1 else 0)
                putInt("defaultCheck", if (defaultCheck) 1 else 0)
            }
            dialog.arguments = bundle
            // Set after arguments, before the fragment is shown, so onCreateDialog sees them when
            // wiring the click handlers.
            dialog.onConfirm = onConfirm
            dialog.onCancel = onCancel
            dialog.onCenter = onCenter
            dialog.onExtra = onExtra
            dialog.dismissListener = dismissListener
            dialog.checkChangeListener = checkChangeListener
            return dialog
        }

        fun setConfirmTextRes(@StringRes confirmTextRes: Int) {
            this.confirmText = Framework.contextGetter().getString(confirmTextRes)
        }

        fun setCancelTextRes(@StringRes cancelTextRes: Int) {
            this.cancelText = Framework.contextGetter().getString(cancelTextRes)
        }
    }
}
