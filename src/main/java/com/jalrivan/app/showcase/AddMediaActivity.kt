/*
 * Builds the attachment list and caption for a showcase post. An initial list of PostAttachment
 * items arrives in the launching intent, and the gallery, camera, record and document buttons
 * start other activities whose results onActivityResult folds back into mediaItems and
 * selectedItems before setting a fresh MediaItemAdapter on the horizontal list. Buttons reach
 * those activities through permission checks, with cameraPending and galleryPending recording
 * which launch onPermissionGranted should perform once access is held. Item taps from the adapter
 * come back as onDelete, onCaptionUpdate and onTrim; onTrim sends images to a 16:9 cropper and
 * videos to a trimmer, and both results re-enter onActivityResult. The caption watcher counts
 * trimmed characters against 300 and, when the word being typed holds an @ and at least three more
 * characters, asks SearchPresenter for users, which showUsers lists in a popup that writes the
 * chosen name back into the caption.
 */
package com.jalrivan.app.showcase

import app.util3.Analytics
import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.ListPopupWindow
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalrivan.app.R
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.api.post.PostAttachment
import com.jalrivan.app.api.search.SearchUser
import com.jalrivan.app.api.search.ViewModelFactory
import com.jalrivan.app.buzz.BuzzActivity
import com.jalrivan.app.buzz.CropImageActivityCustom
import com.jalrivan.app.buzz.CropResultUtil
import com.jalrivan.app.buzz.TrimmerActivity
import com.jalrivan.app.gallary.GalleryActivity
import com.jalrivan.app.gallary.MediaItemAdapter
import com.jalrivan.app.roundtable.ModerPanelRTActivity
import com.jalrivan.app.roundtable.RoundTableView
import com.jalrivan.app.roundtable.SearchPresenter
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.FileUtils
import com.jalrivan.app.utils.MediaUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.ToastUtils
import com.jalrivan.app.views.dynamicViews.PostHeaderBinder
import com.theartofdev.edmodo.cropper.CropImageOptions
import app.core.BasePresenter
import app.binding.AddMediaBinding
import handlers.AppEventHandler
import app.util3.AppHelper
import log.Logger
import app.util.SpecialEffectsUtils
import org.ixnoto.android.ui.camerax.CameraMainActivity
import org.ixnoto.android.ui.camerax.VideoMainActivity
import app.imagepick.CameraResultHandler
import java.io.File
import java.io.IOException
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * The activity passes itself to MediaItemAdapter as its listener and to SearchPresenter as its
 * view, so adapter taps and search results arrive as the overrides further down.
 */
