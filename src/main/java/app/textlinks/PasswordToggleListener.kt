/*
 * Switches an EditText between visible and masked text when a finger lifts over its right-side
 * drawable, and swaps that icon to match. The flag lives in a shared Ref.BooleanRef, so the code
 * that created it sees each flip. A false flag makes the text visible, a true flag masks it, and
 * the flag is inverted afterwards.
 */
package app.textlinks

import android.annotation.SuppressLint
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.jalrivan.app.R
import kotlin.jvm.internal.Ref

class PasswordToggleListener(
    private val passwordField: EditText,
    private val passwordHidden: Ref.BooleanRef
) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // This is the left edge of the right drawable. With a 600 px field and a 48 px icon,
            // taps at x ≥ 552 count. The field must have a right drawable, or compoundDrawables[2]
            // is null.
            val drawableRightX =
                passwordField.width - passwordField.compoundDrawables[2].bounds.width()
            if (event.x >= drawableRightX) {
                if (!passwordHidden.element) {
                    passwordField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_hide_pwd, 0)
                    passwordField.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                } else {
                    passwordField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_password, 0)
                    passwordField.transformationMethod =
                        PasswordTransformationMethod.getInstance()
                }

                passwordHidden.element = !passwordHidden.element
                return true
            }
        }
        return false
    }
}
