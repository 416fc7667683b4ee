package app.activity.contracts

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult

/**
 * Contract that launches the given [Intent] unchanged and wraps the returned data and
 * result code in an [ActivityResult].
 */
class StartIntentSenderForResult :
    ActivityResultContract<Intent, ActivityResult>() {
    override fun createIntent(
        input: Intent,
        context: ComponentActivity
    ): Intent {
        // The caller's Intent is launched unchanged, without being copied.
        return input
    }

    override fun parseResult(
        intent: Intent?,
        resultCode: Int
    ): ActivityResult {
        // The result code and data are passed through as they are, including on cancellation.
        return ActivityResult(resultCode, intent)
    }
}
