/*
 * Binds the raise-hand users layout to its progress bar and user list. inflate builds the layout,
 * optionally attaches it, and calls bind. bind requires both children and throws a
 * NullPointerException naming the first one absent.
 */
package com.jalrivan.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.jalrivan.app.R

/** View binding of fragment_raise_hand_chat_users: the raise-hand users list and its progress. */
class FragmentRaiseHandChatUsersBinding(
    private val rootView: FrameLayout,
    @JvmField val pbChatUsers: ProgressBar,
    @JvmField val usersView: RecyclerView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentRaiseHandChatUsersBinding {
            val root = inflater.inflate(R.layout.fragment_raise_hand_chat_users, parent, false)
            // The safe call means a null parent with attachToParent true skips the attach instead
            // of throwing, unlike the Java bindings.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FragmentRaiseHandChatUsersBinding {
            // The progress bar is checked first. If both views are missing, the exception names
            // pb_chat_users.
            val progress = ViewBindings.findChildViewById<ProgressBar>(rootView, R.id.pb_chat_users)
                ?: throw missing(rootView, R.id.pb_chat_users)
            val users = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.users_view)
                ?: throw missing(rootView, R.id.users_view)
            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return FragmentRaiseHandChatUsersBinding(rootView as FrameLayout, progress, users)
        }

        /**
         * missing only builds the exception; the elvis branches throw it, so the stack points at
         * the failing lookup.
         */
        private fun missing(rootView: View, id: Int) =
            NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
