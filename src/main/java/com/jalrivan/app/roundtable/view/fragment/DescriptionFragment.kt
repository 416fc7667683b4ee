/*
 * Shows a round table's description in a scrollable panel with a close control. onCreateView
 * inflates the layout and builds the binding by hand, stopping at the first required child it
 * cannot find. onViewCreated then fills the text from callbacks and wires the click handlers.
 * onDestroyView drops the binding and the view cache, so neither outlives the fragment's view.
 */
package com.jalrivan.app.roundtable.view.fragment

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.google.android.material.textview.MaterialTextView
import com.jalrivan.app.R
import com.luseen.autolinklibrary.AutoLinkTextView
import com.luseen.autolinklibrary.AutoLinkMode
import androidx.viewbinding.ViewBindings
import app.binding.FeedItemBinding
import app.dispatch2.CallbackAdapter2

class DescriptionFragment : RoundTableBaseFragment() {

    /**
     * Emptied in clearViewCache; nothing in this class adds to it.
     */
    private val viewCache2 = mutableMapOf<Int, View>()
    /**
     * Set only when every child lookup in onCreateView succeeds and null outside the view's
     * lifetime, so each use goes through a safe call.
     */
    private var binding: FeedItemBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = layoutInflater.inflate(R.layout.fragment_description, container, false)
        // Children are looked up in turn: close, description, scroll_view, separator, title. The
        // first one missing ends creation with a NullPointerException naming its resource, and
        // later lookups never run.
        val close = ViewBindings.findChildViewById<View>(rootView, R.id.close) as AppCompatImageView?
        if (close != null) {
            val description = ViewBindings.findChildViewById<View>(rootView, R.id.description) as AutoLinkTextView?
            if (description != null) {
                val scrollView = ViewBindings.findChildViewById<View>(rootView, R.id.scroll_view) as NestedScrollView?
                if (scrollView != null) {
                    val separator: View? = ViewBindings.findChildViewById<View>(rootView, R.id.separator)
                    if (separator != null) {
                        val title = ViewBindings.findChildViewById<View>(rootView, R.id.title) as MaterialTextView?
                        if (title != null) {
                            // The root must be a ConstraintLayout, or this cast throws
                            // ClassCastException.
                            binding = FeedItemBinding(rootView as ConstraintLayout, close, description, scrollView, separator, title)
                            return binding!!.root
                        } else {
                            val missingId = R.id.title
                            val resourceName = rootView.resources.getResourceName(missingId)
                            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
                        }
                    } else {
                        val missingId = R.id.separator
                        val resourceName = rootView.resources.getResourceName(missingId)
                        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
                    }
                } else {
                    val missingId = R.id.scroll_view
                    val resourceName = rootView.resources.getResourceName(missingId)
                    throw NullPointerException("Missing required view with ID: ".plus(resourceName))
                }
            } else {
                val missingId = R.id.description
                val resourceName = rootView.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: ".plus(resourceName))
            }
        } else {
            val missingId = R.id.close
            val resourceName = rootView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
    }

    override fun onDestroyView() {
        // Dropping the binding here means the fragment keeps no reference to the destroyed view
        // tree.
        this.binding = null
        super.onDestroyView()
        clearViewCache()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs only when callbacks is set. The description is parsed as HTML in legacy mode and
        // turned back into plain text, so tags are dropped and entities decoded: "a &amp;
        // <b>b</b>" becomes "a & b".
        callbacks?.also { data ->
            val text = Html.fromHtml(data.description, Html.FROM_HTML_MODE_LEGACY).toString()
            (binding?.primaryView as AutoLinkTextView?)?.also {
                it.text = text
                // Only URLs become clickable, and the same plain text is set both as the text and
                // as the auto-link text; link clicks go to CallbackAdapter2.
                it.setAutoLinkModes(AutoLinkMode.MODE_URL)
                it.setAutoLinkText(text)
                it.setAutoLinkOnClickListener(CallbackAdapter2(this, 21))
            }
        }
        // The click handler is attached even when callbacks is null.
        binding?.imageView?.setOnClickListener(com.beldetro.pro.uikit.ui_components.groups.add_members.ClickActionDispatcher(this, 28))
    }

    override fun clearViewCache() {
        viewCache2.clear()
    }
}
