/*
 * A clickable span inside WelcomeActivity that opens a password screen and draws itself as bold
 * blue text with no underline. When the NewChangePassword branch is taken, the screen depends on
 * userModel.isPflag: true opens VerifyOldPassword first, and false opens NewChangePassword
 * directly.
 */
package app.core

import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.jalrivan.app.R
import com.jalrivan.app.WelcomeActivity
import com.jalrivan.app.settings.ChangePasswordNew.NewChangePassword
import com.jalrivan.app.settings.ChangePasswordNew.VerifyOldPassword

class ChangePasswordSpan(
    val activity: WelcomeActivity
) : ClickableSpan() {

    val targetClass: Class<*> = NewChangePassword::class.java

    override fun onClick(view: View) {
        if (targetClass.simpleName == "NewChangePassword") {
            // userModel must be set before the span is clicked, because the !! throws a
            // NullPointerException if it is null.
            if (activity.userModel!!.isPflag) {
                activity.startActivity(Intent(activity, VerifyOldPassword::class.java))
            } else {
                activity.startActivity(Intent(activity, NewChangePassword::class.java))
            }
        } else {
            activity.startActivity(Intent(activity, targetClass))
        }
    }

    override fun updateDrawState(textPaint: TextPaint) {
        // super applies the default link styling first, and the three lines below then override
        // its color, boldness and underline.
        super.updateDrawState(textPaint)
        textPaint.color = ContextCompat.getColor(activity, R.color.blue)
        textPaint.isFakeBoldText = true
        textPaint.isUnderlineText = false
    }
}
