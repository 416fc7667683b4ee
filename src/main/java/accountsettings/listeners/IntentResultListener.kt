/*
 * Receives SMS retriever events: a retrieved intent is launched through the activity's
 * consentLauncher, while a null intent and a timeout are ignored.
 */
package accountsettings.listeners

import android.content.Intent
import com.jalrivan.app.settings.accountsettings.AccountSettingsActivity
import sms.OtpReceiver

class IntentResultListener(private val activity: AccountSettingsActivity) : OtpReceiver.SmsRetrieverListener {
    override fun onTimeout() {

    }

    override fun onSmsRetrieved(intent: Intent?) {
        intent?.let { activity.consentLauncher.launch(it) }
    }
}
