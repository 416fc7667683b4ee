package dispatch

import android.view.View
import com.jalrivan.app.settings.privacysetting.PrivacySettingsActivity
import org.json.JSONObject

/**
 * A settings reply handed to the main thread. Kind 1: the privacy-settings fetch; a 200 reply's
 * "data" lists the fields kept private, under the keys the update sends, and their switches are
 * set from it.
 */
class ResponseRunnable(private val target: Any, private val statusCode: Int, private val response: String, private val kind: Int) : Runnable {

    override fun run() {
        val binding = (target as PrivacySettingsActivity).binding
        binding.loadingState.loader.visibility = View.GONE
        if (kind != 1 || statusCode != 200) return
        val data = JSONObject(response).optJSONArray("data") ?: return
        val keys = (0 until data.length()).map { data.optString(it) }.toSet()
        listOf(
            "dob" to binding.dobCheckBox, "location_radio" to binding.locationCheckBox,
            "interest_radio" to binding.interestCheckBox, "language" to binding.languageCheckBox,
            "website_radio" to binding.websiteCheckBox, "bio" to binding.bioCheckBox, "account" to binding.accountCheckBox
        ).forEach { (key, switch) -> switch.isChecked = key in keys }
    }
}
