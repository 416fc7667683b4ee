/*
 * inflate and bind look up the chip's close button, name text and nested profile view by id, in
 * that order, and wrap them; the profile view gets its own ProfileHeaderBinding2. The first view
 * that is missing stops the bind with an exception naming its id.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.binding.ProfileHeaderBinding2
import com.google.android.material.textview.MaterialTextView
import com.jalrivan.app.R

/** View binding of chip_user: an invited user's chip with avatar, name and a close button. */
class ChipUserBinding(
    private val rootView: ViewGroup,
    val close: AppCompatImageView,
    val name: MaterialTextView,
    val profileView: ProfileHeaderBinding2,
) : ViewBinding {
    override fun getRoot(): ViewGroup = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ChipUserBinding {
            // Inflating with attachToParent false lets the parent supply layout params; the view
            // is added to the parent explicitly after that.
            val root = inflater.inflate(R.layout.chip_user, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ChipUserBinding {
            // missingId always holds the id being looked up, so the exception names the first one
            // not found. For example, if close exists but name does not, the message names
            // R.id.name.
            var missingId = R.id.close
            val close = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.close)
            if (close != null) {
                missingId = R.id.name
                val name = ViewBindings.findChildViewById<MaterialTextView>(rootView, R.id.name)
                if (name != null) {
                    missingId = R.id.profile_view
                    val profileView = ViewBindings.findChildViewById<View>(rootView, R.id.profile_view)
                    if (profileView != null) {
                        // The root is cast to ViewGroup, so a root of any other view type fails
                        // with ClassCastException.
                        return ChipUserBinding(rootView as ViewGroup, close, name, ProfileHeaderBinding2.bind(profileView))
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
        }
    }
}
