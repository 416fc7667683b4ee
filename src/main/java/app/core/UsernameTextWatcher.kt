/*
 * For each edit, onTextChanged runs before afterTextChanged. The earlier pending check is
 * therefore cancelled before the new one is posted, and only an edit followed by a second of quiet
 * runs the check.
 */
package app.core

import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.jalrivan.app.WelcomeActivity
import app.dispatch2.DispatchTask2

/**
 * Debounces username editing: after typing stops for 1s, posts a DispatchTask2
 * with the entered text.
 */
class UsernameTextWatcher(
    val activity: WelcomeActivity
) : TextWatcher {

    /**
     * Handler() binds to the looper of the thread that builds the watcher, so the watcher must be
     * built on a thread that has a looper.
     */
    val handler = Handler()
    var pendingRunnable: DispatchTask2? = null

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        try {
            // A null pendingRunnable skips the removal, and any exception thrown while removing is
            // ignored.
            pendingRunnable?.let { handler.removeCallbacks(it) }
        } catch (ignored: Exception) {
        }
        val checkIndex = WelcomeActivity.DEFAULT_INDEX
        // Every keystroke disables submission and hides the greeting and availability label until
        // the delayed check reports back.
        activity.disableSubmitButton()
        activity.binding.greetingText.visibility = View.GONE
        activity.binding.usernameStatusText.visibility = View.GONE
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(editable: Editable) {
        // The task is created with the value 25 and the editable, and is stored so the next
        // keystroke can cancel it.
        val check = DispatchTask2(activity, 25, editable)
        pendingRunnable = check
        handler.postDelayed(check, 1000L)
    }
}