class AddMediaActivity : AppCompatActivity(), MediaItemAdapter.OnMediaActionListener,
    RoundTableView {
    /**
     * Kept in step with mediaItems: it is filled from the same intent list, and every result
     * branch that appends to mediaItems also appends here, through the firstSelection alias in
     * onActivityResult.
     */
    private val selectedItems: MutableList<PostAttachment> = ArrayList<PostAttachment>()
    /**
     * The list handed to every new MediaItemAdapter and to GalleryActivity; the positions reported
     * by adapter callbacks and stored before a crop are indices into this list.
     */
    var mediaItems: ArrayList<PostAttachment> = ArrayList()
    private val source = "SHOWCASE"
    /**
     * Request code for the any-type document picker; its result branch checks only that data is
     * present, not the result code.
     */
    private val DOC_REQ = 250
    /**
     * Shared by the cropper launch in onTrim and two result branches, which are told apart by the
     * result code: RESULT_OK reads the cropped uri, while 200 reads a returned attachment.
     */
    private val CROP = 203
    private val EDIT = 205
    /**
     * AUDIO_TRIM results replace the first list item with the trimmed audio file.
     */
    private val AUDIO_TRIM = 206
    /**
     * Runtime permissions requested below API 33 when the user allows access in the gallery
     * explanation dialog.
     */
    private val legacyPermissions = arrayOf(
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.CAMERA",
        "android.permission.RECORD_AUDIO"
    )
    /**
     * Granular media permissions requested with code 1 on API 33 and above, whenever the image,
     * camera or audio checks fail.
     */
    private val mediaPermissions = arrayOf(
        "android.permission.READ_MEDIA_IMAGES",
        "android.permission.READ_MEDIA_AUDIO",
        "android.permission.READ_MEDIA_VIDEO",
        "android.permission.CAMERA",
    )
    /**
     * Gallery results are matched on this code together with the custom result code 200 from
     * GalleryActivity.
     */
    val REQUEST_GALLERY = 202
    private val REQUEST_VIDEO_CAPTURE = 5
    /**
     * CameraMainActivity results come back under this code, carrying a TYPE extra that decides
     * whether the capture is stored as an image or a video.
     */
    private val REQUEST_CAPTURE_MEDIA = 6969
    /**
     * Fixed at the empty string, so the SNIPPET check in onPermissionGranted fails and camera
     * launches go to CameraMainActivity rather than VideoMainActivity.
     */
    val requestType: String = ""
    /**
     * Set just before onPermissionGranted is called for the camera or record path;
     * onPermissionGranted launches a camera screen only while this is true.
     */
    var cameraPending = false
    /**
     * Built at the end of onCreate; onActivityResult forwards every result to it first and
     * dereferences it with !!.
     */
    var mediaPicker: CameraResultHandler? = null
    /**
     * Set by onAttachClicked before its permission checks, so that onPermissionGranted with the
     * storage permission name opens the gallery; the camera launches clear it.
     */
    var galleryPending = false
    /**
     * Inflated first in onCreate, because every later step there and every result branch touch its
     * views.
     */
    lateinit var binding: AddMediaBinding
    /**
     * Shows user search results under the caption; showUsers rebuilds its adapter and click
     * listener on each call.
     */
    var mentionPopup: ListPopupWindow? = null
    var searchPresenter: SearchPresenter? = null
    var searchUsers: ArrayList<SearchUser> = ArrayList()
    var suggestionPopup: ListPopupWindow? = null
    /**
     * Recreated on every non-empty search result and set on mentionPopup.
     */
    private var mentionAdapter: ModerPanelRTActivity.SearchUserAdapter? = null
    /**
     * Stays false during the first onTextChanged call, so that call only updates the counter and
     * never starts a mention search.
     */
    private var hasTyped = false
    private var viewModel: ShowcaseHighlightsViewModel? = null
    /**
     * Created during construction, before onCreate runs, and handed to the view model factory
     * through AppEventHandler.
     */
    private val highlightsService: ShowcaseHighlightsService = SpecialEffectsUtils.createServiceWith(
        AppHelper.defaultInstance,
        BitmapSslUtils.getSslSocketFactory(),
        ShowcaseHighlightsService::class.java
    )
    /**
     * Bound to the looper of the thread that first reads it; that read happens in
     * onActivityResult, on the main thread.
     */
    private val mainHandler by lazy { Handler(Looper.myLooper()!!) }

    /**
     * Loaded from preferences in onCreate; reading it earlier throws because it is lateinit.
     */
    lateinit var mUserModel: UserAccount
    /** The signed-in user (mUserModel), under the name the upload request reads. */
    val profile: UserAccount get() = mUserModel

    /** The submit click's names: the picked media, the highlights view model and the signed-in user. */
    val galleryModels: ArrayList<PostAttachment> get() = mediaItems
    /**
     * The !! throws if this is read before onCreate has created the view model.
     */
    val showcaseHighlightsViewModel: ShowcaseHighlightsViewModel get() = viewModel!!
    val userModel: UserAccount get() = mUserModel
    /**
     * Replaced by a new adapter after most results instead of being notified; the button handlers
     * dereference it with !!, so they depend on onCreate having set it.
     */
    var mediaAdapter: MediaItemAdapter? = null
    var layoutManager: LinearLayoutManager? = null

    /**
     * Runs onGranted immediately only when every needed permission is already granted. Otherwise
     * it sends a permission request and drops the lambda, so the action has to be triggered again
     * after the user answers.
     */
    fun checkPermissionsThen(onGranted: () -> Unit) {
        val pm: PackageManager? = packageManager
        // On API 33 and above, images, camera and audio must all be granted; a null package
        // manager makes imgBound false, which leads to the request branch.
        if (Build.VERSION.SDK_INT >= 33) {
            val imgBound = pm != null && pm.checkPermission(
                "android.permission.READ_MEDIA_IMAGES",
                this.packageName) == PackageManager.PERMISSION_GRANTED
            if (imgBound && pm!!.checkPermission("android.permission.CAMERA",
                    this.packageName) == PackageManager.PERMISSION_GRANTED
                && pm.checkPermission("android.permission.READ_MEDIA_AUDIO",
                    this.packageName) == PackageManager.PERMISSION_GRANTED
            ) {
                onGranted()
            } else {
                // Inside this branch the condition is already true, so mediaPermissions is
                // requested under request code 1.
                ActivityCompat.requestPermissions(
                    this,
                    if (Build.VERSION.SDK_INT >= 33) mediaPermissions else legacyPermissions,
                    1)
            }

        } else {
            // Below API 33, each of camera, microphone and storage is checked on its own.
            val cam = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
            val mic = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
            val store = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)

            // Only the permissions not yet granted are requested, under code 200. For example, if
            // only the microphone is missing, the request holds RECORD_AUDIO alone.
            val perms = java.util.ArrayList<String>()
            if (cam != PackageManager.PERMISSION_GRANTED) perms.add(Manifest.permission.CAMERA)
            if (mic != PackageManager.PERMISSION_GRANTED) perms.add(Manifest.permission.RECORD_AUDIO)
            if (store != PackageManager.PERMISSION_GRANTED) perms.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            if (perms.isNotEmpty()) {
                this.requestPermissions(perms.toTypedArray(), 200)
            } else {
                onGranted()
            }
        }
    }

    /**
     * The order matters: the binding comes before anything touches views, the presenter and popups
     * come before the caption watcher can fire, mUserModel comes before the avatar check, and
     * mediaPicker comes last, before any result can arrive.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_media)
        searchPresenter = SearchPresenter(this)
        // The factory wraps highlightsService in an AppEventHandler and receives null as its
        // second argument.
        viewModel = ViewModelProvider(this, ViewModelFactory(AppEventHandler(highlightsService), null)).get(ShowcaseHighlightsViewModel::class.java)
        mentionPopup = ListPopupWindow(this)
        suggestionPopup = ListPopupWindow(this)
        // The signed-in user is read from preferences under KEY_USER_MODEL; the avatar and the
        // mention search read it later.
        mUserModel = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL")

        binding.toolbar.setNavigationOnClickListener { finish() }

        // A fixed-size horizontal strip; stackFromEnd is switched on later when a gallery result
        // leaves three or four items.
        binding.mediaRecyclerView.setHasFixedSize(true)
        layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.mediaRecyclerView.layoutManager = layoutManager

        // get intent from showcase
        mediaItems = (if (Build.VERSION.SDK_INT >= 33) {
            // API 33 and above use the typed overload; a missing extra on either path becomes an
            // empty list.
            intent.getParcelableArrayListExtra("EXTRA_SELECTED_LIST", PostAttachment::class.java)
        } else {
            intent.getParcelableArrayListExtra<PostAttachment>("EXTRA_SELECTED_LIST")
        }) ?: ArrayList()
        // Both lists start with the same items, in the same order, so that positions match.
        selectedItems.addAll(mediaItems)
        // The activity is passed three times, matching the constructor's three activity-typed
        // parameters; source tags the adapter as SHOWCASE.
        mediaAdapter = MediaItemAdapter(source, mediaItems, this, this, this)
        binding.mediaRecyclerView.setAdapter(mediaAdapter)

        binding.documentButton.setOnClickListener {
            checkPermissionsThen {
                val pickIntent = Intent(Intent.ACTION_GET_CONTENT)
                pickIntent.type = "*/*"
                startActivityForResult(pickIntent, DOC_REQ)
            }
        }
        // Gallery and camera go through their own checks below rather than through
        // checkPermissionsThen.
        binding.galleryButton.setOnClickListener { onAttachClicked() }
        binding.cameraButton.setOnClickListener { onCameraClicked() }
        binding.closeButton.setOnClickListener { finish() }
        // Submit uploads the picked media (the feed's ClickDispatcher kind 8, which nothing registered).
        binding.submitButton.setOnClickListener(app.feed.ClickDispatcher(this, 8))

        // The avatar URL is built from the username, for example username "ana" gives
        // ".../profile-photo/ana/medium"; new users skip the load.
        if (!mUserModel.isNewUser) {
            PostHeaderBinder.loadAvatar(
                "https://useronboarding.example/user/profile-photo/" + mUserModel.username + "/medium",
                binding.profileImage)
        }

        // Each edit recomputes the counter and decides whether the word under the cursor is a
        // mention to search for.
        binding.captionEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                senquence: CharSequence, i: Int,
                i1: Int, i2: Int
            ) {
            }

            // The work is done here rather than in afterTextChanged, so s is the full text after
            // the edit.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val text = s.toString()
                // Manually strips leading and trailing characters at or below the space character.
                // For example, "  hi  " stops startIndex at 2 and endIndex at 3, giving "hi".
                val trimmed = if (text.isNotEmpty()) {
                    var startIndex = 0
                    var endIndex = text.length - 1
                    var startFound = false

                    // The loop has two phases: it first advances startIndex past low characters,
                    // then walks endIndex back until it reaches a higher one. An all-space string
                    // ends with startIndex past endIndex, and the subSequence is empty.
                    while (startIndex <= endIndex) {
                        val charToCompare = if (!startFound) text[startIndex] else text[endIndex]
                        val match = charToCompare <= ' '

                        if (!startFound) {
                            if (!match) {
                                startFound = true
                            } else {
                                startIndex++
                            }
                        } else {
                            if (match) {
                                endIndex--
                            } else {
                                break
                            }
                        }
                    }

                    text.subSequence(startIndex, endIndex + 1).toString()
                } else {
                    ""
                }
                // The limit counts the trimmed length, so surrounding spaces are not counted: "
                // abc " shows 3/300.
                if (trimmed.length <= 300) {
                    if (hasTyped) {
                        // Searching happens only while the last character is not a space, meaning
                        // a word is still being typed; a trailing space or empty text dismisses
                        // the popup instead.
                        if (s.isNotEmpty() && s.subSequence(s.length - 1, s.length).toString() != " ") {
                            val str = s.toString()
                            // Splitting on single spaces makes the last element the word currently
                            // being typed.
                            val stringarray = str.split(" ".toRegex()).toTypedArray()
                            if (stringarray.isNotEmpty()) {
                                if (stringarray.get(stringarray.size - 1).contains("@")) {
                                    // Collects the text after each @ up to whitespace and
                                    // concatenates the captures. For example, the last word "@jo"
                                    // yields "jo", which is passed on as "@jo".
                                    val regx = "[@]([^\\s]+)"
                                    val pattern: Pattern = Pattern.compile(regx)
                                    val matcher: Matcher = pattern.matcher(stringarray[stringarray.size - 1])
                                    val stringBuilder = StringBuilder()
                                    while (matcher.find()) {
                                        stringBuilder.append(matcher.group(1))
                                    }
                                    Logger.debug("Check character: %s", stringBuilder.toString())
                                    // A bare @ is skipped, so the search starts only once a
                                    // character follows it.
                                    if (stringarray[stringarray.size - 1] != "@") {
                                        handleMentionQuery("@$stringBuilder")
                                    }
                                }
                            } else {
                                if (s.toString().contains("@")) {
                                    val regx = "[@]([^\\s]+)"
                                    val pattern: Pattern = Pattern.compile(regx)
                                    val matcher: Matcher = pattern.matcher(s.toString())
                                    val stringBuilder = StringBuilder()
                                    while (matcher.find()) {
                                        stringBuilder.append(matcher.group(1))
                                    }
                                    Logger.debug("Check character: %s", stringBuilder.toString())
                                    if (s.toString() != "@") {
                                        handleMentionQuery("@$stringBuilder")
                                    }
                                }
                            }


                        } else {
                            if (mentionPopup != null) mentionPopup!!.dismiss()
                        }
                    }
                    // From here on, every edit runs the mention logic above.
                    hasTyped = true
                    Logger.debug(": ")
                    // For example, a 12-character caption shows "12/300". The field is re-enabled
                    // on each valid edit.
                    binding.charCountText.text = trimmed.length.toString() + "/300"
                    binding.captionEditText.isEnabled = true
                    binding.captionEditText.isFocusable = true
                    binding.captionEditText.isFocusableInTouchMode = true
                } else {
                    // Above the limit only the counter is pinned; nothing here cuts the text.
                    binding.charCountText.text = "300/300"
                }

            }

            override fun afterTextChanged(s: Editable) {
            }
        })


        // The record button uses the RECORD_AUDIO route of onPermissionGranted, which needs
        // cameraPending set beforehand and opens CameraMainActivity.
        binding.recordButton.setOnClickListener {
            checkPermissionsThen {
                cameraPending = true
                onPermissionGranted(Manifest.permission.RECORD_AUDIO)
            }
        }
        // Built last, after the binding and lists, because it receives the activity and the
        // callback that adds compressed camera photos.
        mediaPicker = CameraResultHandler(this, AddMediaCameraCallback(this))

    }

    /**
     * Removes the same index from both lists and from the adapter, in that order. Any exception is
     * swallowed, so a removal that fails partway leaves the earlier removals in place.
     */
    override fun onDelete(position: Int) {
        try {
            mediaItems.removeAt(position)
            selectedItems.removeAt(position)
            mediaAdapter!!.removeItem(position)
        } catch (e: Exception) {
        }
    }

    /**
     * Overwrites the list entry in place; a null attachment throws at the !!.
     */
    override fun onCaptionUpdate(position: Int, postAttachment: PostAttachment?) {
        Logger.debug("onSetCaptionTag : ")
        mediaItems[position] = postAttachment!!
    }

    /**
     * Images (kind 3) go to the cropper and videos (kind 2) go to the trimmer; any other kind or a
     * null attachment does nothing.
     */
    override fun onTrim(position: Int, postAttachment: PostAttachment?) {
        Logger.debug("onTrimClick : ")
        if (postAttachment != null && postAttachment.mediaKind == 3) {
            val uri: Uri = Uri.fromFile(File(postAttachment.filePath))
            val concatinationuri: String = "CROP Photo$uri"
            println(concatinationuri)
            // The position is saved in preferences because the RESULT_OK crop branch reads it back
            // from there, not from the result intent.
            PrefsHelper.putInt(position, "position")
            // The crop is fixed to a 16:9 aspect ratio and validated before it is passed along.
            val options = CropImageOptions()
            options.aspectRatioX = 16
            options.aspectRatioY = 9
            options.fixAspectRatio = true
            options.fixAspectRatio = true
            options.validate()
            options.validate()
            // The source uri and options travel inside a nested Bundle under the key "bundle".
            val intent = Intent(this, CropImageActivityCustom::class.java)
            val bundle = Bundle()
            bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", uri)
            bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options)
            intent.putExtra("bundle", bundle)
            startActivityForResult(intent, CROP)
        } else if (postAttachment != null && postAttachment.mediaKind == 2) { // Video
            val videoPath: Uri = Uri.fromFile(File(postAttachment.filePath))
            val videoIntent = Intent(this, TrimmerActivity::class.java)
            videoIntent.putExtra("EXTRA_VIDEO_PATH", FileUtils.getFilePath(this, videoPath))
            // Trimmer results come back under request code 1, with RESULT_OK or the custom code 22
            // selecting different branches.
            startActivityForResult(videoIntent, 1)
        }
    }

    /**
     * Every result first goes to mediaPicker. The RESULT_OK crop block then runs on its own, a
     * chain keyed mainly on the request code follows, and last the list is hidden if nothing
     * remains.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        mediaPicker!!.onActivityResult(requestCode, resultCode, intent)
        var uri: Uri?
        binding.mediaRecyclerView.visibility = View.VISIBLE
        if (requestCode == CROP && resultCode == RESULT_OK) {
            // The cropped image's uri comes from the cropper's result intent.
            uri = CropResultUtil.getCropResult(intent).uri
            // 12 stands for "no stored position"
            val position = PrefsHelper.getInt(12, "position")
            // The entry at the stored position supplies its temporaryId, so the cropped copy keeps
            // the same identifier.
            val existingPa = mediaItems[position]
            val temporaryIdTag: String? = existingPa.temporaryId
            try {
                val filePath = FileUtils.getPathFromCursor(this, uri)
                val postAttachment = PostAttachment(filePath, 3)
                postAttachment.temporaryId = temporaryIdTag
                // The list is updated only for a real stored position; the adapter is rebuilt and
                // scrolled either way.
                if (position != 12) {
                    mediaItems.removeAt(position)
                    mediaItems.add(position, postAttachment)
                }
                mediaAdapter = MediaItemAdapter(source, mediaItems, this, this, this)
                binding.mediaRecyclerView.adapter = mediaAdapter
                binding.mediaRecyclerView.smoothScrollToPosition(position)
                Logger.debug(": ")
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }



        // This is the same list object as selectedItems, not a copy, so adding to firstSelection
        // updates selectedItems.
        val firstSelection = selectedItems
        // GalleryActivity signals success with 200 instead of RESULT_OK.
        if (requestCode == REQUEST_GALLERY && 200 == resultCode) {
            Logger.debug("Gallery event: ") // get selected media items
            // The type extra falls back to NONE (0); only type 4 rebuilds the adapter below.
            val type = intent!!.getIntExtra("type", NONE)
            intent.getStringExtra("name_k3")
            // A gallery result without a data list throws here.
            val selections: ArrayList<PostAttachment> = intent.getParcelableArrayListExtra<PostAttachment>("data")!!
            mediaItems.addAll(selections)
            firstSelection.addAll(selections)
            // If the first pick is a video, it is also sent to the trimmer, and the trimmer's
            // answer comes back under request code 1.
            if (selections.size != 0 && selections.get(0) != null) {
                when (selections.get(0).mediaKind) {
                    2 -> {
                        // The duration is converted from milliseconds to whole seconds, for
                        // example 45500 becomes 45.
                        val duration = MediaUtils.getDurationMillis(
                                this,
                                selections.get(0).filePath) / 1000
                        val videoPath: Uri = Uri.fromFile(File(selections.get(0).filePath))
                        val videoIntent = Intent(this, TrimmerActivity::class.java)
                        videoIntent.putExtra("EXTRA_VIDEO_PATH", FileUtils.getFilePath(this, videoPath))
                        startActivityForResult(videoIntent, 1)
                    }
                }
            }
            // The adapter is rebuilt at once, and a second refresh is posted 1000 ms later on the
            // main looper.
            if (type == 4) {
                mediaAdapter = MediaItemAdapter(source, mediaItems, this, this, this)
                binding.mediaRecyclerView.setAdapter(mediaAdapter)
                mainHandler.postDelayed({ mediaAdapter?.notifyDataSetChanged() }, 1000)

                binding.mediaRecyclerView.smoothScrollToPosition(0)
                // With three or four items, the horizontal layout stacks from the end.
                if (mediaItems.size == 4 || mediaItems.size == 3) {
                    layoutManager!!.stackFromEnd = true
                }
            }
        } else if (requestCode == DOC_REQ) {
            // A pick without data is ignored; otherwise the uri is resolved to a file path.
            if (intent != null && intent.data != null) {
                val selectedImagePath: String = BuzzActivity.getRealPathFromUri(this, intent.data)
                val file = File(selectedImagePath)
                // Documents are kind 5, and their tags hold the file name, for example
                // "/x/report.pdf" gives "report.pdf".
                val removeZvideoPostAttachment = PostAttachment(file.path, 5)
                removeZvideoPostAttachment.filePath = file.path
                removeZvideoPostAttachment.tags = file.name
                mediaItems.add(removeZvideoPostAttachment)
                firstSelection.add(removeZvideoPostAttachment)
                mediaAdapter = MediaItemAdapter(source, mediaItems, this, this, this)
                binding.mediaRecyclerView.setAdapter(mediaAdapter)
                Logger.debug("REQUEST_CODE_GALLERY_DOC: ")
            }
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            // A RESULT_OK trimmer result is appended as a new video built from the returned uri
            // string, not put in place of the source item.
            val videoURL = intent!!.data.toString()
            val post = PostAttachment(videoURL, 2)
            mediaItems.add(post)
            firstSelection.add(post)
            mediaAdapter = MediaItemAdapter(source, mediaItems, this, this, this)
            binding.mediaRecyclerView.adapter = mediaAdapter
            Logger.debug("REQUEST_VIDEO_CAPTURE: ")
        } else if (requestCode == CROP && 200 == resultCode) {
            // Here the cropper returned an attachment and a position (default 0); its uri string
            // is resolved to a real path before the item at that position is replaced.
            val position = intent!!.getIntExtra("position", 0)
            val imagePostAttachment: PostAttachment? = intent.getParcelableExtra("data")
            val cropUri = Uri.parse(imagePostAttachment?.filePath)
            val croppedFilePath = BuzzActivity.getRealPathFromUri(this, cropUri)
            imagePostAttachment?.filePath = croppedFilePath
            if (imagePostAttachment != null) {
                mediaItems[position] = imagePostAttachment
                mediaAdapter!!.replaceItem(position, imagePostAttachment)
            }
            Logger.debug("After Trimming:  ")
        } else if (resultCode == 22 && requestCode == 1) {
            // Trimmer code 22 puts a video built from the REQUEST_RESULT extra at the given
            // position (default 0), then rebuilds the adapter as well.
            val position = intent!!.getIntExtra("position", 0)
            val extras = intent.extras!!
            val uripath = Uri.parse(extras.get("REQUEST_RESULT").toString())
            val trimmedPostAttachment = PostAttachment(uripath.toString(), 2)
            mediaItems[position] = trimmedPostAttachment
            mediaAdapter!!.replaceItem(position, trimmedPostAttachment)
            mediaAdapter = MediaItemAdapter(source, mediaItems, this, this, this)
            binding.mediaRecyclerView.setAdapter(mediaAdapter)
            Logger.debug("After Trimming:  ")
        } else if (requestCode == EDIT && 200 == resultCode) {
            // An edited attachment takes the place of the one at the returned position; a null
            // attachment leaves the list as it is.
            val position = intent!!.getIntExtra("position", 0)
            val imagePostAttachment: PostAttachment? = intent.getParcelableExtra("data")
            if (imagePostAttachment != null) {
                mediaItems[position] = imagePostAttachment
                mediaAdapter!!.replaceItem(position, imagePostAttachment)
            }
            Logger.debug("After Editing:  ")
        } else if (requestCode == EDIT && 422 == resultCode) {
            // A cancelled edit leaves the list untouched.
            Logger.debug("Editing canceled:  ")
        } else if (requestCode == AUDIO_TRIM) {
            // A result without an intent does nothing; a missing finalpath shows a toast.
            if (intent != null) {
                val audioPath = intent.getStringExtra("finalpath")
                if (audioPath != null) {
                    // Audio items are kind 1 and start with zero requote and comment counts.
                    val postAttachment = PostAttachment(null, 1)
                    postAttachment.filePath = intent.getStringExtra("finalpath")
                    postAttachment.requoteCount = 0
                    postAttachment.commentCount = 0
                    // The first item is removed from both lists and from the adapter before the
                    // trimmed audio is appended; an empty list throws here.
                    mediaItems.removeAt(0)
                    firstSelection.removeAt(0)
                    mediaAdapter!!.removeItem(0)
                    mediaItems.add(postAttachment)
                    firstSelection.add(postAttachment)
                    mediaAdapter = MediaItemAdapter(source, mediaItems, this, this, this)
                    binding.mediaRecyclerView.setAdapter(mediaAdapter)
                } else {
                    ToastUtils.showShortToast(this, "Audio trimming failed")
                }
            }
        } else if (requestCode == REQUEST_CAPTURE_MEDIA) {
            var selectedImageUri: Uri? = null
            if (intent != null) {
                selectedImageUri = intent.getData()
                // A TYPE extra must be present, or the !! throws.
                val type = intent.getStringExtra("TYPE")!!
                Log.d("TYPE", type)
                if (selectedImageUri != null) {
                    // Images are always appended; videos are accepted only into an empty list, and
                    // otherwise a one-media-type toast is shown.
                    if ("IMAGE" == type) {
                        val path: String? = BuzzActivity.getRealPathFromUri(this, selectedImageUri)
                        val removeZvideoPostAttachment = PostAttachment(path, 3)
                        mediaItems.add(removeZvideoPostAttachment)
                        firstSelection.add(removeZvideoPostAttachment)
                        mediaAdapter = MediaItemAdapter(source, mediaItems, this, this, this)
                        binding.mediaRecyclerView.setAdapter(mediaAdapter)
                    }
                    else if (mediaItems.size == 0) {
                        val removeZvideoPostAttachment = PostAttachment(
                            BuzzActivity.getRealPathFromUri(this, selectedImageUri), 2)
                        mediaItems.add(removeZvideoPostAttachment)
                        firstSelection.add(removeZvideoPostAttachment)
                        mediaAdapter = MediaItemAdapter(source, mediaItems, this, this, this)
                        binding.mediaRecyclerView.setAdapter(mediaAdapter)
                        Logger.debug("REQUEST_VIDEO_CAPTURE: ")
                    } else {
                        val one_media_type = getString(R.string.one_media_type)
                        ToastUtils.showToast(this, one_media_type, false)
                    }
                }
            }
        } else if (requestCode == REQUEST_VIDEO_CAPTURE) {
            // Only mediaItems is cleared, so the captured video replaces what is shown, while
            // selectedItems keeps its earlier entries.
            binding.mediaRecyclerView.visibility = View.VISIBLE
            if (intent != null) {
                val selectedImageUri = intent.data
                val postAttachment = PostAttachment(BuzzActivity.getRealPathFromUri(this,
                    selectedImageUri), 2)
                Logger.debug("Data Available: ")
                mediaItems.clear()
                mediaItems.add(postAttachment)
                firstSelection.add(postAttachment)
                mediaAdapter = MediaItemAdapter(source, mediaItems, this, this, this)
                binding.mediaRecyclerView.setAdapter(mediaAdapter)
                binding.mediaRecyclerView.smoothScrollToPosition(1)
            }
            Logger.debug("REQUEST_VIDEO_CAPTURE_CUSTOM: ")
        }
        // Every branch runs before this check, so an emptied list is hidden whichever result
        // arrived.
        if (mediaItems.isEmpty()) {
            binding.mediaRecyclerView.visibility = View.GONE
        }
    }


    /**
     * Allows at most four items. On API 33 and above a granted state goes through
     * onPermissionGranted, and below it the gallery opens directly; missing access leads to a
     * request or an explanation dialog.
     */
    fun onAttachClicked() {
        Analytics.logEvent("NP_Attach","New Post")
        if (mediaAdapter!!.items.size < 4){
            cameraPending = false

            val pm: PackageManager? = this.packageManager
            // This flag must be set before onPermissionGranted is called, because that method
            // opens the gallery only while it is true.
            galleryPending = true
            if (Build.VERSION.SDK_INT >= 33) {
                val imgsGranted: Boolean = pm != null && pm.checkPermission(
                    "android.permission.READ_MEDIA_IMAGES",
                    this.packageName
                ) == PackageManager.PERMISSION_GRANTED
                if (imgsGranted && pm!!.checkPermission(
                        "android.permission.CAMERA",
                        this.packageName
                    ) == PackageManager.PERMISSION_GRANTED) {
                    galleryPending = true
                    // The storage permission name is passed even on API 33 and above, because
                    // onPermissionGranted opens the gallery only for that name.
                    onPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
                } else {
                    ActivityCompat.requestPermissions(this, if (Build.VERSION.SDK_INT >= 33) mediaPermissions else legacyPermissions, 1)
                }

            } else {
                val storGranted: Boolean = pm != null && pm.checkPermission(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    this.packageName
                ) == PackageManager.PERMISSION_GRANTED
                // Below API 33, both storage and camera permission are needed.
                if (storGranted && pm != null && pm.checkPermission(
                        "android.permission.CAMERA",
                        this.packageName
                    ) == PackageManager.PERMISSION_GRANTED) {
                    galleryPending = true
                    // Passes the current count, the current list and a limit of 4, and tags the
                    // request with this screen's source.
                    startActivityForResult(
                        GalleryActivity.createIntentWithSource(
                            this,
                            mediaItems.size,
                            mediaItems,
                            4,
                            requestType,
                            source,
                            ""
                        ), REQUEST_GALLERY
                    )
                } else {
                    // Below API 33, missing storage or camera access shows a dialog; Allow
                    // requests legacyPermissions under code 1.
                    val builder1 = AlertDialog.Builder(this)
                    val msgstr = this.getString(R.string.khul_Ke_needs_permission_to_access_your_photos_and_media)
                    builder1.setMessage(msgstr)
                    builder1.setCancelable(true)
                    builder1.setPositiveButton(getString(R.string.allow)) { _, _ ->
                        ActivityCompat.requestPermissions(this, legacyPermissions, 1)
                    }
                    builder1.setNegativeButton(getString(R.string.btn_cancel)) { dialogInterface, _ ->
                        dialogInterface.cancel()
                    }
                    val dialog: Dialog = builder1.create()
                    dialog.show()
                }
            }
        }else{
            val message = getString(R.string.media_limit_reached_please_delete_to_add_another)
            ToastUtils.showToast(this, message, false)
        }

    }

    /**
     * Photos cannot be mixed with audio, video or documents already in the adapter, and at most
     * four items are allowed.
     */
    fun onCameraClicked() {
        Analytics.logEvent("NP_Attach","New Post")
        if (mediaAdapter!!.getAudioItems().isNotEmpty() || mediaAdapter!!.getVideoItems().isNotEmpty() || mediaAdapter!!.getDocumentItems().isNotEmpty()) {
            val string = getString(R.string.one_media_type)
            ToastUtils.showToast(this, string, false)
        } else {
            if (mediaAdapter!!.items.size < 4) {
                val pm: PackageManager? = this.packageManager
                val cameraGranted = pm != null && pm.checkPermission(
                    "android.permission.CAMERA",
                    this.packageName
                ) == PackageManager.PERMISSION_GRANTED
                if (cameraGranted) {
                    this.cameraPending = true
                    binding.mediaRecyclerView.visibility = View.VISIBLE
                    // With cameraPending set, this opens CameraMainActivity, because requestType
                    // is not SNIPPET.
                    onPermissionGranted(Manifest.permission.CAMERA)
                } else {
                    val builder1 = AlertDialog.Builder(this)
                    val msgstr = this.getString(R.string.gt_needs_permissions)
                    builder1.setMessage(msgstr)
                    builder1.setCancelable(true)
                    // The request for camera access alone uses code 1.
                    builder1.setPositiveButton(getString(R.string.allow)) { _, _ ->
                        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 1)
                    }
                    builder1.setNegativeButton(getString(R.string.btn_cancel)) { dialogInterface, _ ->
                        dialogInterface.cancel()
                    }
                    val dialog: Dialog = builder1.create()
                    dialog.show()
                }

            } else {
                val message = getString(R.string.four_images)
                ToastUtils.showToast(this, message, false)
            }
        }
    }

    private fun handleMentionQuery(search: String) {
        if(search[0].toString() == "@"){
            val removeAT = search.substring(1)
            if (removeAT.length >= 3) {
                if (searchPresenter != null) {
                    val userId = mUserModel.id
                    searchPresenter!!.search(search)
                }
            } else {
                if (this.suggestionPopup != null) this.suggestionPopup!!.dismiss()
                if (this.mentionPopup != null) this.mentionPopup!!.dismiss()
            }
        }else{
            if (search.length >= 3) {
                if (searchPresenter != null) {
                    val userId = mUserModel.id
                    searchPresenter!!.search(search)
                }
            } else {
                if (this.suggestionPopup != null) this.suggestionPopup!!.dismiss()
                if (this.mentionPopup != null) this.mentionPopup!!.dismiss()
            }
        }

    }

    /**
     * Called with the matching users. Both popups are dismissed first, and an empty result leaves
     * them closed.
     */
    override fun showUsers(s: String?, userArray: MutableList<SearchUser>) {
        searchUsers = ArrayList(userArray)
        if (mentionPopup != null && mentionPopup!!.isShowing) {
            mentionPopup!!.dismiss()
        }
        if (suggestionPopup != null && suggestionPopup!!.isShowing) {
            suggestionPopup!!.dismiss()
        }
        if (searchUsers.size > 0) {
            val users = searchUsers
            // The query string must be non-null here.
            val message = s!!
            mentionAdapter = ModerPanelRTActivity.SearchUserAdapter(this)
            mentionAdapter!!.setData(users)
            mentionPopup!!.setAdapter(mentionAdapter)
            mentionPopup!!.setAnchorView(binding.captionEditText)
            // The popup matches the anchor's width; up to four users it wraps its height, and more
            // users cap it at 500 pixels.
            mentionPopup!!.setWidth(-1)
            if (users.size <= 4) {
                mentionPopup!!.setHeight(-2)
            } else {
                mentionPopup!!.setHeight(500)
            }

            // Replaces the last space-separated word of the caption with the chosen username plus a
            // trailing space, so "hi @joh" becomes "hi @john ". That trailing space lets the
            // watcher treat the mention as finished after setText.
            mentionPopup!!.setOnItemClickListener { _, _, position, _ ->
                val words = binding.captionEditText.text.toString().split(" ").toMutableList()
                // The position indexes the users list captured in this call; the next showUsers
                // call installs a new listener with its own list.
                words[words.size - 1] = "@" + users[position].username + " "
                binding.captionEditText.setText(words.joinToString(" "))
                mentionPopup?.dismiss()
            }
            mentionPopup!!.show()
            Logger.debug("show search users: ")
        }
    }

    companion object {
        /**
         * The fallback for the gallery result's type extra when none is sent.
         */
        const val NONE = 0
    }

    /**
     * Only checks that the presenter is a SearchPresenter, throwing otherwise; the instance from
     * onCreate stays in use.
     */
    override fun setPresenter(presenter: BasePresenter) {
        presenter as SearchPresenter
    }

    override fun setLoadingIndicator(active: Boolean) {

    }

    fun onComplete() {

    }

    fun showError(error: Int, e: String?) {

    }

    /**
     * Picks the screen to open from the permission name and the pending flags. Camera with
     * cameraPending opens the capture screen, storage with galleryPending opens the gallery, and
     * audio with cameraPending opens CameraMainActivity.
     */
    fun onPermissionGranted(permission: String) {
        Logger.debug("permission--> %s ", permission)
        if (android.Manifest.permission.CAMERA == permission) {
            if (mediaPicker != null && cameraPending) {
                val type = requestType
                // Only a SNIPPET request opens the video-only recorder under
                // REQUEST_VIDEO_CAPTURE; everything else opens CameraMainActivity under
                // REQUEST_CAPTURE_MEDIA.
                if (!type.isBlank() && type == "SNIPPET") {
                    cameraPending = false
                    galleryPending = false
                    val intent = Intent(this, VideoMainActivity::class.java)
                    intent.putExtra("REQ_TYPE", "VIDEO")
                    this.startActivityForResult(intent, REQUEST_VIDEO_CAPTURE)
                    FileUtils.createMediaFolders()
                } else {
                    galleryPending = false
                    this.startActivityForResult(
                        Intent(
                            this,
                            CameraMainActivity::class.java
                        ),
                        REQUEST_CAPTURE_MEDIA
                    )
                    FileUtils.createMediaFolders()
                }
            }
        } else if (galleryPending && android.Manifest.permission.READ_EXTERNAL_STORAGE == permission) {
            // The gallery receives the current count and list with the limit of four.
            startActivityForResult(
                    GalleryActivity.createIntentWithSource(this,
                    mediaItems.size, mediaItems, 4, requestType, source, ""), REQUEST_GALLERY)
        } else if (android.Manifest.permission.RECORD_AUDIO == permission && mediaPicker != null && cameraPending) {
            // The record path clears galleryPending and opens the same camera screen as the photo
            // path.
            galleryPending = false
            this.startActivityForResult(
                Intent(
                    this,
                    CameraMainActivity::class.java
                ),
                REQUEST_CAPTURE_MEDIA
            )
            FileUtils.createMediaFolders()
        }
    }

    /** Set when the camera permission is asked for from the permission dialog. */
    var isPermissionRequested = false

    /** Asks for one permission; the answer arrives in onRequestPermissionsResult under code 1. */
    fun requestPermission(permission: String) = ActivityCompat.requestPermissions(this, arrayOf(permission), 1)

    override fun onMentionQuery(position: Int, query: String) {
    }

    override fun onRefresh2() {
    }

    /** A photo taken with the camera, compressed by AddMediaCameraCallback: added to the selection as an image. */
    fun onImageCompressed(file: File) {
        // Camera photos are kind 3 and go into both lists; the adapter is then rebuilt so the new
        // item is shown.
        val attachment = PostAttachment(file.path, 3)
        mediaItems.add(attachment)
        selectedItems.add(attachment)
        mediaAdapter = MediaItemAdapter(source, mediaItems, this, this, this)
        binding.mediaRecyclerView.setAdapter(mediaAdapter)
    }
}
