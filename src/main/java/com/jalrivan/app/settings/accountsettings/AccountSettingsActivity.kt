/*
 * Lets a signed-in user change their username, email and phone number from one screen. init()
 * fills three input fields from the user object saved in preferences and then attaches a watcher
 * to each field. Email and phone edits are checked for availability against the server as they are
 * typed, and each answer enables or disables that field's own button. Username edits go to a
 * runnable that runs once typing has paused for a second. Clicks all pass through onClick, which
 * sends OTP requests, opens deactivation, or opens a confirmation dialog that can lead to
 * updateUsername; that method shows a result dialog and writes the new name back into the saved
 * user. An SMS receiver is registered from onStart to onStop, next to the SmsRetriever client
 * started in onCreate.
 */
package com.jalrivan.app.settings.accountsettings

import android.app.Dialog
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.util.Log
import android.util.Patterns
import android.view.View
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.gson.JsonObject
import com.jalrivan.app.R
import com.jalrivan.app.api.login.ListResponse
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.roundtable.DetailsDialogClickListener
import com.jalrivan.app.roundtable.view.fragment.ClickActionDispatcher
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.views.profile.RetrofitClientFactory
import com.jalrivan.app.views.profile.deactivateAccount.deactivateYourAccountConfirmation.DeactivateYourAccountConfirmationActivity
import com.wang.avi.AVLoadingIndicatorView
import app.binding.EditFormBinding
import app.core.AppState
import app.core.BaseActivity
import app.dispatch2.DispatchingRunnable
import app.dispatch2.TypedCallback
import accountsettings.listeners.ChangeDetailsCallback
import accountsettings.listeners.DialogClickListener
import accountsettings.listeners.EmailFocusListener
import accountsettings.listeners.IntentResultListener
import accountsettings.listeners.UserDetailsCallback
import app.util3.AppHelper
import app.util3.Analytics
import app.social.model.ApiResponse
import sms.OtpReceiver
import app.textlinks.AppUtils
import com.jalrivan.app.utils.ToastUtils
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The activity is itself the click listener, so every registered button reaches the single onClick
 * switch, which picks a branch by view id.
 */
class AccountSettingsActivity : BaseActivity(), View.OnClickListener {
    /**
     * The getter gets a different JVM name so that it does not clash with getBinding() at the end
     * of the class. The value is null until onCreate inflates the layout, and every binding!! in
     * this class relies on that having happened first.
     */
    @get:JvmName("bindingOrNull") var binding: EditFormBinding? = null
    /**
     * The saved email and phone (below) are the values the watchers and onClick compare the field
     * text against, ignoring case, to decide whether the user changed anything.
     */
    var email: String? = null
    /**
     * Name held for a later restore. updateUsername sets it to the old name when the old one is
     * stored, and a restore sends it as new_username.
     */
    var storedUsername: String? = ""
    /**
     * Dial prefix for the device, read in init(). It is put in front of phone numbers for both the
     * availability check and the OTP request.
     */
    var countryCode: String = ""
    var username: String? = null
    var phone: String? = null
    /**
     * The address and number most recently sent for an OTP; each is also handed to
     * ChangeDetailsCallback along with its request.
     */
    var pendingEmail: String = ""
    var pendingPhone: String = ""
    var dialog: AlertDialog? = null
    var editText: EditText? = null
    val defaultValue: String = ""
    var smsReceiver: OtpReceiver? = null
    /**
     * Copy of the user read from preferences under KEY_USER_MODEL. updateUsername changes its
     * username and saves it back under the same key.
     */
    var user: UserAccount? = null
    var progressBar: AVLoadingIndicatorView? = null
    var accountApis: AccountSettingsApis? = null
    /**
     * The dial codes parsed in init(), in the order they appear in the inline JSON.
     */
    var countryCodes: ArrayList<String>? = null
    var isDirty: Boolean = false

    companion object {
        const val REQUEST_NONE: Int = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // This must run before anything touches binding; init() below depends on it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_account_settings_new)
        applyStatusBarColor(this)
        // Start the SMS client and attach its success and failure listeners
        val smsTask = SmsRetriever.getClient(this).startSmsRetriever()
        // The executor makes both task listeners run on the main thread.
        val mainExecutor = ContextCompat.getMainExecutor(this)
        smsTask.addOnSuccessListener(mainExecutor) { Log.d("AccountSettings", "On Success") }
        // A failure needs no handling here.
        smsTask.addOnFailureListener(mainExecutor) { }
        init()
    }

