/*
 * Shows one round table's chat in one of two modes, chosen by the is_raise_hand argument: the
 * panelists' chat or the raise-hand chat. Loaded pages arrive through the activity-scoped view
 * model's LiveData, are reduced to message lists by chatMessages, and are appended to the messages
 * list that the adapter shares. Single live messages come in through addRaiseHandMessage. Sending
 * text, picking an attachment and dismissing a message all go out through view-model coroutines
 * keyed by the round table id from callbacks, and none of them runs while that id is null. The
 * binding exists only between onCreateView and onDestroyView.
 */
package com.jalrivan.app.roundtable.view.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import domain.model.LibRoundTableData
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.room.event.Resource
import android.net.Uri
import app.social.ContentType
import com.jalrivan.app.utils.FileUtils
import com.prinoria.viewmodel.raiseHandPostImage
import domain.model.LoggedInUserData
import domain.model.MediaFile
import java.io.File
import java.security.MessageDigest
import android.util.Base64
import androidx.lifecycle.viewModelScope
import com.jalrivan.app.R
import com.jalrivan.app.realtime.view.adapter.ChatMessagesAdapter
import com.prinoria.viewmodel.RoundTableViewModel
import domain.model.ChatMessageData
import app.binding.ChatViewBinding
import log.Logger
import kotlinx.coroutines.launch
import room.listener.ModeratorListener
import extensions.makeVisible

class ChatFragment : RoundTableBaseFragment() {

    /**
     * Set in onCreateView and nulled in onDestroyView, so every use goes through a safe call and
     * does nothing while no view exists.
     */
    var binding: ChatViewBinding? = null
    private val pendingMessages = LinkedHashMap<String, Any>()
    /**
     * Shared with the host activity, so its LiveData and the coroutines launched in its scope
     * outlive this fragment's view.
     */
    val viewModel: RoundTableViewModel by activityViewModels()
    /**
     * Handed to the adapter as its backing list, so every change here must be followed by a notify
     * call on adapter to keep the list and the view in step.
     */
    val messages by lazy { arrayListOf<ChatMessageData>() }
    private var raiseHandListener: ModeratorListener? = null
    /**
     * Assigned in init because an activity-result launcher has to be registered before the
     * fragment reaches the created state.
     */
    private val raiseHandRegistration: ActivityResultLauncher<Intent>
    // Only messages whose description matches this id are appended live
    var conversationId: String? = null
    var receiverId: String? = null
    /**
     * Read from the is_raise_hand argument in onCreate, and false when that argument is missing.
     */
    var raiseHand = false

    /**
     * Built on first use in onViewCreated, after onCreate has set raiseHand. The
     * moderator-or-invited check is taken once at that point and is not re-evaluated later.
     */
    val adapter by lazy {
        val micPermissionGiven = callbacks?.isModerator(loggedInUser) == true ||
                callbacks?.isWasInvited(loggedInUser) == true
        ChatMessagesAdapter(micPermissionGiven, raiseHand, messages, loggedInUser?.id.orEmpty(),
            FetchMessagesFunction(this), DismissMessageFunction(this), CheckWildCardMenuFunction(this)
        , {
        })
    }

    /** The composer launcher of the raise-hand chat, and the chat's round table. */
    val launcher: ActivityResultLauncher<Intent> get() = raiseHandRegistration
    val roundTable: LibRoundTableData? get() = callbacks
    /**
     * Returns the same object as roundTable under a second name.
     */
    val roundTableInfo: LibRoundTableData? get() = callbacks

