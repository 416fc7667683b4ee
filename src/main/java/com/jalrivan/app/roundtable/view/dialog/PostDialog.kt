/*
 * Shows one post in a dialog: the author's photo, name and handle, the text, a media grid, and
 * optionally a quoted parent post with its own media grid. collectMedia turns a post's link
 * previews or attached media into BroadcastMessageMediaUrls entries that feed a ResourceAdapter,
 * and it runs for the post and for its first parent. The view binding is built lazily on first
 * use, which happens in onCreate, and onCreate then fills every view once and wires the options,
 * close and share buttons.
 */
package com.jalrivan.app.roundtable.view.dialog

import android.view.View
import androidx.viewbinding.ViewBindings
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.Window
import android.widget.LinearLayout
import android.widget.PopupMenu
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import com.jalrivan.app.utils.ImageUtils
import app.roundtable.ui.ResourceAdapter
import databinding.MessageBinding
import extensions.hide
import util.showIfHidden
import app.ui.LayoutChangeListener
import log.Logger as AppLogger
import app.model4.BroadcastMessageMediaUrls
import app.model.MediaType as MediaKind

class PostDialog (context: FragmentActivity, post: Post): Dialog(context, R.style.MyCustomTheme2) {

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Link previews with an image become IMAGE entries with an empty second field; attached
         * media is read only when no preview produced an entry. Any exception is logged and the
         * entries gathered before it are still returned, so the result is never null but may be
         * partial or empty.
         */
        fun collectMedia(item: Post): ArrayList<BroadcastMessageMediaUrls> {
            val messages = ArrayList<BroadcastMessageMediaUrls>()
            try {
                item.urlData?.apply {
                    for (urlItem in this) {
                        // Null entries and previews without an image are skipped.
                        if (urlItem != null && urlItem.image != null) {
                            val image = urlItem.image
                            messages.add(BroadcastMessageMediaUrls(image, "", MediaKind.IMAGE))
                        }
                    }
                }

                // Attached media is only used when the post has no link previews
                item.media?.apply {
                    if (messages.isEmpty()) {
                        for (mediaItem in this) {
                            AppLogger.debug("it.fileType >>> ${mediaItem.fileType}")
                            // Each item is tested on its fileType, or on its name when fileType is
                            // null, and the first matching branch wins; a post mediaType of IMAGE
                            // makes every item an image whatever its extension. Example: name
                            // report.pdf, no fileType, mediaType DOC fails the image test, fails
                            // the second branch because it ends in pdf, and becomes PDF; an item
                            // ending in docx with no matching mediaType fits no branch and is
                            // dropped.
                            if ((mediaItem.fileType ?: mediaItem.name).endsWith("jpg") || (mediaItem.fileType ?: mediaItem.name).endsWith("jpeg") || (mediaItem.fileType ?: mediaItem.name).endsWith("png") || item.mediaType == "IMAGE") {
                                messages.add(BroadcastMessageMediaUrls(if (mediaItem.name.startsWith("https://")) mediaItem.name else "https://node.app.example/post-media/image/${mediaItem.name}", mediaItem.orignalFilename, MediaKind.IMAGE))
                            } else if (((mediaItem.fileType ?: mediaItem.name).endsWith("doc") || item.mediaType == "DOC") && !(mediaItem.fileType ?: mediaItem.name).endsWith("pdf")) {
                                // Documents and PDFs share the frame path; only the media kind
                                // differs.
                                messages.add(BroadcastMessageMediaUrls(if (mediaItem.name.startsWith("https://")) mediaItem.name else "https://node.app.example/post-media/frame/${mediaItem.name}", mediaItem.orignalFilename, MediaKind.DOC))
                            } else if ((mediaItem.fileType ?: mediaItem.name).endsWith("pdf") || item.mediaType == "DOC") {
                                messages.add(BroadcastMessageMediaUrls(if (mediaItem.name.startsWith("https://")) mediaItem.name else "https://node.app.example/post-media/frame/${mediaItem.name}", mediaItem.orignalFilename, MediaKind.PDF))
                            }
                        }
                    }
                }
            } catch (ex: Exception) {
                AppLogger.error(ex)
            }
            return messages
        }
    }

    /**
     * Kept as a field so PostMenuClickListener can reach the clipboard service through
     * dialog.context.
     */
    internal val context: Context = context
    val post = post
    /**
     * Renames the JVM getter of this delegated property so it does not clash with the explicit
     * getBinding() method below.
     */
    @get:JvmName("lazyBinding")
    private val binding: MessageBinding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_wildcard_message, null, false)
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")

        // clUserInfo is looked up only to fail early if it is absent; it is not stored in the
        // binding.
        ViewBindings.findChildViewById<View>(view, R.id.clUserInfo) as ConstraintLayout?
            ?: throw missingView(R.id.clUserInfo)
        val close = ViewBindings.findChildViewById<View>(view, R.id.close) as AppCompatImageView?
            ?: throw missingView(R.id.close)
        val divider = ViewBindings.findChildViewById<View>(view, R.id.divider)
            ?: throw missingView(R.id.divider)
        // The layout's root must be a LinearLayout, otherwise this cast throws ClassCastException.
        val layout = view as LinearLayout
        val message = ViewBindings.findChildViewById<View>(view, R.id.message) as MaterialTextView?
            ?: throw missingView(R.id.message)
        val messagesView = ViewBindings.findChildViewById<View>(view, R.id.messages_view) as RecyclerView?
            ?: throw missingView(R.id.messages_view)
        val name = ViewBindings.findChildViewById<View>(view, R.id.name) as MaterialTextView?
            ?: throw missingView(R.id.name)
        val options = ViewBindings.findChildViewById<View>(view, R.id.options) as AppCompatImageView?
            ?: throw missingView(R.id.options)
        val quotedGroup = ViewBindings.findChildViewById<View>(view, R.id.quoted_group) as Group?
            ?: throw missingView(R.id.quoted_group)
        val quotedMessage = ViewBindings.findChildViewById<View>(view, R.id.quoted_message) as MaterialTextView?
            ?: throw missingView(R.id.quoted_message)
        val quotedMessagesView = ViewBindings.findChildViewById<View>(view, R.id.quoted_messages_view) as RecyclerView?
            ?: throw missingView(R.id.quoted_messages_view)
        val quotedName = ViewBindings.findChildViewById<View>(view, R.id.quoted_name) as MaterialTextView?
            ?: throw missingView(R.id.quoted_name)
        val quotedUserProfileImage = ViewBindings.findChildViewById<View>(view, R.id.quoted_user_profile_image) as AppCompatImageView?
            ?: throw missingView(R.id.quoted_user_profile_image)
        val quotedUsername = ViewBindings.findChildViewById<View>(view, R.id.quoted_username) as MaterialTextView?
            ?: throw missingView(R.id.quoted_username)
        val share = ViewBindings.findChildViewById<View>(view, R.id.share) as AppCompatImageView?
            ?: throw missingView(R.id.share)
        val userProfileImage = ViewBindings.findChildViewById<View>(view, R.id.user_profile_image) as AppCompatImageView?
            ?: throw missingView(R.id.user_profile_image)
        val username = ViewBindings.findChildViewById<View>(view, R.id.username) as MaterialTextView?
            ?: throw missingView(R.id.username)

        MessageBinding(layout, close, divider, message, messagesView, name, options, quotedGroup,
            quotedMessage, quotedMessagesView, quotedName, quotedUserProfileImage, quotedUsername,
            share, userProfileImage, username)
    }

    /** The dialog's view binding, as the wildcard menu's dispatcher names it (its `options` view anchors the menu). */
    val wildCardDialogBinding: MessageBinding get() = binding

    /**
     * Returns the same lazily built binding as wildCardDialogBinding; the first call, from
     * onCreate, is what inflates the layout.
     */
    fun getBinding(): MessageBinding {
        return binding
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(getBinding().root)
        // Transparent window background so only the layout's own drawing shows.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Back presses and outside touches do not close the dialog; the close button does.
        setCancelable(false)
        window?.decorView?.addOnLayoutChangeListener(LayoutChangeListener(this, 2))

        ImageUtils.loadProfileImage(
            context, "https://useronboarding.app.example/user/profile-photo/${post.username}/medium",
            getBinding().userProfileImage)

        getBinding().name.text = post.name
        getBinding().username.text = context.getString(R.string.username_at, post.username)

        val text = post.text
        // With empty text the message view keeps whatever visibility the layout gives it.
        if (text.isNotEmpty()) {
            getBinding().message.showIfHidden()
            getBinding().message.text = post.text
        }

        // Quoted post
        post.parent?.apply {
            if (this.isNotEmpty()) {
                // Only the first parent, index DEFAULT_VALUE (0), is shown as the quoted post; a
                // parent with an empty id is ignored and the quoted group stays as inflated.
                val parentPost = this[DEFAULT_VALUE]
                if (parentPost.id.isNotEmpty()) {
                    getBinding().quotedGroup.showIfHidden()
                    val list = collectMedia(parentPost)
                    if (list.isNotEmpty()) {
                        getBinding().quotedMessagesView.showIfHidden()
                        // Two columns: a single item spans both so it fills the width, otherwise
                        // each item takes one column, so three items lay out as a row of two and a
                        // row of one.
                        val layoutManager = androidx.recyclerview.widget.GridLayoutManager(context, 2)
                        layoutManager.spanSizeLookup = object : androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup() {
                            override fun getSpanSize(position: Int): Int {
                                return if (list.size == 1) 2 else 1
                            }
                        }
                        getBinding().quotedMessagesView.layoutManager = layoutManager
                        getBinding().quotedMessagesView.adapter = ResourceAdapter(list, true)
                    } else {
                        getBinding().quotedMessagesView.hide()
                    }
                    ImageUtils.loadProfileImage(
                        context, "https://useronboarding.app.example/user/profile-photo/${parentPost.username}/medium",
                        getBinding().quotedUserProfileImage)

                    getBinding().quotedName.text = parentPost.name
                    getBinding().quotedUsername.text = context.getString(R.string.username_at, parentPost.username)

                    val quotedText = parentPost.text
                    // Empty quoted text leaves the view's existing text in place.
                    if (quotedText.isNotEmpty()) {
                        getBinding().quotedMessage.text = parentPost.text
                    }
                }
            }
        }

        collectMedia(post).apply {
            if (this.isNotEmpty()) {
                getBinding().messagesView.showIfHidden()
                getBinding().messagesView.adapter = ResourceAdapter(this, false)
            } else {
                getBinding().messagesView.hide()
            }
        }

        getBinding().options.setOnClickListener {
            // SHOW MENU
            val popupMenu = PopupMenu(context, it)
            // The item id DEFAULT_VALUE is the one PostMenuClickListener matches to copy the post
            // link; the menu is anchored to the tapped options view.
            popupMenu.menu.add(0, DEFAULT_VALUE, 0, "Copy link")
            popupMenu.setOnMenuItemClickListener(PostMenuClickListener(this, post))
            popupMenu.show()
        }

        getBinding().close.setOnClickListener {
            dismiss()
        }

        getBinding().share.setOnClickListener {
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                // Shares the post's name and its web link as plain text through a chooser with no
                // title.
                putExtra(Intent.EXTRA_TEXT, "${post.name} - https://www.app.example/post/${post.id}")
            }
            context.startActivity(Intent.createChooser(intent, null))
        }
    }
}
