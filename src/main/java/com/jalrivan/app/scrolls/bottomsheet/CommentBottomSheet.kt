/*
 * Shows one post and its replies in a bottom sheet that cannot be dragged, and lets the viewer
 * react to replies and collect media attachments. onCreateView reads the post and the user, draws
 * the post into llContainer, creates the view model, asks for the first page of replies and
 * watches three LiveData streams that refresh CommentViewAdapter. Attach buttons check
 * permissions, set a pending flag and call onPermissionResult, which opens a camera, recorder,
 * picker or gallery. onActivityResult adds each returned PostAttachment to attachments and
 * rebuilds MediaItemAdapter over that list. Reply actions arrive as integer codes and go to the
 * view model, a Retrofit call or a Volley favorite request.
 */
package com.jalrivan.app.scrolls.bottomsheet

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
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
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.Volley
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalrivan.app.R
import app.home.actions.AuthJsonRequest
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.api.post.PostAttachment
import com.jalrivan.app.api.search.ViewModelFactory
import com.jalrivan.app.buzz.BuzzActivity
import com.theartofdev.edmodo.cropper.CropImage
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
import com.jalrivan.app.views.dynamicViews.PostImageHolder
import com.jalrivan.app.views.dynamicViews.PostMultiImageCell
import com.jalrivan.app.views.dynamicViews.PostTextViewHolder
import com.jalrivan.app.views.dynamicViews.SnippetVideoHolder
import com.jalrivan.app.views.homenew.postDetails.PostDetailsNewAdapter
import com.jalrivan.app.views.snippet.SnippetActionRequest

import app.util3.Analytics
import app.binding.CommentBottomSheetBinding
import app.meeting.showToast
import app.report.model.ReportContentModel
import handlers.AppEventHandler
import app.imagepick.CameraResultHandler
import app.util5.AppUtils
import log.Logger
import app.util3.AppHelper
import app.inapp.parser.InAppParser
import repository.AppInitializer
import sharing.doshare

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Objects
import java.util.Random

import org.ixnoto.android.ui.camerax.CameraMainActivity
import org.ixnoto.android.ui.camerax.VideoMainActivity
import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback

/**
 * The sheet passes itself as the listener to its own adapters: the comment list, the post header,
 * the audio cell and the media list. That is why it implements all four listener interfaces.
 * onDismissClick is the opener's hook and gets setExpanded when the dialog goes away.
 * callbackClick is only exposed through callbackListener and is not called in this class.
 */
