package com.selrevik.video.fragment.login

import android.view.View
import com.selrevik.framework.util.StringUtils
import com.selrevik.video.olcs.R
import com.selrevik.video.util.ToastUtils

/**
 * Registers with the email, password and code typed in; each missing piece, or an unchecked
 * agreement, shows its own toast and sends nothing.
 */
class RegisterClickListener(private val dialog: EmailRegisterSheetDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        val email = dialog.binding.editEmail.text.toString()
        val password = dialog.binding.editPassword.text.toString()
        val vcode = dialog.binding.editVcode.text.toString()
        if (StringUtils.isEmpty(email) || StringUtils.isEmpty(password) || StringUtils.isEmpty(vcode)) {
            ToastUtils.showFailureToastRes(R.string.login_param_error)
        } else if (!dialog.binding.cbRead.isChecked) {
            ToastUtils.showFailureToastRes(R.string.first_read_user_agreement)
        } else {
            dialog.loadingDialog.show()
            dialog.viewModel.registerWithEmail(email, password, vcode)
                .observeForever(FunctionObserver(RegisterResultHandler(dialog)))
        }
    }
}
