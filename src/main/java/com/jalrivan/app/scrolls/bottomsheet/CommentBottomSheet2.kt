/*
 * Shows a post's comments in a bottom sheet dialog and lets the user write a comment, add
 * attachments and act on single comments. onCreateView reads "post_ids" from the arguments,
 * fetches the first page through k3ViewModel and wires observers, a paging scroll listener and the
 * composer buttons. Each attach button runs a request* method. That method sets one of the
 * awaiting* flags and calls onPermissionGranted, which starts the matching picker or recorder;
 * onActivityResult then turns the returned data into PostAttachment entries in mediaItems and
 * selectedMedia and rebuilds the attachment strip's adapter. onItemAction handles the row actions
 * coming from CommentViewAdapter, and commentIndex remembers which row a pending view-model result
 * belongs to. binding, k3ViewModel and commentViewAdapter are set in onCreateView and
 * bottomSheetBehavior in onViewCreated, so handlers that use them only work after those two calls.
 */
package com.jalrivan.app.scrolls.bottomsheet

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.provider.MediaStore
import android.speech.RecognizerIntent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util3.Analytics
import app.analytics.ShareAnalytics
import repository.AppInitializer
import app.binding.CommentBottomSheetBinding
import app.common.LazyFactory
import handlers.AppEventHandler
import app.hashtag.PostData
import app.imagepick.CameraResultHandler
import app.inapp.parser.InAppParser
import app.net.NetworkQueues
import app.net.TimeoutRetryPolicy
import app.permissions.PermissionRequester
import app.report.model.ReportContentModel
import androidx.core.content.ContextCompat
import app.scrolls.feed.ScrollsAdapter
import com.jalrivan.app.utils.ToastUtils as MessageUtils
import app.util3.AppHelper
import app.util5.AppUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalrivan.app.R
import app.home.actions.AuthJsonRequest
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.api.post.PostAttachment
import com.jalrivan.app.api.search.ViewModelFactory
import com.jalrivan.app.buzz.BuzzActivity
import com.jalrivan.app.buzz.BuzzDialogDismissListener
import com.jalrivan.app.buzz.CropResultUtil
import com.jalrivan.app.buzz.DialogDismissClickListener
import com.jalrivan.app.buzz.TrimmerActivity
import com.jalrivan.app.gallary.GalleryActivity
import com.jalrivan.app.gallary.MediaItemAdapter
import com.jalrivan.app.home.impression.SelfImpressionActivity
import com.jalrivan.app.report.ReportPostActivity
import com.jalrivan.app.roundtable.dialog.PreLoginDialog
import com.jalrivan.app.scrolls.adapter.CommentViewAdapter
import com.jalrivan.app.scrolls.api.ScrollsEndPoint
import com.jalrivan.app.scrolls.api.ScrollsViewModel
import com.jalrivan.app.useronboarding.ui.LoginActivity
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.FileUtils
import com.jalrivan.app.utils.MediaUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.ToastUtils
import com.jalrivan.app.views.dynamicViews.AudioCellHolder
import com.jalrivan.app.views.dynamicViews.PostHeaderBinder
import com.jalrivan.app.views.snippet.SnippetActionRequest
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import java.util.Random
import log.Logger
import org.ixnoto.android.ui.camerax.CameraMainActivity
import org.ixnoto.android.ui.camerax.VideoMainActivity
import org.json.JSONException
import org.json.JSONObject

/**
 * Dialog fragment that acts as the audio, media-strip and comment-row listener and as the
 * BottomSheetListener of any reply sheet it opens. The view holder passed in is kept only as the
 * listener that is told when this sheet is cancelled or dismissed.
 */
class CommentBottomSheet2(viewHolder: ScrollsAdapter.ScrollViewHolder) : BottomSheetDialogFragment(), AudioCellHolder.AudioListener, MediaItemAdapter.OnMediaActionListener, CommentViewAdapter.CommentActionListener, BottomSheetListener {
    /**
     * The view holder from the constructor; onCancel and onDismiss both call its setExpanded().
     */
    val listener: BottomSheetListener = viewHolder
    lateinit var binding: CommentBottomSheetBinding
    /**
     * Attachments shown in the horizontal strip; every MediaItemAdapter built in this class is
     * handed this list, so adapter positions and list indexes match. onCreateView swaps in a fresh
     * list before building the adapter it keeps.
     */
    var mediaItems = ArrayList<PostAttachment>()
    /**
     * Parallel list of the same attachments; most add and remove paths change it together with
     * mediaItems at the same index.
     */
    var selectedMedia = ArrayList<PostAttachment>()
    /**
     * Page index sent to getComments; starts at 1 and the scroll listener raises it by one before
     * each further request.
     */
    private var pageNumber = 1
    private val pageSize = 10
    /**
     * True when the last page came back full (size >= pageSize). With pageSize 10, a page of 10
     * items sets it and a page of 7 clears it, which stops further paging.
     */
    var hasMoreComments = false
    private val chatManager: AppInitializer = AppInitializer.getInstance()

    /**
     * Network client for the scrolls endpoints, built with the SSL socket factory and trust
     * manager from BitmapSslUtils; it is wrapped in an AppEventHandler to build the view model
     * factory in onCreateView.
     */
    private val scrollsApi: ScrollsEndPoint = AppHelper.defaultInstance.createNodeClient(BitmapSslUtils.getSslSocketFactory(), BitmapSslUtils.createTrustManager()).create(
        ScrollsEndPoint::class.java
    )
    /**
     * Assigned in onCreateView; being lateinit, any use before that throws.
     */
    lateinit var k3ViewModel: ScrollsViewModel
    /** The sheet's view model, under the name the send listeners use. */
    val viewModel: ScrollsViewModel get() = k3ViewModel
    /**
     * Path of the current voice recording. The RECORD_AUDIO branch of onPermissionGranted sets it,
     * and the audio-trim result reuses it for the new attachment.
     */
    var audioFilePath: String? = null
    var mediaRecorder: MediaRecorder? = null
    var mediaPlayer: MediaPlayer? = null
    /**
     * Created at the end of onCreateView. onActivityResult hands it every result before doing its
     * own handling, and the camera branches of onPermissionGranted run only when it is non-null.
     */
    private var activityResultDelegate: CameraResultHandler? = null
    /**
     * Horizontal layout manager of the attachment strip; the gallery result switches it to
     * stackFromEnd once the list holds 3 or 4 items.
     */
    private var attachmentLayoutManager: LinearLayoutManager? = null
    var mediaAdapter: MediaItemAdapter? = null
    private val audioFilePrefx = "myAudiofile"
    private val audioFileSufx = ".mp3"
    private val documentFileName = "myDocument"
    /**
     * Selects the capture path in onPermissionGranted ("SNIPPET" records video, anything else
     * opens the photo camera) and is passed to GalleryActivity. handleSharedIntent sets it to
     * "POST".
     */
    var postType = ""
    /**
     * Post id from the "post_ids" argument. Paging, sending a comment and like/dislike requests
     * all use it.
     */
    var postIds: String = ""
    val adapterTag = ""
    /**
     * Adapter of the comments list. It shares the comments list below, so code edits that list and
     * then notifies this adapter.
     */
    lateinit var commentViewAdapter: CommentViewAdapter
    /** The comments' adapter under the name the like-count observer (ObserverDispatcher kind 10) reads. */
    val commentAdapter: CommentViewAdapter get() = commentViewAdapter
    /**
     * Rows of the comments list, appended page by page from dataLoaded and indexed by commentIndex
     * in the observers.
     */
    val comments = ArrayList<Post>()
    var currentUser: UserAccount? = null
    var extraDataModel: PostData? = null
    /**
     * The reply sheet most recently opened by action 208; this sheet is passed to it as both of
     * its constructor arguments.
     */
    private lateinit var bottomSheetFragment: CommentBottomSheet

    /**
     * Behavior of this sheet's parent view, taken in onViewCreated; the reply action collapses the
     * sheet through it.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    /**
     * The awaiting* flags tell onPermissionGranted which picker a permission name belongs to. For
     * example, awaitingGallery plus READ_EXTERNAL_STORAGE opens GalleryActivity, and
     * awaitingDocument plus the same permission opens the document picker.
     */
    private var awaitingCamera = false
    var awaitingGallery = false
    private var awaitingDocument = false
    var awaitingAudio = false