    /** The message list's adapter, under the name the room's event collector uses. */
    val messageAdapter: ChatMessagesAdapter get() = adapter
    /**
     * Appends every delivered message without checking for duplicates, then redraws the whole
     * list.
     */
    private val handRaiseObserver = Observer<List<ChatMessageData>> { list ->
        list?.let {
            messages.addAll(it)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Appends only messages not already in the list, compared by equality: with [a, b] shown and
     * [b, c] delivered, only c is added.
     */
    private val messageObserver = Observer<List<ChatMessageData>> { list ->
        list?.let {
            messages.addAll(it.filterNot(messages::contains))
            adapter.notifyDataSetChanged()
        }
    }
    /**
     * Scrolls the message list to the emitted position and does nothing while no view exists.
     */
    val scrollListener = Observer<Int> { position ->
        binding?.messagesView?.scrollToPosition(position)
    }

    fun addRaiseHandMessage(messageData: ChatMessageData) {
        Logger.debug("addRaiseHandChatMessage >> ${messageData.name} ${messageData.description} $receiverId")
        // Drops the message when the view is gone or when the message belongs to another
        // conversation.
        if (binding != null && messageData.description == conversationId) {
            messages.add(messages.size, messageData)
            // The message went in at the end, so its index is the new size minus one.
            adapter.notifyItemInserted(messages.size - 1)
        }
    }

    fun fetchMessages() {
        callbacks?.id?.let { id ->
            val size = messages.size
            // The list size is read before the launch and passed along with the request, so a
            // fetch made while 20 messages are shown passes 20.
            viewModel.viewModelScope.launch {
                viewModel.fetchRaiseHandChat(id, size)
            }
        }
    }

    fun refreshMessages() {
        // Does nothing when detached or when no receiver is set, and the panel chat is never
        // reloaded here.
        if (activity == null || receiverId.isNullOrEmpty()) return
        if (raiseHand) {
            // The list is emptied and the spinner shown before the new load, so the observer's
            // append starts from an empty list.
            messages.clear()
            adapter.notifyDataSetChanged()
            binding?.pbChat?.makeVisible()
            callbacks?.id?.let { id ->
                if (raiseHand) {
                    // Copied out before the coroutine starts; the check at the top ensures
                    // receiverId is non-empty here.
                    val receiver = receiverId!!
                    viewModel.viewModelScope.launch {
                        viewModel.fetchRaiseHandChatById(id, receiver)
                    }
                }
            }
        }
    }

    companion object Factory {
        fun newInstance(isRaiseHand: Boolean): ChatFragment = ChatFragment().apply {
            // The flag travels in the arguments bundle, which is kept when the fragment is
            // recreated, and onCreate reads it back.
            arguments = bundleOf("is_raise_hand" to isRaiseHand)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads the raise-hand chat on every resume.
        refreshMessages()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a round table id, no LiveData is observed and no first page is requested.
        callbacks?.id?.let {
            if (!raiseHand) {
                fetchMessages()
                // Observed with the view's lifecycle, so the observer is removed when the view is
                // destroyed.
                viewModel.panelistChatLiveData.switchMap(::chatMessages).observe(viewLifecycleOwner, messageObserver)
            } else {
                viewModel.raiseHandChatLiveData.switchMap(::chatMessages).observe(viewLifecycleOwner, handRaiseObserver)
            }
        }
        binding?.messagesView?.adapter = adapter
        binding?.send?.setOnClickListener {
            // The text is trimmed so blank input sends nothing, and the field is cleared only
            // after a send.
            val message = binding?.message?.text?.toString().orEmpty().trim()
            if (message.isNotEmpty()) {
                sentMessage(message)
                binding?.message?.setText("")
            }
        }
        if (raiseHand) {
            // In the raise-hand chat, moderators and invited users get no composer; everyone else
            // can type and attach a file.
            if (callbacks?.isModerator(loggedInUser) == true || callbacks?.isWasInvited(loggedInUser) == true) {
                binding?.messageView?.visibility = View.GONE
            } else {
                binding?.messageView?.visibility = View.VISIBLE
                binding?.addAttachment?.visibility = if (!raiseHand) View.GONE else View.VISIBLE
                binding?.addAttachment?.setOnClickListener {
                    // Opens the system content picker for any MIME type, and the result comes back
                    // through the launcher registered in init.
                    raiseHandRegistration.launch(Intent(Intent.ACTION_GET_CONTENT).setType("*/*"))
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when the host activity does not implement ModeratorListener.
        raiseHandListener = context as? ModeratorListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getBoolean("is_raise_hand")?.let {
            this.raiseHand = it
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = layoutInflater.inflate(R.layout.fragment_chat, container, false)
        binding = ChatViewBinding.bind(view)
        return view
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        pendingMessages.clear()
    }

    init {
        // Only a successful pick that carries a URI is sent, so cancelling leaves the chat
        // unchanged.
        raiseHandRegistration = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.data?.let { uri ->
                    sentAttachment(uri)
                }
            }
        }
    }

    /** The signed-in user, as the base fragment holds it. */
    val loggedInUser: LoggedInUserData? get() = listener

    /** The host that tells which senders are on stage as wildcards. */
    val hostListener: ModeratorListener? get() = raiseHandListener

    /**
     * The chat messages of a successful load (the panel chat's page comes as its messages and their
     * total); nothing when the load failed, as when there is no further page.
     */
    private fun chatMessages(resource: Resource<Any?>): LiveData<List<ChatMessageData>> = MutableLiveData<List<ChatMessageData>>().apply {
        ((resource as? Resource.OnSuccess)?.data.let { (it as? Pair<*, *>)?.first ?: it } as? List<*>)?.let { value = it.filterIsInstance<ChatMessageData>() }
    }

    /** Sends [message] to this round table's raise-hand chat, or in the panel's chat to the panelists. */
    private fun sentMessage(message: String) {
        // Without a round table id, the message is dropped silently.
        val id = callbacks?.id ?: return
        if (raiseHand) viewModel.sendRaiseHandChat(id, message) else viewModel.sendPanelistChatMessage(id, message)
    }

    /** Posts the picked file to the raise-hand chat, keyed by the Base64 MD5 of its bytes. */
    private fun sentAttachment(uri: Uri) {
        val id = callbacks?.id ?: return
        // Stops silently when the URI cannot be resolved to a file path.
        val path = FileUtils.getFilePath(requireContext(), uri) ?: return
        val file = File(path)
        // Reads the whole file into memory to hash it. The 16-byte MD5 digest encodes to a
        // 24-character Base64 key, and NO_WRAP keeps line breaks out of it.
        val md5 = Base64.encodeToString(MessageDigest.getInstance("MD5").digest(file.readBytes()), Base64.NO_WRAP)
        // A one-entry map from that key to the file with its name, length and key.
        val media = hashMapOf(md5 to MediaFile(file, file.name, file.length(), md5))
        viewModel.viewModelScope.launch {
            // Posted with empty text, as raise-hand content.
            viewModel.raiseHandPostImage(id, "", media, ContentType.RAISE_HAND)
        }
    }
}
