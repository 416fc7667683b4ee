/*
 * Binds fragment_chat by looking up its six child views by id and keeping them in public fields
 * beside the ConstraintLayout root. The binding is built only through bind, which throws rather
 * than returning a binding with null views.
 */
package app.binding

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.jalrivan.app.R

/** View binding of fragment_chat, the round-table chat list with its message box. */
class ChatViewBinding(
    private val rootView: ConstraintLayout,
    @JvmField val addAttachment: AppCompatImageView,
    @JvmField val message: AppCompatEditText,
    @JvmField val messageView: ConstraintLayout,
    @JvmField val messagesView: RecyclerView,
    @JvmField val pbChat: ProgressBar,
    @JvmField val send: AppCompatImageView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): ChatViewBinding {
            // This is the lookup every id goes through. findChildViewById returns null when the id
            // is absent, and the elvis operator turns that into a NullPointerException carrying
            // the full resource name of that id.
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The root cast runs before any lookup, so a root that is not a ConstraintLayout
            // throws ClassCastException first. The arguments are then evaluated in order, so the
            // first absent id is the one reported.
            return ChatViewBinding(
                view as ConstraintLayout,
                required(R.id.add_attachment),
                required(R.id.message),
                required(R.id.message_view),
                required(R.id.messages_view),
                required(R.id.pb_chat),
                required(R.id.send),
            )
        }
    }
}
