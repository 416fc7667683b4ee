package databinding

import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.textview.MaterialTextView

/**
 * View binding of fragment_interaction: the views RoundTableInteractionFragment looks up when it
 * inflates it.
 */
class FragmentInteractionBinding(
    private val rootView: ConstraintLayout,
    @JvmField val attach: AppCompatImageView,
    @JvmField val chat: AppCompatImageView,
    @JvmField val chatBadge: AppCompatImageView,
    @JvmField val close: AppCompatImageView,
    @JvmField val collapse: AppCompatImageView,
    @JvmField val increaseViewSize: AppCompatImageView,
    @JvmField val interactionGroup: Group,
    @JvmField val interactionsView: RecyclerView,
    @JvmField val message: EditText,
    @JvmField val messageSeparator: View,
    @JvmField val pollView: RecyclerView,
    @JvmField val raiseHand: AppCompatImageView,
    @JvmField val raiseHandBadge: AppCompatImageView,
    @JvmField val send: AppCompatImageView,
    @JvmField val sendMessageGroup: Group,
    @JvmField val separator: View,
    @JvmField val title: MaterialTextView,
    @JvmField val volume: AppCompatImageView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    // The panel's click holders read the views under these names.
    /** The resize button (its tag 1 marks the larger view); a chat tap hides it. */
    val icon: AppCompatImageView get() = increaseViewSize
    val toggleView: AppCompatImageView get() = increaseViewSize
    /** The collapse arrow, and what collapsing hides: both lists, the separator and the resize button. */
    val arrowIcon: AppCompatImageView get() = collapse
    val primaryList: RecyclerView get() = interactionsView
    val secondaryList: RecyclerView get() = pollView
    val recycler: RecyclerView get() = interactionsView
    val divider: View get() = separator
    val secondaryIcon: AppCompatImageView get() = increaseViewSize
    /** The header and the message input, whose heights the collapsed panel keeps. */
    val headerLayout: MaterialTextView get() = title
    val messageInput: EditText get() = message
    val input: EditText get() = message
    /** The raise-hand button, whose state a raise-hand tap updates. */
    val iconView: AppCompatImageView get() = raiseHand
}
