/*
 * Holds the sign-up screen's server calls and publishes each outcome through a MutableLiveData
 * field that the screen observes. Each request method runs its call on the IO dispatcher in
 * viewModelScope, and each coroutine is paired with a CoroutineExceptionHandler. That handler
 * posts a StatusResult with code 2 and the exception's message to the same LiveData, so a thrown
 * error reaches observers in place of code 1. The OTP properties are aliases, so observers under
 * either name see the same LiveData and handler.
 */
package com.jalrivan.app.useronboarding.customsignup

import model.ApiResponse

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.jalrivan.app.api.CustomOrgDetails
import com.jalrivan.app.api.CustomSignUpResponse
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.StatusResult
import app.util3.AppHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

class CustomSignUpViewModel : ViewModel() {
    /**
     * Created on first access and shared by every request method, which reads the user endpoint
     * and user model from it.
     */
    val constants by lazy { CustomSignUpDependencies() }

    //this variable holds w/e is returned by customSignUpForm func
    val customSignUpForm = MutableLiveData<StatusResult<Response<CustomSignUpResponse>>>()
    /**
     * postValue is used because the handler can run on an IO thread; a null exception message
     * becomes an empty string.
     */
    private val customSignUpFormErrorHandler = CoroutineExceptionHandler { _, e ->
        customSignUpForm.postValue(StatusResult(2, null, e.message ?: ""))
    }

    val formDetailsResult = MutableLiveData<StatusResult<Response<JsonObject>>>()
    val formDetailsErrorHandler = CoroutineExceptionHandler { _, e ->
        formDetailsResult.postValue(StatusResult(2, null, e.message ?: ""))
    }

    val regSaveResult = MutableLiveData<StatusResult<Response<JsonObject>>>()
    private val regSaveErrorHandler = CoroutineExceptionHandler { _, e ->
        regSaveResult.postValue(StatusResult(2, null, e.message ?: ""))
    }
    val anonymousSaveResult = MutableLiveData<StatusResult<Response<JsonObject>>>()
    private val anonymousSaveErrorHandler = CoroutineExceptionHandler { _, e ->
        anonymousSaveResult.postValue(StatusResult(2, null, e.message ?: ""))
    }

    val formLookupResult = MutableLiveData<StatusResult<Response<CustomOrgDetails>>>()
    val formLookupErrorHandler = CoroutineExceptionHandler { _, e ->
        formLookupResult.postValue(StatusResult(2, null, e.message ?: ""))
    }

    val loginResult = MutableLiveData<StatusResult<Response<ApiResponse>>>()
    private val loginErrorHandler = CoroutineExceptionHandler { _, e ->
        loginResult.postValue(StatusResult(2, null, e.message ?: ""))
    }
    /** For the existence check launched by the form's click handler: it publishes to [loginResult]. */
    val exceptionHandler: CoroutineExceptionHandler get() = loginErrorHandler

    val userValueResult = MutableLiveData<StatusResult<Response<ApiResponse>>>()
    private val userValueErrorHandler = CoroutineExceptionHandler { _, e ->
        userValueResult.postValue(StatusResult(2, null, e.message ?: ""))
    }
    val verifyResult = MutableLiveData<StatusResult<Response<ApiResponse>>>()
    private val verifyErrorHandler = CoroutineExceptionHandler { _, e ->
        verifyResult.postValue(StatusResult(2, null, e.message ?: ""))
    }
    val otpResult = MutableLiveData<StatusResult<Response<ApiResponse>>>()
    private val otpErrorHandler = CoroutineExceptionHandler { _, e ->
        otpResult.postValue(StatusResult(2, null, e.message ?: ""))
    }

    /** The sign-up OTP under the names the sign-up observer uses: the phone OTP answers on [otpResult], the email OTP on [verifyResult]. */
    val phoneOtpResult get() = otpResult
    /**
     * These getters return the existing handlers, so a coroutine launched with phoneOtpHandler
     * reports its failures on otpResult, and one launched with emailOtpHandler reports on
     * verifyResult.
     */
    val phoneOtpHandler: CoroutineExceptionHandler get() = otpErrorHandler
    val emailOtpResult get() = verifyResult
    val emailOtpHandler: CoroutineExceptionHandler get() = verifyErrorHandler

    /**
     * Passes this ViewModel along so the helper can reach its fields; what it posts is decided
     * there.
     */
    suspend fun sendOtpOnPhone(phone: String, countryCode: String, userType: String) =
        sendOtpOnMentionedPhone(this, phone, countryCode, userType)

