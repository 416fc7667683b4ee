/*
 * Asks the user to re-enter their current password and checks it with the server. onCreate wires
 * the visibility toggle, sets the change-password title and a back arrow that finishes the screen.
 * It also fetches the public key when AppState has none. On the verify button, non-blank input is
 * trimmed, encrypted with AppState.publicKey and sent to checkPassword with the stored bearer
 * token. VerifyOldPasswordCallback handles the reply, and blank input gets a toast instead.
 */
package com.jalrivan.app.settings.ChangePasswordNew

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.password.callbacks.VerifyOldPasswordCallback
import app.password.callbacks.VerifyOldPasswordSilentCallback
import com.google.gson.JsonObject
import com.jalrivan.app.R
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.useronboarding.useronboardig.UserEndPoint
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.ToastUtils
import app.core.AppState
import app.core.BaseActivity
import app.util3.AppHelper
import kotlin.jvm.internal.Ref
import model.ApiResponse
import app.textlinks.PasswordToggleListener
import app.textlinks.AppUtils
import retrofit2.Call
import app.util.SpecialEffectsUtils

class VerifyOldPassword : BaseActivity(),
    View.OnClickListener {

    /**
     * The service is built once per instance; calls on it use safe calls, so a null service means
     * no request is sent.
     */
    private val userEndPoint: UserEndPoint? =
        SpecialEffectsUtils.createServiceWith(
            AppHelper.defaultInstance,
            BitmapSslUtils.getSslSocketFactory(),
            UserEndPoint::class.java
        )

    private var passwordVisible = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify_old_password)

        val userModel = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL")
        // The visibility flag is handed to the touch listener through a ref and read back
        val oldPasswordField = findViewById<EditText>(R.id.et_old_password)
        val visibleRef = Ref.BooleanRef()
        visibleRef.element = passwordVisible
        oldPasswordField.setOnTouchListener(
            PasswordToggleListener(
                oldPasswordField,
                visibleRef
            )
        )
        // The listener keeps the ref, and this read happens before any touch, so the field stays
        // false while later toggles change only the ref.
        passwordVisible = visibleRef.element

        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        val tv_title = toolbar.findViewById<View>(R.id.toolbar_title) as TextView
        tv_title.text = resources.getString(R.string.change_password)
        toolbar.contentInsetStartWithNavigation = 0

        findViewById<Button>(R.id.verify_pwd).setOnClickListener(this)
        // The back arrow only finishes this activity, with no other navigation.
        toolbar.setNavigationOnClickListener { finish() }

        val state = AppState.publicKey
        // The key is fetched only when none is cached, and VerifyOldPasswordSilentCallback
        // receives the reply.
        if (state.isEmpty()) {
            val publicCall: Call<ApiResponse>? =
                userEndPoint?.getPublicKey("M9L5hhv3azE1KmBIVgUBtDq9SxYf4DjX62qK1t4ubgeyroug5nOwEC3s/SvskPOHaY//wpHtw3G3TaLjX7KCAB4iLe0ihVHMaidRa452pxAiyh4/Knu5vNZn9RuUgpVYJ3htSXxYHPdxRpGJVpoZ9Vay29X8CsXazMK1g6QMo28=")
            publicCall?.enqueue(VerifyOldPasswordSilentCallback(this))
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.verify_pwd -> {
                val jsonObject = JsonObject()
                try {
                    // Blankness is tested on the raw text, and the value sent is trimmed. Input
                    // made only of spaces fails this check and shows the empty-input message.
                    if (findViewById<EditText>(R.id.et_old_password).text.isNotBlank()) {
                        // Encryption uses the key in AppState at click time; surrounding spaces
                        // are removed before encrypting, so "  abc " is sent as "abc".
                        jsonObject.addProperty(
                            "password",
                            AppUtils.encryptWithPublicKey(
                                findViewById<EditText>(R.id.et_old_password).text.toString().trim(),
                                AppState.publicKey
                            )
                        )
                        // The token is read from preferences on each click.
                        val verifyCall =
                            userEndPoint?.checkPassword(
                                "Bearer ${
                                    PrefsHelper.getString(
                                        "ACCESS_TOKEN"
                                    )
                                }",
                                jsonObject
                            )
                        verifyCall?.enqueue(VerifyOldPasswordCallback(this))
                    } else {
                        ToastUtils.showToast(this, getString(R.string.please_enter_old_pass))
                    }

                } catch (e: Exception) {
                    // Any exception while building or sending is only printed, so the user sees no
                    // message for it.
                    e.printStackTrace()
                }


            }
        }
    }

    companion object {
        const val DEFAULT_INT = 0
    }

}
