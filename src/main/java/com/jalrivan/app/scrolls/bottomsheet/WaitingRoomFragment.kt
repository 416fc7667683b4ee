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
import app.util3.AppHelper
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.post.PostAttachment
import com.jalrivan.app.api.search.ViewModelFactory
import com.jalrivan.app.gallary.MediaItemAdapter
import com.jalrivan.app.scrolls.api.ScrollsEndPoint
import com.jalrivan.app.scrolls.api.ScrollsViewModel
import com.jalrivan.app.utils.BitmapSslUtils
import handlers.AppEventHandler

/**
 * A post's comments while its video plays: the [comments] of [commentPost], a page of [pageSize]
 * at a time, and the comment input with its attachments. DispatchingObserver kind 9 resets it
 * after a comment is sent; MediaCompletionListener swaps the player for the replay view at the end.
 */
class WaitingRoomFragment : BottomSheetDialogFragment() {

    /** The sheet's views, built in code. */
    class Binding(context: Context) {
        val root = LinearLayout(context)
        val playerView = StyledPlayerView(context)
        val replayView = ImageView(context)
        val commentInput = EditText(context)
        val sendButton = Button(context)

        init {
            root.orientation = LinearLayout.VERTICAL
            replayView.visibility = View.GONE
            commentInput.setHint(R.string.add_caption)
            sendButton.setText(R.string.scroll_post)
            root.addView(playerView)
            root.addView(replayView)
            root.addView(commentInput)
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

    /** The picked attachments' adapter, set once something is attached. */
    var mediaAdapter: MediaItemAdapter? = null

    var pageNumber = 1
    val pageSize = 10

    private val scrollsApi: ScrollsEndPoint by lazy {
        AppHelper.defaultInstance.createNodeClient(BitmapSslUtils.getSslSocketFactory(), BitmapSslUtils.createTrustManager())
            .create(ScrollsEndPoint::class.java)
    }

    val viewModel: ScrollsViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(AppEventHandler(scrollsApi)))[ScrollsViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = Binding(inflater.context)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        commentPost?.getId()?.let { viewModel.getComments(pageSize, pageNumber, it) }
    }
}
