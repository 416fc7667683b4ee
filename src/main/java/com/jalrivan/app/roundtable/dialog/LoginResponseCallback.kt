/*
 * Handles the reply to the account check of a PreLoginDialog. When the body carries status 200, it
 * opens VerifyOTPOrPasswordActivity with the login type, flags and entered value, then closes the
 * dialog. Other status or HTTP codes show a toast or run the dialog's maintenance check, and a
 * failed call shows a toast. It reads the dialog's radio group and input field, so it must run
 * while those views still exist.
 */
package com.jalrivan.app.roundtable.dialog

import android.content.Intent
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import model.ApiResponse
import com.jalrivan.app.R
import com.jalrivan.app.useronboarding.ui.VerifyOTPOrPasswordActivity
import com.jalrivan.app.utils.ToastUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginResponseCallback(private val dialog: PreLoginDialog) : Callback<ApiResponse> {

    override fun onResponse(
        call: Call<ApiResponse>,
        response: Response<ApiResponse>
    ) {
        // The loader of the account check (PreLoginDialog.checkAccountExists) closes on each reply.
        app.util5.AppUtils.dismissDialog()
        // Retrofit gives a null body for non-2xx replies, so the else branch decides by HTTP code
        // instead.
        val body = response.body()
        if (body != null) {
            // This is the status inside the body, not the HTTP code; for example HTTP 200 with
            // statusCode 253 shows the not-registered toast.
            when (body.statusCode) {
                200 -> {
                    // The label of the checked radio button is sent on as LOGIN_TYPE.
                    val selectedId: Int = dialog.findViewById<RadioGroup>(R.id.rdo_grp_type).checkedRadioButtonId
                    val radioButton: RadioButton = dialog.findViewById(selectedId)
                    val intent = Intent(dialog.hostContext, VerifyOTPOrPasswordActivity::class.java)
                    intent.putExtra("LOGIN_TYPE", radioButton.text)
                    // IS_PHONE carries passwordRequired as it stands.
                    intent.putExtra("IS_PHONE", dialog.passwordRequired)
                    intent.putExtra("IS_USERNAME", false)
                    // The entered value is passed on without the country code
                    intent.putExtra("ENTERED_USERDATA", dialog.findViewById<EditText>(R.id.et_phone_or_email).text.trim().toString().replace(dialog.countryCode,""))
                    dialog.hostContext?.startActivity(intent)
                    dialog.dismiss()
                }

                253 -> {
                    ToastUtils.showToast(dialog.context, dialog.context.getString(R.string.not_registerd_kindly_login))
                }

                281 -> {
                    dialog.checkMaintenance()
                }

                else -> {
                    // The toast shows a fixed string, not body.message; the message only decides
                    // whether any toast appears, so an empty message shows nothing.
                    if (body.message.isNotEmpty()) {
                        ToastUtils.showToast(
                            dialog.hostContext,
                            dialog.hostContext?.getString(R.string.difficulty_acccount_api)
                        )
                    }
                }
            }

        } else {
            // An HTTP 502 leads to the same maintenance check as body status 281.
            if (response.code() == 502) {
                dialog.checkMaintenance()
            } else if (response.code() == 429) {
                ToastUtils.showToast(
                    dialog.hostContext,
                    dialog.hostContext?.getString(R.string.too_many_request)
                )
            } else {
                ToastUtils.showToast(
                    dialog.hostContext,
                    dialog.hostContext?.resources?.getString(R.string.facing_difficulty_rt)
                )
            }
        }
    }

    override fun onFailure(
        call: Call<ApiResponse>,
        t: Throwable
    ) {
        // A call that gets no reply also closes the loader before it shows the toast.
        app.util5.AppUtils.dismissDialog()
        ToastUtils.showToast(
            dialog.hostContext,
            dialog.hostContext?.resources?.getString(R.string.difficulty_acccount_api)
        )
    }
}
