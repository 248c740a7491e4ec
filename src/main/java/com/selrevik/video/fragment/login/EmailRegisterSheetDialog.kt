/*
 * Bottom-sheet dialog for registering an email address, prefilled with the email it is given.
 * Setup mirrors the login sheet: transparent window and container, two-thirds peek height,
 * clickable agreement links and listener objects on the get-code and register buttons. After a
 * code is sent, RegisterCodeSentObserver sets countdown to countdownSeconds and calls
 * startCountdown. That method ticks once a second on the main thread and keeps the get-code button
 * disabled until the count reaches zero.
 */
package com.selrevik.video.fragment.login

import android.os.Handler
import android.os.Looper
import android.util.Range
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selrevik.video.activity.detail.DialogClickListener
import com.selrevik.video.databinding.DialogEmailRegisterBinding
import com.selrevik.video.olcs.R
import com.selrevik.video.util.HtmlTextUtil
import com.selrevik.video.util.LinkUtils
import com.selrevik.video.util.pref.SettingPref
import com.selrevik.video.view.dialog.LoadingDialog
import com.selrevik.video.viewmodel.login.LoginViewModel

class EmailRegisterSheetDialog(val activity: FragmentActivity, private val email: String) :
    BottomSheetDialog(activity) {
    val viewModel: LoginViewModel = LoginViewModel()

    val loadingDialog: LoadingDialog = LoadingDialog(activity)

    /**
     * Seconds left before the get-code button is enabled again; zero means startCountdown resets
     * and enables the button.
     */
    var countdown: Int = 0
    /**
     * Main-looper handler, so the delayed ticks run on the UI thread and may update the views.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    val countdownSeconds = 60

    val binding: DialogEmailRegisterBinding by lazy {
        DataBindingUtil.inflate(
            layoutInflater,
            R.layout.dialog_email_register,
            null,
            false
        )
    }


    init {
        // Window features have to be requested before content is added, so this block runs ahead
        // of setContentView; a failure is printed and setup continues.
        try {
            this.window?.apply {
                requestFeature(Window.FEATURE_NO_TITLE)
                setBackgroundDrawableResource(R.color.transparent)
                setWindowAnimations(R.style.BottomSheetDialogAnimations)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        setContentView(binding.root)
        delegate.findViewById<View?>(R.id.design_bottom_sheet)
            ?.setBackgroundColor(context.resources.getColor(android.R.color.transparent))

        val currHeight = context.resources.displayMetrics.heightPixels
        behavior.peekHeight = currHeight - currHeight / 3
        behavior.skipCollapsed = false

        // RegisterSheetStateCallback dismisses the dialog when the sheet is swiped to hidden.
        behavior.setBottomSheetCallback(RegisterSheetStateCallback(this))

        binding.tvGetCode.apply {
            setOnClickListener(
                DialogClickListener(
                    this@EmailRegisterSheetDialog,
                    4
                )
            )
        }

        binding.tvRegister.setOnClickListener(
            RegisterClickListener(
                this
            )
        )


        binding.editEmail.setText(email)
        binding.editEmail.requestFocus()

        binding.cbRead.isChecked = SettingPref.settingPref.getBoolean("read_agreement")
        binding.cbRead.setOnCheckedChangeListener(AgreementCheckedListener())

        binding.tvRead.movementMethod = LinkUtils.ClickableLinkMovement.getInstance()
        val showResId = R.string.read_user_agreement
        val s = context.getString(showResId)
        val s1 = context.getString(R.string.user_agreement)
        val s2 = context.getString(R.string.privacy_policy)
        val l = context.getString(showResId)
        val data = ArrayList<Range<Int>>()
        val u = s.indexOf(s1)
        data.add(Range(u, u + s1.length))
        val a = s.indexOf(s2)
        data.add(Range(a, a + s2.length))
        HtmlTextUtil.buildClickableText(
            l,
            data,
            context.resources.getColor(R.color.text_blue),
            AgreementLinkHandler(s1, s2, this)
        ).apply {
            binding.tvRead.setText(this, TextView.BufferType.SPANNABLE)
        }
    }

    /**
     * Each call shows the argument as seconds and posts a tick one second later that decrements
     * the field and calls again. Starting from 60 the button shows 60s down to 1s, and the call
     * after the sixtieth decrement resets the label and enables the button. The zero check reads
     * the field, not the argument.
     */
    fun startCountdown(countdown: Int) {

        // Ends the chain once the dialog is closed, so pending ticks stop touching a hidden sheet;
        // the button then stays in its current state.
        if (!isShowing) return
        if (this.countdown == 0) {
            binding.tvGetCode.text = context.getString(R.string.login_get_code)
            binding.tvGetCode.isEnabled = true
            return
        }
        binding.tvGetCode.text = "${countdown}s"
        binding.tvGetCode.isEnabled = false


        handler.postDelayed({
            this.countdown--
            startCountdown(this.countdown)
        }, 1000)
    }



    override fun show() {
        super.show()
        // The non-null assertion makes show() throw if the bottom sheet container is missing. Full
        // height plus the expanded state open the sheet over the whole screen.
        val bottomSheet = findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = layoutParams
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        try {
            this.window?.apply {
                requestFeature(Window.FEATURE_NO_TITLE)
                setBackgroundDrawableResource(R.color.transparent)
                setWindowAnimations(R.style.BottomSheetDialogAnimations)
            }
        } catch (e: Exception) {
        }
    }


    override fun dismiss() {
        super.dismiss()
        // The loading dialog is closed together with the sheet so it cannot outlive it.
        loadingDialog.dismiss()
    }
}
