/*
 * onCreateView builds the views in code and hands the attachments and comments lists to their
 * adapters, which read those same lists, so changes to the lists show after a notify.
 * onViewCreated then wires two view model observers and the send button, and asks for the first
 * page. Edits that the attachment adapter reports through the listener methods are applied back to
 * that adapter. The view model is created lazily over an AppEventHandler that wraps the scrolls
 * API client, so the client is built only when the view model is first read.
 */
package com.jalrivan.app.scrolls.bottomsheet

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util3.AppHelper
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.post.PostAttachment
import com.jalrivan.app.allhomevideos.fragment.DispatchingObserver
import com.jalrivan.app.api.search.ViewModelFactory
import com.jalrivan.app.gallary.MediaItemAdapter
import com.jalrivan.app.scrolls.api.ScrollsEndPoint
import com.jalrivan.app.scrolls.api.ScrollsViewModel
import com.jalrivan.app.utils.BitmapSslUtils
import handlers.AppEventHandler
import posts.PostListAdapter

/**
 * A post's comments while its video plays: the [comments] of [commentPost], a page of [pageSize]
 * at a time, and the comment input with its attachments. DispatchingObserver kind 9 resets it
 * after a comment is sent; MediaCompletionListener swaps the player for the replay view at the end.
 */
class WaitingRoomFragment : BottomSheetDialogFragment(), MediaItemAdapter.OnMediaActionListener {

    /** The sheet's views, built in code. */
    class Binding(context: Context) {
        val root = LinearLayout(context)
        val playerView = StyledPlayerView(context)
        val replayView = ImageView(context)
        val commentList = RecyclerView(context)
        val attachmentList = RecyclerView(context)
        val commentInput = EditText(context)
        val sendButton = Button(context)

        init {
            root.orientation = LinearLayout.VERTICAL
            // Only the player shows at first; the replay view stays hidden until playback ends.
            replayView.visibility = View.GONE
            commentInput.setHint(R.string.comment)
            sendButton.setText(R.string.send)
            root.addView(playerView)
            root.addView(replayView)
            commentList.layoutManager = LinearLayoutManager(context)
            root.addView(commentList)
            attachmentList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            root.addView(attachmentList)
            root.addView(commentInput)
            // Views stack in the order added, with the player at the top and the send button at
            // the bottom.
            root.addView(sendButton)
        }
    }

    lateinit var binding: Binding

    /** The post whose comments are shown. */
    var commentPost: Post? = null

    val comments = ArrayList<Post>()
    val attachments = ArrayList<PostAttachment>()
    val selectedAttachments = ArrayList<PostAttachment>()
    var audioFilePath: String? = null

    /** The attachments' adapter (set with the view). */
    var mediaAdapter: MediaItemAdapter? = null

    /**
     * The page number sent with the first comments request.
     */
    var pageNumber = 1
    val pageSize = 10

    private val scrollsApi: ScrollsEndPoint by lazy {
        AppHelper.defaultInstance.createNodeClient(BitmapSslUtils.getSslSocketFactory(), BitmapSslUtils.createTrustManager())
            .create(ScrollsEndPoint::class.java)
    }

    val viewModel: ScrollsViewModel by lazy {
        // The factory runs only when this fragment's store has no ScrollsViewModel yet; later
        // reads return the stored instance.
        ViewModelProvider(this, ViewModelFactory(AppEventHandler(scrollsApi)))[ScrollsViewModel::class.java]
    }

    /**
     * Not registered on any LiveData: the commentsResponseModel observer below calls it directly.
     */
    private val commentSentObserver = DispatchingObserver(this, 9)

    /** The loaded comments, one text row each. */
    private val commentAdapter = PostListAdapter(comments)

    /**
     * Trim and caption edits replace the item at the same position in the attachment adapter.
     */
    override fun onTrim(position: Int, model: PostAttachment) {
        mediaAdapter?.replaceItem(position, model)
    }

    /**
     * A delete removes the attachment at that position from the adapter.
     */
    override fun onDelete(position: Int) {
        mediaAdapter?.removeItem(position)
    }

    /** Comment attachments carry no mentions, so there is nothing to suggest. */
    override fun onMentionQuery(position: Int, query: String) {}

    override fun onCaptionUpdate(position: Int, chipList: PostAttachment) {
        mediaAdapter?.replaceItem(position, chipList)
    }

    override fun onRefresh2() {
        mediaAdapter?.notifyDataSetChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = Binding(inflater.context)
        val adapter = MediaItemAdapter("comment", attachments, requireContext(), requireActivity(), true, this)
        mediaAdapter = adapter
        binding.attachmentList.adapter = adapter
        // commentAdapter is created once with the fragment, so a rebuilt view reuses it, still
        // holding the loaded comments.
        binding.commentList.adapter = commentAdapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sent comment's reply resets the sheet and reloads the comments (DispatchingObserver kind 9).
        viewModel.commentsResponseModel.observe(viewLifecycleOwner) { reply ->
            if (reply != null) commentSentObserver.onChanged(reply)
        }
        // Each page is appended to comments; nothing here clears the list.
        viewModel.dataLoaded.observe(viewLifecycleOwner) { page ->
            comments.addAll(page)
            commentAdapter.notifyDataSetChanged()
        }
        binding.sendButton.setOnClickListener {
            // With no post, or with blank text such as only spaces, a tap sends nothing.
            val postId = commentPost?.getId() ?: return@setOnClickListener
            val text = binding.commentInput.text.toString()
            if (text.isBlank()) return@setOnClickListener
            // Disabled so a second tap cannot send the same comment while the request runs.
            binding.sendButton.isEnabled = false
            // Sent as text only: the attachment list passed is empty.
            viewModel.comment(postId, text, "POST", arrayListOf(), "", "COMMENT", false)
        }
        // Comments load only if commentPost was set before the view was created.
        commentPost?.getId()?.let { viewModel.getComments(pageSize, pageNumber, it) }
    }
}
