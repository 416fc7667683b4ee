/*
 * Handles status results for a custom sign-up screen, and the kind given at construction picks the
 * branch: kind 0 handles the result of submitting the form, and any other kind handles the loaded
 * form definition. Both branches show a progress dialog on LOADING and dismiss it on SUCCESS or
 * ERROR. Kind 0 shares the activity's counter between its 500 and ERROR cases, so the form is
 * saved again until the counter passes 3, and after that only a toast is shown. The other kind
 * builds field views into the activity's dynamic layout and wires the proceed button, or leaves
 * the screen when the response is not 200.
 */
package com.jalrivan.app.useronboarding.customsignup.activity

import android.content.Intent
import androidx.lifecycle.Observer
import com.google.gson.JsonObject
import com.jalrivan.app.R
import com.jalrivan.app.api.CustomSignUpResponse
import com.jalrivan.app.utils.StatusResult.Status
import com.jalrivan.app.utils.StatusResult
import app.util5.AppUtils
import app.feed.ClickDispatcher
import retrofit2.Response
import com.jalrivan.app.utils.ToastUtils

/**
 * Holds no state of its own. The activity supplies the view model, the bindings, the counter, the
 * form JSON and the parsed form response that both branches read and write.
 */
class CustomSignUpResultObserver(
    private val activity: CustomSignUpActivity,
    private val kind: Int
) : Observer<Any> {
    override fun onChanged(value: Any) {
        when (kind) {
            0 -> {
                // The observed value must be a StatusResult, or this cast throws before any status
                // is checked.
                val result = value as StatusResult<*>
                when (result.status) {
                    Status.SUCCESS -> {
                        AppUtils.dismissDialog()
                        // The data may be null. In that case no code comparison below matches, and
                        // the only effect is the dialog dismissal above.
                        val response = result.data as Response<*>?
                        when {
                            response?.code() == 200 -> {
                                activity.viewModel.submitUserValue(activity.contactInput)
                            }
                            // Both 409 and 253 are treated as already being a member: a toast is
                            // shown, then the same submission runs as for 200.
                            response?.code() == 409 || response?.code() == 253 -> {
                                ToastUtils.showToast(
                                    activity,
                                    activity.getString(R.string.you_are_already_a_part_of_this_organization)
                                )
                                activity.viewModel.submitUserValue(activity.contactInput)
                            }
                            // Any other code, such as 404, does nothing after the dialog is
                            // dismissed.
                            response?.code() == 500 -> {
                                // If the counter starts at 0, the first three failures resave the
                                // form (counts 1, 2, 3) and the fourth only shows the toast.
                                activity.counter++
                                if (activity.counter > 3) {
                                    ToastUtils.showToast(
                                        activity,
                                        activity.getString(R.string.we_are_failed_to_validate_your_details_from_organisation_kindly_again_click_on_the_signup_link_and_provide_the_details)
                                    )
                                } else {
                                    activity.viewModel.saveFormDetailsForAnonymous(activity.formJson)
                                }
                            }
                        }
                    }
                    Status.ERROR -> {
                        AppUtils.dismissDialog()
                        // Failed calls count against the same limit as a 500 response, so mixed
                        // failures add up together.
                        activity.counter++
                        if (activity.counter > 3) {
                            ToastUtils.showToast(
                                activity,
                                activity.getString(R.string.we_are_failed_to_validate_your_details_from_organisation_kindly_again_click_on_the_signup_link_and_provide_the_details)
                            )
                        } else {
                            activity.viewModel.saveFormDetailsForAnonymous(activity.formJson)
                        }
                    }
                    Status.LOADING -> {
                        AppUtils.showProgressDialog(activity, false)
                    }
                }
            }

            else -> {
                val result = value as StatusResult<*>

                when (result.status) {

                    Status.SUCCESS -> {
                        // The old fields are cleared first so a reload does not stack duplicate
                        // views. This runs even when the response turns out not to be 200.
                        activity.binding.llDynamic.removeAllViews()
                        AppUtils.dismissDialog()
                        val response = result.data as Response<*>?
                        if (response?.code() == 200) {
                            val orgResponse = response.body() as CustomSignUpResponse?
                            if (orgResponse != null) {
                                activity.orgFormResponse = orgResponse
                            }

                            // Only the first data entry is rendered. Fields are added in array
                            // order, and entries that are not objects or have no "type" are
                            // skipped.
                            activity.orgFormResponse.data?.get(0)?.formFields?.forEach { field ->
                                if (field is JsonObject) {
                                    if (field.asJsonObject.has("type")) {
                                        val fieldType =
                                            field.asJsonObject.get("type").asString
                                        val fieldObject = field.asJsonObject
                                        activity.addFormField(
                                            fieldType,
                                            fieldObject,
                                            activity.binding.llDynamic
                                        )
                                    }
                                }
                            }

                            // Only the first button entry is used. Its label replaces the button
                            // text only if present, but the click listener is set either way.
                            val buttonArray = activity.orgFormResponse.data?.get(0)?.formButtons
                            if (buttonArray != null) {
                                val buttonObject = buttonArray.get(0)
                                if (buttonObject is JsonObject) {
                                    val buttonJson = buttonArray.get(0).asJsonObject
                                    if (buttonJson.has("label")) {
                                        activity.binding.btnProceed.text =
                                            buttonJson.get("label").asString
                                    }
                                    activity.binding.btnProceed.setOnClickListener(
                                        ClickDispatcher(
                                            activity,
                                            14
                                        )
                                    )
                                }
                            }

                            // The proceed area is shown and the submit button refreshed only after
                            // all fields exist.
                            AppUtils.showIfNotNull(activity.binding.clProceed)
                            activity.updateSubmitButton()
                        } else if (response?.code() == 409) {
                            ToastUtils.showToast(
                                activity,
                                activity.getString(R.string.you_are_already_a_part_of_this_organization)
                            )
                            activity.startActivity(
                                Intent(
                                    activity,
                                    OrganizationInfoDetails::class.java
                                )
                            )
                            activity.finish()
                        } else {
                            // Any other code, including a null response, closes the screen without
                            // a message.
                            activity.finish()
                        }
                    }
                    Status.ERROR -> {
                        AppUtils.dismissDialog()
                        // Unlike kind 0, a failure here only shows a toast. It neither counts nor
                        // retries.
                        ToastUtils.showToast(
                            activity,
                            activity.getString(R.string.difficulty_acccount_api)
                        )
                    }

                    Status.LOADING -> {
                        AppUtils.showProgressDialog(activity, true)
                    }
                }
            }
        }
    }
}
