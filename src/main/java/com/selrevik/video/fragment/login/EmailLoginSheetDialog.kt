/*
 * Bottom-sheet dialog for signing in with an email address. Construction inflates the bound
 * layout, prefills the last account and wires the login, register and forgot-password buttons to
 * listener objects. It also builds the agreement text with two clickable spans. loginObserver
 * expects to be observing loginResult: it closes the loading dialog, detaches itself and toasts
 * the outcome, dismissing the sheet on success. show() forces the sheet to full height and
 * expanded, and dismiss() also closes the loading dialog.
 */
package com.selrevik.video.fragment.login

import android.util.Range
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selrevik.video.activity.TaggedClickListener
import com.selrevik.video.activity.detail.ActionClickListener
import com.selrevik.video.databinding.DialogEmailLoginBinding
import com.selrevik.video.olcs.R
import com.selrevik.video.util.HtmlTextUtil
import com.selrevik.video.util.LinkUtils
import com.selrevik.video.util.ToastUtils
import com.selrevik.video.util.pref.SessionPref
import com.selrevik.video.util.pref.SettingPref
import com.selrevik.video.view.dialog.LoadingDialog
import com.selrevik.video.viewmodel.login.LoginViewModel
import api.response.ApiErrorResponse
import api.response.ApiFailureResponse
import api.response.ApiSuccessResponse
import api.response.Resource

class EmailLoginSheetDialog(val activity: FragmentActivity) :
    BottomSheetDialog(activity) {
    val viewModel: LoginViewModel = LoginViewModel()
    var loginResult: MutableLiveData<Resource<*>>? = null

    val loadingDialog: LoadingDialog = LoadingDialog(activity)

    /**
     * Inflated lazily on first access, and setContentView in init is that first access, so every
     * later binding use in init finds the views ready.
     */
    val binding: DialogEmailLoginBinding by lazy {
        DataBindingUtil.inflate(
            layoutInflater,
            R.layout.dialog_email_login,
            null,
            false
        )
    }


    val loginObserver = object : Observer<Resource<*>> {
        override fun onChanged(response: Resource<*>) {
            loadingDialog.dismiss()
            // Detaching before handling means one login attempt produces one toast; with
            // loginResult null nothing is removed.
            loginResult?.removeObserver(this)
            when (response) {
                is ApiSuccessResponse -> {
                    ToastUtils.showSuccessToastRes(R.string.login_succeed)
                    dismiss()
                }

                is ApiFailureResponse -> {
                    ToastUtils.showFailureToast(response.message, false)
                }

                is ApiErrorResponse -> {
                    ToastUtils.showFailureToastRes(R.string.fbk_failure)
                }
            }
        }
    }


    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {

                    dismiss()
                    // After dismissing, the behavior is set back to collapsed so it is not left in
                    // the hidden state.
                    behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        }

    init {
        setContentView(binding.root)
        // Clears the sheet container's background so only the layout's own background shows.
        delegate.findViewById<View?>(R.id.design_bottom_sheet)
            ?.setBackgroundColor(context.resources.getColor(android.R.color.transparent))

        setOnDismissListener(DialogDismissListener(this))

        val currHeight = context.resources.displayMetrics.heightPixels
        // Peek height is two thirds of the screen; for a 1920-pixel display that is 1920 - 640 =
        // 1280.
        behavior.peekHeight = currHeight - currHeight / 3
        behavior.skipCollapsed = false
        behavior.addBottomSheetCallback(bottomSheetCallback)

        binding.editEmail.setText(SessionPref.sessionPref.getString("last_account", null) ?: "")

        binding.tvLogin.setOnClickListener(
            TaggedClickListener(
                this,
                7
            )
        )

        binding.tvRegister.setOnClickListener(
            OpenRegisterClickListener(
                this
            )
        )

        binding.tvForgetPassword.setOnClickListener(
            ActionClickListener(
                this,
                7
            )
        )


        // An empty stored account becomes null and then an empty string, so the field is blank
        // rather than holding an empty saved value; focus then goes to it.
        binding.editEmail.setText(SessionPref.sessionPref.getString("last_account", null)?.ifEmpty { null } ?: "")
        binding.editEmail.requestFocus()

        // The checkbox starts from the stored read_agreement flag, and AgreementCheckedListener
        // handles later changes.
        binding.cbRead.isChecked = SettingPref.settingPref.getBoolean("read_agreement")
        binding.cbRead.setOnCheckedChangeListener(AgreementCheckedListener())

        binding.tvRead.movementMethod = LinkUtils.ClickableLinkMovement.getInstance()
        val showResId = R.string.read_user_agreement
        val s = context.getString(showResId)
        val s1 = context.getString(R.string.user_agreement)
        val s2 = context.getString(R.string.privacy_policy)
        val l = context.getString(showResId)
        // Ranges are measured in s but applied to l; both come from the same string resource, so
        // the offsets line up. Each range is start index to start plus length, e.g. a 14-character
        // term at index 10 gives Range(10, 24).
        val data = ArrayList<Range<Int>>()
        val u = s.indexOf(s1)
        data.add(Range(u, u + s1.length))
        val a = s.indexOf(s2)
        data.add(Range(a, a + s2.length))
        // Both term strings go to AgreementLinkHandler together with the dialog, so the handler
        // can tell which span was tapped.
        HtmlTextUtil.buildClickableText(
            l,
            data,
            context.resources.getColor(R.color.text_blue),
            AgreementLinkHandler(s1, s2, this)
        ).apply {
            binding.tvRead.setText(this, TextView.BufferType.SPANNABLE)
        }
    }


    override fun show() {
        super.show()
        val bottomSheet =
            findViewById<FrameLayout?>(R.id.design_bottom_sheet)
        // MATCH_PARENT height plus the expanded state opens the sheet at full screen height
        // instead of the two-thirds peek; if the container is not found the resize is skipped.
        bottomSheet?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun dismiss() {
        super.dismiss()
        // The loading dialog is closed along with the sheet so it does not stay on screen after
        // the sheet goes.
        loadingDialog.dismiss()
    }
}
