/*
 * Lets the user create a password or change an existing one. onCreate reads the CHANGEPASSWORD and
 * CURRENTPWD extras, wires the visibility toggles, picks the title from the mode, and starts
 * fetching the public key when AppState has none. onClick checks the new and confirm inputs in a
 * fixed order. If all checks pass, it encrypts the values with AppState.publicKey and sends
 * changePassword with the stored bearer token. UpdatePasswordCallback handles the reply.
 * Encryption reads the key at click time, so it uses whatever key AppState holds when the button
 * is pressed.
 */
package com.jalrivan.app.settings.ChangePasswordNew

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.password.callbacks.NewPasswordSilentCallback
import app.password.callbacks.UpdatePasswordCallback
import com.google.gson.JsonObject
import com.jalrivan.app.R
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.roundtable.view.fragment.ClickActionDispatcher
import com.jalrivan.app.useronboarding.useronboardig.UserEndPoint
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.ToastUtils
import app.core.AppState
import app.core.BaseActivity
import app.util3.Analytics
import app.util3.AppHelper
import kotlin.jvm.internal.Ref
import model.ApiResponse
import app.textlinks.PasswordToggleListener
import app.textlinks.AppUtils
import retrofit2.Call
import app.util.SpecialEffectsUtils
import validation.isValidPassword

class NewChangePassword : BaseActivity(),
    View.OnClickListener {
    lateinit var toolbar: Toolbar
    lateinit var toolbarTitle: TextView
    private var newPasswordVisible = false
    private var confirmPasswordVisible = false
    private var currentPasswordVisible = false
    var userModel: UserAccount? = null
    private var currentPassword = ""
    var isChangePassword = false
    var password: String = ""
    /**
     * The Retrofit service is built once per activity instance. It is nullable, and every call
     * goes through a safe call, so a null service means no request is sent.
     */
    private val userEndPoint: UserEndPoint? =
        SpecialEffectsUtils.createServiceWith(AppHelper.defaultInstance, BitmapSslUtils.getSslSocketFactory(), UserEndPoint::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)
       Analytics.logScreen(this, "UpdatePassword")
        userModel = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL")
        toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        toolbarTitle = toolbar.findViewById<View>(R.id.toolbar_title) as TextView
        toolbar.contentInsetStartWithNavigation = 0

        // Each extra replaces the default only when present, so with no extras the screen is in
        // create mode with an empty current password.
        intent.apply {
            if (hasExtra("CHANGEPASSWORD"))
                isChangePassword = getBooleanExtra("CHANGEPASSWORD", false)
            if (hasExtra("CURRENTPWD"))
                currentPassword = "${getStringExtra("CURRENTPWD")}"
        }

        // Each visibility flag is handed to its touch listener through a ref and read back
        val currentPasswordField = findViewById<EditText>(R.id.et_current_password)
        val currentVisibleRef = Ref.BooleanRef()
        currentVisibleRef.element = currentPasswordVisible
        currentPasswordField.setOnTouchListener(
            PasswordToggleListener(
                currentPasswordField,
                currentVisibleRef
            )
        )
        // The touch listener keeps the ref, and this read happens before any touch, so the field
        // keeps its initial false; later toggles change only the ref's element.
        currentPasswordVisible = currentVisibleRef.element
        val newPasswordField = findViewById<EditText>(R.id.et_new_password)
        val newVisibleRef = Ref.BooleanRef()
        newVisibleRef.element = newPasswordVisible
        newPasswordField.setOnTouchListener(
            PasswordToggleListener(
                newPasswordField,
                newVisibleRef
            )
        )
        newPasswordVisible = newVisibleRef.element
        val confirmPasswordField = findViewById<EditText>(R.id.et_confirm_password)
        val confirmVisibleRef = Ref.BooleanRef()
        confirmVisibleRef.element = confirmPasswordVisible
        confirmPasswordField.setOnTouchListener(
            PasswordToggleListener(
                confirmPasswordField,
                confirmVisibleRef
            )
        )
        confirmPasswordVisible = confirmVisibleRef.element

        findViewById<Button>(R.id.update_pwd).setOnClickListener(this)

        // Change mode shows the change-password title and create mode the create-password title;
        // the same update button serves both.
        if (isChangePassword) {
            toolbarTitle.text = resources.getString(R.string.change_password)
        } else toolbarTitle.text = resources.getString(R.string.create_password)
        toolbar.setNavigationOnClickListener(ClickActionDispatcher(this, 8))

        val state = AppState.publicKey
        // The key is fetched only when none is cached, and NewPasswordSilentCallback receives the
        // reply.
        if (state.isEmpty()) {
            val publicCall: Call<ApiResponse>? =
                userEndPoint?.getPublicKey("M9L5hhv3azE1KmBIVgUBtDq9SxYf4DjX62qK1t4ubgeyroug5nOwEC3s/SvskPOHaY//wpHtw3G3TaLjX7KCAB4iLe0ihVHMaidRa452pxAiyh4/Knu5vNZn9RuUgpVYJ3htSXxYHPdxRpGJVpoZ9Vay29X8CsXazMK1g6QMo28=")
            publicCall?.enqueue(NewPasswordSilentCallback(this))
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.update_pwd -> {
                val newPwd = findViewById<EditText>(R.id.et_new_password).text.toString()
                val confirmPwd = findViewById<EditText>(R.id.et_confirm_password).text.toString()


                // Checks run in order and only the first failure is shown. For example, new "abc"
                // with an empty confirm shows the confirm-empty message, even if "abc" would also
                // fail validation.
                if (newPwd.isEmpty()) ToastUtils.showToast(
                    this,
                    getString(R.string.new_pass_is_empty)
                )
                else if (confirmPwd.isEmpty()) ToastUtils.showToast(
                    this,
                    getString(R.string.confirm_pass_is_empty)
                )
                else if (newPwd != confirmPwd) ToastUtils.showToast(
                    this,
                    getString(R.string.pass_confirm_has_tobe_same)
                )
                else if (!newPwd.isValidPassword())
                    ToastUtils.showToast(this, getString(R.string.password_validation_error))
                else {
                    // The field holds the encrypted form, not the typed text, and the same value
                    // is sent as both new and repeated password.
                    password = AppUtils.encryptWithPublicKey(newPwd, AppState.publicKey)
                    val jsonObject = JsonObject()
                    try {
                        // current_password is sent only in change mode and only when an extra
                        // supplied a non-empty value; create mode never sends it.
                        if (isChangePassword && currentPassword.isNotEmpty())
                            jsonObject.addProperty(
                                "current_password",
                                AppUtils.encryptWithPublicKey(currentPassword, AppState.publicKey)
                            )
                        jsonObject.addProperty("new_password", password)
                        jsonObject.addProperty("re_new_password", password)
                        // device_info is built with the "UPDATE_PASSWORD" tag and false as its
                        // second argument.
                        jsonObject.add(
                            "device_info",
                            AppHelper.createDeviceInfo(
                                "UPDATE_PASSWORD",
                                false
                            )
                        )
                    } catch (e: Exception) {
                        // An exception here is only printed, and the request below still goes out
                        // with whatever properties were added before it.
                        e.printStackTrace()
                    }
                    // The access token is read from preferences on every click, so a token stored
                    // after onCreate is still used.
                    val updateCall =
                        userEndPoint?.changePassword(
                            "Bearer ${
                                PrefsHelper.getString(
                                    "ACCESS_TOKEN"
                                )
                            }", jsonObject
                        )
                    updateCall?.enqueue(UpdatePasswordCallback(this))
                }
            }
        }
    }

    companion object {
        const val DEFAULT_INT = 0
    }

}
