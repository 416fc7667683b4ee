package extensions

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.prolificinteractive.materialcalendarview.CalendarDay
import io.livekit.android.room.participant.Participant
import org.json.JSONException
import org.json.JSONObject
import java.util.Calendar

/** View helpers of the meetings screens. */

fun View.show() {
    visibility = View.VISIBLE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.gone() {
    visibility = View.GONE
}

/** Shows a gone or invisible view, hides a visible one. */
fun View.toggleVisibility() {
    visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
}

/** Toggles each of [views] between shown and gone. */
fun showOrHideViews(vararg views: View) {
    views.forEach { it.toggleVisibility() }
}

/** Loads the image (or a video's frame) at [imageUrl] into [imageView], with rounded corners when [setRadius]. */
fun loadImageUrl(imageUrl: String?, imageView: ImageView, setRadius: Boolean) {
    val request = Glide.with(imageView).load(imageUrl)
    if (setRadius) {
        val radius = (imageView.resources.displayMetrics.density * 8).toInt().coerceAtLeast(1)
        request.transform(RoundedCorners(radius)).into(imageView)
    } else {
        request.into(imageView)
    }
}

/** Puts [drawable] at the start of [textView] (null clears it), keeping the other sides. */
fun setDrawableStart(textView: TextView, drawable: Drawable?) {
    val current = textView.compoundDrawablesRelative
    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, current[1], current[2], current[3])
}

/** Puts [drawable] at the end of this text view (null clears it), keeping the other sides. */
fun TextView.setDrawableEnd(drawable: Drawable?) {
    val current = compoundDrawablesRelative
    setCompoundDrawablesRelativeWithIntrinsicBounds(current[0], current[1], drawable, current[3])
}

/** The name line's icon at the start (null clears it). */
fun TextView.setNameIcon(drawable: Drawable?) = setDrawableStart(this, drawable)

/** Shows [activeIcon] while [active], else [inactiveIcon]. */
fun ImageView.setToggleIcon(active: Boolean, @DrawableRes activeIcon: Int, @DrawableRes inactiveIcon: Int) {
    setImageResource(if (active) activeIcon else inactiveIcon)
}

/** Shows [enabledIcon] while [enabled], else [disabledIcon]. */
fun setInitialState(view: ImageView, enabled: Boolean, @DrawableRes enabledIcon: Int, @DrawableRes disabledIcon: Int) {
    view.setImageResource(if (enabled) enabledIcon else disabledIcon)
    view.isActivated = enabled
}

fun Calendar.toCalendarDay(): CalendarDay = CalendarDay.from(this)

/**
 * Whether the participant joined from a phone: its metadata (JSON) names an "os" of android or
 * ios.
 */
fun Participant.isMobileOs(): Boolean {
    val metadata = metadata ?: return false
    return try {
        when (JSONObject(metadata).optString("os").lowercase()) {
            "android", "ios" -> true
            else -> false
        }
    } catch (e: JSONException) {
        false
    }
}
