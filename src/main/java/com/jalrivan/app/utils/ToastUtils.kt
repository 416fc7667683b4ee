/*
 * Shared UI helpers: toasts under many names, a yes/no dialog used for plain confirmations and for
 * round-table requests, and small text, keyboard, clipboard, animation and permission helpers.
 * Each toast wrapper ends in showToast(Context?, String?, Boolean), and the string-resource ones
 * pass through showToastRes first. The round-table confirmation builds its Retrofit call before
 * the dialog opens, then hands it to ConfirmClickListener along with the Yes button and the
 * dialog. performAction chooses between opening the room and that confirmation.
 */
package com.jalrivan.app.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.category.RoundTableData
import app.util.SpecialEffectsUtils
import app.util3.AppHelper
import com.jalrivan.app.roundtable.RoundTableEndPoint
import com.jalrivan.app.roundtable.view.activity.RoundTableActivity
import conference.StatusResponse
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import retrofit2.Call
import android.widget.Button
import android.view.LayoutInflater
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.appcompat.app.AlertDialog
import com.jalrivan.app.R
import android.widget.Toast
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import android.content.pm.PackageManager
import app.permissions.storagePermissions
import com.airbnb.lottie.LottieAnimationView
import org.json.JSONArray
import java.util.Locale

/**
 * Toasts and the small view helpers the screens share. A message shows as a short toast unless
 * `long` asks for [Toast.LENGTH_LONG]; a null context or fragment without a context shows nothing.
 */
object ToastUtils {

