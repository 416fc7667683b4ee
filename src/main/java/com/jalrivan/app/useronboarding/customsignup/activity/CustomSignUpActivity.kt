/*
 * Builds a sign-up screen at runtime from a form description held as JSON, then enables the
 * proceed button only while every required field has a value and no field shows an error. onCreate
 * inflates the view binding, loads the stored user account, registers the view-model observers and
 * then asks the view model for either the blank form or the prefilled details. addFormField turns
 * each JSON field into a view, records input views in viewList and required keys in requiredKeys,
 * and hooks changes to updateSubmitButton. updateSubmitButton walks those two lists and calls
 * validateContact for the contact field.
 */
package com.jalrivan.app.useronboarding.customsignup.activity

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.InputType
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.JsonObject
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.dialog.ObserverDispatcher
import com.jalrivan.app.allhomevideos.fragment.DispatchingObserver
import com.jalrivan.app.allhomevideos.fragment.LiveDataObserver
import com.jalrivan.app.allhomevideos.fragment.ResultObserver
import com.jalrivan.app.api.CustomSignUpResponse
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.useronboarding.customsignup.CustomSignUpViewModel
import com.jalrivan.app.useronboarding.customsignup.PrefilledDetailsCoroutine
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.ToastUtils
import app.binding.CustomSignUpBinding
import androidx.viewbinding.ViewBindings
import app.form.FormBuilder
import app.clicks.ClickDispatcher
import app.core.BaseActivity
import app.form.PrefillItemClickListener
import app.form.RadioClickListener
import app.form.ValidatingTextWatcher
import app.textlinks.AppUtils.getCountryDialCode
import app.util3.Analytics as AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Relies on BaseActivity for its base behaviour; all form state lives in the mutable fields below,
 * which addFormField fills and updateSubmitButton reads.
 */
class CustomSignUpActivity : BaseActivity() {

