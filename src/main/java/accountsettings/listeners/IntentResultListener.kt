package accountsettings.listeners

import android.content.Intent
import com.jalrivan.app.settings.accountsettings.AccountSettingsActivity
import consent.ConsentHandler

class IntentResultListener(private val activity: AccountSettingsActivity) : ConsentHandler.Listener {
    override fun onFailure() {

    }

    /**
     * The launch goes through the activity's launcher, so the consent result comes back to the
     * activity.
     */
    override fun onIntent(intent: Intent) {
        activity.consentLauncher.launch(intent)
    }
}
