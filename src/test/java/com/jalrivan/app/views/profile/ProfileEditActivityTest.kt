/*
 * Exercises ProfileEditActivity against the account kept in PrefsHelper under KEY_USER_MODEL. The
 * stored account fills the form, and each network callback is invoked directly with status 200 and
 * a JSON body instead of a real request. One test saves an edit and expects the reply's data to
 * replace the stored account. Another feeds the language list and checks which languages come up
 * selected. The last starts with no date of birth, loads interest categories and checks that one
 * tag click becomes the interest array of the request body. Each test stores the account before
 * building the activity, since the form is checked right after creation.
 */
package com.jalrivan.app.views.profile

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import com.jalrivan.app.R
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.utils.PrefsHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job 138: edit profile: the form shows the stored profile, and the saved reply becomes the stored profile. */
@RunWith(RobolectricTestRunner::class)
class ProfileEditActivityTest {
    @Test
    fun formShowsTheProfileAndASavedReplyIsStored() {
        // The date of birth is stored year first, and the form is expected to show it day, month,
        // year, with dashes between.
        PrefsHelper.putObject("KEY_USER_MODEL", UserAccount().apply {
            username = "ada"; name = "Ada Lovelace"; dateOfBirth = "1990-07-15"; oneLiner = "maths"
        })
        val activity = Robolectric.buildActivity(ProfileEditActivity::class.java).setup().get()
        assertEquals("Ada Lovelace", activity.findViewById<EditText>(R.id.name).text.toString())
        assertEquals("15-07-1990", activity.findViewById<EditText>(R.id.dob).text.toString())
        assertEquals("maths", activity.findViewById<EditText>(R.id.edt_bio).text.toString())

        activity.findViewById<EditText>(R.id.name).setText("Ada King")
        // After the Save click, the reply body is passed to ProfileEditNetworkCallback directly.
        activity.findViewById<Button>(R.id.save).performClick()
        // The reply carries location and preferred_language, which the form never touched, and
        // both are expected in the stored account, so the stored profile comes from the reply and
        // not from the form fields.
        ProfileEditNetworkCallback(activity).onResult(200, """{"data":{"name":"Ada King","location":"London","one_liner":"maths",
            "date_of_birth":"1990-07-15","sex":"Female","website_info":[],"interest":[],"preferred_language":["English"]}}""")
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(ShadowToast.showedToast(activity.getString(R.string.profile_updated)))
        val stored = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL")
        assertEquals("Ada King", stored.name)
        assertEquals("London", stored.location)
        assertEquals(listOf("English"), stored.preferredLanguage)
    }

    /** Job 138: the languages the server offers are listed in the form, the user's own already marked. */
    @Test
    fun offeredLanguagesAreListedWithTheUsersMarked() {
        // Tamil is the only stored language, so of the two offered only Tamil should come up
        // marked.
        PrefsHelper.putObject("KEY_USER_MODEL", UserAccount().apply { username = "ada"; dateOfBirth = "1990-07-15"; preferredLanguage = arrayListOf("Tamil") })
        val activity = Robolectric.buildActivity(ProfileEditActivity::class.java).setup().get()
        // The data holds one list of items, which the adapter is expected to show as a single
        // group; hence single() below.
        ProfileEditCallback(activity).onResult(200, """{"data":[[{"item":"English"},{"item":"Tamil"}]]}""")
        shadowOf(Looper.getMainLooper()).idle()

        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.lang_rv)
        val offered = (list.adapter as app.language.LanguageAdapter).languages.single().items
        assertEquals(listOf("English", "Tamil"), offered.map { it.name })
        assertEquals(listOf(false, true), offered.map { it.selected })
    }

    /** Job 138: an account with no date of birth (a phone sign-up) opens the form, and the interests sent are the options picked. */
    @Test
    fun noDateOfBirthOpensTheFormAndThePickedInterestsAreSent() {
        // No dateOfBirth is set, so the dob field must open empty.
        PrefsHelper.putObject("KEY_USER_MODEL", UserAccount().apply { username = "ada"; name = "Ada" })
        val activity = Robolectric.buildActivity(ProfileEditActivity::class.java).setup().get()
        assertEquals("", activity.findViewById<EditText>(R.id.dob).text.toString())

        // One category, Sports, with two sub-categories; an empty ArrayList is passed as the
        // callback's second argument.
        ProfileEditListCallback(activity, ArrayList()).onResult(200, """{"data":[{"_id":"1","item":[{"category_name":"Sports",
            "sub_category":[{"sub_category_name":"Cricket"},{"sub_category_name":"Football"}]}]}]}""")
        shadowOf(Looper.getMainLooper()).idle()
        activity.rv.measure(0, 0); activity.rv.layout(0, 0, 900, 1600)
        val tags = activity.rv.getChildAt(0).findViewById<com.zhy.view.flowlayout.TagFlowLayout>(R.id.flowlayout)
        // Clicking the first tag picks Cricket alone, so the body's interest array must hold one
        // category whose sub_category has Cricket and not Football.
        tags.getChildAt(0).performClick()

        val sent = activity.profileBody().getJSONArray("interest")
        assertEquals(1, sent.length())
        assertEquals("Sports", sent.getJSONObject(0).getString("category_name"))
        assertEquals("""[{"sub_category_name":"Cricket"}]""", sent.getJSONObject(0).getJSONArray("sub_category").toString())
    }
}
