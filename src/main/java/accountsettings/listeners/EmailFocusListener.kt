/*
 * When the field loses focus, checks the text of firstNameInput against Android's EMAIL_ADDRESS
 * pattern and sets an invalid-email error on a mismatch. A matching value leaves any earlier error
 * in place.
 */
package accountsettings.listeners

import android.util.Patterns
import android.view.View
import com.jalrivan.app.R
import com.jalrivan.app.settings.accountsettings.AccountSettingsActivity

class EmailFocusListener(private val activity: AccountSettingsActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus && !Patterns.EMAIL_ADDRESS.matcher(activity.getBinding().firstNameInput.text.toString()).matches()) {
            activity.getBinding().firstNameInput.error = activity.getString(R.string.invalid_email)
        }
    }
}