    /**
     * Intent extra holding a PostAttachment; handleSharedIntent reads it from the host activity
     * when the intent action is not ACTION_SEND.
     */
    private val attachedPostExtra = "EXTRA_ATTACHED_POST"

    private val videoFilePrefx = "myVideofile"
    private val videoFileSuffx = ".mp4"
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     * TrimmerActivity is started with the literal code 1, which has no named field.
     */
    val galleryReqCode = 202
    private val docReqCode = 250
    private val cropReqCode = 203
    private val editImageReqCode = 205
    private val audioTrimReqCode = 206
    private val reqCodeKn3 = 15
    private val voiceToTxt = 7
    private val videoCaptureCode = 5
    private val captureImgReqCode = 6969
    private var state = 0
    /**
     * Row whose like, dislike, reply or favourite result is pending; -1 until one of those actions
     * sets it.
     */
    var commentIndex = -1
    /**
     * Main-thread handler, created on first use, for the delayed scroll after a gallery result.
     */
    private val mainHandler: Lazy<Handler> = lazy {
        Handler(Looper.getMainLooper())
    }
    /**
     * Permissions requested below API 33 (TIRAMISU).
     */
    private val STORAGE_PERMISSIONS = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO
    )

    /**
     * Permissions requested on API 33 and later, where the media permissions take the place of
     * READ_EXTERNAL_STORAGE.
     */
    private val STORAGE_PERMISSIONS_MEDIA = arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_AUDIO,
        Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.CAMERA
    )

    /** Seconds recorded so far; ElapsedTimer counts it up and a stopped recording resets it. */
    var selectedPosition = 0
    /**
     * Recording timer; it is started when a recording starts and cancelled in onDestroy.
     */
    val recordingTimer = ElapsedTimer(this)

    /**
     * Removes one attachment from mediaItems, selectedMedia and the adapter, in that order, at the
     * same index. Any exception, for example an index past the end of a list, is caught and
     * dropped.
     */
    override fun onDelete(position: Int) {
        try {
            mediaItems.removeAt(position)
            selectedMedia.removeAt(position)
            mediaAdapter!!.removeItem(position)
        } catch (e: Exception) {
        }
    }

    /**
     * With b true the whole sheet closes. With b false and expandState true, the row at
     * commentIndex is removed from comments and the adapter is notified; this needs commentIndex
     * to point at an existing row.
     */
    override fun setExpanded(b: Boolean, expandState: Boolean) {
        if (b) {
            dialog?.dismiss()
        } else {
            if (expandState) {
                comments.removeAt(commentIndex)
                commentViewAdapter.notifyItemRemoved(commentIndex)
                commentViewAdapter.notifyItemChanged(commentIndex)
            }
        }
    }

    /**
     * Makes the attach controls clickable again after disableAttachButtons.
     */
    fun enableAttachButtons() {
        binding.btnFile.isClickable = true
        binding.llPhoto.isClickable = true
        binding.btnCamera.isClickable = true
        binding.llAudio.isClickable = true
        binding.btnCameraIntent.isClickable = true
        binding.llAudio.isClickable = true
    }

    /**
     * Blocks the attach controls while a voice recording runs; requestAudioRecord calls it right
     * before recording starts.
     */
    fun disableAttachButtons() {
        binding.btnFile.isClickable = false
        binding.llPhoto.isClickable = false
        binding.btnCamera.isClickable = false
        binding.llAudio.isClickable = false
        binding.btnCameraIntent.isClickable = false
        binding.llAudio.isClickable = false
    }

    /**
     * Runs a row action chosen by the numeric code CommentViewAdapter sends. position is the row
     * index in comments and data is that row's post; most branches dereference data with !!, so
     * they need it non-null.
     */
    override fun onItemAction(position: Int, action: Int, data: Post?) {
        when (action) {
            // favourite comment
            201 -> {
                // Favourite is sent directly as one authenticated JSON POST rather than through
                // the view model; FavoriteToggleCallback gets both the response and the error.
                val ctx = context
                if (ctx != null) {
                    val favoriteCallback = FavoriteToggleCallback(data, this, position)
                    // A null data or id throws here, before any request is built.
                    val postId = data?.id!!
                    currentUser!!.id
                    val queue = NetworkQueues.newRequestQueue(ctx)
                    val body = JSONObject()
                    try {
                        body.put("post_id", postId)
                        body.put("type", "FAVORITE")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    val actionType = "FAVORITE"
                    // actionType is fixed to "FAVORITE", so the first URL form is the one used.
                    val url = if (actionType != "LIKE" && actionType != "DISLIKE") {
                        "https://node.example/post/$postId/FAVORITE"
                    } else {
                        "https://node.example/api/post/$postId/FAVORITE"
                    }
                    Logger.log("Url >> $url")
                    Logger.log("Request >> $body")
                    val request = AuthJsonRequest(
                        { error -> favoriteCallback.onError(ctx, error) },
                        { response -> favoriteCallback.onResponse(response) },
                        url,
                        body
                    )
                    // Allows the request up to 60000 ms (60 s) through TimeoutRetryPolicy.
                    request.setRetryPolicy(TimeoutRetryPolicy(60000))
                    // Each favourite creates its own queue; it is stopped once its single request
                    // finishes so it doesn't linger.
                    queue.addRequestFinishedListener(com.android.volley.RequestQueue.RequestFinishedListener<Any> { queue.stop() })
                    queue.add(request)
                }
            }

            // like
            202 -> {
                // New users also see the pre-login dialog for this action.
                if (currentUser!!.newUser) {
                    context?.let { PreLoginDialog(it, "Like", false).show() }
                }
                // Stores the row so the view model's answer can be applied to it.
                commentIndex = position
                k3ViewModel.likeOrDisLikeScrolls(
                    SnippetActionRequest(data?.id!!, "Like"),
                    postIds,
                    "Like"
                )
            }

            // dislike
            203 -> {
                if (currentUser!!.newUser) {
                    context?.let { PreLoginDialog(it, "DisLike", false).show() }
                }
                commentIndex = position
                k3ViewModel.likeOrDisLikeScrolls(
                    SnippetActionRequest(data?.id!!, "DisLike"),
                    postIds,
                    "DisLike"
                )
            }

            // delete
            206 -> {
                // Asks for confirmation before deleting. DeleteCommentClickListener receives the
                // comment, its row and its type and runs on "yes"; "no" only dismisses.
                val alertBuilder = AlertDialog.Builder(requireActivity(), R.style.AlertDialogStyle)
                alertBuilder.setTitle(getString(R.string.delete_ok_button))
                val type = data?.type!!
                val format = getString(R.string.do_you_want_to_delete_this)
                // The type is shown with its first letter upper-cased and the rest lower-cased:
                // "COMMENT" becomes "Comment". An empty type makes substring(0, 1) throw.
                alertBuilder.setMessage(
                    String.format(
                        format,
                        type.substring(0, 1).uppercase(Locale.getDefault()) + type.substring(1).lowercase(Locale.getDefault())
                    )
                )
                alertBuilder.setPositiveButton(
                    getString(R.string.yes),
                    DeleteCommentClickListener(this, data, position, type)
                )
                alertBuilder.setNegativeButton(getString(R.string.no), DialogDismissClickListener(6))
                val alert: AlertDialog = alertBuilder.create()
                alert.show()
            }

            // share
            207 -> {
                // Builds a share link for the comment, copies it to the clipboard and records a
                // share event.
                val type = data?.type!!
                val id = data!!.id!!
                val sharePath = AppUtils.buildSharePath(type, id)
                var fullLink: String? = null
                // Share parameters are added only when a user is stored; without one, fullLink
                // stays null when it is copied.
                currentUser?.let {
                    fullLink = AppUtils.addShareParams(sharePath, "Scrolls comment", it.newUser)
                }
                LazyFactory.copyToClipboard(requireContext(), fullLink)

                // Analytics gets a new Post that carries only the id, type and media type of the
                // shared comment.
                val postData = Post()
                postData.postId = data.id
                postData.type = data.type
                postData.mediaType = data.mediaType
                ShareAnalytics.recordShareAnalytics(postData)
            }

            // reply
            208 -> {
                // 4 is BottomSheetBehavior.STATE_COLLAPSED. bottomSheetBehavior is lateinit and
                // set in onViewCreated, so this needs the view to exist.
                bottomSheetBehavior.setState(4)
                val commentPosition: Int? = position
                val profileUrl = requireArguments().getString("profile_url")
                // The reply sheet gets the tapped comment, its position (0 if none) and the avatar
                // URL taken from this sheet's own arguments.
                val fragment = CommentBottomSheet(this, this)
                fragment.arguments = Bundle().apply {
                    putParcelable("comment_post_data", data)
                    putInt("comment_position", commentPosition ?: 0)
                    putString("profile_url", profileUrl)
                }
                bottomSheetFragment = fragment
                commentIndex = position

                // Not cancelable, so the reply sheet closes only through its own controls.
                fragment.isCancelable = false
                (context as FragmentActivity?)?.supportFragmentManager?.let {
                    bottomSheetFragment.show(it, bottomSheetFragment.tag)
                }
            }

            // block
            212 -> {
                // Block, mute-conversation and mute-user all work the same way: the request goes
                // out through sendUserAction, the local flag flips right away and the row redraws
                // without waiting for the server.
                if (data != null && data.isBlocked) {
                    sendUserAction("unblock", data.username.toString())
                    data.isBlocked = false
                    commentViewAdapter.notifyItemChanged(position)
                } else {
                    sendUserAction("block", data?.username.toString())
                    data?.isBlocked = true
                    commentViewAdapter.notifyItemChanged(position)
                }
            }

            // report
            213 -> {
                // Opens the report screen for this comment, built from the post by
                // ReportContentModel.
                val reportContent = data?.let { ReportContentModel.toReportContent(it) }!!
                requireActivity().startActivity(
                    ReportPostActivity.createIntent(requireActivity(), reportContent)
                )
            }

            // mute conversation
            214 -> {
                if (data != null && data.isMuteConversation) {
                    sendUserAction("UNMUTED_THIS_CONVERSATION", data.username.toString())
                    data.isMuteConversation = false
                    commentViewAdapter.notifyItemChanged(position)
                } else {
                    sendUserAction("MUTED_THIS_CONVERSATION", data?.username.toString())
                    data?.isMuteConversation = true
                    commentViewAdapter.notifyItemChanged(position)
                }
            }

            // mute user
            215 -> {
                // muted is 1 when the user is muted; any other value is treated as not muted, so
                // the tap sends "mute".
                if (data != null && data.muted == 1) {
                    sendUserAction("unmute", data.username.toString())
                    data.muted = 0
                    commentViewAdapter.notifyItemChanged(position)
                } else {
                    sendUserAction("mute", data?.username.toString())
                    data?.muted = 1
                    commentViewAdapter.notifyItemChanged(position)
                }
            }

            // Opens the impressions screen for this comment.
            220 -> {
                startActivity(SelfImpressionActivity.createIntent(requireContext(), data))
            }
        }
    }

    /**
     * Sends a block, mute or similar action keyed by username; BlockMuteCallback receives the
     * answer along with the action name.
     */
    private fun sendUserAction(action: String, id: String) {
        chatManager.userAction(id, action).enqueue(BlockMuteCallback(action))
    }

    /**
     * Runs callback at once when every needed permission is already granted. Otherwise it only
     * sends a permission request and returns without calling callback; the answer arrives
     * elsewhere.
     */
    fun requestPermissionsThen(callback: () -> Unit) {
        val pm = activity?.packageManager

        // On API 33+ it checks READ_MEDIA_IMAGES, CAMERA and READ_MEDIA_AUDIO, and a missing
        // package manager counts as not granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val hasMedia = pm != null && pm.checkPermission(
                Manifest.permission.READ_MEDIA_IMAGES,
                activity?.packageName!!
            ) == PackageManager.PERMISSION_GRANTED

            if (hasMedia &&
                pm?.checkPermission(
                    Manifest.permission.CAMERA,
                    activity?.packageName!!
                ) == PackageManager.PERMISSION_GRANTED &&
                pm.checkPermission(
                    Manifest.permission.READ_MEDIA_AUDIO,
                    activity?.packageName!!
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                callback()
                return
            }
            // Inside this branch the SDK check is true, so STORAGE_PERMISSIONS_MEDIA is sent,
            // under request code 1, through the activity.
            PermissionRequester.request(
                requireActivity(),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) STORAGE_PERMISSIONS_MEDIA else STORAGE_PERMISSIONS,
                1
            )
        } else {
            // Below API 33 only the missing ones of camera, microphone and storage are requested,
            // through the fragment under code 200. For example, if only storage is denied, the
            // request holds just READ_EXTERNAL_STORAGE.
            val camera =
                ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
            val audio = ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.RECORD_AUDIO
            )
            val storage = ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE
            )

            val permissionsNeeded = mutableListOf<String>()
            if (camera != PackageManager.PERMISSION_GRANTED) permissionsNeeded.add(Manifest.permission.CAMERA)
            if (audio != PackageManager.PERMISSION_GRANTED) permissionsNeeded.add(Manifest.permission.RECORD_AUDIO)
            if (storage != PackageManager.PERMISSION_GRANTED) permissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE)

            if (permissionsNeeded.isNotEmpty()) {
                requestPermissions(permissionsNeeded.toTypedArray(), 200)
            } else {
                callback()
            }
        }
    }

    /**
     * Every result first goes to the camera delegate; after that the code is matched against this
     * sheet's own codes. The strip is shown at the start and hidden again at the end if no
     * attachment is left.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        activityResultDelegate!!.onActivityResult(requestCode, resultCode, data)
        binding.viewersInteractionRv.visibility = View.VISIBLE

        // This crop check is a separate if, so a RESULT_OK crop is handled here and the else-if
        // chain below is still evaluated.
        if (requestCode == cropReqCode && resultCode == Activity.RESULT_OK) {
            // The cropped image replaces the item at the position stored in prefs and keeps that
            // item's tags. With a stored 2, mediaItems[2] becomes the cropped image; the adapter
            // is then rebuilt and scrolled there.
            val uri = CropResultUtil.getCropResult(data).uri
            val selectedPosition: Int = PrefsHelper.getInt(12, "position")
            val tag = if (selectedPosition != 12) mediaItems[selectedPosition].tags else null
            try {
                val filePath: String? = FileUtils.getPathFromCursor(context, uri)
                val attachment = PostAttachment(filePath, 3)
                attachment.tags = tag

                // 12 means no item position was stored
                if (selectedPosition != 12) {
                    mediaItems.removeAt(selectedPosition)
                    mediaItems.add(selectedPosition, attachment)
                }
                mediaAdapter = MediaItemAdapter(
                    adapterTag, mediaItems, activity, activity, true, this
                )
                binding.viewersInteractionRv.adapter = mediaAdapter
                binding.viewersInteractionRv.smoothScrollToPosition(selectedPosition)
                Logger.log(": ")
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // Gallery results arrive with result code 200. All returned attachments are appended to
        // both lists.
        if (requestCode == galleryReqCode && 200 == resultCode) {
            Logger.log("Gallery event: ")
            val type = data!!.getIntExtra("type", 0)
            data.getStringExtra("name_k3")
            val attachments = data.getParcelableArrayListExtra<PostAttachment>("data")!!

            mediaItems.addAll(attachments)
            selectedMedia.addAll(attachments)

            if (attachments.size != 0 && attachments[0] != null) {
                // A first item of mediaKind 2 is sent to TrimmerActivity under request code 1; the
                // trimmed clip comes back in the branches for that code below.
                if (attachments[0].mediaKind == 2) {
                    val durationSeconds = MediaUtils.getDurationMillis(
                        requireContext(),
                        attachments[0].filePath
                    ) / 1000

                    val uri = Uri.fromFile(File(attachments[0].filePath))
                    val trimIntent = Intent(requireContext(), TrimmerActivity::class.java)
                    trimIntent.putExtra(
                        "EXTRA_VIDEO_PATH",
                        FileUtils.getFilePath(requireContext(), uri)
                    )
                    startActivityForResult(trimIntent, 1)
                }
            }

            // Only a type of 4 rebuilds the strip. The scroll to 0 runs now and again after 1000
            // ms, once the new adapter has laid out.
            if (type == 4) {
                mediaAdapter = MediaItemAdapter(
                    adapterTag, mediaItems, activity, activity, true, this
                )
                binding.viewersInteractionRv.adapter = mediaAdapter
                mainHandler.value.postDelayed({ binding.viewersInteractionRv.smoothScrollToPosition(0) }, 1000)
                binding.viewersInteractionRv.smoothScrollToPosition(0)
                // With 3 or 4 attachments the strip stacks from its end.
                if (mediaItems.size == 4 || mediaItems.size == 3) {
                    attachmentLayoutManager!!.stackFromEnd = true
                }
            }
        } else if (requestCode == docReqCode) {
            if (data != null && data.data != null) {
                val uri = data.data
                val filePath: String = FileUtils.getFilePath(context, uri)
                val file = File(filePath)
                val attachment = PostAttachment(file.path, 5)
                attachment.filePath = file.path
                attachment.fileName = file.name

                mediaItems.add(attachment)
                selectedMedia.add(attachment)
                mediaAdapter = MediaItemAdapter(
                    adapterTag, mediaItems, activity, activity, true, this
                )
                binding.viewersInteractionRv.adapter = mediaAdapter
                Logger.log("REQUEST_CODE_GALLERY_DOC: ")
            }
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            val u = data!!.data.toString()
            val attachment = PostAttachment(u, 2)
            mediaItems.add(attachment)
            selectedMedia.add(attachment)
            mediaAdapter = MediaItemAdapter(
                adapterTag, mediaItems, activity, activity, true, this
            )
            binding.viewersInteractionRv.adapter = mediaAdapter
            Logger.log("REQUEST_VIDEO_CAPTURE: ")
        } else if (requestCode == cropReqCode && 200 == resultCode) {
            val position = data!!.getIntExtra("position", 0)
            val attachment = data.getParcelableExtra<PostAttachment>("data")

            val uri: Uri = Uri.parse(attachment?.filePath)
            val realPath = BuzzActivity.getRealPathFromUri(requireContext(), uri)
            attachment?.filePath = realPath
            attachment?.let {
                mediaItems[position] = it
                mediaAdapter!!.replaceItem(position, it)
            }
            Logger.log("After Trimming:  ")
        } else if (resultCode == 22 && requestCode == 1) {
            val position = data!!.getIntExtra("position", 0)
            val bundle = data.extras!!

            val uripath: Uri = Uri.parse(bundle.get("REQUEST_RESULT").toString())
            val attachment = PostAttachment(uripath.toString(), 2)
            mediaItems[position] = attachment
            mediaAdapter!!.replaceItem(position, attachment)
            mediaAdapter = MediaItemAdapter(
                adapterTag, mediaItems, activity, activity, true, this
            )
            binding.viewersInteractionRv.adapter = mediaAdapter
            Logger.log("After Trimming:  ")
        } else if (requestCode == editImageReqCode && 200 == resultCode) {
            val position1 = data!!.getIntExtra("position", 0)
            val attachment1 = data.getParcelableExtra<PostAttachment>("data")
            attachment1?.let {
                mediaItems[position1] = it
                mediaAdapter!!.replaceItem(position1, it)
            }
            Logger.log("After Editing:  ")
        } else if (requestCode == editImageReqCode && 422 == resultCode) {
            Logger.log("Editing canceled:  ")
        } else if (requestCode == audioTrimReqCode) {
            if (data != null) {
                if (data.getStringExtra("finalpath") != null) {
                    val attachment = PostAttachment(audioFilePath, 1)

                    attachment.filePath = data.getStringExtra("finalpath")
                    attachment.views = 0
                    attachment.likeCount = 0

                    mediaItems.removeAt(0)
                    selectedMedia.removeAt(0)
                    mediaAdapter!!.removeItem(0)

                    mediaItems.add(attachment)
                    selectedMedia.add(attachment)

                    mediaAdapter = MediaItemAdapter(
                        adapterTag, mediaItems, activity, activity, true, this
                    )
                    binding.viewersInteractionRv.adapter = mediaAdapter
                } else {
                    MessageUtils.showMessage(this, "Audio trimming failed")
                }
            }
        } else if (requestCode == captureImgReqCode) {
            if (data != null) {
                val captureUri: Uri? = data.data
                val type = data.getStringExtra("TYPE")!!
                Log.d("TYPE", type)
                if (captureUri != null) {
                    if (type == "IMAGE") {
                        val attachment = PostAttachment(
                            BuzzActivity.getRealPathFromUri(requireContext(), captureUri),
                            3
                        )
                        mediaItems.add(attachment)
                        selectedMedia.add(attachment)

                        mediaAdapter = MediaItemAdapter(
                            adapterTag, mediaItems, activity, activity, true, this
                        )
                        binding.viewersInteractionRv.adapter = mediaAdapter
                    } else if (mediaItems.size == 0) {
                        val attachment = PostAttachment(
                            BuzzActivity.getRealPathFromUri(requireContext(), captureUri),
                            2
                        )
                        mediaItems.add(attachment)
                        selectedMedia.add(attachment)

                        mediaAdapter = MediaItemAdapter(
                            adapterTag, mediaItems, activity, activity, true, this
                        )
                        binding.viewersInteractionRv.adapter = mediaAdapter
                        Logger.log("REQUEST_VIDEO_CAPTURE: ")
                    } else {
                        ToastUtils.showToast(
                            requireContext(), getString(R.string.one_media_type), false
                        )
                    }
                }
            }
        } else if (requestCode == videoCaptureCode) {
            binding.viewersInteractionRv.visibility = View.VISIBLE
            if (data != null) {
                val attachment = PostAttachment(
                    BuzzActivity.getRealPathFromUri(requireContext(), data.data),
                    2
                )
                Logger.log("Data Available: ")

                mediaItems.clear()
                mediaItems.add(attachment)
                selectedMedia.add(attachment)

                mediaAdapter = MediaItemAdapter(
                    adapterTag, mediaItems, activity, activity, true, this
                )
                binding.viewersInteractionRv.adapter = mediaAdapter
                binding.viewersInteractionRv.smoothScrollToPosition(1)
            }

            Logger.log("REQUEST_VIDEO_CAPTURE_CUSTOM: ")
        } else if (requestCode == voiceToTxt) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val text = data
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)!![0]
                binding.messageEdittext.text.insert(binding.messageEdittext.selectionStart, "$text ")
            }
        } else if (requestCode == reqCodeKn3 && 200 == resultCode) {
            data!!.getStringArrayListExtra("data")!!
            Logger.log(": ")
        }
        // Hides the strip again when no attachment is left after handling.
        if (mediaItems.isEmpty()) {
            binding.viewersInteractionRv.visibility = View.GONE
        }
    }

    /**
     * Cancelling the sheet tells the view holder through setExpanded().
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener.setExpanded()
    }

    /**
     * Builds the sheet and wires it up. The window has no dim and is 60% of the display height:
     * 2000 px gives 1200 px. The order matters: the view model must exist before the arguments are
     * read and observers are attached, and the lists are replaced before the adapter that is kept
     * is built.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_comment_bottom_sheet, container, false
        )
        dialog?.window?.setDimAmount(0.0f)

        val height = (resources.displayMetrics.heightPixels * 0.6).toInt()

        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height)

        // A null stored user makes the !! in the avatar check throw when arguments are present.
        currentUser = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL") as UserAccount?
        mediaAdapter = MediaItemAdapter(
            adapterTag, mediaItems, requireContext(), requireActivity(), true, this
        )
        k3ViewModel = ViewModelProvider(
            this, ViewModelFactory(AppEventHandler(scrollsApi), 0)
        )[ScrollsViewModel::class.java]
        if (arguments != null) {
            // "post_ids" and "user_ids" must both be present in the arguments, or !! throws.
            postIds = requireArguments().getString("post_ids")!!
            val userId = requireArguments().getString("user_ids")!!
            extraDataModel =
                requireArguments().getSerializable("k3_data_class_model") as PostData?
            if (!currentUser?.newUser!!)
                PostHeaderBinder.loadAvatar(
                    requireArguments().getString("profile_url"), binding.avatar
                )
        }
        val random = Random()
        // Fresh lists for each view creation; the adapter built at the top of this method still
        // holds the previous list, and the one built below replaces it.
        mediaItems = ArrayList()
        selectedMedia = ArrayList()
        binding.reclParent.setHasFixedSize(true)
        binding.reclParent.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        attachmentLayoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.viewersInteractionRv.layoutManager = attachmentLayoutManager
        mediaAdapter = MediaItemAdapter(
            adapterTag, mediaItems, requireContext(), requireActivity(), true, this
        )
        FileUtils.createMediaFolders()

        commentViewAdapter = CommentViewAdapter(requireContext(), comments, this, false, this)
        binding.reclParent.adapter = commentViewAdapter

        binding.ivClose.setOnClickListener {
            dialog?.dismiss()
        }

        // Sends the typed text as a "COMMENT" on the post with no attachments, then clears the
        // field right away without waiting for the reply.
        binding.btnSendMessage.setOnClickListener {
            k3ViewModel.comment(
                postIds,
                binding.messageEdittext.text.toString(),
                "POST",
                arrayListOf(),
                "", "COMMENT", false
            )

            binding.messageEdittext.setText("")
        }

        // Requests the first page (pageSize 10, pageNumber 1).
        k3ViewModel.getComments(pageSize, pageNumber, postIds)

        // Appends each page and redraws the whole list. hasMoreComments is recomputed from the
        // page size: 10 rows keep paging on, fewer turn it off.
        k3ViewModel.dataLoaded.observe(this) { list ->
            if (!hasMoreComments) {
                AppUtils.dismissDialog()
            }
            hasMoreComments = list.size >= pageSize
            comments.addAll(list)
            commentViewAdapter.notifyDataSetChanged()
        }
        // Writes the new favourite count into the row saved in commentIndex; it needs a row action
        // to have set that index first.
        k3ViewModel.addOrRemoveCommentData.observe(this) {
            comments[commentIndex].favouriteCount = it
            commentViewAdapter.notifyItemChanged(commentIndex)
        }
        // Registered with observeForever, so unlike the other observers it is not tied to this
        // fragment's lifecycle; it only closes the progress dialog.
        k3ViewModel.commentsResponseModel.observeForever {
            AppUtils.dismissDialog()
        }
        // A failed request ends the wait for a page, so scrolling may ask for one again.
        k3ViewModel.errorLiveData.observe(this) { hasMoreComments = true }

        // Loads the next page of comments when the list reaches its last item
        binding.reclParent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Fires on scroll state changes rather than on every scroll step. When the last
            // visible row is the adapter's last row (row 9 of 10) and more pages are expected, the
            // next page is requested.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                Logger.log("onScrollStateChanged >> $newState")
                val lastVisiblePosition = layoutManager?.findLastVisibleItemPosition() ?: 0

                if (hasMoreComments) {
                    if (lastVisiblePosition == commentViewAdapter.itemCount - 1) {
                        pageNumber++
                        if (!hasMoreComments) {
                            AppUtils.showProgressDialog(context, false)
                        }
                        // Cleared until this page arrives, so further scroll state changes ask for no page.
                        hasMoreComments = false
                        k3ViewModel.getComments(pageSize, pageNumber, postIds)
                    }
                }
            }
        })

        // btnCameraIntent and llPhoto both open the gallery, and btnVoice and llAudio both start a
        // recording; each handler passes this sheet to the matching request method.
        binding.btnCamera.setOnClickListener { requestCameraCapture(this) }
        binding.llAudio.setOnClickListener { requestAudioRecord(this) }
        // Starts free-form speech recognition; the text comes back under voiceToTxt and is
        // inserted at the cursor.
        binding.attachBtnVi.setOnClickListener {
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            intent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            startActivityForResult(intent, voiceToTxt)
        }
        binding.btnCameraIntent.setOnClickListener { requestGalleryAttach(this) }
        binding.btnFile.setOnClickListener { requestDocumentAttach(this) }
        binding.llPhoto.setOnClickListener { requestGalleryAttach(this) }
        binding.view5.setOnClickListener { }
        binding.btnVoice.setOnClickListener { requestAudioRecord(this) }
        binding.btnPause.setOnClickListener { }
        binding.view6.setOnClickListener { }
        binding.btnPlay.setOnClickListener { }
        binding.btnCancelRecording.setOnClickListener { }
        binding.btnDone.setOnClickListener { }

        // Shared content is handled 100 ms later on the main thread, after the binding and
        // adapters above exist.
        Handler(Looper.getMainLooper()).postDelayed({
            handleSharedIntent()
        }, 100)

        // The delegate needs the host activity; PhotoCaptureCallback gets this sheet to report
        // back to.
        activityResultDelegate =
            CameraResultHandler(activity, PhotoCaptureCallback(this))

        // A quarter of the full screen height is the threshold passed to KeyboardLayoutListener2;
        // a 2400 px screen gives 600 px. The listener runs on every layout pass of the container.
        val screenHeight = Resources.getSystem().displayMetrics.heightPixels
        val keypadHeight = screenHeight / 4
        binding.llContainer.viewTreeObserver.addOnGlobalLayoutListener(
            KeyboardLayoutListener2(
                this, screenHeight, keypadHeight
            )
        )

        return binding.root
    }

    /**
     * Dismissal also tells the view holder through setExpanded().
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener.setExpanded()
    }

    /** A voice recording still running when the sheet goes away is stopped, freeing the microphone. */
    override fun onDestroy() {
        // The timer is cancelled before the recorder is released.
        recordingTimer.cancel()
        mediaRecorder?.release()
        mediaRecorder = null
        super.onDestroy()
    }

    /**
     * Takes the BottomSheetBehavior from the parent view that the dialog puts around this view, so
     * the reply action can collapse it. Dragging is turned off, so the sheet can't be dragged open
     * or closed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val parentView = view.parent as View
        val behavior = BottomSheetBehavior.from(parentView)
        bottomSheetBehavior = behavior
        behavior.isDraggable = false
    }

    /**
     * Starts a voice recording for the sheet passed in. It refuses with a toast when 4 or more
     * images are set, when any video, document or image is attached, or when an audio item already
     * exists. If the microphone is not granted, it shows an explanation whose "allow" goes to
     * PickerDialogClickListener and returns.
     */
    fun requestAudioRecord(view: CommentBottomSheet2) {
        Analytics.trackEvent("NP_Attach", "New Post")
        // Recording is allowed only while adapterTag is blank, which it always is here.
        if (!view.adapterTag.isBlank()) {
            return
        }

        view.mediaAdapter!!.hideAudioTrim()
        if (view.mediaAdapter!!.setImageItems.size >= 4 ||
            view.mediaAdapter!!.getVideoItems().isNotEmpty() ||
            view.mediaAdapter!!.getDocumentItems().isNotEmpty() ||
            view.mediaAdapter!!.getImageItems().isNotEmpty()
        ) {
            ToastUtils.showToast(view.requireContext(), view.getString(R.string.one_media_type), false)
            return
        }
        if (view.mediaAdapter!!.getAudioItems().isNotEmpty()) {
            ToastUtils.showToast(view.requireContext(), view.getString(R.string.one_audio_only), false)
            return
        }

        val permissionStatusMedia: Int = view.requireContext().packageManager.checkPermission(
            Manifest.permission.RECORD_AUDIO, view.requireContext().packageName
        )
        if (permissionStatusMedia != PackageManager.PERMISSION_GRANTED) {
            val builder1 = AlertDialog.Builder(view.requireContext())
            builder1.setMessage(view.getString(R.string.khul_Ke_needs_permission_to_access_record_audio))
            builder1.setCancelable(true)

            builder1.setPositiveButton(
                view.getString(R.string.allow),
                PickerDialogClickListener(view, 1)
            )

            builder1.setNegativeButton(
                view.getString(R.string.btn_cancel), DialogDismissClickListener(8)
            )

            val alert = builder1.create()
            alert.show()
            return
        }

        // Marks audio as the pending request before onPermissionGranted, whose audio branch checks
        // this flag.
        view.awaitingAudio = true
        view.disableAttachButtons()
        view.onPermissionGranted(Manifest.permission.RECORD_AUDIO)
    }

    /**
     * Turns a shared image Uri into an attachment. The image is decoded and saved into MediaStore,
     * and the saved copy's real path becomes filePath. The kind comes from the source's MIME type:
     * image → 3, video → 2, audio → 1, application → 5 with a file name. Returns null when the
     * stream can't be opened or the MIME type matches none of these, because the !! throw is
     * caught.
     */
    private fun createMediaFromUri(imageUri: Uri?): PostAttachment? {
        var media: PostAttachment? = null
        var newfilepath: String? = null
        var mimeType: String? = null
        try {
            val inputStream = this.activity?.contentResolver?.openInputStream(imageUri!!)
            val context = requireContext()
            val bitmap: Bitmap = BitmapFactory.decodeStream(inputStream)
            val bytes = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
            val uri: Uri? = Uri.parse(
                MediaStore.Images.Media.insertImage(
                    context.contentResolver, bitmap, "Title", null
                )
            )
            val path = if (uri != null) {
                BuzzActivity.getRealPathFromUri(requireContext(), uri)
            } else {
                null
            }
            newfilepath = path.toString()

            val contentResolver = this.activity?.contentResolver
            val mime = MimeTypeMap.getSingleton()
            // The MIME type goes through its extension and back, so only types MimeTypeMap knows
            // survive; "image/jpeg" stays "image/jpeg" and selects kind 3.
            mimeType = mime.getMimeTypeFromExtension(
                mime.getExtensionFromMimeType(imageUri?.let { contentResolver?.getType(it) })
            )
            Logger.log(": ")
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return media
        }
        try {
            if (mimeType != null && mimeType.startsWith("image")) {
                media = InAppParser.createPostByType(3)
            } else if (mimeType != null && mimeType.startsWith("video")) {
                media = InAppParser.createPostByType(2)
            } else if (mimeType != null && mimeType.startsWith("audio")) {
                media = InAppParser.createPostByType(1)
            } else if (mimeType != null && mimeType.startsWith("application")) {
                media = InAppParser.createPostByType(5)
                media.fileName = File(newfilepath).name
            }
            media!!.filePath = newfilepath
            return media
        } catch (e: Exception) {
            Logger.log(": ")
        }
        return media
    }

    /**
     * Opens the camera for the sheet passed in. Any audio, video or document attachment blocks it,
     * as do 4 images already set. Without camera permission, a dialog whose "allow" asks for
     * permissions through requestPermissionsThen and runs onPermissionGranted(CAMERA) only if they
     * are already granted.
     */
    fun requestCameraCapture(bottomSheet: CommentBottomSheet2) {
        Analytics.trackEvent("NP_Attach", "New Post")
        if (bottomSheet.mediaAdapter!!.getAudioItems().isNotEmpty() ||
            bottomSheet.mediaAdapter!!.getVideoItems().isNotEmpty() ||
            bottomSheet.mediaAdapter!!.getDocumentItems().isNotEmpty()
        ) {
            ToastUtils.showToast(
                bottomSheet.requireContext(),
                bottomSheet.getString(R.string.one_media_type), false
            )
            return
        }
        if (bottomSheet.mediaAdapter!!.setImageItems.size >= 4) {
            ToastUtils.showToast(
                bottomSheet.requireContext(),
                bottomSheet.getString(R.string.four_images),
                false
            )
            return
        }
        val cameraGranted = bottomSheet.activity?.packageManager?.checkPermission(
            Manifest.permission.CAMERA, bottomSheet.activity?.packageName!!
        ) == PackageManager.PERMISSION_GRANTED
        if (!cameraGranted) {
            val builder1 = AlertDialog.Builder(bottomSheet.requireContext())
            builder1.setMessage(bottomSheet.getString(R.string.gt_needs_permissions))
            builder1.setCancelable(true)

            builder1.setPositiveButton(bottomSheet.getString(R.string.allow)) { _, _ ->
                bottomSheet.requestPermissionsThen {
                    bottomSheet.awaitingCamera = true
                    bottomSheet.onPermissionGranted(Manifest.permission.CAMERA)
                }
            }

            builder1.setNegativeButton(
                bottomSheet.getString(R.string.btn_cancel), BuzzDialogDismissListener(3)
            )

            val alert = builder1.create()
            alert.show()
            return
        }
        // Camera is the pending request; audio is cleared so the RECORD_AUDIO route in
        // onPermissionGranted doesn't start recording instead.
        bottomSheet.awaitingCamera = true
        bottomSheet.awaitingAudio = false
        bottomSheet.binding.viewersInteractionRv.visibility = View.VISIBLE
        bottomSheet.onPermissionGranted(Manifest.permission.CAMERA)
    }

    /**
     * Opens the gallery picker unless 4 images are already set. The flags are set first, so that
     * whichever path grants permission reaches the gallery branch of onPermissionGranted.
     */
    fun requestGalleryAttach(bottomSheet: CommentBottomSheet2) {
        Analytics.trackEvent("NP_Attach", "New Post")
        if (bottomSheet.mediaAdapter!!.setImageItems.size >= 4) {
            ToastUtils.showToast(
                bottomSheet.activity,
                bottomSheet.getString(R.string.media_limit_reached_please_delete_to_add_another),
                false
            )
            return
        }
        bottomSheet.awaitingCamera = false
        bottomSheet.awaitingAudio = false
        val packageManager = bottomSheet.activity?.packageManager
        bottomSheet.awaitingDocument = false
        bottomSheet.awaitingGallery = true

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val hasMedia = packageManager != null && packageManager.checkPermission(
                Manifest.permission.READ_MEDIA_IMAGES, bottomSheet.activity?.packageName!!
            ) == PackageManager.PERMISSION_GRANTED
            // On API 33+, with images and camera both granted, the gallery opens through
            // onPermissionGranted using the READ_EXTERNAL_STORAGE name, which that branch matches.
            // Otherwise the media permission set is requested and nothing opens here.
            if (hasMedia && packageManager?.checkPermission(
                    Manifest.permission.CAMERA, bottomSheet.activity?.packageName!!
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                bottomSheet.awaitingDocument = false
                bottomSheet.awaitingGallery = true
                bottomSheet.onPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
                return
            }
            PermissionRequester.request(
                bottomSheet.requireActivity(),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) STORAGE_PERMISSIONS_MEDIA else STORAGE_PERMISSIONS,
                1
            )
        } else {
            val hasStorage = packageManager != null && packageManager.checkPermission(
                Manifest.permission.READ_EXTERNAL_STORAGE, bottomSheet.activity?.packageName!!
            ) == PackageManager.PERMISSION_GRANTED
            // Below API 33 the explanation dialog appears only when storage and camera are both
            // denied. If either is granted, the picker is started directly with the current count
            // and list.
            if (!hasStorage) {
                val hasCamera = packageManager != null && packageManager.checkPermission(
                    Manifest.permission.CAMERA, bottomSheet.activity?.packageName!!
                ) == PackageManager.PERMISSION_GRANTED
                if (!hasCamera) {
                    val builder1 = AlertDialog.Builder(bottomSheet.requireContext())
                    builder1.setMessage(bottomSheet.getString(R.string.khul_Ke_needs_permission_to_access_your_photos_and_media))
                    builder1.setCancelable(true)

                    builder1.setPositiveButton(
                        bottomSheet.getString(R.string.allow),
                        PickerDialogClickListener(bottomSheet, 0)
                    )
                    builder1.setNegativeButton(
                        bottomSheet.getString(R.string.btn_cancel), DialogDismissClickListener(7)
                    )

                    val alert = builder1.create()
                    alert.show()
                    return
                }
            }
            bottomSheet.awaitingDocument = false
            bottomSheet.awaitingGallery = true
            bottomSheet.startActivityForResult(
                GalleryActivity.createIntent(
                    bottomSheet.context,
                    bottomSheet.mediaItems.size,
                    bottomSheet.mediaItems,
                    bottomSheet.postType
                ),
                bottomSheet.galleryReqCode
            )
        }
    }

    /**
     * Allowed only while no image, video or document is attached and fewer than 4 images are set.
     * It marks the document request, opens the picker through onPermissionGranted, and then also
     * sends the storage permission request to the activity.
     */
    fun requestDocumentAttach(bottomSheet: CommentBottomSheet2) {
        Analytics.trackEvent("NP_Attach", "New Post")
        if (bottomSheet.mediaAdapter!!.setImageItems.size < 4 &&
            bottomSheet.mediaAdapter!!.getVideoItems().isEmpty() &&
            bottomSheet.mediaAdapter!!.getDocumentItems().isEmpty() &&
            bottomSheet.mediaAdapter!!.getImageItems().isEmpty()
        ) {
            bottomSheet.awaitingCamera = false
            bottomSheet.awaitingAudio = false
            bottomSheet.awaitingDocument = true
            bottomSheet.awaitingGallery = false
            bottomSheet.onPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
            PermissionRequester.request(
                bottomSheet.requireActivity(),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) STORAGE_PERMISSIONS_MEDIA else STORAGE_PERMISSIONS,
                1
            )
            return
        }
        ToastUtils.showToast(
            bottomSheet.requireContext(),
            bottomSheet.getString(R.string.media_limit_reached_please_delete_to_add_another),
            false
        )
    }

    /**
     * Routes a granted permission name to the picker or recorder selected by the awaiting* flags.
     * The branches are checked in order, so RECORD_AUDIO with awaitingAudio records even when
     * awaitingCamera is also set; the last branch opens the camera only when awaitingAudio is
     * false.
     */
    fun onPermissionGranted(permission: String) {
        Logger.log("permission--> %s ", permission)
        val cameraPermission = Manifest.permission.CAMERA == permission
        if (cameraPermission) {
            if (activityResultDelegate != null && awaitingCamera) {
                // Snippets record video under videoCaptureCode; other post types take a photo
                // under captureImgReqCode.
                if (!postType.isBlank() && postType == "SNIPPET") {
                    awaitingCamera = false
                    awaitingDocument = false
                    awaitingGallery = false
                    awaitingAudio = false

                    val intent = Intent(context, VideoMainActivity::class.java)
                    intent.putExtra("REQ_TYPE", "VIDEO")
                    startActivityForResult(intent, videoCaptureCode)
                    FileUtils.createMediaFolders()
                } else {
                    awaitingDocument = false
                    awaitingGallery = false
                    awaitingAudio = false
                    startActivityForResult(
                        Intent(context, CameraMainActivity::class.java),
                        captureImgReqCode
                    )
                    awaitingAudio = false
                    FileUtils.createMediaFolders()
                }
            }
        } else if (awaitingAudio && Manifest.permission.RECORD_AUDIO == permission) {
            // The record button is disabled and the recording panel shown before the recorder is
            // set up.
            binding.btnVoice.isEnabled = false
            binding.rellRecording.visibility = View.VISIBLE
            val storageDir =
                activity?.applicationContext?.getExternalFilesDir("")
            val separator = File.separator
            val folder = File(separator + "audio")
            if (!folder.exists()) {
                folder.mkdir()
            }
            // The file sits in the app-specific external files directory: that directory, a
            // separator, the generated name and ".mp3".
            audioFilePath =
                "" + storageDir + separator + FileUtils.generateAudioFileName(activity?.application) + audioFileSufx
            // The Context-taking MediaRecorder constructor exists from API 31 (S); earlier
            // versions use the no-argument constructor.
            val recorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                MediaRecorder(requireContext())
            } else {
                MediaRecorder()
            }
            mediaRecorder = recorder
            // MediaRecorder needs this order: source, output format, encoder, output file, then
            // prepare and start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder!!.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            mediaRecorder!!.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            mediaRecorder!!.setOutputFile(audioFilePath)
            try {
                mediaRecorder!!.prepare()
            } catch (e: IllegalStateException) {
                Logger.log("IllegalStateException")
            } catch (e: Exception) {
                Logger.log("IOException")
            }
            // The UI switches to its recording state and the timer starts only when start()
            // returns; a failed start is caught and leaves them unchanged.
            try {
                mediaRecorder!!.start()
                binding.btnVoice.isEnabled = false
                binding.btnPause.visibility = View.VISIBLE
                binding.btnPlay.visibility = View.GONE
                binding.btnDone.visibility = View.GONE
                binding.btnCancelRecording.visibility = View.GONE
                recordingTimer.start()
            } catch (e: Exception) {
            }
            awaitingDocument = false
            awaitingCamera = false
            awaitingGallery = false
        } else if (awaitingDocument && Manifest.permission.READ_EXTERNAL_STORAGE == permission) {
            val mimeTypes = arrayOf(
                "application/msword",
                "text/plain",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/vnd.ms-excel",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                "application/pdf",
                "application/vnd.ms-powerpoint",
                "application/vnd.openxmlformats-officedocument.presentationml.presentation"
            )
            val intent = Intent()
            intent.setType("*/*")
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT)
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            startActivityForResult(intent, docReqCode)
        } else if (awaitingGallery && Manifest.permission.READ_EXTERNAL_STORAGE == permission) {
            startActivityForResult(
                GalleryActivity.createIntent(
                    context,
                    mediaItems.size,
                    mediaItems,
                    postType
                ),
                galleryReqCode
            )
        } else if (Manifest.permission.RECORD_AUDIO == permission && activityResultDelegate != null && awaitingCamera) {
            awaitingDocument = false
            awaitingGallery = false
            awaitingAudio = false
            startActivityForResult(
                Intent(activity, CameraMainActivity::class.java),
                captureImgReqCode
            )
            awaitingAudio = false
            FileUtils.createMediaFolders()
        }
    }

    // Copies the stream into a temp file whose name is chosen by the MIME type
    @Throws(IOException::class)
    private fun copyStreamToTempFile(stream: InputStream?, mimeType: String): File? {
        // Picks a temp-file prefix and suffix from the MIME type. "docx" is checked before "doc"
        // because any type containing "docx" also contains "doc". The file is marked for deletion
        // on JVM exit, and the stream is copied into it; use closes the output stream.
        var f: File? = null
        if (mimeType.startsWith("video/")) {
            f = File.createTempFile(videoFilePrefx, videoFileSuffx)
        } else if (mimeType.startsWith("audio/")) {
            f = File.createTempFile(audioFilePrefx, audioFileSufx)
        } else if (mimeType.startsWith("application/")) {
            if (mimeType.contains("docx")) {
                f = File.createTempFile(documentFileName, "DOCX")
            } else if (mimeType.contains("doc")) {
                f = File.createTempFile(documentFileName, "DOC")
            } else if (mimeType.contains("txt")) {
                f = File.createTempFile(documentFileName, "TXT")
            } else if (mimeType.contains("pdf")) {
                f = File.createTempFile(documentFileName, "PDF")
            } else if (mimeType.contains("ppt")) {
                f = File.createTempFile(documentFileName, "PPT")
            } else if (mimeType.contains("pptx")) {
                f = File.createTempFile(documentFileName, "PPTX")
            } else if (mimeType.contains("xls")) {
                f = File.createTempFile(documentFileName, "XLS")
            } else if (mimeType.contains("xlsx")) {
                f = File.createTempFile(documentFileName, "XLSX")
            } else if (mimeType.contains("application/msword")) {
                f = File.createTempFile(documentFileName, "DOC")
            }
        }

        f?.deleteOnExit()
        FileOutputStream(f).use { fos -> stream!!.copyTo(fos) }

        return f
    }

    // Takes content shared into the app (ACTION_SEND) or a post attached via intent extra
    private fun handleSharedIntent() {
        try {
            val extras: Bundle? = activity?.intent?.extras
            val action = activity?.intent?.action
            val intentType = activity?.intent?.type
            if (action == null) {
                return
            }
            if (Intent.ACTION_SEND == action) {
                if (!extras!!.containsKey(Intent.EXTRA_STREAM)) {
                    if (extras.containsKey(Intent.EXTRA_TEXT)) {
                        activity?.intent?.getStringExtra(Intent.EXTRA_TEXT)?.let { text ->
                            binding.messageEdittext.setText(text)
                            if (currentUser != null) {
                                postType = "POST"
                            }
                        }
                    }
                    return
                }
                try {
                    // The typed getParcelable overload exists from API 33; older versions cast the
                    // untyped result.
                    val uri: Uri? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        extras.getParcelable(Intent.EXTRA_STREAM, Uri::class.java)
                    } else {
                        extras.getParcelable<Parcelable>(Intent.EXTRA_STREAM) as? Uri
                    }
                    // When FileUtils can give the Uri a file path, that attachment is used as is
                    // and the MIME-type branches are skipped.
                    val image = FileUtils.createPostFromUri(requireContext(), uri)
                    if (image.filePath != null) {
                        mediaItems.add(image)
                        selectedMedia.add(image)
                    } else {
                        // Here the intent type is required (!!) and chooses how the stream is
                        // copied into an attachment.
                        val type = intentType!!
                        if (type.startsWith("text/")) {
                            activity?.intent?.getStringExtra(Intent.EXTRA_TEXT)?.let { text ->
                                binding.messageEdittext.setText(text)
                                if (currentUser != null) {
                                    postType = "POST"
                                }
                            }
                        } else if (type.startsWith("image/")) {
                            val media = createMediaFromUri(uri)
                            if (media != null) {
                                mediaItems.add(media)
                            }
                            if (media != null) {
                                selectedMedia.add(media)
                            }
                        } else if (type.startsWith("video/")) {
                            try {
                                val videoUri = uri!!
                                val inputStream = activity?.contentResolver?.openInputStream(videoUri)
                                val videoFile = copyStreamToTempFile(inputStream, type)
                                val media = InAppParser.createPostByType(2)
                                media.filePath = videoFile?.path
                                mediaItems.add(media)
                                selectedMedia.add(media)
                            } catch (e1: Exception) {
                                Logger.log(": ")
                            }
                        } else if (type.startsWith("audio/")) {
                            val audioUri = uri!!
                            val inputStream = activity?.contentResolver?.openInputStream(audioUri)
                            val audioFile = copyStreamToTempFile(inputStream, type)
                            val media = InAppParser.createPostByType(1)
                            media.filePath = audioFile?.path
                            mediaItems.add(media)
                            selectedMedia.add(media)
                        } else if (type.startsWith("application/")) {
                            if (type.contains("docx")) {
                                val inputStream = activity?.contentResolver?.openInputStream(uri!!)
                                val docFile = copyStreamToTempFile(inputStream, type)
                                val media = InAppParser.createPostByType(5)
                                // The temp file is renamed so it ends in the real extension, and
                                // filePath and fileName get the same suffix, so they name the
                                // renamed file.
                                docFile?.let { it.renameTo(File(it.path + ".docx")) }
                                media.filePath = docFile?.path + ".docx"
                                media.fileName = docFile?.name + ".docx"
                                mediaItems.add(media)
                                selectedMedia.add(media)
                            } else if (type.contains("doc")) {
                                val inputStream = activity?.contentResolver?.openInputStream(uri!!)
                                val docFile = copyStreamToTempFile(inputStream, type)
                                val media = InAppParser.createPostByType(5)
                                docFile?.let { it.renameTo(File(it.path + ".doc")) }
                                media.filePath = docFile?.path + ".doc"
                                media.fileName = docFile?.name + ".doc"
                                mediaItems.add(media)
                                selectedMedia.add(media)
                            } else if (type.contains("txt")) {
                                MessageUtils.showMessage(this, "Unsupported file type")
                            } else if (type.contains("pdf")) {
                                val inputStream = activity?.contentResolver?.openInputStream(uri!!)
                                val docFile = copyStreamToTempFile(inputStream, type)
                                val media = InAppParser.createPostByType(5)
                                docFile?.let { it.renameTo(File(it.path + ".pdf")) }
                                media.filePath = docFile?.path + ".pdf"
                                media.fileName = docFile?.name + ".pdf"
                                mediaItems.add(media)
                                selectedMedia.add(media)
                            } else if (type.contains("ppt")) {
                                val inputStream = activity?.contentResolver?.openInputStream(uri!!)
                                val docFile = copyStreamToTempFile(inputStream, type)
                                val media = InAppParser.createPostByType(5)
                                docFile?.let { it.renameTo(File(it.path + ".ppt")) }
                                media.filePath = docFile?.path + ".ppt"
                                media.fileName = docFile?.name + ".ppt"
                                mediaItems.add(media)
                                selectedMedia.add(media)
                            } else if (type.contains("pptx")) {
                                val inputStream = activity?.contentResolver?.openInputStream(uri!!)
                                val docFile = copyStreamToTempFile(inputStream, type)
                                val media = InAppParser.createPostByType(5)
                                docFile?.let { it.renameTo(File(it.path + ".pptx")) }
                                media.filePath = docFile?.path + ".pptx"
                                media.fileName = docFile?.name + ".pptx"
                                mediaItems.add(media)
                                selectedMedia.add(media)
                            } else if (type.contains("xls")) {
                                val inputStream = activity?.contentResolver?.openInputStream(uri!!)
                                val docFile = copyStreamToTempFile(inputStream, type)
                                val media = InAppParser.createPostByType(5)
                                docFile?.let { it.renameTo(File(it.path + ".xls")) }
                                media.filePath = docFile?.path + ".xls"
                                media.fileName = docFile?.name + ".xls"
                                mediaItems.add(media)
                                selectedMedia.add(media)
                            } else if (type.contains("xlsx")) {
                                val inputStream = activity?.contentResolver?.openInputStream(uri!!)
                                val docFile = copyStreamToTempFile(inputStream, type)
                                val media = InAppParser.createPostByType(5)
                                media.filePath = docFile?.path
                                media.fileName = docFile?.name + ".xlsx"
                                mediaItems.add(media)
                                selectedMedia.add(media)
                            }
                        }
                    }
                    // A signed-in user sees the strip rebuilt with the shared items. Otherwise the
                    // first attachment is stored as the pending post, the login screen opens and
                    // the host activity finishes.
                    if (currentUser != null) {
                        mediaAdapter = MediaItemAdapter(
                            adapterTag, mediaItems, requireContext(),
                            requireActivity(), true, this
                        )
                        binding.viewersInteractionRv.adapter = mediaAdapter
                        postType = "POST"
                        return
                    }
                    PrefsHelper.putObject("KEY_PENDING_POST", image)
                    startActivity(Intent(requireActivity(), LoginActivity::class.java))
                    activity?.finish()
                } catch (e: Exception) {
                    Logger.logException(e)
                }
            } else {
                try {
                    val attachedPost: PostAttachment? = activity?.intent?.let { intent ->
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            intent.getParcelableExtra(attachedPostExtra, PostAttachment::class.java)
                        } else {
                            intent.getParcelableExtra<Parcelable>(attachedPostExtra) as? PostAttachment
                        }
                    }
                    if (attachedPost != null) {
                        mediaItems.add(attachedPost)
                        selectedMedia.add(attachedPost)
                        mediaAdapter = MediaItemAdapter(
                            adapterTag, mediaItems, requireContext(),
                            requireActivity(), true, this
                        )
                        binding.viewersInteractionRv.adapter = mediaAdapter
                        postType = "POST"
                    }
                } catch (e: Exception) {
                    Logger.log(": ")
                }
            }
        } catch (e: Exception) {
            Logger.log(": ")
        }
    }

    /**
     * Media-strip and audio callbacks that this sheet leaves without action.
     */
    override fun onMediaActionDoc(position: Int, attachment: PostAttachment) {}
    override fun onCaptionUpdate(position: Int, attachment: PostAttachment) {}
    override fun onAudioComplete() {}
    override fun onMentionQuery(position: Int, body: String) {}
    override fun onTrim(position: Int, model: PostAttachment) {}
    override fun onRefresh2() {}

    /**
     * Records a video for the comment with the in-app camera (the path onPermissionGranted takes
     * for snippets); the clip comes back in onActivityResult under videoCaptureCode.
     */
    fun requestVideoCapture() {
        // All awaiting* flags are cleared, so a later permission answer doesn't reopen a picker.
        awaitingCamera = false
        awaitingDocument = false
        awaitingGallery = false
        awaitingAudio = false
        val intent = Intent(context, VideoMainActivity::class.java)
        intent.putExtra("REQ_TYPE", "VIDEO")
        startActivityForResult(intent, videoCaptureCode)
        FileUtils.createMediaFolders()
    }

    /** The recording sheet's record action once permissions are granted: starts a voice recording. */
    fun getPostEntries() {
        // Goes through requestAudioRecord, so the same media limits and microphone check apply
        // before recording starts.
        requestAudioRecord(this)
    }

    /** Set once the user agreed to a permission explanation and the system request went out. */
    var isPermissionRequested = false

    /** Set when the user refused a permission; cleared when they agree to be asked again. */
    var isPermissionDenied = false

    /** Asks the system for [permission]; the answer goes to the activity, as for the sheet's other requests. */
    fun requestPermission(permission: String) {
        // Sent under request code 1 through the activity, like the sheet's other
        // PermissionRequester calls.
        PermissionRequester.request(requireActivity(), arrayOf(permission), 1)
    }
}