class CommentBottomSheet constructor(
    val onDismissClick: BottomSheetListener,
    private val callbackClick: CommentViewAdapter.CommentActionListener
) : BottomSheetDialogFragment(),
    CommentViewAdapter.CommentActionListener,
    PostDetailsNewAdapter.PostActionListener,
    AudioCellHolder.AudioListener,
    MediaItemAdapter.OnMediaActionListener {
    /**
     * Assigned in onCreateView. Every click handler, observer, result branch and the record
     * timer's tick read it, so none of them may run before the view is inflated.
     */
    lateinit var binding: CommentBottomSheetBinding
    /** The listener the sheet reports comment actions to (the screen that opened it). */
    val callbackListener: CommentViewAdapter.CommentActionListener? get() = callbackClick
    /**
     * Created in onCreateView through ViewModelProvider with this fragment as owner, so the same
     * instance lives as long as the fragment. Its factory wraps endPoint.
     */
    lateinit var k3ViewModel: ScrollsViewModel
    /** The sheet's view model, under the name the send listeners use. */
    val viewModel: ScrollsViewModel get() = k3ViewModel
    /**
     * The post whose replies are shown. It comes from the "comment_post_data" argument.
     * onCreateView dereferences it with !!, so the sheet must be opened with that argument set.
     */
    var commentPost: Post? = null
    /**
     * The post's position in the opener's list, read from "comment_position" with a default of 0.
     * It goes to the header binder, and it is the position the done button passes to
     * onReplyAction.
     */
    var commentPosition = 0
    /**
     * Set only when a recording starts in onPermissionResult. stopAudioRecording and the
     * TRIM_AUDIO result build attachments from it.
     */
    var audioFilePath: String? = null
    /**
     * Non-null only between the start of a recording and its end. cancelAudio, stopAudioRecording
     * and onDestroy each release it and set it back to null.
     */
    var mediaRecorder: MediaRecorder? = null

    /**
     * Audio player
     */
    var mediaPlayer: MediaPlayer? = null
    /**
     * These four flags pick which attach flow onPermissionResult starts for a given permission
     * string. The click handlers set them before calling it, and resetState clears all four.
     */
    var pendingCamera = false
    var pendingGallery = false
    var pendingStorage = false
    var pendingAudio = false


    /**
     * The list shown by MediaItemAdapter. Each result branch adds to or replaces entries in this
     * same list and then builds a new adapter over it, rather than notifying the old one.
     */
    var attachments = ArrayList<PostAttachment>()

    /**
     * Key of a PostAttachment extra on the host activity's intent, read at the end of
     * handleSharedIntent.
     */
    private val EXTRA_ATTACHED_POST = "EXTRA_ATTACHED_POST"

    /**
     * Prefix and suffix pairs handed to File.createTempFile in copyToTempFile. The document
     * branches there pass their own suffixes.
     */
    private val VIDEO_FILE_PREFIX = "myVideofile"
    private val VIDEO_FILE_SUFFIX = ".mp4"
    private val AUDIO_FILE_PREFIX = "myAudiofile"
    private val AUDIO_FILE_SUFFIX = ".mp3"
    private val DOCUMENT_FILE_PREFIX = "myDocument"

    /**
     * Activity request codes matched in onActivityResult. Request code 1 is also used, without a
     * constant, to start TrimmerActivity after a gallery video.
     */
    val REQUEST_CODE_GALLERY = 202
    private val REQUEST_CODE_GALLERY_DOC = 250
    private val REQUEST_CODE_TRIM = 203
    private val REQUEST_CODE_EDIT = 205
    private val TRIM_AUDIO = 206
    private val COLLECTION_REQUEST_CODE = 15
    private val SPEECH_REQUEST_CODE = 7
    private val REQUEST_CODE_VIDEO_CAPTURE = 5
    /**
     * Used for CameraMainActivity launches. The result can be an image or a video, and the
     * intent's "TYPE" extra says which.
     */
    private val REQUEST_CODE_VIDEO_CAPTURE_CUSTOM = 6969

    /**
     * Kind of content being composed, e.g. "POST" or "SNIPPET"
     */
    var sourceType = ""
    /**
     * Empty and never reassigned, so the adapterTag.isBlank() check in onRecordAudioClick passes.
     * It is handed to every MediaItemAdapter built here.
     */
    val adapterTag = ""

    /**
     * A lazily created main-thread handler. Its only use is the one-second delayed notify after a
     * gallery result of type 4.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Requested below API 33, where storage is a single permission. It also includes RECORD_AUDIO.
     */
    private val legacyPermissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO
    )

    /**
     * Requested on API 33 and later, where media reads are split by kind. RECORD_AUDIO is not in
     * this set.
     */
    private val mediaPermissions = arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_AUDIO,
        Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.CAMERA
    )

    /**
     * Filled alongside attachments whenever something is added. The two lists can drift apart:
     * REQUEST_CODE_VIDEO_CAPTURE clears only attachments, and the trim and edit results replace
     * entries only in attachments.
     */
    var selectedAttachments = ArrayList<PostAttachment>()

    /**
     * After getting the result from the photo capturing
     */
    private var mediaPicker: CameraResultHandler? = null

    /**
     * Adapter
     */
    var mediaAdapter: MediaItemAdapter? = null
    /**
     * Built once in onCreateView over comments. The LiveData observers and FavoriteCallback
     * refresh it.
     */
    lateinit var commentViewAdapter: CommentViewAdapter

    /**
     * Layout manager for the media recycler
     */
    private var mediaLayoutManager: LinearLayoutManager? = null

    /**
     * Request code for the fragment's own requestPermissions in the pre-API-33 branch of
     * withMediaPermissions. The other requests here go through ActivityCompat with the host
     * activity and code 1, so their answers reach the activity rather than this fragment.
     */
    private val PERMISSION_RESULT_CODE = 200

    /**
     * To count audio recording length
     */
    var recordSeconds = 0

    /// Current user
    var currentUser: UserAccount? = null


    /**
     * The list CommentViewAdapter renders. onAction reads comments[position] for any position
     * other than -1.
     */
    val comments = ArrayList<Post>()
    /**
     * Each reply fetch asks for 10 items of page pageNumber. pageNumber starts at 1 and is not
     * changed in this class, so the send button asks for the same page again.
     */
    private val pageSize = 10
    private var pageNumber = 1
    /**
     * Singleton used by sendCommentAction to report block and mute choices.
     */
    private val chatManager: AppInitializer = AppInitializer.getInstance()
    /**
     * Index of the reply row affected by the last like, dislike or delete, or -1 for none. The
     * postResponseLiveData observer refreshes only that row, so it must be set before the view
     * model call.
     */
    var selectedIndex = -1

    /**
     * A Retrofit ScrollsEndPoint built when the fragment object is constructed, before
     * onCreateView, using the socket factory and trust manager from BitmapSslUtils.
     */
    private val endPoint =
        AppHelper.defaultInstance.createNodeClient(
            BitmapSslUtils.getSslSocketFactory(), BitmapSslUtils.createTrustManager()
        ).create(
            ScrollsEndPoint::class.java
        )


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        /**
         * Initialize binding
         */
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_comment_bottom_sheet, container, false)
        // A dim amount of 0 leaves the screen behind the sheet undimmed.
        dialog?.window?.setDimAmount(0.0f)
        /**
         * Dialog width matches the parent, height is 60% of the screen.
         */
        val peakHeight = (resources.displayMetrics.heightPixels * 0.6).toInt()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, peakHeight)

        // The user is read before the argument block because the avatar check there depends on it.
        currentUser = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL")
        val factory2 = AppEventHandler(endPoint)
        val modelFactory =
            ViewModelFactory(factory2, 0)
        // The factory gets AppEventHandler wrapping endPoint plus the value 0.
        k3ViewModel = ViewModelProvider(this, modelFactory)[ScrollsViewModel::class.java]

        /**
         * Read the commented post from the arguments
         */
        if (arguments != null) {
            // API 33 added a typed getParcelable. Older versions fall back to the untyped form.
            commentPost = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requireArguments().getParcelable("comment_post_data", Post::class.java)
            } else {
                requireArguments().getParcelable("comment_post_data")
            }
            commentPosition = requireArguments().getInt("comment_position", 0)
            // The avatar is loaded only for a stored user who is not new; a missing user or a
            // null isNewUser skips it.
            if (currentUser?.isNewUser == false) {
                PostHeaderBinder.loadAvatar(
                    requireArguments().getString("profile_url"),
                    binding.avatarView
                )
            }
        }


        /**
         * Replies title
         */
        binding.tvTitleDescription.text = context?.getString(R.string.replies)

        /**
         * Loading post view
         */
        val parent = binding.llContainer
        // Views are appended in order: header, text, then media. That call order is the order they
        // stack in llContainer.
        binding.llContainer.addView(
            PostHeaderBinder().bindHeader(commentPost, parent, context, this, commentPosition)
        )
        binding.llContainer.addView(
            PostTextViewHolder().bindText(commentPost, "text", false, parent, context, null)
        )
        val post = commentPost!!
        // Picks the view for the post's mediaType. IMAGE with exactly one media item uses the
        // single-image holder, and more than one uses the grid. The listed document types reuse
        // the image holder in "doc" mode. Any other type adds no media view.
        when (post.mediaType) {
            "VIDEO" -> binding.llContainer.addView(SnippetVideoHolder().bindVideo(post, parent))
            "AUDIO" -> binding.llContainer.addView(
                AudioCellHolder().bindAudio(post, parent, context, this)
            )
            "IMAGE" -> if (post.media.size == 1) {
                binding.llContainer.addView(PostImageHolder().bindImage(post, parent, context, "image"))
            } else {
                binding.llContainer.addView(PostMultiImageCell().bindImages(post, parent, context))
            }

            "PDF", "XLS", "PPT", "DOC", "DOCX", "TXT", "PPTX", "XLSX", "APPLICATION", "docx_file" ->
                binding.llContainer.addView(
                    PostImageHolder().bindImage(post, parent, context, "doc")
                )

            else -> {}
        }

        /**
         * Parent post actions:
         */
        if (currentUser?.id == commentPost?.userId) {
            // When the viewer wrote this post, the reply and favorite controls are dimmed and
            // disabled and get no listeners. The same happens when both ids are null, because null
            // == null is true in Kotlin.
            binding.btnDone.alpha = .3f
            binding.btnPlay.alpha = .3f
            binding.btnDone.isEnabled = false
            binding.txtPhoto.isEnabled = false
            binding.txtFile.isEnabled = false
            binding.btnPlay.isEnabled = false
            binding.txtCamera.isEnabled = false
            binding.txtVideo.isEnabled = false

        } else {
            // Otherwise the controls are enabled and wired. txtVideo and txtCamera's disabled
            // state is not touched in this branch beyond txtCamera being re-enabled.
            binding.btnDone.alpha = 1.0f
            binding.btnPlay.alpha = 1.0f
            binding.btnPlay.isEnabled = true
            binding.txtCamera.isEnabled = true
            binding.txtFile.isEnabled = true
            binding.btnDone.isEnabled = true
            binding.txtPhoto.isEnabled = true
            binding.txtFile.isEnabled = true

            // The done button passes action 203, which onReplyAction handles as a "DisLike"
            // request for commentPost at commentPosition.
            binding.btnDone.setOnClickListener {
                onReplyAction(commentPosition, 203, commentPost)
            }
            binding.btnPlay.setOnClickListener {
                favoritePost(commentPost)
            }
        }

        Random()

        /**
         * Reset the attachment lists
         */
        attachments = ArrayList()
        selectedAttachments = ArrayList()

        /**
         * Recycler view for the comments
         */
        binding.reclParent.setHasFixedSize(true)
        binding.reclParent.layoutManager = LinearLayoutManager(context)

        /**
         * Horizontal recycler for the attached media
         */
        mediaLayoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.viewersInteractionRv.layoutManager = mediaLayoutManager

        // This adapter is created but not attached to viewersInteractionRv here. The result
        // handlers attach newly built adapters when attachments arrive.
        mediaAdapter = MediaItemAdapter(
            adapterTag, attachments,
            requireContext(), requireActivity(), true, this
        )
        FileUtils.deleteJalrivanFolder()

        commentViewAdapter = CommentViewAdapter(
            requireContext(), comments, this, true, this
        )
        binding.reclParent.adapter = commentViewAdapter

        binding.view6.setOnClickListener {
            dismiss()
        }
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        // The send button requests the same page of replies again. It does not read
        // messageEdittext.
        binding.btnSendMessage.setOnClickListener {
            k3ViewModel.fetchComments(pageSize, pageNumber, commentPost?.id.toString())
        }
        // First page of replies. The results show up through the LiveData observers registered
        // below.
        k3ViewModel.fetchComments(pageSize, pageNumber, commentPost?.id.toString())

        // Camera, file and pause-button clicks wait for withMediaPermissions. The photo row,
        // attach button and voice button call their handlers directly, and those do their own
        // checks.
        binding.btnCameraIntent.setOnClickListener { withMediaPermissions { onCameraClick() } }
        binding.llPhoto.setOnClickListener { onAddGalleryClick() }
        binding.llCamera.setOnClickListener { withMediaPermissions { onCameraClick() } }
        binding.llFile.setOnClickListener { withMediaPermissions { onAddDocumentClick() } }
        binding.btnPause.setOnClickListener { withMediaPermissions { onRecordAudioClick() } }
        binding.attachBtnVi.setOnClickListener { onAddDocumentClick() }
        binding.cardMessageLayout.setOnClickListener { }
        binding.btnVoice.setOnClickListener { onRecordAudioClick() }
        binding.btnStop.setOnClickListener { stopAudioRecording() }
        binding.btnCancelRecording.setOnClickListener { cancelAudio() }
        binding.btnFile.setOnClickListener { withMediaPermissions { onAddDocumentClick() } }
        binding.btnCamera.setOnClickListener { withMediaPermissions { onCameraClick() } }
        binding.txtVideo.setOnClickListener { withMediaPermissions { onCameraClick() } }

        /**
         * Handle content shared into the app once the sheet is shown
         */
        Handler(Looper.getMainLooper()).postDelayed({ handleSharedIntent() }, 100)

        /**
         * Setup application media picker
         */
        mediaPicker = CameraResultHandler(activity, BottomSheetPhotoCallback(this))
        // All three observers use the fragment as lifecycle owner. postResultLiveData and
        // feedLiveData redraw the whole list, and postResponseLiveData redraws only the
        // selectedIndex row.
        k3ViewModel.postResultLiveData.observe(this) { commentViewAdapter.notifyDataSetChanged() }
        k3ViewModel.postResponseLiveData.observe(this) {
            if (selectedIndex != -1) commentViewAdapter.notifyItemChanged(selectedIndex)
        }

        k3ViewModel.feedLiveData.observe(this) { commentViewAdapter.notifyDataSetChanged() }

        // Get the screen metrics
        val screenHeight = Resources.getSystem().displayMetrics.heightPixels
        // For example, a 2400 px screen gives a threshold of 600 px for the keyboard listener on
        // llAudio.
        val threshold = screenHeight / 4

        // Add global layout listener
        binding.llAudio.viewTreeObserver.addOnGlobalLayoutListener(
            KeyboardLayoutListener(this, screenHeight, threshold)
        )
        return binding.root
    }


    /**
     * Adds a camera image or video. It is allowed only when no audio, video or document is
     * attached and fewer than 4 items exist, so with 3 images it proceeds and with 4 it shows
     * four_images. Without camera permission it shows an explanation whose Allow button sends a
     * system request with code 1. With permission it sets pendingCamera and goes straight to
     * onPermissionResult.
     */
    fun onCameraClick() {

        Analytics.logEvent("NP_Attach", "New Post")
        if (mediaAdapter!!.getAudioItems().isEmpty() && mediaAdapter!!.getVideoItems().isEmpty() && mediaAdapter!!.getDocumentItems()
                .isEmpty()
        ) {
            if (mediaAdapter!!.items.size < 4) {
                if (activity?.packageManager?.checkPermission(
                        Manifest.permission.CAMERA,
                        activity?.packageName!!
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    val dialogBuilder = AlertDialog.Builder(requireContext())
                    dialogBuilder.setMessage(getString(R.string.gt_needs_permissions)).setCancelable(true)
                        .setPositiveButton(getString(R.string.allow)) { _, _ ->
                            ActivityCompat.requestPermissions(
                                requireActivity(),
                                arrayOf(Manifest.permission.CAMERA),
                                1
                            )
                        }
                        .setNegativeButton(getString(R.string.btn_cancel)) { dialog, _ -> dialog.cancel() }
                    val alert11 = dialogBuilder.create()
                    alert11.show()
                } else {
                    // pendingCamera must be set before the call, because the CAMERA branch of
                    // onPermissionResult acts only when the flag is set.
                    pendingCamera = true
                    pendingAudio = false
                    onPermissionResult(Manifest.permission.CAMERA)
                }
            } else {
                ToastUtils.showToast(requireContext(), getString(R.string.four_images), false)
            }
        } else {
            ToastUtils.showToast(requireContext(), getString(R.string.one_media_type), false)
        }
    }

    /**
     * On record audio icon click
     */
    fun onRecordAudioClick() {
        Analytics.logEvent("NP_Attach", "New Post")
        // The whole handler runs only while adapterTag is blank.
        if (adapterTag.isBlank()) {
            mediaAdapter!!.hideAudioTrim()

            // Audio may be added only when nothing else of another kind is attached and fewer than
            // 4 items exist. The inner check then allows one audio item at most.
            if (mediaAdapter!!.items.size < 4 && mediaAdapter!!.getVideoItems().isEmpty() && mediaAdapter!!.getDocumentItems()
                    .isEmpty() && mediaAdapter!!.getImageItems().isEmpty()
            ) {
                if (mediaAdapter!!.getAudioItems().isEmpty()) {
                    if (requireContext().packageManager.checkPermission(
                            Manifest.permission.RECORD_AUDIO, requireContext().packageName
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        val dialogBuilder = AlertDialog.Builder(requireContext())
                        dialogBuilder.setMessage(getString(R.string.khul_Ke_needs_permission_to_access_record_audio))
                            .setCancelable(true).setPositiveButton(getString(R.string.allow)) { _, _ ->
                                ActivityCompat.requestPermissions(
                                    requireActivity(),
                                    arrayOf(Manifest.permission.RECORD_AUDIO),
                                    1
                                )
                            }
                            .setNegativeButton(getString(R.string.btn_cancel)) { dialog, _ -> dialog.cancel() }
                        val alert11 = dialogBuilder.create()
                        alert11.show()
                    } else {
                        // pendingAudio is set and the attach buttons are made unclickable before
                        // recording begins. cancelAudio and stopAudioRecording turn them back on.
                        pendingAudio = true
                        disableButtons()
                        onPermissionResult(Manifest.permission.RECORD_AUDIO)
                    }
                } else {
                    ToastUtils.showToast(
                        requireContext(),
                        getString(R.string.one_audio_only),
                        false
                    )
                }
            } else {
                ToastUtils.showToast(requireContext(), getString(R.string.one_media_type), false)
            }
        }
    }

    /**
     * Runs [onComplete] when the media permissions are granted, otherwise requests them.
     */
    fun withMediaPermissions(onComplete: () -> Unit) {
        // Runs onComplete only when the needed permissions are already granted at the time of the
        // call. On API 33 and later that means READ_MEDIA_IMAGES and CAMERA; if either is missing
        // it requests mediaPermissions through the activity and returns without running
        // onComplete. Below 33 it gathers whichever of camera, audio and storage are missing and
        // requests just those with code 200. For example, with camera granted and audio denied,
        // only RECORD_AUDIO and any missing storage permission are requested.
        val packageManager = activity?.packageManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val hasImages = packageManager != null && packageManager.checkPermission(
                Manifest.permission.READ_MEDIA_IMAGES,
                activity?.packageName!!
            ) == PackageManager.PERMISSION_GRANTED
            if (hasImages && packageManager!!.checkPermission(
                    Manifest.permission.CAMERA,
                    activity?.packageName!!
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                onComplete()
                return
            }
            ActivityCompat.requestPermissions(
                requireActivity(),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) mediaPermissions else legacyPermissions,
                1
            )
        } else {
            val camera = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
            val audio = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO)
            val storage = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
            val missing = ArrayList<String>()
            if (camera != PackageManager.PERMISSION_GRANTED) {
                missing.add(Manifest.permission.CAMERA)
            }
            if (audio != PackageManager.PERMISSION_GRANTED) {
                missing.add(Manifest.permission.RECORD_AUDIO)
            }
            if (storage != PackageManager.PERMISSION_GRANTED) {
                missing.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
            if (missing.isNotEmpty()) {
                requestPermissions(missing.toTypedArray(), PERMISSION_RESULT_CODE)
            } else {
                onComplete()
            }
        }
    }

    /**
     * The opener's setExpanded runs after the dialog's own dismiss handling.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissClick.setExpanded()
    }

    /**
     * Handles menu actions on the parent post (position -1) or on a reply (its index in comments).
     * Code 201 favorites commentPost whatever the position. The block (212), conversation mute
     * (214) and user mute (215) toggles flip the local flag and redraw the row right after sending
     * the request, without waiting for the server's answer.
     */
    override fun onAction(position: Int, action: Int) {
        val comment: Post? = if (position == -1) {
            commentPost
        } else {
            comments[position]
        }
        when (action) {
            201 -> favoritePost(commentPost)

            206 -> {
                val builder =
                    AlertDialog.Builder(requireActivity(), R.style.AlertDialogStyle)
                builder.setTitle(getString(R.string.delete_ok_button))
                val type: String = comment?.type!!
                // Capitalizes the type for the prompt. For example, "SNIPPET" becomes "Snippet".
                val message = String.format(
                    getString(R.string.do_you_want_to_delete_this),
                    type.substring(0, 1).uppercase() + type.substring(1).lowercase()
                )
                builder.setMessage(message).setPositiveButton(getString(R.string.yes)) { dialog, _ ->
                    selectedIndex = position
                    k3ViewModel.deletePost(comment.id.toString(), type)
                    dialog.dismiss()
                }
                    .setNegativeButton(getString(R.string.no)) { dialog, _ -> dialog.dismiss() }
                val deleteAlert = builder.create()
                deleteAlert.show()
            }

            207 -> {
                val url = AppUtils.getPostShareUrl(
                    comment?.type!!, comment.id!!
                )
                var invite: String? = null
                // With no stored user the invite stays null and doshare receives null.
                if (currentUser != null) invite =
                    AppUtils.addShareParams(url, "Scrolls comment", currentUser!!.newUser)
                doshare(requireContext(), invite)
                // A minimal Post carrying only id, type and mediaType is built for the share
                // analytics call.
                val post = Post()
                post.setPostId(comment.id)
                post.setType(comment.type)
                post.setMediaType(comment.mediaType)

                app.util4.AppUtils.doRecordShareAnalytics(post)
            }

            212 -> if (comment != null && comment.isBlocked) {
                sendCommentAction("unblock", comment.username.toString())
                comment.isBlocked = false
                commentViewAdapter.notifyItemChanged(position)
            } else {
                sendCommentAction("block", comment?.username.toString())
                comment?.isBlocked = true
                commentViewAdapter.notifyItemChanged(position)
            }

            213 -> {
                val context: Context = requireActivity()
                val reportModel = comment?.let { ReportContentModel.toReportContent(it) }
                context.startActivity(ReportPostActivity.createIntent(requireActivity(), reportModel!!))
            }

            214 -> if (comment != null && comment.isMuteConversation) {
                sendCommentAction("UNMUTED_THIS_CONVERSATION", comment.username.toString())
                comment.isMuteConversation = false
                commentViewAdapter.notifyItemChanged(position)
            } else {
                sendCommentAction("MUTED_THIS_CONVERSATION", comment?.username.toString())
                comment?.isMuteConversation = true
                commentViewAdapter.notifyItemChanged(position)
            }

            215 -> {
                // Only muted == 1 counts as muted. Null or 0 lead to a mute request and set muted
                // to 1.
                if (comment?.muted != null && comment.muted == 1) {
                    sendCommentAction("unmute", comment.username.toString())
                    comment.muted = 0
                    commentViewAdapter.notifyItemChanged(position)
                } else {
                    sendCommentAction("mute", comment?.username.toString())
                    comment?.muted = 1
                    commentViewAdapter.notifyItemChanged(position)
                }
            }

        }

    }

    /**
     * Applies the same limits as audio: fewer than 4 items and no video, document or image. It
     * sets only pendingStorage, then calls onPermissionResult with READ_EXTERNAL_STORAGE, which
     * opens the document picker straight away, and after that sends a system permission request
     * through the activity.
     */
    fun onAddDocumentClick() {
        Analytics.logEvent("NP_Attach", "New Post")
        if (mediaAdapter!!.items.size < 4 && mediaAdapter!!.getVideoItems().isEmpty() && mediaAdapter!!.getDocumentItems()
                .isEmpty() && mediaAdapter!!.getImageItems().isEmpty()
        ) {
            pendingCamera = false
            pendingAudio = false
            pendingStorage = true
            pendingGallery = false
            onPermissionResult(Manifest.permission.READ_EXTERNAL_STORAGE)
            if (Build.VERSION.SDK_INT >= 33) {
                ActivityCompat.requestPermissions(
                    requireActivity(), mediaPermissions, 1
                )
            } else {
                ActivityCompat.requestPermissions(
                    requireActivity(), legacyPermissions, 1
                )
            }
        } else {
            ToastUtils.showToast(
                requireContext(),
                getString(R.string.media_limit_reached_please_delete_to_add_another),
                false
            )
        }
    }

    /**
     * Starts whichever attach flow matches the permission string and the pending flags, checking
     * branches in order. CAMERA opens VideoMainActivity for snippets, otherwise
     * CameraMainActivity. RECORD_AUDIO with pendingAudio records audio. READ_EXTERNAL_STORAGE with
     * pendingStorage opens the document picker, and with pendingGallery opens GalleryActivity.
     * RECORD_AUDIO with pendingCamera but no pendingAudio opens CameraMainActivity.
     */
    fun onPermissionResult(permission: String) {
        Logger.debug("permission--> %s ", permission)
        if (Manifest.permission.CAMERA == permission) {
            if (mediaPicker != null && pendingCamera) {
                if (!sourceType.isBlank() && sourceType == "SNIPPET") {
                    pendingCamera = false
                    pendingStorage = false
                    pendingGallery = false
                    pendingAudio = false
                    // The snippet path asks VideoMainActivity for "VIDEO" under
                    // REQUEST_CODE_VIDEO_CAPTURE, whose result handler replaces all attachments
                    // with the one video.
                    val intent = Intent(context, VideoMainActivity::class.java)
                    intent.putExtra("REQ_TYPE", "VIDEO")
                    startActivityForResult(intent, REQUEST_CODE_VIDEO_CAPTURE)
                    FileUtils.deleteJalrivanFolder()
                } else {
                    pendingStorage = false
                    pendingGallery = false
                    pendingAudio = false
                    val intent = Intent(context, CameraMainActivity::class.java)
                    startActivityForResult(intent, REQUEST_CODE_VIDEO_CAPTURE_CUSTOM)
                    pendingAudio = false
                    FileUtils.deleteJalrivanFolder()
                }
            }
        } else if (pendingAudio && Manifest.permission.RECORD_AUDIO == permission) {
            binding.btnVoice.isEnabled = false
            binding.rellRecording.visibility = View.VISIBLE
            val externalFilesDir = activity?.applicationContext?.getExternalFilesDir("")
            val separator = File.separator
            val file = File(separator + "audio")
            if (!file.exists()) file.mkdir()
            // The output path is the app's external files directory plus a generated name plus
            // ".mp3". The recorder itself writes MPEG-4 with AAC.
            audioFilePath =
                "$externalFilesDir" + separator + FileUtils.generateAudioFileName(activity?.application) + ".mp3"
            // API 31 added a MediaRecorder constructor that takes a Context.
            mediaRecorder =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    MediaRecorder(requireContext())
                } else {
                    MediaRecorder()
                }
            // MediaRecorder needs this order: source, format, encoder and output file, then
            // prepare, then start. Changing the order makes the later calls throw
            // IllegalStateException.
            mediaRecorder!!.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder!!.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            mediaRecorder!!.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            mediaRecorder!!.setOutputFile(audioFilePath)

            // A failed prepare is only logged. The start call below then throws, and its catch
            // restores the UI through cancelAudio.
            try {
                mediaRecorder!!.prepare()
            } catch (e: IllegalStateException) {
                Logger.debug("IllegalStateException")
            } catch (e: Exception) {
                Logger.debug("IOException")
            }
            try {
                mediaRecorder!!.start()
                binding.btnVoice.isEnabled = false
                Objects.requireNonNull(binding.btnStop).visibility = View.VISIBLE
                Objects.requireNonNull(binding.btnFile).visibility = View.GONE
                Objects.requireNonNull(binding.txtVideo).visibility = View.GONE
                Objects.requireNonNull(binding.btnCamera).visibility = View.GONE
                recordSeconds = 0
                recordTimer.start()
            } catch (e: Exception) {
                // Recording could not be started
                Logger.error(e)
                cancelAudio()
            }
            // Clears the other flags so a later permission answer does not also open the camera,
            // picker or gallery.
            pendingStorage = false
            pendingCamera = false
            pendingGallery = false
        } else if (pendingStorage && Manifest.permission.READ_EXTERNAL_STORAGE == permission) {
            val mimetypes = arrayOf(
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
            intent.type = "*/*"
            intent.action = Intent.ACTION_OPEN_DOCUMENT
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes)
            startActivityForResult(
                intent, REQUEST_CODE_GALLERY_DOC
            )
        } else if (pendingGallery && Manifest.permission.READ_EXTERNAL_STORAGE == permission) {
            // The gallery gets the current count and list so it can respect the limit and show
            // what is already chosen.
            startActivityForResult(
                GalleryActivity.createIntent(
                    context,
                    attachments.size,
                    attachments,
                    sourceType
                ),
                REQUEST_CODE_GALLERY
            )
        } else if (Manifest.permission.RECORD_AUDIO == permission && mediaPicker != null && pendingCamera) {
            // Only reached when pendingAudio is false, because the audio branch above takes
            // RECORD_AUDIO whenever pendingAudio is set.
            pendingStorage = false
            pendingGallery = false
            pendingAudio = false
            val intent = Intent(activity, CameraMainActivity::class.java)
            startActivityForResult(intent, REQUEST_CODE_VIDEO_CAPTURE_CUSTOM)
            pendingAudio = false
            FileUtils.deleteJalrivanFolder()
        }
    }

    /**
     * Checks only the 4-item limit, not the media kind. It sets pendingGallery before the
     * permission checks so the onPermissionResult call routes to the gallery branch. On API 33 and
     * later, READ_MEDIA_IMAGES and CAMERA must both be granted, or mediaPermissions are requested.
     * Below 33 the gallery opens when either storage or camera is granted, and the explanation
     * dialog appears only when both are missing.
     */
    fun onAddGalleryClick() {
        Analytics.logEvent("NP_Attach", "New Post")
        if (mediaAdapter!!.items.size < 4) {

            pendingCamera = false
            pendingAudio = false

            val packageManager = activity?.packageManager
            var permission: Boolean

            pendingStorage = false
            pendingGallery = true

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permission = packageManager != null && packageManager.checkPermission(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    activity?.packageName!!
                ) == PackageManager.PERMISSION_GRANTED
                if (permission) {
                    permission = packageManager!!.checkPermission(
                        Manifest.permission.CAMERA, activity?.packageName!!
                    ) == PackageManager.PERMISSION_GRANTED
                    if (permission) {
                        pendingStorage = false
                        pendingGallery = true
                        onPermissionResult(Manifest.permission.READ_EXTERNAL_STORAGE)
                        return
                    }
                }
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) mediaPermissions else legacyPermissions,
                    1
                )
            } else {
                permission = packageManager != null && packageManager.checkPermission(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    activity?.packageName!!
                ) == PackageManager.PERMISSION_GRANTED
                if (!permission) {
                    permission = packageManager != null && packageManager.checkPermission(
                        Manifest.permission.CAMERA, activity?.packageName!!
                    ) == PackageManager.PERMISSION_GRANTED

                    if (!permission) {
                        val dialogBuilder = AlertDialog.Builder(requireContext())
                        dialogBuilder.setMessage(getString(R.string.khul_Ke_needs_permission_to_access_your_photos_and_media))
                            .setCancelable(true).setPositiveButton(getString(R.string.allow)) { _, _ ->
                                ActivityCompat.requestPermissions(requireActivity(), legacyPermissions, 1)
                            }
                            .setNegativeButton(getString(R.string.btn_cancel)) { dialog, _ -> dialog.cancel() }
                        val alert11 = dialogBuilder.create()
                        alert11.show()
                        return
                    }
                }
                pendingStorage = false
                pendingGallery = true
                startActivityForResult(
                    GalleryActivity.createIntent(
                        context,
                        attachments.size,
                        attachments,
                        sourceType
                    ),
                    REQUEST_CODE_GALLERY
                )

            }
        } else {
            ToastUtils.showToast(
                activity,
                getString(R.string.media_limit_reached_please_delete_to_add_another),
                false
            )
        }
    }

    fun onOptionSelected(position: Int, action: String) {

    }

    /**
     * Every result goes to mediaPicker first, and the attachment strip is shown. Then exactly one
     * branch, picked by request and result code, updates attachments. At the end the strip is
     * hidden again if attachments is empty.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        mediaPicker!!.onActivityResult(requestCode, resultCode, intent)
        binding.viewersInteractionRv.visibility = View.VISIBLE

        // A crop result under REQUEST_CODE_TRIM. The slot to replace comes from PrefsHelper
        // "position", and 12 serves as both the default and the "no slot" value. For example, a
        // stored 2 replaces attachments[2] with a type-3 attachment at the cropped path and keeps
        // the old temporaryId. A value of 12 replaces nothing, but the adapter is still rebuilt.
        if (requestCode == REQUEST_CODE_TRIM && resultCode == Activity.RESULT_OK) {
            val result = CropImage.getActivityResult(intent).uri
            val finalFile = PrefsHelper.getInt(12, "position")
            val id: String? = if (finalFile != 12) attachments[finalFile].temporaryId else null
            try {
                val stringPath: String = FileUtils.getPathFromCursor(context, result)
                val trimmedAttachment = PostAttachment(stringPath, 3)
                trimmedAttachment.temporaryId = id
                if (finalFile != 12) {
                    attachments.removeAt(finalFile)
                    attachments.add(finalFile, trimmedAttachment)
                }

                mediaAdapter = MediaItemAdapter(
                    adapterTag, attachments, activity,
                    activity, true, this
                )
                binding.viewersInteractionRv.setAdapter(mediaAdapter)
                binding.viewersInteractionRv.smoothScrollToPosition(finalFile)
                Logger.debug(": ")
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        // The gallery reports success with 200 and sends the chosen items under "data". When the
        // first chosen item has mediaKind 2, it is sent to TrimmerActivity with request code 1,
        // and that result comes back through the requestCode == 1 branches below.
        if (requestCode == REQUEST_CODE_GALLERY && 200 == resultCode) {
            Logger.debug("Gallery event: ")
            val type = intent!!.getIntExtra("type", 0)
            intent.getStringExtra("name_k3")
            val receivedAttachments =
                intent.getParcelableArrayListExtra<PostAttachment>("data")!!
            attachments.addAll(receivedAttachments)
            selectedAttachments.addAll(receivedAttachments)
            if (receivedAttachments.size != 0 && receivedAttachments[0] != null) {
                if (receivedAttachments[0].mediaKind == 2) {
                    val videoDurationSec =
                        MediaUtils.getDurationMillis(requireContext(), receivedAttachments[0].filePath) / 1000
                    val uri = Uri.fromFile(File(receivedAttachments[0].filePath))
                    val trimIntent =
                        Intent(
                            requireContext(),
                            TrimmerActivity::class.java
                        )
                    trimIntent.putExtra(
                        "EXTRA_VIDEO_PATH",
                        FileUtils.getFilePath(requireContext(), uri)
                    )
                    startActivityForResult(trimIntent, 1)
                }
            }
            // Only type 4 rebuilds the adapter here. The notify 1 s later redraws once the list
            // settles, and stackFromEnd is turned on for 3 or 4 items.
            if (type == 4) {
                mediaAdapter = MediaItemAdapter(
                    adapterTag,
                    attachments, activity, activity, true, this
                )
                binding.viewersInteractionRv.setAdapter(mediaAdapter)
                handler.postDelayed({
                    mediaAdapter?.notifyDataSetChanged()
                }, 1000)
                binding.viewersInteractionRv.smoothScrollToPosition(0)
                if (attachments.size == 4 || attachments.size == 3) {
                    mediaLayoutManager!!.stackFromEnd = true
                }
            }
        } else if (requestCode == REQUEST_CODE_GALLERY_DOC) {
            // There is no result-code check. A cancelled picker returns no data, so nothing is
            // added. A picked file becomes a type-5 attachment tagged with its file name.
            if (intent != null && intent.data != null) {
                val anUri = intent.data
                val realPath: String = FileUtils.getFilePath(
                    context,
                    anUri
                )
                val file = File(realPath)
                val currentAttachment =
                    PostAttachment(file.path, 5)
                currentAttachment.filePath = file.path
                currentAttachment.tags = file.name
                attachments.add(currentAttachment)
                selectedAttachments.add(currentAttachment)
                mediaAdapter = MediaItemAdapter(
                    adapterTag, attachments, activity,
                    activity, true, this
                )
                binding.viewersInteractionRv.setAdapter(mediaAdapter)
                Logger.debug("REQUEST_CODE_GALLERY_DOC: ")
            }
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            val recordedFilePath = intent!!.data.toString()
            val currentAttachment =
                PostAttachment(recordedFilePath, 2)
            attachments.add(currentAttachment)
            selectedAttachments.add(currentAttachment)
            mediaAdapter = MediaItemAdapter(
                adapterTag, attachments, activity,
                activity, true, this
            )
            binding.viewersInteractionRv.setAdapter(mediaAdapter)
            Logger.debug("REQUEST_VIDEO_CAPTURE: ")
        } else if (requestCode == REQUEST_CODE_TRIM && 200 == resultCode) {
            val finalFile = intent!!.getIntExtra("position", 0)
            val postModel = intent.getParcelableExtra<PostAttachment>("data")
            val uri = Uri.parse(postModel?.filePath)
            val realPath: String? =
                BuzzActivity.getRealPathFromUri(
                    requireContext(),
                    uri
                )
            postModel?.filePath = realPath
            if (postModel != null) {
                attachments[finalFile] = postModel
                mediaAdapter!!.replaceItem(finalFile, postModel)
            }
            Logger.debug("After Trimming:  ")
        } else if (resultCode == 22 && requestCode == 1) {
            val finalFile = intent!!.getIntExtra("position", 0)
            val bundle: Bundle = intent.extras!!
            val path = Uri.parse(bundle.get("REQUEST_RESULT").toString()).toString()
            val postModel = PostAttachment(path, 2)
            attachments[finalFile] = postModel
            mediaAdapter!!.replaceItem(finalFile, postModel)
            mediaAdapter = MediaItemAdapter(
                adapterTag, attachments, activity, activity, true, this
            )
            binding.viewersInteractionRv.setAdapter(mediaAdapter)
            Logger.debug("After Trimming:  ")
        } else if (requestCode == REQUEST_CODE_EDIT && 200 == resultCode) {
            val finalFile = intent!!.getIntExtra("position", 0)
            val postModel = intent.getParcelableExtra<PostAttachment>("data")
            if (postModel != null) {
                attachments[finalFile] = postModel
                mediaAdapter!!.replaceItem(finalFile, postModel)
            }
            Logger.debug("After Editing:  ")
        } else if (requestCode == REQUEST_CODE_EDIT && 422 == resultCode) {
            Logger.debug("Editing canceled:  ")
        } else if (requestCode == TRIM_AUDIO) {
            if (intent != null) {
                if (intent.getStringExtra("finalpath") != null) {
                    val postModel =
                        PostAttachment(audioFilePath, 1)
                    postModel.filePath = intent.getStringExtra("finalpath")
                    postModel.commentCount = 0
                    postModel.requoteCount = 0
                    attachments.removeAt(0)
                    selectedAttachments.removeAt(0)
                    mediaAdapter!!.removeItem(0)
                    attachments.add(postModel)
                    selectedAttachments.add(postModel)
                    mediaAdapter = MediaItemAdapter(
                        adapterTag, attachments, activity,
                        activity, true, this
                    )
                    binding.viewersInteractionRv.setAdapter(mediaAdapter)
                } else {
                    context?.showToast("Audio trimming failed")
                }
            }
        } else if (requestCode == REQUEST_CODE_VIDEO_CAPTURE_CUSTOM) {
            if (intent != null) {
                val anUri = intent.data
                val type = intent.getStringExtra("TYPE")
                Log.d("TYPE", type!!)
                if (anUri != null) {
                    if ("IMAGE" == type) {
                        val realPath: String? =
                            BuzzActivity.getRealPathFromUri(
                                requireContext(),
                                anUri
                            )
                        val currentAttachment =
                            PostAttachment(realPath, 3)
                        attachments.add(currentAttachment)
                        selectedAttachments.add(currentAttachment)
                        mediaAdapter = MediaItemAdapter(
                            adapterTag, attachments, activity,
                            activity, true, this
                        )
                        binding.viewersInteractionRv.setAdapter(mediaAdapter)
                    } else if (attachments.size == 0) {
                        val realPath: String? =
                            BuzzActivity.getRealPathFromUri(
                                requireContext(),
                                anUri
                            )
                        val currentAttachment =
                            PostAttachment(realPath, 2)
                        attachments.add(currentAttachment)
                        selectedAttachments.add(currentAttachment)
                        mediaAdapter = MediaItemAdapter(
                            adapterTag, attachments, activity,
                            activity, true, this
                        )
                        binding.viewersInteractionRv.setAdapter(mediaAdapter)
                        Logger.debug("REQUEST_VIDEO_CAPTURE: ")
                    } else {
                        ToastUtils.showToast(
                            requireContext(),
                            getString(R.string.one_media_type),
                            false
                        )
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_VIDEO_CAPTURE) {
            binding.viewersInteractionRv.visibility = View.VISIBLE
            if (intent != null) {
                val realPath: String? =
                    BuzzActivity.getRealPathFromUri(
                        requireContext(),
                        intent.data
                    )
                val currentAttachment =
                    PostAttachment(realPath, 2)
                Logger.debug("Data Available: ")
                attachments.clear()
                attachments.add(currentAttachment)
                selectedAttachments.add(currentAttachment)
                mediaAdapter = MediaItemAdapter(
                    adapterTag,
                    attachments,
                    activity,
                    activity,
                    true,
                    this
                )
                binding.viewersInteractionRv.setAdapter(mediaAdapter)
                binding.viewersInteractionRv.smoothScrollToPosition(1)
            }
            Logger.debug("REQUEST_VIDEO_CAPTURE_CUSTOM: ")
        } else if (requestCode == SPEECH_REQUEST_CODE) {
            // The first recognition result is inserted at the cursor with a trailing space, so the
            // next word does not run into it.
            if (resultCode == Activity.RESULT_OK && intent != null) {
                val result =
                    intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                val spokenText = result!![0]
                binding.messageEdittext.text.insert(
                    binding.messageEdittext.selectionStart,
                    "$spokenText "
                )
            }
        } else if (requestCode == COLLECTION_REQUEST_CODE && 200 == resultCode) {
            intent!!.getStringArrayListExtra("data")!!
            Logger.debug(": ")
        }

        if (attachments.isEmpty()) {
            binding.viewersInteractionRv.visibility = View.GONE
        }
    }

    /**
     * A countdown of Long.MAX_VALUE milliseconds acts as an open-ended one-second ticker, so
     * onFinish is not reached in use. For example, 3725 ticks show 1:02:05: 3725 / 3600 = 1, 3725
     * / 60 % 60 = 2 and 3725 % 60 = 5. It is created with the fragment and must be cancelled when
     * recording ends.
     */
    val recordTimer: CountDownTimer = object : CountDownTimer(Long.MAX_VALUE, 1000) {
        override fun onTick(l: Long) {
            recordSeconds++
            val second = recordSeconds % 60
            val minute = recordSeconds / 60 % 60
            val hour = recordSeconds / 3600
            binding.lblRecordingTime.text = String.format("%d:%02d:%02d", hour, minute, second)
        }

        override fun onFinish() {}
    }

    /**
     * Only clickability changes here, not isEnabled. The recording UI hides btnFile, txtVideo and
     * btnCamera separately.
     */
    fun disableButtons() {
        binding.btnPause.isClickable = false
        binding.attachBtnVi.isClickable = false
        binding.btnCameraIntent.isClickable = false
        binding.llPhoto.isClickable = false
        binding.llFile.isClickable = false
        binding.llPhoto.isClickable = false
    }

    fun enableButtons() {
        binding.btnPause.isClickable = true
        binding.attachBtnVi.isClickable = true
        binding.btnCameraIntent.isClickable = true
        binding.llPhoto.isClickable = true
        binding.llFile.isClickable = true
        binding.llPhoto.isClickable = true
    }

    /**
     * Handle content shared to the app or a post attached to the launching intent
     */
    private fun handleSharedIntent() {
        try {
            val bundle: Bundle? = activity?.intent?.extras
            val action: String? = activity?.intent?.action
            val type: String? = activity?.intent?.type
            if (action == null) return
            if (Intent.ACTION_SEND == action) {
                if (!bundle!!.containsKey(Intent.EXTRA_STREAM)) {
                    if (bundle.containsKey(Intent.EXTRA_TEXT)) {
                        activity?.intent?.getStringExtra(Intent.EXTRA_TEXT)?.let {
                            binding.messageEdittext.setText(it)
                            if (currentUser != null) sourceType = "POST"
                        }
                    }
                    return
                }
                try {
                    val uri: Uri? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        bundle.getParcelable(
                            Intent.EXTRA_STREAM,
                            Uri::class.java
                        )
                    } else {
                        bundle.getParcelable<Parcelable>(Intent.EXTRA_STREAM) as? Uri
                    }
                    val currentAttachment =
                        FileUtils.createPostFromUri(requireContext(), uri)
                    if (currentAttachment.getFilePath() != null) {
                        attachments.add(currentAttachment)
                        selectedAttachments.add(currentAttachment)
                    } else {
                        // Application subtypes are matched with contains in order docx, doc, txt,
                        // pdf, ppt, pptx, xls, xlsx, and the first match wins. For example,
                        // "application/pdf" is copied to a file named like myDocument…PDF, which
                        // is renamed to myDocument…PDF.pdf, and that name goes into path and tags.
                        if (type!!.startsWith("text/")) {
                            activity?.intent?.getStringExtra(Intent.EXTRA_TEXT)?.let {
                                binding.messageEdittext.setText(it)
                                if (currentUser != null) sourceType = "POST"
                            }
                        } else if (type.startsWith("image/")) {
                            val image = createImageAttachment(uri)
                            image?.let { attachments.add(it) }
                            image?.let { selectedAttachments.add(it) }
                        } else if (type.startsWith("video/")) {
                            try {
                                Objects.requireNonNull(uri)
                                val inputStream: InputStream? =
                                    activity?.contentResolver?.openInputStream(uri!!)
                                val outputFile: File? = copyToTempFile(inputStream, type)
                                val postModel = InAppParser.createPostByType(2)!!
                                postModel.setFilePath(outputFile?.path)
                                attachments.add(postModel)
                                selectedAttachments.add(postModel)
                            } catch (e: Exception) {
                                Logger.debug(": ")
                            }
                        } else if (type.startsWith("audio/")) {
                            Objects.requireNonNull(uri)
                            val inputStream: InputStream? =
                                activity?.contentResolver?.openInputStream(uri!!)
                            val outputFile: File? = copyToTempFile(inputStream, type)
                            val postModel = InAppParser.createPostByType(1)!!
                            postModel.setFilePath(outputFile?.path)
                            attachments.add(postModel)
                            selectedAttachments.add(postModel)
                        } else if (type.startsWith("application/")) {
                            if (type.contains("docx")) {
                                val inputStream: InputStream? =
                                    activity?.contentResolver?.openInputStream(uri!!)
                                val outputFile: File? = copyToTempFile(inputStream, type)
                                val postModel = InAppParser.createPostByType(5)!!
                                // The copy takes the name the attachment's path gives it.
                                outputFile?.let { it.renameTo(File(it.path + ".docx")) }
                                postModel.setFilePath(outputFile?.path + ".docx")
                                postModel.setTags(outputFile?.name + ".docx")
                                attachments.add(postModel)
                                selectedAttachments.add(postModel)
                            } else if (type.contains("doc")) {
                                val inputStream: InputStream? =
                                    activity?.contentResolver?.openInputStream(uri!!)
                                val outputFile: File? = copyToTempFile(inputStream, type)
                                val postModel = InAppParser.createPostByType(5)!!
                                outputFile?.let { it.renameTo(File(it.path + ".doc")) }
                                postModel.setFilePath(outputFile?.path + ".doc")
                                postModel.setTags(outputFile?.name + ".doc")
                                attachments.add(postModel)
                                selectedAttachments.add(postModel)
                            } else if (type.contains("txt")) {
                                context?.showToast("Unsupported file type")
                            } else if (type.contains("pdf")) {
                                val inputStream: InputStream? =
                                    activity?.contentResolver?.openInputStream(uri!!)
                                val outputFile: File? = copyToTempFile(inputStream, type)
                                val postModel = InAppParser.createPostByType(5)!!
                                outputFile?.let { it.renameTo(File(it.path + ".pdf")) }
                                postModel.setFilePath(outputFile?.path + ".pdf")
                                postModel.setTags(outputFile?.name + ".pdf")
                                attachments.add(postModel)
                                selectedAttachments.add(postModel)
                            } else if (type.contains("ppt")) {
                                val inputStream: InputStream? =
                                    activity?.contentResolver?.openInputStream(uri!!)
                                val outputFile: File? = copyToTempFile(inputStream, type)
                                val postModel = InAppParser.createPostByType(5)!!
                                outputFile?.let { it.renameTo(File(it.path + ".ppt")) }
                                postModel.setFilePath(outputFile?.path + ".ppt")
                                postModel.setTags(outputFile?.name + ".ppt")
                                attachments.add(postModel)
                                selectedAttachments.add(postModel)
                            } else if (type.contains("pptx")) {
                                val inputStream: InputStream? =
                                    activity?.contentResolver?.openInputStream(uri!!)
                                val outputFile: File? = copyToTempFile(inputStream, type)
                                val postModel = InAppParser.createPostByType(5)!!
                                outputFile?.let { it.renameTo(File(it.path + ".pptx")) }
                                postModel.setFilePath(outputFile?.path + ".pptx")
                                postModel.setTags(outputFile?.name + ".pptx")
                                attachments.add(postModel)
                                selectedAttachments.add(postModel)
                            } else if (type.contains("xls")) {
                                val inputStream: InputStream? =
                                    activity?.contentResolver?.openInputStream(uri!!)
                                val outputFile: File? = copyToTempFile(inputStream, type)
                                val postModel = InAppParser.createPostByType(5)!!
                                outputFile?.let { it.renameTo(File(it.path + ".xls")) }
                                postModel.setFilePath(outputFile?.path + ".xls")
                                postModel.setTags(outputFile?.name + ".xls")
                                attachments.add(postModel)
                                selectedAttachments.add(postModel)
                            } else if (type.contains("xlsx")) {
                                val inputStream: InputStream? =
                                    activity?.contentResolver?.openInputStream(uri!!)
                                val outputFile: File? = copyToTempFile(inputStream, type)
                                val postModel = InAppParser.createPostByType(5)!!
                                postModel.setFilePath(outputFile?.path)
                                postModel.setTags(outputFile?.name + ".xlsx")
                                attachments.add(postModel)
                                selectedAttachments.add(postModel)
                            }
                        }
                    }
                    // The MediaItemAdapter is rebuilt only for a logged-in user. Otherwise the
                    // activity is finished after the login screen is started.
                    if (currentUser != null) {
                        mediaAdapter = MediaItemAdapter(
                            adapterTag, attachments,
                            requireContext(), requireActivity(), true, this
                        )
                        binding.viewersInteractionRv.setAdapter(mediaAdapter)
                        sourceType = "POST"
                    } else {
                        PrefsHelper.putObject("KEY_PENDING_POST", currentAttachment)
                        startActivity(
                            Intent(
                                requireActivity(),
                                LoginActivity::class.java
                            )
                        )
                        activity?.finish()
                    }
                } catch (e: Exception) {
                    Logger.error(e)
                }
                return
            }
        } catch (e: Exception) {
            Logger.debug(": ")
            return
        }
        try {
            // A PostAttachment passed in the launch intent is added like any other attachment and
            // marks the content as a "POST".
            val attachedPost: PostAttachment? = activity?.intent?.let { launchIntent ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    launchIntent.getParcelableExtra(EXTRA_ATTACHED_POST, PostAttachment::class.java)
                } else {
                    launchIntent.getParcelableExtra<Parcelable>(EXTRA_ATTACHED_POST) as? PostAttachment
                }
            }
            if (attachedPost != null) {
                attachments.add(attachedPost)
                selectedAttachments.add(attachedPost)
                mediaAdapter = MediaItemAdapter(
                    adapterTag, attachments,
                    requireContext(), requireActivity(), true, this
                )
                binding.viewersInteractionRv.setAdapter(mediaAdapter)
                sourceType = "POST"
            }
        } catch (e: Exception) {
            Logger.debug(": ")
        }
    }

    /**
     * Creates a temp file whose prefix and suffix depend on the MIME type, marks it for deletion
     * when the VM exits, and copies the whole stream into it, closing both streams. The document
     * suffixes carry no dot, such as "PDF", which is why the callers append a real extension
     * afterwards.
     */
    @Throws(IOException::class)
    private fun copyToTempFile(inputStream: InputStream?, type: String): File? {
        var outputFile: File? = null
        if (type.startsWith("video/")) {
            outputFile = File.createTempFile(VIDEO_FILE_PREFIX, VIDEO_FILE_SUFFIX)
        } else if (type.startsWith("audio/")) {
            outputFile = File.createTempFile(AUDIO_FILE_PREFIX, AUDIO_FILE_SUFFIX)
        } else if (type.startsWith("application/")) {
            if (type.contains("docx")) {
                outputFile = File.createTempFile(DOCUMENT_FILE_PREFIX, "DOCX")
            } else if (type.contains("doc")) {
                outputFile = File.createTempFile(DOCUMENT_FILE_PREFIX, "DOC")
            } else if (type.contains("txt")) {
                outputFile = File.createTempFile(DOCUMENT_FILE_PREFIX, "TXT")
            } else if (type.contains("pdf")) {
                outputFile = File.createTempFile(DOCUMENT_FILE_PREFIX, "PDF")
            } else if (type.contains("ppt")) {
                outputFile = File.createTempFile(DOCUMENT_FILE_PREFIX, "PPT")
            } else if (type.contains("pptx")) {
                outputFile = File.createTempFile(DOCUMENT_FILE_PREFIX, "PPTX")
            } else if (type.contains("xls")) {
                outputFile = File.createTempFile(DOCUMENT_FILE_PREFIX, "XLS")
            } else if (type.contains("xlsx")) {
                outputFile = File.createTempFile(DOCUMENT_FILE_PREFIX, "XLSX")
            } else if (type.contains("application/msword")) {
                outputFile = File.createTempFile(DOCUMENT_FILE_PREFIX, "DOC")
            }
        }
        outputFile?.deleteOnExit()
        FileOutputStream(outputFile).use { fileOutputStream ->
            inputStream!!.use { it.copyTo(fileOutputStream) }
        }
        return outputFile
    }

    /**
     * Drops the recording in progress. reset comes before release so the recorder leaves the
     * recording state first. The recording panel, the hidden buttons and the timer are then put
     * back as they were before recording, and the attach buttons become clickable again.
     */
    private fun cancelAudio() {
        mediaRecorder?.reset()
        mediaRecorder?.release()
        mediaRecorder = null
        binding.rellRecording.visibility = View.GONE
        binding.btnVoice.isEnabled = true
        Objects.requireNonNull(binding.btnStop).visibility = View.GONE
        Objects.requireNonNull(binding.btnFile).visibility = View.VISIBLE
        Objects.requireNonNull(binding.txtVideo).visibility = View.VISIBLE
        Objects.requireNonNull(binding.btnCamera).visibility = View.VISIBLE
        recordTimer.cancel()
        enableButtons()
    }

    /**
     * Finishes a recording and adds it as a type-1 attachment with zero comment and requote
     * counts, then restores the recording UI. MediaRecorder.stop throws IllegalStateException when
     * called outside recording, and the catch only clears the field.
     */
    private fun stopAudioRecording() {
        try {
            mediaRecorder?.stop()
            mediaRecorder?.reset()
            mediaRecorder?.release()

            mediaRecorder = null
            recordTimer.cancel()
            val postModel = PostAttachment(audioFilePath, 1)
            postModel.filePath = audioFilePath
            postModel.commentCount = 0
            postModel.requoteCount = 0
            attachments.add(postModel)
            selectedAttachments.add(postModel)
            mediaAdapter = MediaItemAdapter(
                adapterTag, attachments, activity,
                activity, true, this
            )
            binding.viewersInteractionRv.setAdapter(mediaAdapter)
            binding.viewersInteractionRv.visibility = View.VISIBLE
            binding.btnVoice.isEnabled = true
            binding.rellRecording.visibility = View.GONE
            Objects.requireNonNull(binding.btnStop).visibility = View.GONE
            Objects.requireNonNull(binding.btnFile).visibility = View.VISIBLE
            Objects.requireNonNull(binding.txtVideo).visibility = View.VISIBLE
            Objects.requireNonNull(binding.btnCamera).visibility = View.VISIBLE
            enableButtons()
        } catch (e: IllegalStateException) {
            mediaRecorder = null
        }
    }

    /**
     * Returns whole seconds by integer division; for example, 12,345 ms gives 12. The retriever is
     * released in finally even when the duration extra is missing and !! throws.
     */
    fun getVideoDuration(postModel: PostAttachment): Long {
        val m = MediaMetadataRetriever()
        try {
        m.setDataSource(postModel.filePath)
        return m.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toLong() / 1000
        } finally {
            m.release()
        }
    }

    // The attachment list's actions, on this sheet's row handlers.
    override fun onTrim(position: Int, model: PostAttachment) = onMediaTrim(position)
    override fun onDelete(position: Int) = onMediaRemoved(position)
    override fun onMentionQuery(position: Int, query: String) {}
    override fun onCaptionUpdate(position: Int, chipList: PostAttachment) = onMediaEdit(position, chipList)
    override fun onRefresh2() {}

    // The post card's actions: a changed post goes to onPostUpdated; the others are not offered here.
    override fun onOperation(operation: Int) {}
    override fun onItemClick(post: Post) {}
    override fun onItemChanged(position: Int, code: Int, post: Post) = onPostUpdated(post)
    override fun onShare(position: Int) {}

    override fun onMediaTrim(parentAdapterPosition: Int) {

    }

    override fun onMediaEdit(parentAdapterPosition: Int, currentParent: PostAttachment?) {

    }

    override fun onMediaRemoved(parentAdapterPosition: Int) {

    }

    override fun onMediaPreview(parentAdapterPosition: Int, currentParent: PostAttachment?) {

    }

    override fun onAudioStopped() {

    }

    override fun onMediaClick(parentAdapterPosition: Int) {

    }

    override fun onPostUpdated(userModifiedPost: Post?) {


    }

    override fun onPostAction(parentAdapterPosition: Int, action: Int, currentParent: Post?) {
    }

    /** The comment list's actions are this sheet's reply actions. */
    override fun onItemAction(cellPosition: Int, selfItem: Int, feedItem: Post?) = onReplyAction(cellPosition, selfItem, feedItem)

    /**
     * Handles reply menu codes: 220 opens impressions, 201 favorites, 202 and 203 send "Like" and
     * "DisLike", 206 confirms a delete, and 207 shares. Any other code is ignored. New users get
     * PreLoginDialog instead of a like or dislike. The request carries the reply id plus the
     * parent post's id, and selectedIndex marks the row for the response observer.
     */
    override fun onReplyAction(position: Int, action: Int, currentParent: Post?) {
        when (action) {
            220 -> startActivity(SelfImpressionActivity.createIntent(requireContext(), currentParent))

            201 -> favoritePost(currentParent)

            202 -> {
                val user = currentUser!!
                if (user.newUser) {
                    context?.let { PreLoginDialog(it, "Like", false).show() }
                    return
                }
                selectedIndex = position
                k3ViewModel.likeOrDislikeSnippet(
                    SnippetActionRequest(currentParent?.id!!, "Like"),
                    commentPost?.id!!,
                    "Like"
                )
            }

            203 -> {
                val user = currentUser!!
                if (user.newUser) {
                    context?.let { PreLoginDialog(it, "DisLike", false).show() }
                    return
                }
                selectedIndex = position
                k3ViewModel.likeOrDislikeSnippet(
                    SnippetActionRequest(currentParent?.id!!, "DisLike"),
                    commentPost?.id!!,
                    "DisLike"
                )
            }

            206 -> {
                val builder =
                    AlertDialog.Builder(
                        requireActivity(),
                        R.style.AlertDialogStyle
                    )
                builder.setTitle(getString(R.string.delete_ok_button))
                val type: String = currentParent?.type!!
                val message = String.format(
                    getString(R.string.do_you_want_to_delete_this),
                    type.substring(0, 1).uppercase() + type.substring(1).lowercase()
                )
                builder.setMessage(message).setPositiveButton(getString(R.string.yes)) { dialog, _ ->
                    selectedIndex = position
                    k3ViewModel.deletePost(currentParent.id.toString(), type)
                    dialog.dismiss()
                }
                    .setNegativeButton(getString(R.string.no)) { dialog, _ -> dialog.dismiss() }
                val deleteAlert = builder.create()
                deleteAlert.show()
            }

            207 -> {
                val url = AppUtils.getPostShareUrl(
                    currentParent?.type!!,
                    currentParent.id!!
                )
                var invite: String? = null
                if (currentUser != null) invite =
                    AppUtils.addShareParams(url, "Scrolls comment", currentUser!!.newUser)
                doshare(requireContext(), invite)
                val post = Post()
                post.setPostId(currentParent.id)
                post.setType(currentParent.type)
                post.setMediaType(currentParent.mediaType)

                app.util4.AppUtils.doRecordShareAnalytics(post)
            }
        }
    }

    /**
     * Sends a block or mute choice for userName asynchronously. The callbacks only log the
     * response code or error, so a flag that onAction already flipped stays as it is when the call
     * fails.
     */
    private fun sendCommentAction(action: String, userName: String) {
        chatManager.updateUserAction(
            userName,
            action
        ).enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: retrofit2.Response<Any>) {
                Logger.debug("%s >> %s", action, response.code())
            }

            override fun onFailure(call: Call<Any>, t: Throwable) {
                Logger.error(t)
            }
        })
    }

    /**
     * Created on the first favorite and stopped and cleared in onDestroy.
     */
    private var favoriteQueue: RequestQueue? = null

    /**
     * Favorites a post by sending a JSON body with the post id and type "FAVORITE" through
     * AuthJsonRequest, to a URL ending in the post id and FAVORITE. It does nothing while the
     * fragment has no context. The result goes to FavoriteCallback.
     */
    private fun favoritePost(comment: Post?) {
        val context = context
        if (context != null) {
            val volleyCallback = FavoriteCallback(comment, this)
            val fetchURL: String
            val commentId: String = comment?.id!!
            currentUser!!.id
            // The Volley queue is created on the first call and reused. The 60 s timeout keeps
            // Volley's default retry count and backoff.
            val requestQueue = favoriteQueue ?: Volley.newRequestQueue(context).also { favoriteQueue = it }
            val favoritePost = JSONObject()
            try {
                favoritePost.put("post_id", commentId)
                favoritePost.put("type", "FAVORITE")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            fetchURL = if ("FAVORITE" != "LIKE" && "FAVORITE" != "DISLIKE") {
                "https://node.app.example/post/$commentId/FAVORITE"
            } else {
                "https://node.app.example/api/post/$commentId/FAVORITE"
            }
            Logger.debug("Url >> $fetchURL")
            Logger.debug("Request >> $favoritePost")
            val errorListener = Response.ErrorListener { error -> volleyCallback.onError(context, error) }
            val successListener = Response.Listener<JSONObject> { response -> volleyCallback.onSuccess(response) }
            val request = AuthJsonRequest(
                errorListener,
                successListener,
                fetchURL,
                favoritePost
            )
            request.setRetryPolicy(
                DefaultRetryPolicy(
                    60000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                )
            )
            requestQueue.add(request)
        }
    }

    /**
     * Receives the result of the favorite request for [post]
     */
    private class FavoriteCallback(
        private val post: Post?,
        private val sheet: CommentBottomSheet
    ) {
        /**
         * Success only logs the response and redraws the whole reply list. No post field is
         * changed here.
         */
        fun onSuccess(response: JSONObject?) {
            Logger.debug("Favorite >> %s %s", post?.id, response)
            sheet.commentViewAdapter.notifyDataSetChanged()
        }

        /**
         * Shows Volley's error message as a toast. That message can be null.
         */
        fun onError(context: Context, error: VolleyError?) {
            ToastUtils.showToast(context, error?.message, false)
        }
    }

    override fun onDestroy() {
        // Stopping the queue halts its dispatchers, so favorite requests still waiting are not
        // sent once the sheet is gone.
        favoriteQueue?.stop()
        favoriteQueue = null
        // A voice recording still running when the sheet goes away is stopped, freeing the microphone.
        recordTimer.cancel()
        mediaRecorder?.release()
        mediaRecorder = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The root view's parent is the sheet container that BottomSheetBehavior is attached to.
        // With dragging off, the sheet cannot be swiped away, which leaves ivClose and view6 as
        // the sheet's own close controls.
        val parentView: View = view.parent as View
        val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(parentView)
        behavior.isDraggable = false
    }

    /**
     * Turns a shared image URI into an attachment. It decodes the stream to a Bitmap, inserts that
     * Bitmap into MediaStore as a new image, and uses the real path of the inserted item. The MIME
     * type goes through extension and back, so "image/png" becomes "png" and then "image/png"
     * again. That MIME type picks kind 3, 2, 1 or 5. An unreadable URI returns null, and so does
     * an unmatched or null MIME type, through the catch.
     */
    private fun createImageAttachment(uri: Uri?): PostAttachment? {
        var postAttachment: PostAttachment? = null
        var newFile = ""
        var mimeType: String? = null
        try {
            val imageInputStream: InputStream? =
                if (activity == null || activity?.contentResolver == null) null
                else activity?.contentResolver?.openInputStream(uri!!)
            val context = requireContext()
            val bitmap = imageInputStream.use { BitmapFactory.decodeStream(it) }
            val bytes = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
            val tempUri = Uri.parse(MediaStore.Images.Media.insertImage(context.contentResolver, bitmap, "Title", null))
            val realPath: String? = if (tempUri != null) {
                BuzzActivity.getRealPathFromUri(
                    requireContext(),
                    tempUri
                )
            } else {
                null
            }
            newFile = realPath.toString()
            val mime = activity?.contentResolver
            val map = MimeTypeMap.getSingleton()
            mimeType = map.getMimeTypeFromExtension(
                map.getExtensionFromMimeType(if (uri != null && mime != null) mime.getType(uri) else null)
            )
            Logger.debug(": ")
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return postAttachment
        }
        try {
            if (mimeType != null && mimeType.startsWith("image")) {
                postAttachment = InAppParser.createPostByType(3)!!
            } else if (mimeType != null && mimeType.startsWith("video")) {
                postAttachment = InAppParser.createPostByType(2)!!
            } else if (mimeType != null && mimeType.startsWith("audio")) {
                postAttachment = InAppParser.createPostByType(1)!!
            } else if (mimeType != null && mimeType.startsWith("application")) {
                postAttachment = InAppParser.createPostByType(5)!!
                postAttachment.tags = File(newFile).name
            }
            postAttachment!!.filePath = newFile
            return postAttachment
        } catch (e: Exception) {
            Logger.debug(": ")
            return postAttachment
        }
    }

    /** Set once the user agreed to a permission explanation and the system request went out. */
    var isPermissionRequested = false

    /** Clears the pending attach flows, so a new permission answer starts none of them by itself. */
    fun resetState() {
        pendingCamera = false
        pendingGallery = false
        pendingStorage = false
        pendingAudio = false
    }

    /** Asks the system for [permission]; the answer goes to the activity, as for the sheet's other requests. */
    fun requestPermission(permission: String) {
        ActivityCompat.requestPermissions(requireActivity(), arrayOf(permission), 1)
    }
}