    /**
     * Inflated lazily with no parent, so the first access (setContentView in onCreate) builds the
     * whole layout; each later access returns the same instance.
     */
    val binding: CustomSignUpBinding by lazy {
        val rootView = LayoutInflater.from(this)
            .inflate(R.layout.layout_custom_sign_up_popup, null, false)
        // Bind the required child views, reporting the first one that is missing
        var missingId = R.id.btnProceed
        // Lookups run in a fixed order and missingId is advanced just before each one, so when a
        // lookup returns null, missingId names that view in the thrown message.
        val btnProceed = ViewBindings.findChildViewById<View>(rootView, R.id.btnProceed) as Button?
        if (btnProceed != null) {
            missingId = R.id.clProceed
            val clProceed =
                ViewBindings.findChildViewById<View>(rootView, R.id.clProceed) as ConstraintLayout?
            if (clProceed != null) {
                missingId = R.id.llDynamic
                val llDynamic =
                    ViewBindings.findChildViewById<View>(rootView, R.id.llDynamic) as LinearLayout?
                if (llDynamic != null) {
                    missingId = R.id.viewAboveButton
                    val viewAboveButton =
                        ViewBindings.findChildViewById<View>(rootView, R.id.viewAboveButton)
                    if (viewAboveButton != null) {
                        // Reached only when all four required views exist; the root view is cast
                        // to ConstraintLayout.
                        return@lazy CustomSignUpBinding(
                            rootView as ConstraintLayout,
                            btnProceed,
                            clProceed,
                            llDynamic,
                            viewAboveButton
                        )
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
        )
    }
    /**
     * Scoped to this activity through the viewModels() delegate, so the same instance is returned
     * for every access while the activity is alive.
     */
    val viewModel: CustomSignUpViewModel by viewModels()
    /**
     * Replaced in onCreate by the account stored under "KEY_USER_MODEL"; its newUser flag picks
     * which data is loaded.
     */
    var userModel = UserAccount()
    /**
     * The label branch of addFormField falls back to the form description of this response's first
     * data entry.
     */
    var orgFormResponse = CustomSignUpResponse()
    /**
     * Every input view that addFormField creates is added here; updateSubmitButton checks only
     * these views, and it skips any whose tag is not a String.
     */
    val viewList = ArrayList<View>()
    /**
     * Keys of fields marked required; a field can add its key more than once, which does not
     * change the contains check in updateSubmitButton.
     */
    val requiredKeys = ArrayList<String>()

    var orgName = ""
    /**
     * Set in onCreate from the device's country dial code; validateContact rejects phone input
     * unless this equals "+91".
     */
    var countryCode = ""
    /**
     * Written by validateContact with the trimmed input, minus the country code when the input is
     * a phone number.
     */
    var contactInput = ""
    var isPhoneInput = false
    var counter = 0

    /**
     * Reading this before it is assigned, including through signUpPayload, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var formJson: JsonObject
    /**
     * Starts as an empty object; each field captures the object held here at the moment
     * addFormField builds it, so prefill data must be assigned before the form is built.
     */
    var prefillData = JsonObject()
    var payloadJson = JsonObject()
    /** The sign-up form the existence check was launched for (the submit handler builds it into [formJson]); code 252 sends it again. */
    val signUpPayload: JsonObject get() = formJson
    var prefillResponse = JsonObject()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Setting the content view forces the lazy binding to inflate, so a missing required view
        // fails here.
        setContentView(binding.root)

        userModel = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL") as UserAccount

        countryCode = getCountryDialCode(this)
        // The org name stays empty unless the launching intent carries "ORG_NAME".
        if (intent != null && intent.hasExtra("ORG_NAME")) {
            orgName = intent.getStringExtra("ORG_NAME").toString()
        }
        // Observers are registered before any load starts, so no result from the calls below is
        // missed.
        setObservers()

        // New users get the blank form for the org; other users get their saved details loaded on
        // the IO dispatcher, and failures go to the view model's formDetailsErrorHandler.
        if (userModel.newUser) {
            viewModel.getCustomSignUpForm(orgName)
        } else {
            val signUpViewModel = viewModel
            signUpViewModel.viewModelScope.launch(Dispatchers.IO + signUpViewModel.formDetailsErrorHandler) {
                signUpViewModel.PrefilledDetailsCoroutine()
            }
        }
    }

    private fun setObservers() {
        // Every observer is bound to this activity's lifecycle; the same handler classes are
        // reused with different integer arguments for different results.
        viewModel.formDetailsResult.observe(this, CustomSignUpResponseHandler(this, 1))
        viewModel.customSignUpForm.observe(
            this,
            CustomSignUpResultObserver(this, 1)
        )
        viewModel.regSaveResult.observe(this, ResultObserver(this, 16))
        viewModel.anonymousSaveResult.observe(
            this,
            CustomSignUpResultObserver(this, 0)
        )
        viewModel.loginResult.observe(this, ObserverDispatcher(this, 14))
        viewModel.userValueResult.observe(this, CustomSignUpResponseHandler(this, 0))
        viewModel.verifyResult.observe(this, LiveDataObserver(this, 15))
        viewModel.otpResult.observe(this, DispatchingObserver(this, 12))
    }


    /**
     * Dispatches on the field type; a type outside the four handled here adds nothing. Labels and
     * images always go into binding.llDynamic, while text, dropdown and radio fields go into the
     * layout passed in, which lets radio options add nested fields to their own container.
     */
    fun addFormField(typeOfView: String, json: JsonObject, layout: LinearLayout) {
        when (typeOfView) {
            "label" -> {
                // Uses the field's own text first, then the first form entry's description, and an
                // empty label when neither exists.
                if (json.has("text")) {
                    addDescriptionLabel(json["text"].asString)
                } else {
                    if (orgFormResponse.data?.get(0)?.formDescription != null) {
                        addDescriptionLabel(orgFormResponse.data?.get(0)?.formDescription ?: "")
                    } else {
                        addDescriptionLabel("")
                    }
                }
            }
            "image" -> {
                // An image entry without a "url" key adds no view.
                if (json.has("url")) {
                    val url = json["url"].asString
                    // The parent is passed only so the inflated view gets llDynamic's layout
                    // params; attachToRoot is false because addView attaches it below.
                    val imageView = layoutInflater.inflate(
                        R.layout.layout_org_sign_up_image_type,
                        binding.llDynamic,
                        false
                    )
                    val ivOrg: ImageView = imageView.findViewById(R.id.ivOrg)
                    val ivBack: ImageView = imageView.findViewById(R.id.ivBack)
                    ivBack.setOnClickListener(ClickDispatcher(this, 8))

                    try {
                        Glide.with(this).load(url).placeholder(R.drawable.userprofile)
                            .diskCacheStrategy(DiskCacheStrategy.ALL).into(ivOrg)
                    } catch (e: Exception) {
                        // a failed image load leaves the view empty
                    }

                    binding.llDynamic.addView(imageView)
                }
            }
            "text" -> {
                val textRenderer = FormBuilder()
                // Any value change this builder reports re-runs the required-field check for the
                // whole form.
                textRenderer.onValueChanged = { updateSubmitButton() }
                val prefill = prefillData
                val fieldView = layoutInflater.inflate(
                    R.layout.layout_org_sign_up_edittext_type,
                    null,
                    false
                )
                val tvLabel = fieldView.findViewById<TextView>(R.id.tvLabel)
                val requiredTv = fieldView.findViewById<TextView>(R.id.requiredTv)
                if (json.has("label")) {
                    tvLabel.text = json["label"]?.asString
                }
                if (json.has("required")) {
                    if (json["required"].asBoolean) {
                        AppUtils.show(requiredTv)
                    } else {
                        AppUtils.hide(requiredTv)
                    }
                }
                val editText = fieldView.findViewById<TextView>(R.id.editText)
                if (json.has("placeholder")) {
                    editText.hint = json["placeholder"].asString
                }
                // The key becomes the view tag, and updateSubmitButton uses that tag to match the
                // field against requiredKeys.
                if (json.has("key")) {
                    editText.tag = json["key"].asString
                    // Prefills only when the prefill object has a non-null value for this key;
                    // otherwise the field stays empty and shows its hint.
                    if (!prefill.isJsonNull && prefill.has(json["key"].asString) && !prefill[json["key"].asString].isJsonNull) {
                        editText.setText(prefill[json["key"].asString].asString)
                    }
                    if (json.has("required") && json["required"].asBoolean) {
                        requiredKeys.add(json["key"].asString)
                    }
                }
                // Only "text" and "number" change the input type; any other value keeps the
                // layout's default.
                if (json.has("inputType")) {
                    if (json["inputType"].asString == "text") {
                        editText.inputType = InputType.TYPE_CLASS_TEXT
                    } else if (json["inputType"].asString == "number") {
                        editText.inputType = InputType.TYPE_CLASS_NUMBER
                    }
                }
                // The watcher is attached after the prefilled text is set, so setting the prefill
                // does not trigger it.
                editText.addTextChangedListener(ValidatingTextWatcher(editText, json, prefill, textRenderer))
                viewList.add(editText)
                layout.addView(fieldView)
            }
            "dropdown" -> {
                val dropdownRenderer = FormBuilder(11)
                dropdownRenderer.onValueChanged = { updateSubmitButton() }
                val prefill = prefillData
                val fieldView = layoutInflater.inflate(
                    R.layout.layout_org_sign_up_dropdown,
                    null,
                    false
                )
                val tvLabel = fieldView.findViewById<TextView>(R.id.tvLabel)
                val requiredTv = fieldView.findViewById<TextView>(R.id.requiredTv)
                if (json.has("label")) {
                    tvLabel.text = json["label"].asString
                }
                if (json.has("required")) {
                    if (json["required"].asBoolean) {
                        AppUtils.show(requiredTv)
                    } else {
                        AppUtils.hide(requiredTv)
                    }
                }
                val acTv = fieldView.findViewById<AutoCompleteTextView>(R.id.acTv)
                if (json.has("placeholder")) {
                    acTv.hint = json["placeholder"].asString
                }
                val options = ArrayList<String>()
                if (json.has("options")) {
                    if (json["options"]?.isJsonArray == true) {
                        // Only option labels are shown, and an option without a "label" is
                        // skipped; map is used just for its side effect of filling the list.
                        json["options"].asJsonArray.map { option ->
                            if (option.asJsonObject.has("label")) {
                                options.add(option.asJsonObject["label"].asString)
                            }
                        }
                    }
                }
                acTv.setAdapter(ArrayAdapter(this, R.layout.spinner_rt_cat, options))
                // Fewer than 10 options let the list wrap its content; with 12 options, for
                // example, the list is capped at the _200sdp height and scrolls.
                acTv.dropDownHeight = if (options.size < 10) {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                } else {
                    acTv.context.resources.getDimensionPixelSize(R.dimen._200sdp)
                }
                acTv.setDropDownBackgroundDrawable(
                    ContextCompat.getDrawable(this, R.drawable.krectangleround_textbox)
                )
                acTv.setOnItemClickListener(PrefillItemClickListener(acTv, json, prefill, dropdownRenderer))
                if (json.has("key")) {
                    acTv.tag = json["key"].asString
                    if (!prefill.isJsonNull && prefill.has(json["key"].asString) && !prefill[json["key"].asString].isJsonNull) {
                        // The prefill value is written as-is as the displayed text, without being
                        // matched against the option labels.
                        acTv.setText(prefill[json["key"].asString].asString)
                    }
                    if (json.has("required") && json["required"].asBoolean) {
                        requiredKeys.add(json["key"].asString)
                    }
                }
                viewList.add(acTv)
                layout.addView(fieldView)
            }
            "radio" -> {
                val radioBuilder = FormBuilder(4)
                // Lets the radio builder call back into addFormField, so picking an option can add
                // further fields to the form.
                radioBuilder.onFieldAdded = { typeOfView, jsonObj, llDynamicView ->
                    addFormField(typeOfView, jsonObj, llDynamicView)
                }
                radioBuilder.onValueChanged = { updateSubmitButton() }
                val prefill = prefillData
                // Must be set before the option loop, which uses mActivity as the context for
                // every button, font and colour.
                radioBuilder.mActivity = this
                val fieldView = layoutInflater.inflate(
                    R.layout.layout_org_sign_up_radio_type,
                    null,
                    false
                )
                val tvRadioLabel = fieldView.findViewById<TextView>(R.id.tvRadioLabel)
                val rgOptions = fieldView.findViewById<RadioGroup>(R.id.llRadioButtons)
                val llForm = fieldView.findViewById<LinearLayout>(R.id.llForm)
                val requiredTv = fieldView.findViewById<TextView>(R.id.requiredTv)
                if (json.has("label")) {
                    tvRadioLabel.text = json["label"].asString ?: ""
                }
                if (json.has("required")) {
                    if (json["required"].asBoolean) {
                        AppUtils.show(requiredTv)
                    } else {
                        AppUtils.hide(requiredTv)
                    }
                }
                if (json.has("key")) {
                    rgOptions.tag = json["key"].asString
                    if (json.has("required") && json["required"].asBoolean) {
                        requiredKeys.add(json["key"].asString)
                    }
                }
                if (json.has("options")) {
                    if (json["options"].isJsonArray) {
                        // Each option needs both "value" and "label": the value becomes the button
                        // tag and the label its text.
                        json["options"].asJsonArray.map { jsonElement ->
                            val radioButton = RadioButton(radioBuilder.mActivity)
                            radioButton.textSize = 16f
                            radioButton.setPadding(0, 0, 90, 0)
                            radioButton.typeface =
                                ResourcesCompat.getFont(radioBuilder.mActivity, R.font.worksans_semibold)
                            radioButton.setTextColor(
                                ContextCompat.getColor(radioBuilder.mActivity, R.color.klgrey)
                            )
                            // A generated id gives each button its own id, which the group's
                            // checkedRadioButtonId and updateSubmitButton's findViewById lookup
                            // depend on.
                            radioButton.id = View.generateViewId()
                            radioButton.compoundDrawablePadding = 20
                            radioButton.tag = jsonElement.asJsonObject["value"].asString
                            radioButton.text = jsonElement.asJsonObject["label"].asString
                            // A colour state list uses the first matching state, so a checked
                            // button takes radio_color and any other enabled button takes klgrey.
                            val states = arrayOf(
                                intArrayOf(android.R.attr.state_checked),
                                intArrayOf(android.R.attr.state_enabled)
                            )
                            val colors = IntArray(2)
                            colors[0] = ContextCompat.getColor(radioBuilder.mActivity, R.color.radio_color)
                            colors[1] = ContextCompat.getColor(radioBuilder.mActivity, R.color.klgrey)
                            radioButton.buttonTintList = ColorStateList(states, colors)
                            radioButton.setOnClickListener(
                                RadioClickListener(
                                    radioBuilder,
                                    jsonElement,
                                    llForm,
                                    rgOptions,
                                    json,
                                    viewList,
                                    prefill,
                                    requiredKeys
                                )
                            )
                            // Clicking in code runs the same RadioClickListener as a user tap; if
                            // an option matches both selectedOption and the prefill value, it is
                            // clicked twice.
                            if (json.has("selectedOption") &&
                                jsonElement.asJsonObject["value"].asString == json["selectedOption"].asString
                            ) {
                                radioButton.performClick()
                            }
                            if (jsonElement.asJsonObject.has("value") && json.has("key") &&
                                prefill.has(json["key"].asString) && !prefill[json["key"].asString].isJsonNull
                            ) {
                                val prefillValue = prefill[json["key"].asString].asString
                                if (!prefill.isJsonNull &&
                                    prefillValue == jsonElement.asJsonObject["value"].asString
                                ) {
                                    radioButton.performClick()
                                }
                            }
                            rgOptions.addView(radioButton)
                        }
                    }
                }
                // The group, not each button, is tracked so updateSubmitButton can read the
                // checked option through checkedRadioButtonId.
                viewList.add(rgOptions)
                layout.addView(fieldView)
            }
        }
    }


    /**
     * Adds the label at the end of binding.llDynamic, so labels appear in the order addFormField
     * is called.
     */
    fun addDescriptionLabel(description: String) {
        val descriptionTextView = layoutInflater.inflate(
            R.layout.layout_org_sign_up_label_type,
            binding.llDynamic,
            false
        )
        descriptionTextView.findViewById<TextView>(R.id.tvOrgDescription).text = description
        binding.llDynamic.addView(descriptionTextView)
    }


    /**
     * Checks the phone/e-mail input; returns true when the input is invalid.
     */
    fun validateContact(editText: EditText): Boolean {
        // Blank input skips every check and counts as valid, so an empty contact field is caught
        // only by the required-key check.
        contactInput = editText.text.toString().trim()
        if (!contactInput.isBlank()) {
            if (Patterns.PHONE.matcher(contactInput.trim()).matches()) {
                isPhoneInput = true
                // Any phone-shaped input is rejected with a toast unless the dial code is "+91",
                // before the digits are checked.
                if (countryCode != "+91") {
                    ToastUtils.showError(this, getString(R.string.cannot_login_outside_india))
                    return true
                }
                if (contactInput.contains(countryCode)) {
                    // For example "+919876543210" becomes "9876543210", which then passes: ten
                    // digits, first digit 9.
                    contactInput = contactInput.replace(countryCode, "")
                }
                if (contactInput.length != 10 || !contactInput.all { Character.isDigit(it) }) {
                    editText.error = getString(R.string.valid_ph_no)
                    return true
                }
                // The ten-digit check above guarantees a first character that is a digit, so
                // "5123456789" gets here and is rejected because 5 is below 6.
                if (contactInput.first().digitToInt() < 6) {
                    editText.error = getString(R.string.valid_ph_no)
                    return true
                }
            } else {
                // Input that does not look like a phone number must match the e-mail pattern;
                // isPhoneInput is cleared on both paths.
                if (!Patterns.EMAIL_ADDRESS.matcher(contactInput.trim()).matches()) {
                    isPhoneInput = false
                    editText.error = getString(R.string.valid_email)
                    return true
                }
                isPhoneInput = false
            }
        }
        return false
    }


    /**
     * Stops at the first field that is missing a required value or shows an error, then sets the
     * button's enabled state and transparency to match.
     */
    fun updateSubmitButton() {
        var allRequiredFilled = true

        for (view in viewList) {
            // AutoCompleteTextView is a subclass of EditText, so it must be matched first in the
            // when blocks below to be told apart.
            if (view is EditText || view is AutoCompleteTextView || view is RadioGroup) {
                // Views without a String tag, meaning fields that had no key, are skipped
                // entirely.
                val fieldKey = view.tag as? String ?: continue
                val fieldValue = when (view) {
                    is AutoCompleteTextView -> view.text.toString().trim()
                    is EditText -> view.text.toString().trim()
                    else -> findViewById<RadioButton>((view as RadioGroup).checkedRadioButtonId)?.text?.toString()?.trim() ?: ""
                }
                val hasError = when (view) {
                    is AutoCompleteTextView -> view.error != null && view.error.isNotBlank()
                    is EditText -> {
                        if (fieldKey.isNotEmpty() && fieldKey == "phone_email") {
                            // The contact field is re-checked on every call, so each call can set
                            // a field error or show the country toast again.
                            validateContact(view)
                        } else view.error != null && view.error.isNotBlank()
                    }
                    else -> {
                        // A radio group's error is read only from its first button.
                        val radioError = ((view as RadioGroup).getChildAt(0) as RadioButton).error
                        radioError != null && radioError.isNotBlank()
                    }
                }
                // A field fails when it is required and empty, or when it has an error, even if it
                // is optional.
                if ((requiredKeys.contains(fieldKey) && fieldValue.isEmpty()) || hasError) {
                    allRequiredFilled = false
                    break
                }
            }
        }

        if (!allRequiredFilled) {
            // Half opacity shows the disabled state; full opacity comes back once every tracked
            // field passes.
            binding.btnProceed.isEnabled = false
            binding.btnProceed.alpha = 0.5f
        } else {
            binding.btnProceed.isEnabled = true
            binding.btnProceed.alpha = 1f
        }
    }

}
