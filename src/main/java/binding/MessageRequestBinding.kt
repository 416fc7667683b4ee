/*
 * Wraps one row whose root is a LinearLayout holding a username text; the companion either
 * inflates a new row and binds it, or binds a row that already exists.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.textview.MaterialTextView
import com.jalrivan.app.R

/** View binding of item_message_request, one row of the round-table message requests list. */
class MessageRequestBinding(
    private val rootView: LinearLayout,
    @JvmField val username: MaterialTextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Inflates with a null parent and attachToRoot false, so the row gets no parent layout
         * params until it is added to a list.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): MessageRequestBinding =
            bind(inflater.inflate(R.layout.item_message_request, null, false))

        @JvmStatic
        fun bind(view: View): MessageRequestBinding {
            // A row lacking this id fails here, naming the missing id, rather than at first use.
            val username = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.username)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.username))
            // Throws ClassCastException if the root is not a LinearLayout.
            return MessageRequestBinding(view as LinearLayout, username)
        }
    }
}