    suspend fun sendOtpOnEmail(email: String, userType: String) = SendOtpOnEmailCoroutine(email, userType)

    /**
     * Posts LOADING at once, then code 1 with the response once the call returns.
     */
    fun getCustomSignUpForm(orgName: String) {
        customSignUpForm.postValue(StatusResult(StatusResult.Status.LOADING, null, ""))

        viewModelScope.launch(Dispatchers.IO + customSignUpFormErrorHandler) {

            // If the user model has no value or getUserEndPoint() returns null, response is null,
            // and code 1 is still posted with a null response.
            val response =
                constants.userModel.value?.let {
                    constants.getUserEndPoint()?.getCustomSignUpForm(
                        "Bearer " + PrefsHelper.getString(
                            "ACCESS_TOKEN"
                        ), it.newUser, orgName
                    )
                }

            // Switching to Main keeps delivery order with other main-thread updates; postValue
            // would also work from IO.
            withContext(Dispatchers.Main) {
                customSignUpForm.postValue(StatusResult(1, response, ""))
            }
        }
    }

    /**
     * Code 252 of the existence check (the contact already has an account): the form goes to the
     * anonymous save, whose observer then logs the user in with an OTP.
     */
    fun resendSignUp(payload: JsonObject) = saveFormDetailsForAnonymous(payload)

    /**
     * Unlike the registration save, this call sends a fixed string instead of the stored bearer
     * token.
     */
    fun saveFormDetailsForAnonymous(jsonObject: JsonObject) {
        anonymousSaveResult.postValue(StatusResult(StatusResult.Status.LOADING, null, ""))

        viewModelScope.launch(Dispatchers.IO + anonymousSaveErrorHandler) {

            val response = constants.getUserEndPoint()?.saveFormDetailsForAnonymous("M9L5hhv3azE1KmBIVgUBtDq9SxYf4DjX62qK1t4ubgeyroug5nOwEC3s/SvskPOHaY//wpHtw3G3TaLjX7KCAB4iLe0ihVHMaidRa452pxAiyh4/Knu5vNZn9RuUgpVYJ3htSXxYHPdxRpGJVpoZ9Vay29X8CsXazMK1g6QMo28=", jsonObject)

            withContext(Dispatchers.Main) {
                anonymousSaveResult.postValue(StatusResult(1, response, ""))
            }
        }
    }

    /**
     * No LOADING state is posted here, so observers see only the final result or the handler's
     * code-2 result.
     */
    fun saveFormDetailsForReg(jsonObject: JsonObject) {

        viewModelScope.launch(Dispatchers.IO + regSaveErrorHandler) {

            val response = constants.getUserEndPoint()?.saveFormDetailsForReg("Bearer "+ PrefsHelper.getString("ACCESS_TOKEN"), jsonObject)

            // regSaveResult.value may only be set on the main thread, which is why this block must
            // stay inside withContext(Dispatchers.Main).
            withContext(Dispatchers.Main) {
                regSaveResult.value = StatusResult(1, response, "")
                // The saved form is cleared after any response returns, whatever its HTTP status,
                // but it is kept if the call throws, because the handler runs instead.
                PrefsHelper.putString("CUSTOM_SIGN_UP_JSON", "")
            }
        }
    }

    /**
     * Posts LOADING, then code 1 with the OTP response; the device info is built with isLoggedIn =
     * true.
     */
    fun submitUserValue(userEnteredValue: String) {
        userValueResult.postValue(StatusResult(StatusResult.Status.LOADING, null, ""))

        viewModelScope.launch(Dispatchers.IO + userValueErrorHandler) {

            // requests an OTP for the entered value with the login type
            val response = constants.getUserEndPoint()?.sendOTPForLogin(
                "M9L5hhv3azE1KmBIVgUBtDq9SxYf4DjX62qK1t4ubgeyroug5nOwEC3s/SvskPOHaY//wpHtw3G3TaLjX7KCAB4iLe0ihVHMaidRa452pxAiyh4/Knu5vNZn9RuUgpVYJ3htSXxYHPdxRpGJVpoZ9Vay29X8CsXazMK1g6QMo28=",
                userEnteredValue, "LOGIN", AppHelper.createDeviceInfo(isLoggedIn = true)
            )

            withContext(Dispatchers.Main) {
                userValueResult.postValue(StatusResult(1, response, ""))
            }
        }
    }

}
