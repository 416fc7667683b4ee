/*
 * Tests the organisation custom sign-up screen and the organisations screen. Each sign-up test
 * stores a new-user account, launches with ORG_NAME "acme", and pushes a parsed form reply into
 * the view model's customSignUpForm as a StatusResult. It then idles the main looper so the
 * observer draws the form into llDynamic and records input views in viewList. Required inputs gate
 * the Proceed button, and chosen values go into prefillData under each field's key. The last test
 * feeds formLookupResult on OrganizationInfoDetails and checks its adapter and heading.
 */
package com.jalrivan.app.useronboarding.customsignup.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import com.google.gson.Gson
import com.jalrivan.app.R
import com.jalrivan.app.api.CustomOrgDetails
import com.jalrivan.app.api.CustomSignUpResponse
import com.jalrivan.app.api.DataCustomOrgDetails
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.roundtable.OffLineCalls
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.StatusResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Response

/** Job 9: organisation custom sign-up: the organisation's form is drawn and its required field gates Proceed. */
@RunWith(RobolectricTestRunner::class)
class CustomSignUpActivityTest {
    @Test
    fun organisationFormIsDrawnAndRequiredFieldGatesProceed() {
        // The account has _id "5" and new_user true and is stored before the activity is built.
        PrefsHelper.putObject("KEY_USER_MODEL", Gson().fromJson("""{"_id":"5","new_user":true}""", UserAccount::class.java))
        val activity = Robolectric.buildActivity(CustomSignUpActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), CustomSignUpActivity::class.java).putExtra("ORG_NAME", "acme")).setup().get()
        assertEquals("acme", activity.orgName)

        // One label and one required text field, plus a button labelled "Join".
        val form = Gson().fromJson("""{"status":200,"data":[{"org":"acme","formDescription":"Join Acme",
            "formFields":[{"type":"label","text":"Welcome"},
                          {"type":"text","key":"employee_id","label":"Employee id","required":true}],
            "formButtons":[{"label":"Join"}]}]}""", CustomSignUpResponse::class.java)
        activity.viewModel.customSignUpForm.value = StatusResult(1, Response.success(form), "")
        shadowOf(Looper.getMainLooper()).idle()

        val binding = activity.binding
        // The label and the text field both add a view to llDynamic, giving 2, but only the text
        // field is an input, so viewList holds just one view.
        assertEquals(2, binding.llDynamic.childCount)
        assertEquals("Join", binding.btnProceed.text.toString())
        assertEquals(View.VISIBLE, binding.clProceed.visibility)
        // The required employee_id is still empty, so Proceed is disabled until "E-42" is typed.
        assertFalse(binding.btnProceed.isEnabled)
        (activity.viewList.single() as EditText).setText("E-42")
        assertTrue(binding.btnProceed.isEnabled)
    }

    @Test
    fun prefilledDetailsWithEmptyValuesStillDrawTheForm() {
        PrefsHelper.putObject("KEY_USER_MODEL", Gson().fromJson("""{"_id":"5","new_user":true}""", UserAccount::class.java))
        val activity = Robolectric.buildActivity(CustomSignUpActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), CustomSignUpActivity::class.java).putExtra("ORG_NAME", "acme")).setup().get()
        // Both prefill values are JSON null, which Gson keeps as JsonNull entries in the object.
        activity.prefillData = Gson().fromJson("""{"employee_id":null,"role":null}""", com.google.gson.JsonObject::class.java)
        val form = Gson().fromJson("""{"status":200,"data":[{"org":"acme","formFields":[
            {"type":"text","key":"employee_id","label":"Employee id"},
            {"type":"radio","key":"role","label":"You are","options":[{"label":"Student","value":"student"}]}],
            "formButtons":[{"label":"Join"}]}]}""", CustomSignUpResponse::class.java)
        activity.viewModel.customSignUpForm.value = StatusResult(1, Response.success(form), "")
        shadowOf(Looper.getMainLooper()).idle()
        // Both the text field and the radio group are drawn despite the null prefills.
        assertEquals(2, activity.viewList.size)
        // A null prefill must give an empty text field.
        assertEquals("", (activity.viewList[0] as EditText).text.toString())
    }

    @Test
    fun choosingARadioOptionKeepsTheOptionsAndRecordsIt() {
        PrefsHelper.putObject("KEY_USER_MODEL", Gson().fromJson("""{"_id":"5","new_user":true}""", UserAccount::class.java))
        val activity = Robolectric.buildActivity(CustomSignUpActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), CustomSignUpActivity::class.java).putExtra("ORG_NAME", "acme")).setup().get()
        val form = Gson().fromJson("""{"status":200,"data":[{"org":"acme","formFields":[{"type":"radio","key":"role","label":"You are",
            "required":true,"options":[{"label":"Student","value":"student"},{"label":"Teacher","value":"teacher"}]}],
            "formButtons":[{"label":"Join"}]}]}""", CustomSignUpResponse::class.java)
        activity.viewModel.customSignUpForm.value = StatusResult(1, Response.success(form), "")
        shadowOf(Looper.getMainLooper()).idle()

        // The form's only input is a required radio group with two options.
        val options = activity.viewList.single() as RadioGroup
        (options.getChildAt(1) as RadioButton).performClick()
        // The group must still be attached after the click, so the options were not removed.
        assertTrue(options.isAttachedToWindow)
        // The chosen option's value, not its label, is stored under the field key "role".
        assertEquals("teacher", activity.prefillData["role"].asString)
        // Choosing an option meets the required rule, so Proceed becomes enabled.
        assertTrue(activity.binding.btnProceed.isEnabled)
    }

    @Test
    fun anUncheckedOptionalRadioGroupStillLetsTheFormProceed() {
        PrefsHelper.putObject("KEY_USER_MODEL", Gson().fromJson("""{"_id":"5","new_user":true}""", UserAccount::class.java))
        // OffLineCalls is installed around the body and uninstalled in finally so that it does not
        // carry into other tests.
        OffLineCalls.install()
        try {
            val activity = Robolectric.buildActivity(CustomSignUpActivity::class.java,
                Intent(RuntimeEnvironment.getApplication(), CustomSignUpActivity::class.java).putExtra("ORG_NAME", "acme")).setup().get()
            val form = Gson().fromJson("""{"status":200,"data":[{"org":"acme","formFields":[{"type":"radio","key":"role","label":"You are",
                "required":false,"options":[{"label":"Student","value":"student"}]}],
                "formButtons":[{"label":"Join"}]}]}""", CustomSignUpResponse::class.java)
            activity.viewModel.customSignUpForm.value = StatusResult(1, Response.success(form), "")
            shadowOf(Looper.getMainLooper()).idle()
            // Proceed is clicked with the optional group left unchecked.
            activity.binding.btnProceed.performClick()
            // The stored JSON holds the unchecked field as "role": "" and adds "org": "acme" from
            // the launch extra.
            assertEquals("""{"role":"","org":"acme"}""", PrefsHelper.getString("CUSTOM_SIGN_UP_JSON"))
        } finally {
            OffLineCalls.uninstall()
        }
    }

    @Test
    fun organisationsScreenListsTheUsersOrganisations() {
        val details = Robolectric.buildActivity(OrganizationInfoDetails::class.java).setup().get()
        // One organisation, o1 "Acme Institute", with status 200.
        val page = CustomOrgDetails(arrayListOf(DataCustomOrgDetails(id = "o1", org = "acme", orgName = "Acme Institute")), "", 200)
        details.viewModel.formLookupResult.value = StatusResult(1, Response.success(page), "")
        shadowOf(Looper.getMainLooper()).idle()
        // The single organisation gives one adapter row, and the heading shows the "part of these
        // organisations" string.
        assertEquals(1, details.adapter.itemCount)
        assertEquals(details.getString(R.string.you_are_a_part_of_these_organisation), details.binding.tvYouArePartOfThisOrg.text.toString())
    }
}
