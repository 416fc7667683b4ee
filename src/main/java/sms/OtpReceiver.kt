package sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * Receives the SMS Retriever broadcast. On success the listener gets the consent intent, which
 * the screen starts for a result to read the message; when the wait runs out it gets onTimeout.
 */
class OtpReceiver : BroadcastReceiver() {

    var listener: SmsRetrieverListener? = null

    interface SmsRetrieverListener {
        fun onSmsRetrieved(intent: Intent?)
        fun onTimeout()
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
        val extras = intent.extras ?: return
        val status = extras.get(SmsRetriever.EXTRA_STATUS) as Status? ?: return
        when (status.statusCode) {
            CommonStatusCodes.SUCCESS -> {
                listener?.onSmsRetrieved(extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT))
            }
            CommonStatusCodes.TIMEOUT -> listener?.onTimeout()
        }
    }
}
