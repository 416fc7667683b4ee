package com.jalrivan.app.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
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
        if (context == null || message == null) return
        Toast.makeText(context, message, if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    @JvmOverloads
    fun showToast(fragment: Fragment, message: String?, long: Boolean = false) =
        showToast(fragment.context, message, long)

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
        showToast(context, message, false)
        then()
    }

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
        Log.d(caller.javaClass.simpleName, message ?: "")
    }

    /** The strings of [array], lower-cased when [lowerCase] is set; null gives an empty set. */
    @JvmStatic
    fun jsonArrayToSet(array: JSONArray?, lowerCase: Boolean): Set<String> {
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
        val words = name?.trim()?.split(Regex("\\s+"))?.filter { it.isNotEmpty() } ?: return ""
        return words.take(2).joinToString("") { it.substring(0, 1) }.uppercase(Locale.ROOT)
    }

    @JvmStatic
    fun setInitials(textView: TextView?, name: String?) {
        textView?.text = getInitials(name)
    }

    @JvmStatic
    fun playAnimation(view: LottieAnimationView?, @RawRes animation: Int) {
        view ?: return
        view.visibility = View.VISIBLE
        view.setAnimation(animation)
        view.playAnimation()
    }

    /** Puts [text] on the clipboard. */
    @JvmStatic
    fun copyText(context: Context, text: String?) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text ?: ""))
    }

    /**
     * Runs [openGallery] when the storage permissions are granted; otherwise asks for them
     * (request code 1) and the user taps again once they are granted.
     */
    @JvmStatic
    fun launchGallery(activity: FragmentActivity, openGallery: () -> Unit) {
        val permissions = storagePermissions.value
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            openGallery()
        } else {
            ActivityCompat.requestPermissions(activity, missing.toTypedArray(), 1)
        }
    }
}