    override fun onResume() {
        super.onResume()
        Analytics.trackScreen(this@AccountSettingsActivity, "AccountSettings")
    }

    override fun onStart() {
        super.onStart()
        // A new receiver is created on every start. Its listener is set before registration, so
        // the listener is already in place when the first broadcast can arrive.
        smsReceiver = OtpReceiver()
        smsReceiver!!.listener = IntentResultListener(this)

        val intentFilter = IntentFilter()
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION)
        // Registered here and unregistered in onStop, so SMS_RETRIEVED_ACTION broadcasts reach the
        // receiver only while the screen is started. The two calls must stay paired, because
        // unregisterReceiver throws for a receiver that is not registered.
        this.registerReceiver(smsReceiver, intentFilter)
    }

    override fun onStop() {
        super.onStop()

        this.unregisterReceiver(smsReceiver)
    }

    /**
     * This is a property initializer because the Activity Result API accepts registration only
     * before the activity reaches STARTED. Registering later, for example inside a click handler,
     * would throw.
     */
    val consentLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), TypedCallback(this, 24)::onActivityResult)

    private fun init() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val textView = toolbar.findViewById<TextView>(R.id.toolbar_title)
        textView.text = getString(R.string.account_settings)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        toolbar.setNavigationOnClickListener(ClickActionDispatcher(this, 10))
        // Clearing the activity title leaves the custom toolbar_title text as the only visible
        // heading.
        title = ""
        val update = findViewById<Button>(R.id.update)
        progressBar = findViewById<AVLoadingIndicatorView>(R.id.progress_bar)

        // The dial codes are written inline as JSON. Their order here is the order they appear in
        // the spinner.
        val jsonString = "{\"countries\": [\n" +
                "{\"code\": \"+91\"},\n" +
                "{\"code\": \"+971\"},\n" +
                "{\"code\": \"+93\"},\n" +
                "{\"code\": \"+54\"},\n" +
                "{\"code\": \"+43\"},\n" +
                "{\"code\": \"+61\"},\n" +
                "{\"code\": \"+880\"},\n" +
                "{\"code\": \"+32\"},\n" +
                "{\"code\": \"+973\"},\n" +
                "{\"code\": \"+55\"},\n" +
                "{\"code\": \"+1\"},\n" +
                "{\"code\": \"+41\"},\n" +
                "{\"code\": \"+86\"},\n" +
                "{\"code\": \"+57\"},\n" +
                "{\"code\": \"+49\"},\n" +
                "{\"code\": \"+45\"},\n" +
                "{\"code\": \"+20\"},\n" +
                "{\"code\": \"+34\"},\n" +
                "{\"code\": \"+358\"},\n" +
                "{\"code\": \"+33\"},\n" +
                "{\"code\": \"+44\"},\n" +
                "{\"code\": \"+995\"},\n" +
                "{\"code\": \"+233\"},\n" +
                "{\"code\": \"+30\"},\n" +
                "{\"code\": \"+852\"},\n" +
                "{\"code\": \"+62\"},\n" +
                "{\"code\": \"+353\"},\n" +
                "{\"code\": \"+972\"},\n" +
                "{\"code\": \"+54\"},\n" +
                "{\"code\": \"+39\"},\n" +
                "{\"code\": \"+962\"},\n" +
                "{\"code\": \"+81\"},\n" +
                "{\"code\": \"+254\"},\n" +
                "{\"code\": \"+965\"},\n" +
                "{\"code\": \"+7\"},\n" +
                "{\"code\": \"+94\"},\n" +
                "{\"code\": \"+223\"},\n" +
                "{\"code\": \"+230\"},\n" +
                "{\"code\": \"+960\"},\n" +
                "{\"code\": \"+52\"},\n" +
                "{\"code\": \"+60\"},\n" +
                "{\"code\": \"+234\"},\n" +
                "{\"code\": \"+31\"},\n" +
                "{\"code\": \"+47\"},\n" +
                "{\"code\": \"+977\"},\n" +
                "{\"code\": \"+64\"},\n" +
                "{\"code\": \"+968\"},\n" +
                "{\"code\": \"+51\"},\n" +
                "{\"code\": \"+63\"},\n" +
                "{\"code\": \"+92\"},\n" +
                "{\"code\": \"+974\"},\n" +
                "{\"code\": \"+7\"},\n" +
                "{\"code\": \"+966\"},\n" +
                "{\"code\": \"+65\"},\n" +
                "{\"code\": \"+66\"},\n" +
                "{\"code\": \"+886\"},\n" +
                "{\"code\": \"+380\"},\n" +
                "{\"code\": \"+1\"},\n" +
                "{\"code\": \"+27\"},\n" +
                "{\"code\": \"+263\"}\n" +
                "]}\n"


        val jsonObject = JSONObject(jsonString)
        val countryCodesArray = ArrayList<String>()
        val jsonArray = jsonObject.getJSONArray("countries")
        // Each code is added in list order with no de-duplication, so a code listed twice, such as
        // +1, appears twice in the list.
        for (i in 0 until jsonArray.length()) {
            val countryCode = jsonArray.getJSONObject(i).getString("code")
            countryCodesArray.add(countryCode)
        }
        countryCodes = countryCodesArray
        // The parsed codes are the items of the genderSpinner view.
        val adapter = ArrayAdapter(
            this, android.R.layout.simple_spinner_item, this.countryCodes ?: ArrayList<String>()
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding!!.genderSpinner.adapter = adapter
        val client = RetrofitClientFactory.createClient(
            BitmapSslUtils.getSslSocketFactory(), BitmapSslUtils.createTrustManager()
        )

        // Every request in this class goes through accountApis. All calls reach it with ?., so
        // nothing is sent if it is null.
        accountApis = client.create(AccountSettingsApis::class.java)
        user = PrefsHelper.getObject(
            UserAccount::class.java, "KEY_USER_MODEL"
        )
        countryCode = AppUtils.getCountryDialCode(this)
        username = "" + user?.username
        // The fields are filled here, before their watchers are attached further down. That order
        // means the initial text triggers no availability check and no delayed username runnable.
        binding!!.emailInput.setText(username)

        email = "" + user?.email
        // firstNameInput holds the email and lastNameInput holds the phone number; the watchers
        // and onClick below use the same pairing.
        binding!!.firstNameInput.setText(email)

        // Concatenating with "" turns a missing user or number into the text "null". The next line
        // shows that as an empty field, while phone itself keeps "null" for the comparisons below.
        phone = "" + user?.phoneNumber?.trim()

        binding!!.lastNameInput.setText(if (phone?.equals("null") == true) "" else phone)


        // All three buttons start disabled at half opacity. The email check enables cancelButton
        // and the phone check enables nextButton only when the server answers "200", and each edit
        // disables its button again.
        binding!!.backButton.isEnabled = false
        binding!!.backButton.alpha = 0.5f
        binding!!.nextButton.isEnabled = false
        binding!!.nextButton.alpha = 0.5f
        binding!!.cancelButton.isEnabled = false
        binding!!.cancelButton.alpha = 0.5f
        // The saved access token is sent as a Bearer header, and the answer is handled by
        // UserDetailsCallback.
        accountApis?.getReStoredUsername("Bearer " + PrefsHelper.getString("ACCESS_TOKEN"))?.enqueue(UserDetailsCallback(this))

        binding!!.firstNameInput.onFocusChangeListener = EmailFocusListener(this)
        // Runs an availability check on each edit. onTextChanged disables cancelButton first, so
        // the button is enabled only by a "200" answer for the text that was in the field when the
        // request was sent.
        binding!!.firstNameInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                binding!!.firstNameInput.error = null
                val email = binding!!.firstNameInput.text.toString()
                // Check if the email is in a valid format
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    // Empty text also fails the pattern, so clearing the field shows invalid_email
                    // and sends nothing.
                    binding!!.firstNameInput.error = (getString(R.string.invalid_email))
                    return
                }
                if (p0.toString().isNotEmpty() && !binding!!.firstNameInput.text.toString()
                        .equals(
                            this@AccountSettingsActivity.email, ignoreCase = true
                        )
                ) {
                    val email = binding!!.firstNameInput.text.toString()
                    // Check if the email is in a valid format
                    if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        return
                    }
                    // A request is sent for every edit that produces a valid new address, with no
                    // delay between keystrokes. The first argument is a fixed string, passed
                    // unchanged.
                    accountApis?.checkEmailAvailability(
                        "M9L5hhv3azE1KmBIVgUBtDq9SxYf4DjX62qK1t4ubgeyroug5nOwEC3s/SvskPOHaY//wpHtw3G3TaLjX7KCAB4iLe0ihVHMaidRa452pxAiyh4/Knu5vNZn9RuUgpVYJ3htSXxYHPdxRpGJVpoZ9Vay29X8CsXazMK1g6QMo28=",
                        binding!!.firstNameInput.text.toString()
                    )?.enqueue(object : Callback<ApiResponse> {
                        override fun onResponse(
                            call: Call<ApiResponse>,
                            response: Response<ApiResponse>
                        ) {
                            if (response.isSuccessful) {
                                response.body()?.run {
                                    // Each listed status returns. Any other statusCode falls
                                    // through to the generic error after the when, and a null body
                                    // skips the whole run block, leaving the field as it is.
                                    when (statusCode) {
                                        "200" -> {
                                            binding!!.cancelButton.isEnabled = true
                                            binding!!.cancelButton.alpha = 1f
                                            val drawable =
                                                ContextCompat.getDrawable(
                                                    this@AccountSettingsActivity,
                                                    R.drawable.ic_available
                                                )
                                            // setCompoundDrawables draws nothing unless the
                                            // drawable has bounds, so the drawable is given its
                                            // intrinsic size first.
                                            drawable?.setBounds(
                                                0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight
                                            )
                                            binding!!.firstNameInput.setCompoundDrawables(
                                                null, null, drawable, null
                                            )
                                            return
                                        }
                                        "252" -> {
                                            binding!!.cancelButton.isEnabled = false
                                            binding!!.cancelButton.alpha = 0.5f
                                            binding!!.firstNameInput.error = (getString(R.string.email_is_already_in_use))
                                            return
                                        }
                                        "281" -> {
                                            fetchMaintenanceData()
                                            return
                                        }
                                    }
                                    binding!!.cancelButton.isEnabled = false
                                    binding!!.cancelButton.alpha = 0.5f
                                    binding!!.firstNameInput.error = (getString(R.string.difficulty_acccount_api))
                                }
                            } else if (response.code() == 502) {
                                fetchMaintenanceData()
                            }
                        }

                        // A network failure shows a toast and the generic error, and keeps
                        // cancelButton disabled.
                        override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
                            ToastUtils.showToast(this@AccountSettingsActivity, "Res: Something went wrong")
                            binding!!.firstNameInput.error =
                                (getString(R.string.difficulty_acccount_api))
                            binding!!.cancelButton.isEnabled = false
                            binding!!.cancelButton.alpha = 0.5f
                        }
                    })
                } else {
                    binding!!.firstNameInput.setCompoundDrawables(null, null, null, null)
                    binding!!.cancelButton.isEnabled = false
                    binding!!.cancelButton.alpha = 0.5f
                    binding!!.emailInput.error = null
                }
            }

            override fun beforeTextChanged(
                p0: CharSequence?, p1: Int, p2: Int, p3: Int
            ) {
            }

            override fun onTextChanged(
                p0: CharSequence?, p1: Int, p2: Int, p3: Int
            ) {
                binding!!.cancelButton.isEnabled = false
                binding!!.cancelButton.alpha = 0.5f
            }
        })

        binding!!.lastNameInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                binding!!.lastNameInput.error = null
                // The length counts raw characters. "98765" (5 characters) shows
                // invalid_phone_number. Ten or more characters that differ from phone send a check
                // with the prefix added, for example "+91" and "0123456789" become
                // "+910123456789". Text equal to phone sends nothing, and nextButton stays
                // disabled from onTextChanged.
                if (p0!!.length >= 10) {
                    if (!binding!!.lastNameInput.text.toString().equals(phone, ignoreCase = true)) {
                        accountApis?.checkPhoneNumberAvailability(
                            "M9L5hhv3azE1KmBIVgUBtDq9SxYf4DjX62qK1t4ubgeyroug5nOwEC3s/SvskPOHaY//wpHtw3G3TaLjX7KCAB4iLe0ihVHMaidRa452pxAiyh4/Knu5vNZn9RuUgpVYJ3htSXxYHPdxRpGJVpoZ9Vay29X8CsXazMK1g6QMo28=",
                            (binding!!.lastNameInput.text.toString().let { countryCode + it })
                        )?.enqueue(object : Callback<ApiResponse> {
                            override fun onResponse(
                                call: Call<ApiResponse>, response: Response<ApiResponse>
                            ) {
                                // These branches mirror the email check but drive nextButton and
                                // lastNameInput: "200" enables and ticks, "252" marks the number
                                // in use, "281" calls fetchMaintenanceData, and any other status
                                // shows the generic error.
                                if (response.isSuccessful) {
                                    response.body()?.run {
                                        when (statusCode) {
                                            "200" -> {
                                                binding!!.nextButton.isEnabled = true
                                                binding!!.nextButton.alpha = 1f
                                                val drawable =
                                                    ContextCompat.getDrawable(
                                                        this@AccountSettingsActivity,
                                                        R.drawable.ic_available
                                                    )
                                                drawable?.setBounds(
                                                    0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight
                                                )
                                                binding!!.lastNameInput.setCompoundDrawables(
                                                    null, null, drawable, null
                                                )
                                                return
                                            }
                                            "252" -> {
                                                binding!!.nextButton.isEnabled = false
                                                binding!!.nextButton.alpha = 0.5f
                                                binding!!.lastNameInput.error =
                                                    (getString(R.string.phone_number_is_already_in_use))
                                                return
                                            }
                                            "281" -> {
                                                fetchMaintenanceData()
                                                return
                                            }
                                        }
                                        binding!!.nextButton.isEnabled = false
                                        binding!!.nextButton.alpha = 0.5f
                                        binding!!.lastNameInput.error =
                                            (getString(R.string.difficulty_acccount_api))
                                    }
                                } else if (response.code() == 502) {
                                    fetchMaintenanceData()
                                }
                            }

                            override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
                                binding!!.lastNameInput.error =
                                    (getString(R.string.difficulty_acccount_api))
                                binding!!.nextButton.isEnabled = false
                                binding!!.nextButton.alpha = 0.5f
                            }
                        })
                    }
                } else {
                    binding!!.nextButton.isEnabled = false
                    binding!!.nextButton.alpha = 0.5f
                    binding!!.lastNameInput.error =
                        (getString(R.string.invalid_phone_number))
                }
            }


            override fun beforeTextChanged(
                p0: CharSequence?, p1: Int, p2: Int, p3: Int
            ) {
            }

            override fun onTextChanged(
                p0: CharSequence?, p1: Int, p2: Int, p3: Int
            ) {
                binding!!.nextButton.isEnabled = false
                binding!!.nextButton.alpha = 0.5f
            }
        })

        // Username edits go to the delayed usernameWatcher. It is attached after the field was
        // filled above, so the initial name schedules nothing.
        binding!!.emailInput.addTextChangedListener(usernameWatcher)
        binding!!.saveButton.setOnClickListener(this)
        binding!!.backButton.setOnClickListener(this)
        binding!!.actionButton.setOnClickListener(this)
        binding!!.cancelButton.setOnClickListener(this)
        binding!!.nextButton.setOnClickListener(this)

    }

    /**
     * Waits for a pause in typing. Each change removes the runnable still waiting, and each
     * completed edit posts a new one. For example, typing "abc" quickly cancels the runnables for
     * "a" and "ab", and only the one for "abc" runs, 1000 ms after the last keystroke. The watcher
     * is built during construction, but it reads binding only inside callbacks, which run after
     * onCreate has set it.
     */
    val usernameWatcher: TextWatcher = object : TextWatcher {
        val handler = Handler(Looper.getMainLooper())
        // Holds the last posted runnable so the next edit can remove it from the handler.
        var pendingRunnable: DispatchingRunnable? = null
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        override fun onTextChanged(
            p0: CharSequence?, p1: Int, p2: Int, p3: Int
        ) {
            // Cancel the previous callback if there was one
            pendingRunnable?.let { handler.removeCallbacks(it) }
            // Every edit disables backButton and hides footerText until the delayed runnable has
            // run.
            this@AccountSettingsActivity.binding!!.backButton.isEnabled = false
            this@AccountSettingsActivity.binding!!.backButton.alpha = 0.5f
            this@AccountSettingsActivity.binding!!.footerText.visibility = View.GONE
        }

        override fun afterTextChanged(p0: Editable?) {
            // Set a new delay for the callback
            pendingRunnable = DispatchingRunnable(this@AccountSettingsActivity, 19, p0)
            // Posted on the main looper, so the runnable runs on the UI thread one second after
            // this edit unless a later edit removes it first.
            handler.postDelayed(pendingRunnable!!, 1000)
        }
    }


    override fun onClick(view: View?) {
        when (view?.id) {
            // Nothing happens when the field still matches the saved email, ignoring case. An
            // invalid format only marks the field.
            R.id.update_email -> {
                Analytics.logEvent("Account_Changes", "Account:Settings")
                if (!binding!!.firstNameInput.text.toString()
                        .equals(email, ignoreCase = true)
                ) {

                    val email = binding!!.firstNameInput.text.toString()
                    // Check if the email is in a valid format
                    if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        binding!!.firstNameInput.error = (getString(R.string.invalid_email))
                        return
                    }
                    pendingEmail = binding!!.firstNameInput.text.toString()
                    val call = accountApis?.sendOTPOnEmail(
                        "M9L5hhv3azE1KmBIVgUBtDq9SxYf4DjX62qK1t4ubgeyroug5nOwEC3s/SvskPOHaY//wpHtw3G3TaLjX7KCAB4iLe0ihVHMaidRa452pxAiyh4/Knu5vNZn9RuUgpVYJ3htSXxYHPdxRpGJVpoZ9Vay29X8CsXazMK1g6QMo28=",
                        pendingEmail,
                        "UPDATE",
                        AppHelper.createDeviceInfo(isLoggedIn = true)
                    )
                    // The loader is turned on just before the call is enqueued. The true passed to
                    // ChangeDetailsCallback marks this as the email request, while the phone
                    // request below passes false.
                    setLoadingIndicator(true)
                    call?.enqueue(ChangeDetailsCallback(this, true, pendingEmail))

                } else {
                    return
                }

            }
            R.id.update_mobile -> {
                Analytics.logEvent("Account_Changes", "Account:Settings")
                if (!binding!!.lastNameInput.text.toString()
                        .equals(phone, ignoreCase = true)
                ) {

                    pendingPhone =
                        if (binding!!.lastNameInput.text.toString().length < 10) {

                            binding!!.lastNameInput.error =
                                (getString(R.string.valid_ph_no))
                            binding!!.lastNameInput.text.toString()
                        } else {
                            binding!!.lastNameInput.text.toString()
                        }
                    // The prefix is added only if the text does not already start with it. With
                    // countryCode "+91", "0123456789" becomes "+910123456789", while
                    // "+910123456789" is kept as typed.
                    pendingPhone =
                        if (binding!!.lastNameInput.text.toString().startsWith(countryCode)) {
                            binding!!.lastNameInput.text.toString()
                        } else {
                            countryCode + binding!!.lastNameInput.text.toString()
                        }
                    // The full number and the prefix are sent as separate arguments, with the same
                    // fixed first string as the other requests.
                    val call = accountApis?.sendOTPOnPhone(
                        "M9L5hhv3azE1KmBIVgUBtDq9SxYf4DjX62qK1t4ubgeyroug5nOwEC3s/SvskPOHaY//wpHtw3G3TaLjX7KCAB4iLe0ihVHMaidRa452pxAiyh4/Knu5vNZn9RuUgpVYJ3htSXxYHPdxRpGJVpoZ9Vay29X8CsXazMK1g6QMo28=",
                        pendingPhone,
                        countryCode,
                        "UPDATE",
                        AppHelper.createDeviceInfo(isLoggedIn = true)
                    )
                    setLoadingIndicator(true)
                    call?.enqueue(ChangeDetailsCallback(this, false, pendingPhone))


                } else {
                    return
                }

            }
            R.id.btn_deactivate_account -> {
                // Deactivation is blocked with a toast while AppState.inRoundTable is set;
                // otherwise the confirmation activity opens.
                if (AppState.inRoundTable) {
                    ToastUtils.showToast(this, getString(R.string.please_leave_rt_before_deactivate_account))
                } else {
                    startActivity(
                        Intent(
                            this, DeactivateYourAccountConfirmationActivity::class.java
                        )
                    )
                }
            }

            R.id.update_username -> {
                // update_username passes false and restoreUsername passes true. The flag reaches
                // both dialog button listeners and decides later which name updateUsername sends.
                showConfirmDialog(this.getString(R.string.do_you_want_store_for_days), false)
            }

            R.id.restoreUsername -> {
                showConfirmDialog(
                    this.getString(R.string.are_you_sure_you_want_to_restore_prev_username),
                    true
                )
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so the back key and outside touches do not close it and it
     * ends only through its two buttons. Each button listener receives the dialog, the restore
     * flag and this activity.
     */
    fun showConfirmDialog(message: String?, isRestoreUsername: Boolean) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_updateusername_alert)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        val txtQuestion = dialog.findViewById<TextView>(R.id.txtQuestion)

        txtQuestion.text = message
        val btnYes = dialog.findViewById<Button>(R.id.btnYes)
        val btnNo = dialog.findViewById<Button>(R.id.btnNo)

        btnYes.setOnClickListener(DialogClickListener(dialog, isRestoreUsername, this))
        btnNo.setOnClickListener(DetailsDialogClickListener(dialog, isRestoreUsername, this))

        dialog.show()
    }

    /**
     * hideRestore is sent as store_old_username and isRestoreUsername as restore_flag. The restore
     * flag also picks the new name: with storedUsername "oldname" and user.username "newname", a
     * restore sends new_username "oldname" and old_user_name "newname".
     */
    fun updateUsername(hideRestore: Boolean, isRestoreUsername: Boolean) {
        val json = JsonObject()
        var call: Call<ListResponse>? = null
        try {
            if (isRestoreUsername) {
                json.addProperty("new_username", storedUsername)
                json.addProperty("old_user_name", user?.username)

            } else {
                json.addProperty("new_username", binding!!.emailInput.text.toString().trim())
                json.addProperty("old_user_name", user?.username)
            }
            json.addProperty("store_old_username", hideRestore)
            json.addProperty("restore_flag", isRestoreUsername)
            json.add(
                "device_info", AppHelper.createDeviceInfo(
                    "UPDATE_USERNAME", false
                )
            )

        } catch (e: Exception) {
            // Any exception while building the JSON is only printed, and the request still goes
            // out with whatever properties were already added.
            e.printStackTrace()
        }

        call = accountApis?.updateUsername(
            "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"), json
        )

        call?.enqueue(object : Callback<ListResponse> {
            override fun onResponse(
                call: Call<ListResponse>, response: Response<ListResponse>
            ) {
                val bodyResponse = response.body()
                // A failed request has no body: a generic error, and nothing is saved.
                if (bodyResponse == null) {
                    ToastUtils.showToast(this@AccountSettingsActivity, getString(R.string.difficulty_acccount_api))
                    return
                }
                val status = bodyResponse?.status
                // Only status 253 is treated as "no users found". Every other outcome of
                // onResponse with a body reaches the success dialog.
                val isError = bodyResponse != null && status != null && status == 253
                if (isError) {
                    ToastUtils.showToast(this@AccountSettingsActivity, getString(R.string.error_no_users_found))
                } else {
                    // The success dialog reuses the confirmation layout. It hides the question and
                    // the yes/no row and shows the congratulations text, the message and the check
                    // animation. Unlike the confirmation dialog, it can be cancelled.
                    val dialog = Dialog(this@AccountSettingsActivity)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setContentView(R.layout.dialog_updateusername_alert)
                    dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                    val txtQuestion = dialog.findViewById<TextView>(R.id.txtQuestion)
                    txtQuestion.visibility = View.GONE
                    dialog.findViewById<LinearLayout>(R.id.linearYesNo).visibility = View.GONE
                    dialog.findViewById<TextView>(R.id.txtCongrats).visibility = View.VISIBLE
                    val txtUsername = dialog.findViewById<TextView>(R.id.txtUsername)


                    dialog.findViewById<TextView>(R.id.txtMessage).visibility = View.VISIBLE
                    dialog.findViewById<LottieAnimationView>(R.id.anim_check).visibility = View.VISIBLE
                    // There are three messages: a restore shows the user's name, a change that
                    // stores the old name shows HTML text parsed in legacy mode, and a plain
                    // change shows username_updated.
                    if (isRestoreUsername) {
                        val txtMessage = dialog.findViewById<TextView>(R.id.txtMessage)
                        txtMessage.text =
                            (this@AccountSettingsActivity.getString(R.string.previous_username_updated))
                        txtUsername.visibility = View.VISIBLE
                        txtUsername.text = user?.name
                        binding!!.emailInput.error = null
                    } else if (hideRestore) {
                        val txtMessage = dialog.findViewById<TextView>(R.id.txtMessage)
                        val htmlText =
                            this@AccountSettingsActivity.getString(R.string.username_updated_with_days)
                        val spannedText: Spanned =
                            HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_LEGACY)
                        txtMessage.text = spannedText
                        txtUsername.visibility = View.GONE
                    } else {
                        val txtMessage = dialog.findViewById<TextView>(R.id.txtMessage)
                        txtMessage.text = (this@AccountSettingsActivity.getString(R.string.username_updated))
                        txtUsername.visibility = View.GONE
                    }
                    dialog.show()

                    // In the restore case, setText fires usernameWatcher, which disables
                    // backButton, hides footerText and schedules the delayed runnable for the
                    // restored name.
                    if (isRestoreUsername) {
                        binding!!.actionButton.visibility = View.GONE
                        binding!!.emailInput.error = null
                        binding!!.emailInput.setText(storedUsername)
                    } else {
                        if (hideRestore) {
                            // This must happen before user.username is overwritten below, or the
                            // old name is lost. With user.username "oldname" and the field
                            // "newname", storedUsername becomes "oldname" and then user.username
                            // becomes "newname".
                            storedUsername = user?.username
                            binding!!.actionButton.visibility = View.VISIBLE
                        } else {
                            binding!!.actionButton.visibility = View.GONE
                        }
                        binding!!.backButton.isEnabled = false
                        binding!!.backButton.alpha = 0.5f
                        binding!!.footerText.visibility = View.GONE
                    }
                    // After a restore the field was just set to storedUsername, so this records
                    // the restored name. Otherwise it records the typed name, trimmed in the same
                    // way as the value that was sent.
                    user?.username = binding!!.emailInput.text.toString().trim()
                    // Save the updated user object
                    PrefsHelper.putObject("KEY_USER_MODEL", user)
                    // Two boolean flags are written to preferences next to the saved user.
                    PrefsHelper.putBoolean("isUserNameUpdated", true)
                    PrefsHelper.putBoolean("REFRESHPROFILEPAGE", true)
                    trackEvent("Username", this@AccountSettingsActivity.user?.username ?: "", "Update Username")

                }

            }

            // A failure only shows a toast. The field, the saved user and storedUsername stay
            // unchanged.
            override fun onFailure(call: Call<ListResponse>, t: Throwable) {
                ToastUtils.showToast(this@AccountSettingsActivity, getString(R.string.difficulty_acccount_api))
            }
        })
    }

    /**
     * Builds a two-entry map: trackEvent("Username", "newname", "Update Username") sends
     * {Username=newname, Component=User} under the event name "Update Username".
     */
    fun trackEvent(label: String, value: String, event: String) {
        val params = mapOf(label to value, "Component" to "User")
        Analytics.trackEvent(
            params, event, this@AccountSettingsActivity
        )
    }

    /**
     * Showing sets the view visible before starting the show animation, and hiding sets it gone
     * and calls the hide animation. A null progressBar makes both branches do nothing.
     */
    fun setLoadingIndicator(isLoading: Boolean) {
        if (isLoading) {
            if (progressBar != null) {
                progressBar?.visibility = View.VISIBLE
            }
            progressBar?.smoothToShow()
        } else {
            progressBar?.visibility = View.GONE
            progressBar?.smoothToHide()
        }
    }

    /**
     * Explicit getter for callers that need a non-null binding. It throws
     * UninitializedPropertyAccessException if called before onCreate has inflated the layout.
     */
    fun getBinding(): EditFormBinding = binding ?: throw UninitializedPropertyAccessException("binding")
}
