/*
 * A bottom sheet that shows a meeting's chat. It inflates sheet_messages into a binding, attaches
 * an adapter over a shared message list, and opens fully when shown. The messages list is created
 * once and is read by both the adapter and FetchMessagesFunction, which asks MessagesViewModel for
 * messages using the list's current size. Both view models come from the activity's
 * ViewModelStore, so they are shared with the activity rather than owned by this sheet. The
 * binding exists only from onCreateView until onDismiss, so code that uses it goes through
 * null-safe calls.
 */
package com.jalrivan.meet.view.dialog


import androidx.viewbinding.ViewBindings
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import com.jalrivan.app.R
import com.jalrivan.app.scrolls.activities.ClickActionHandler
import com.jalrivan.meet.view.fragment.DismissListenerReference
import com.jalrivan.meet.view.fragment.DocumentListenerReference
import com.jalrivan.meetup.viewmodel.LoggerViewModel
import com.jalrivan.meetup.viewmodel.MessagesViewModel
import app.binding.MessagesDialogBinding
import app.dispatch2.SwitchObserver
import extensions.visible
import app.model5.LocalMeetingData
import app.model5.LoggedInUserData

/**
 * meeting and participant may be null; while meeting or its roomId is null, message fetching does
 * nothing.
 */
class MessagesDialogFragment(val meeting: LocalMeetingData?, val participant: LoggedInUserData?, val onCreatedCallback: DocumentListenerReference, private val onDismissCallback: DismissListenerReference) : HiltBottomSheetFragment() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Set in onCreateView and cleared in onDismiss.
     */
    var binding: MessagesDialogBinding? = null
    /**
     * JvmName keeps this getter's JVM name apart from the explicit getMessages() below, which
     * would otherwise clash. The adapter is given this same list object.
     */
    @get:JvmName("messageItems") val messages by lazy(EmptyMessageListProvider)
    @get:JvmName("lazyAdapter")
    private val adapter by lazy(MessagesAdapterInitializer(this))
    /**
     * Both view models use the activity's store, factory and default extras, so the same instances
     * are shared with the activity and outlive this sheet.
     */
    val messagesViewModel by createViewModelLazy(MessagesViewModel::class, MessagesViewModelStoreProvider(this), MessagesCreationExtrasProvider(this), MessagesFactoryProvider(this))
    val loggerViewModel by createViewModelLazy(LoggerViewModel::class, LoggerViewModelStoreProvider(this), LoggerCreationExtrasProvider(this), LoggerFactoryProvider(this))
    val refreshTask = SwitchObserver(this, 15)

    /** The messages the list shows, oldest first. */
    fun getMessages() = messages

    /** The list's adapter. */
    fun getAdapter() = adapter

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val d = super.onCreateDialog(savedInstanceState)
        // The show listener opens the sheet fully. It casts the dialog, so the dialog must be a
        // BottomSheetDialog.
        d.setOnShowListener(BottomSheetShowListener())
        return d
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.sheet_messages, container, false)
        // Each required child is checked in order, and id tracks the one being looked up, so the
        // exception names the first missing view. For example, if handler is absent, the message
        // names R.id.handler.
        var id = R.id.document_view
        val documentView = ViewBindings.findChildViewById<View>(view, R.id.document_view) as MaterialTextView?
        if (documentView != null) {
            id = R.id.handler
            val handler = ViewBindings.findChildViewById<View>(view, R.id.handler) as View?
            if (handler != null) {
                id = com.appsflyer.R.id.message
                val message = ViewBindings.findChildViewById<View>(view, com.appsflyer.R.id.message) as AppCompatEditText?
                if (message != null) {
                    id = R.id.messages
                    val messageList = ViewBindings.findChildViewById<View>(view, R.id.messages) as RecyclerView?
                    if (messageList != null) {
                        id = R.id.send
                        val send = ViewBindings.findChildViewById<View>(view, R.id.send) as AppCompatImageView?
                        if (send != null) {
                            // The root must be a RelativeLayout, or the cast throws.
                            val root = view as RelativeLayout
                            binding = MessagesDialogBinding(root, documentView, handler, message, messageList, send)
                            return root
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The callback runs before the binding is cleared, so the views still exist while it runs.
        // After this, binding stays null until a view is created again.
        onDismissCallback.invoke()
        binding = null
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.profileView?.let { profileView ->
            profileView.layoutManager = LinearLayoutManager(activity).apply {
                reverseLayout = true
                stackFromEnd = false
            }
        }
        binding?.profileView?.adapter = adapter
        binding?.moreOptions?.setOnClickListener(OnClickDispatcher(this, 1))
        // The name view is shown and made clickable only when the meeting carries a document;
        // otherwise it keeps its layout visibility.
        if (meeting?.meetingMediaData?.document != null){
            binding?.name?.visible()
            binding?.name?.setOnClickListener(ClickActionHandler(this, 27))
        }
        // In the reversed layout, position 0 sits at the bottom, so this scrolls there.
        binding?.profileView?.smoothScrollToPosition(0)
    }

}
