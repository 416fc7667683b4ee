/*
 * Maps permission names to whether each is granted. It answers at once when the list is empty or
 * every permission is already held; otherwise it builds a request intent and later reads the
 * returned name and grant-code arrays back into a map.
 */
package app.activity.contracts

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat

/**
 * An [ActivityResultContract] that requests several permissions and maps each requested
 * permission to whether it was granted.
 */
class RequestMultiplePermissions :
    ActivityResultContract<Array<String>, Map<String, Boolean>>() {

    override fun createIntent(
        input: Array<String>,
        context: ComponentActivity
    ): Intent {
        return Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
            .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input)
    }

    override fun getSynchronousResult(
        input: Array<String>,
        context: ComponentActivity
    ): SynchronousResult<Map<String, Boolean>>? {
        // Nothing is requested, so the answer is an empty map without launching anything.
        if (input.isEmpty()) {
            return SynchronousResult(emptyMap())
        }
        val grantState = input.all {
            ContextCompat.checkSelfPermission(context, it) ==
                PackageManager.PERMISSION_GRANTED
        }
        if (grantState) {
            // Every permission is held, so each requested name maps to true.
            return SynchronousResult(input.associateWith { true })
        }
        // At least one permission is missing, so the intent must be launched.
        return null
    }

    override fun parseResult(
        intent: Intent?,
        resultCode: Int
    ): Map<String, Boolean> {
        // Any result code other than RESULT_OK, such as a cancel, yields an empty map.
        if (resultCode != Activity.RESULT_OK) return emptyMap()
        val permissions = intent?.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
        val grantResults = intent?.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
        if (grantResults == null || permissions == null) return emptyMap()
        val result = grantResults.map { it == PackageManager.PERMISSION_GRANTED }
        // Pairs names and results by position and stops at the shorter list: three names with two
        // results give two entries.
        return permissions.filterNotNull().zip(result).toMap()
    }
}