    @JvmStatic
    @JvmOverloads
    fun showToast(context: Context?, message: String?, long: Boolean = false) {
        // A null context or message ends here without showing anything, which is how detached
        // fragments and missing messages are absorbed.
        if (context == null || message == null) return
        Toast.makeText(context, message, if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }

    /**
     * fragment.context is null while the fragment is not attached, so nothing is shown then.
     */
    @JvmStatic
    @JvmOverloads
    fun showToast(fragment: Fragment, message: String?, long: Boolean = false) =
        showToast(fragment.context, message, long)

    /**
     * This and the toast wrappers below only rename showToast or showToastRes and differ only in
     * the long value they pass or default to. For example, showLong and showToastLong pass true,
     * toast and errorToast pass false, and showLongRes passes long through unchanged.
     */
    @JvmStatic
    @JvmOverloads
    fun show(context: Context?, message: String?, long: Boolean = false) = showToast(context, message, long)

    @JvmStatic
    @JvmOverloads
    fun show(fragment: Fragment, message: String?, long: Boolean = false) = showToast(fragment.context, message, long)

    @JvmStatic
    fun show(context: Context?, @StringRes message: Int, long: Boolean) = showToastRes(context, message, long)

    @JvmStatic
    @JvmOverloads
    fun showMessage(context: Context?, message: String?, long: Boolean = false) = showToast(context, message, long)

    @JvmStatic
    @JvmOverloads
    fun showMessage(fragment: Fragment, message: String?, long: Boolean = false) =
        showToast(fragment.context, message, long)

    @JvmStatic
    @JvmOverloads
    fun showError(context: Context?, message: String?, long: Boolean = false) = showToast(context, message, long)

    @JvmStatic
    @JvmOverloads
    fun showError(fragment: Fragment, message: String?, long: Boolean = false) =
        showToast(fragment.context, message, long)

    @JvmStatic
    fun showMessage(context: Context?, @StringRes message: Int, long: Boolean) = showToastRes(context, message, long)

    @JvmStatic
    fun showMessageRes(context: Context?, @StringRes message: Int, long: Boolean) = showToastRes(context, message, long)

    @JvmStatic
    fun showShortToast(context: Context?, message: String?) = showToast(context, message, false)

    /** Shows [message], then runs [then]. */
    @JvmStatic
    fun showToastWithCallback(context: Context?, message: String?, then: () -> Unit) {
        // Showing a toast only queues it, so then runs at once rather than after the toast
        // disappears.
        showToast(context, message, false)
        then()
    }

    /**
     * Asks [message] in the requestaccess_dg dialog: Yes closes it and runs [onConfirm], No only
     * closes it.
     */
    @JvmStatic
    fun showConfirmDialog(context: Context, message: String, onConfirm: () -> Unit) {
        // The builder ignores the Yes button and returns a listener that closes the dialog before
        // running onConfirm.
        showYesNoDialog(context, message) { _, dialog ->
            View.OnClickListener {
                dialog.dismiss()
                onConfirm()
            }
        }
    }

    /**
     * Asks to confirm a round-table request for [item] and sends it on Yes: "SET_REMINDER" sets a
     * reminder, any other action asks for access. [onDone] runs once the server accepts it.
     */
    @JvmStatic
    fun showConfirmDialog(context: Context, item: RoundTableData, action: String, onDone: () -> Unit) {
        // The endpoint may be null; then no call is stored, and the Yes listener receives an empty
        // holder.
        val endPoint: RoundTableEndPoint? = SpecialEffectsUtils.createServiceWith(
            AppHelper.defaultInstance, BitmapSslUtils.getSslSocketFactory(), RoundTableEndPoint::class.java
        )
        val token = "Bearer " + PrefsHelper.getString("ACCESS_TOKEN")
        // Building a Retrofit Call sends nothing. The call is created here, before the dialog
        // shows, and is only passed on to the Yes listener through this holder.
        val call = Ref.ObjectRef<Call<StatusResponse>?>()
        // The action is matched exactly, case included, so any other text, such as "set_reminder",
        // takes the request-access branch.
        val message = if (action == "SET_REMINDER") {
            call.element = endPoint?.setReminderRT(token, item.id)
            context.getString(R.string.do_you_want_to_get_notify_once_rt_ready)
        } else {
            // The same body the round-table screens send: the id and type "SEEK-INVITATION".
            val body = JSONObject()
            body.put("roundtable_id", item.id)
            body.put("type", "SEEK-INVITATION")
            call.element = endPoint?.requestAccessRT(token, body.toString())
            context.getString(R.string.do_you_want_to_request_access_to_rt)
        }
        // Each dialog gets its own ConfirmClickListener with the call prepared above for this item
        // and action.
        showYesNoDialog(context, message) { yes, dialog -> ConfirmClickListener(yes, context, call, onDone, dialog) }
    }

    /**
     * "JOIN" opens the round table's room, through [launcher] when there is one; any other action
     * is confirmed and sent as in [showConfirmDialog].
     */
    @JvmStatic
    fun performAction(context: Context, item: RoundTableData, action: String, launcher: ActivityResultLauncher<Intent>?) {
        // This is also an exact match: only "JOIN" opens the room, and every other action goes to
        // the confirmation dialog.
        if (action == "JOIN") {
            val intent = Intent(context, RoundTableActivity::class.java)
            intent.putExtra(RoundTableActivity.EXTRA_ROUND_TABLE_ID, item.id)
            // With a launcher the caller can receive the room activity's result; without one the
            // room is started plainly.
            if (launcher != null) launcher.launch(intent) else context.startActivity(intent)
        } else {
            // The onDone passed here is empty, so nothing further happens after the server
            // accepts.
            showConfirmDialog(context, item, action) {}
        }
    }

    /** The requestaccess_dg dialog with [message]; Yes gets the listener [onYes] builds. */
    private fun showYesNoDialog(
        context: Context,
        message: String,
        onYes: (Button, AlertDialog) -> View.OnClickListener
    ) {
        val view = LayoutInflater.from(context).inflate(R.layout.requestaccess_dg, null)
        val dialog = AlertDialog.Builder(context).setView(view).create()
        // A transparent window background lets the layout's own shape show instead of the dialog's
        // default frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        view.findViewById<TextView>(R.id.txt_reponse_msg).text = message
        val yes = view.findViewById<Button>(R.id.btn_okay)
        // The positive button's label is replaced with the yes string for every dialog built here.
        yes.text = context.getString(R.string.yes)
        yes.setOnClickListener(onYes(yes, dialog))
        // No only closes the dialog and runs no callback.
        view.findViewById<Button>(R.id.btnNegative).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /** Same as [showConfirmDialog]. */
    @JvmStatic
    fun showConfirmationDialog(context: Context, message: String, onConfirm: () -> Unit) =
        showConfirmDialog(context, message, onConfirm)

    /** Shows [message], then runs [then]. */
    @JvmStatic
    fun showMessage(context: Context?, message: String?, then: () -> Unit) = showToastWithCallback(context, message, then)

    @JvmStatic
    fun showSuccess(context: Context?, message: String?, long: Boolean) = showToast(context, message, long)

    @JvmStatic
    fun toast(context: Context?, message: String?) = showToast(context, message, false)

    @JvmStatic
    fun errorToast(context: Context?, message: String?) = showToast(context, message, false)

    @JvmStatic
    fun showFragmentToast(fragment: Fragment, message: String?) = showToast(fragment.context, message, false)

    @JvmStatic
    fun showToastInFragment(fragment: Fragment, message: String?) = showToast(fragment.context, message, false)

    @JvmStatic
    fun showActivityToast(activity: Activity?, message: String?) = showToast(activity, message, false)

    @JvmStatic
    fun showToastMessage(context: Context?, message: String?, long: Boolean) = showToast(context, message, long)

    @JvmStatic
    fun showToastWithFlag(context: Context?, message: String?, long: Boolean) = showToast(context, message, long)

    @JvmStatic
    fun showToastLong(context: Context?, message: String?) = showToast(context, message, true)

    @JvmStatic
    fun showLong(context: Context?, message: String?) = showToast(context, message, true)

    /**
     * A null context skips getString, so the message is null and showToast shows nothing.
     */
    @JvmStatic
    fun showToastRes(context: Context?, @StringRes message: Int, long: Boolean) =
        showToast(context, context?.getString(message), long)

    @JvmStatic
    fun showLongRes(context: Context?, @StringRes message: Int, long: Boolean) = showToastRes(context, message, long)

    @JvmStatic
    fun showErrorToast(context: Context?, @StringRes message: Int, long: Boolean) = showToastRes(context, message, long)

    /** Writes a debug line tagged with the caller's class name. */
    @JvmStatic
    fun debug(caller: Any, message: String?) {
        // Called from SearchActivity, the line is tagged "SearchActivity"; a null message logs an
        // empty line.
        Log.d(caller.javaClass.simpleName, message ?: "")
    }

    /** The strings of [array], lower-cased when [lowerCase] is set; null gives an empty set. */
    @JvmStatic
    fun jsonArrayToSet(array: JSONArray?, lowerCase: Boolean): Set<String> {
        // The set keeps insertion order and drops duplicates; with lowerCase set, "Tag" and "tag"
        // become one entry.
        val set = LinkedHashSet<String>()
        if (array == null) return set
        for (i in 0 until array.length()) {
            val value = array.getString(i)
            set.add(if (lowerCase) value.lowercase(Locale.ROOT) else value)
        }
        return set
    }

    @JvmStatic
    fun hideKeyboard(activity: Activity, view: View?) {
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Without a view, the focused view's window is used. When nothing has focus there is no
        // token, and the keyboard is left alone.
        val token = (view ?: activity.currentFocus)?.windowToken ?: return
        manager.hideSoftInputFromWindow(token, 0)
    }

    /** Trims the name and capitalises each word; null gives "". */
    @JvmStatic
    fun formatName(name: String?): String =
        name?.trim()?.split(Regex("\\s+"))?.joinToString(" ") { word ->
            word.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }
        } ?: ""

    /** The upper-cased first letters of the first two words of [name]; blank gives "". */
    @JvmStatic
    fun getInitials(name: String?): String {
        // Blank input splits into one empty word, which the filter drops, so "   " yields no words
        // and an empty result.
        val words = name?.trim()?.split(Regex("\\s+"))?.filter { it.isNotEmpty() } ?: return ""
        // For example, "ann marie lee" gives "AM", and a single word gives one letter.
        return words.take(2).joinToString("") { it.substring(0, 1) }.uppercase(Locale.ROOT)
    }

    @JvmStatic
    fun setInitials(textView: TextView?, name: String?) {
        textView?.text = getInitials(name)
    }

    @JvmStatic
    fun playAnimation(view: LottieAnimationView?, @RawRes animation: Int) {
        view ?: return
        // Unlike UiUtils.setLottieAnimation, this makes the view visible before playing.
        view.visibility = View.VISIBLE
        view.setAnimation(animation)
        view.playAnimation()
    }

    /** Puts [text] on the clipboard. */
    @JvmStatic
    fun copyText(context: Context, text: String?) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip's label is "text". A null text copies an empty string, which still replaces
        // what the clipboard held.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text ?: ""))
    }

    /**
     * Runs [openGallery] when the storage permissions are granted; otherwise asks for them
     * (request code 1) and the user taps again once they are granted.
     */
    @JvmStatic
    fun launchGallery(activity: FragmentActivity, openGallery: () -> Unit) {
        val permissions = storagePermissions.value
        // Only the permissions still missing are requested. If every one is already granted, for
        // example after an earlier prompt, the gallery opens straight away.
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            openGallery()
        } else {
            // The answer arrives in the activity's permission-result callback with request code 1;
            // openGallery is not called from here after a grant.
            ActivityCompat.requestPermissions(activity, missing.toTypedArray(), 1)
        }
    }
}
