/*
 * Gathers up to three media items for a showcase highlight and lets the user crop, trim, caption
 * or delete them before the screen's own listeners save them. The selection passed in the intent
 * fills two parallel lists: selectedItems, which a horizontal MediaItemAdapter shows, and
 * originalItems. Each screen launched from here (crop, trimmer, gallery, camera, video, document,
 * edit) reports back through onActivityResult, which picks its branch from the request code and
 * result code. Opening the camera or gallery first passes permission checks, and the cameraPending
 * and storagePending flags, together with requestType, tell onPermissionGranted which screen to
 * open. A text watcher on the query field counts trimmed characters against a limit of 50 and
 * sends the last @-word to SearchPresenter.
 */
package com.jalrivan.app.showcase

import android.Manifest
import android.app.Activity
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
import app.feed.ClickDispatcher as CloseClickListener
import app.util3.Analytics
import app.clicks.ClickDispatcher as HistoryClickListener
import com.jalrivan.app.R
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.api.post.PostAttachment
import com.jalrivan.app.api.search.SearchUser
import com.jalrivan.app.api.search.ViewModelFactory
import com.jalrivan.app.buzz.BuzzDialogActionListener
import com.jalrivan.app.buzz.BuzzActivity
import com.jalrivan.app.buzz.BuzzDialogCloseListener
import com.jalrivan.app.buzz.CropImageActivityCustom
import com.jalrivan.app.buzz.CropResultUtil
import com.jalrivan.app.buzz.BuzzDialogDismissListener
import com.jalrivan.app.buzz.TrimmerActivity
import com.jalrivan.app.gallary.GalleryActivity
import com.jalrivan.app.gallary.MediaItemAdapter
import com.jalrivan.app.roundtable.RoundTableView
import com.jalrivan.app.roundtable.SearchPresenter
import com.jalrivan.app.roundtable.view.fragment.ClickActionDispatcher
import com.jalrivan.app.roundtable.view.fragment.ClickRouter as ClickActionRouter
import com.jalrivan.app.roundtable.view.fragment.ClickDispatcher
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.FileUtils
import com.jalrivan.app.utils.MediaUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.ToastUtils
import com.jalrivan.app.views.dynamicViews.PostHeaderBinder
import com.theartofdev.edmodo.cropper.CropImageOptions
import app.util.SpecialEffectsUtils
import app.core.BasePresenter
import databinding.ActivityAddHighlightMediaBinding
import handlers.AppEventHandler
import app.util3.AppHelper
import app.util.CommonUtils
import app.imagepick.CameraResultHandler
import log.Logger
import app.ui2.ViewInflater
import java.io.File
import java.io.IOException
import java.util.regex.Pattern
import org.ixnoto.android.ui.camerax.CameraMainActivity
import org.ixnoto.android.ui.camerax.VideoMainActivity

class AddHighlightMediaActivity : AppCompatActivity(), MediaItemAdapter.OnMediaActionListener,
    RoundTableView {
    /**
     * Request code for the document picker; its onActivityResult branch handles any result code as
     * long as data carries a Uri.
     */
    private val docRequestCode = 250
    lateinit var binding: ActivityAddHighlightMediaBinding
    /** The binding, once onCreate has set it (the add observer, ResultObserver kind 15, reads it so). */
    fun requireBinding(): ActivityAddHighlightMediaBinding = binding

    /**
     * Request code for CropImageActivityCustom. Two result branches read it: RESULT_OK reads the
     * position back from PrefsHelper, and result 200 reads it from the result extras.
     */
    private val cropRequestCode = 203
    /**
     * Request code for the edit screen; result 200 replaces an item and result 422 is only logged.
     */
    private val editRequestCode = 205


    /**
     * Popup dismissed when the last word is no longer a mention or the mention query is shorter
     * than three characters.
     */
    private var mentionPopup: ListPopupWindow? = null
    /**
     * Dismissed together with mentionPopup when a mention query is too short.
     */
    private var suggestionPopup: ListPopupWindow? = null
    private var searchPresenter: SearchPresenter? = null
    /**
     * False until the first onTextChanged call finishes, so the first text change never starts a
     * mention search.
     */
    private var hasTyped = false

    lateinit var mUserModel: UserAccount
    /** The signed-in user (mUserModel), under the name the upload callbacks read. */
    val userModel: UserAccount get() = mUserModel

    /** The save click's names: the media shown in the list and the highlights view model. */
    val galleryModels: ArrayList<PostAttachment> get() = selectedItems
    val showcaseHighlightsViewModel: ShowcaseHighlightsViewModel get() = viewModel


    private var mediaAdapter: MediaItemAdapter? = null
    private var layoutManager: LinearLayoutManager? = null

    /**
     * Built in onCreate through ViewModelFactory; exposed read-only as
     * showcaseHighlightsViewModel.
     */
    private lateinit var viewModel: ShowcaseHighlightsViewModel

    /**
     * Follows every append to selectedItems and starts as a copy of the incoming selection. Some
     * paths change selectedItems alone: crop replacement, caption updates and the clear in the
     * video branch.
     */
    private val originalItems = ArrayList<PostAttachment>()
    /**
     * The list the adapter is built over. Each result branch that adds or replaces media changes
     * this list, then most of them build a new adapter over it.
     */
    var selectedItems = ArrayList<PostAttachment>()
    private val sourceTag = "HIGHLIGHT"
    /**
     * Created when the activity object is constructed, before onCreate, and handed to
     * AppEventHandler for the view model factory.
     */
    private val service: ShowcaseHighlightsService = SpecialEffectsUtils.createServiceWith(
        AppHelper.defaultInstance,
        BitmapSslUtils.getSslSocketFactory(),
        ShowcaseHighlightsService::class.java
    ) as ShowcaseHighlightsService

    companion object {
        const val ZERO_INDEX = 0
    }

    val galleryRequestCode = 202
    /**
     * Request code for VideoMainActivity, used only when requestType is "SNIPPET".
     */
    private val videoRequestCode = 5
    /**
     * Request code for CameraMainActivity; the result carries a TYPE extra that chooses between
     * image and video handling.
     */
    private val cameraRequestCode = 6969
    /**
     * Request code whose result replaces the first item with a trimmed audio file taken from the
     * "finalpath" extra.
     */
    private val trimAudioRequestCode = 206
    /**
     * Empty by default. The value "SNIPPET" makes a camera grant open the video recorder instead
     * of the camera, and the value is passed on to the gallery intent.
     */
    var requestType = ""
    /**
     * Receives every activity result before this class's own branches; onActivityResult
     * dereferences it with !!, so it must be set in onCreate before any result arrives.
     */
    private var cameraController: CameraResultHandler? = null

    /**
     * Set by openCamera before it calls onPermissionGranted. The CAMERA and RECORD_AUDIO branches
     * open a capture screen only while this is true.
     */
    private var cameraPending = false
    /**
     * Set by pickMedia. The READ_EXTERNAL_STORAGE branch of onPermissionGranted opens the gallery
     * only while this is true; opening a capture screen clears it.
     */
    var storagePending = false
    /**
     * Lazy, so the looper is looked up on first use. That first use is in onActivityResult, which
     * runs on the main thread.
     */
    private val mainHandler by lazy { Handler(Looper.myLooper()!!) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come first: every later step and the requireBinding accessor read binding.
        binding =
            DataBindingUtil.setContentView(this, R.layout.activity_add_highlight_media)
        searchPresenter = SearchPresenter(this)
        mentionPopup = ListPopupWindow(this)
        suggestionPopup = ListPopupWindow(this)
        // The signed-in user stored under KEY_USER_MODEL. If nothing is stored and the call
        // returns null, the non-null cast throws and onCreate fails.
        mUserModel = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL") as UserAccount
        binding.searchToolbar.setNavigationOnClickListener(
            ClickActionDispatcher(
                this@AddHighlightMediaActivity,
                12
            )
        )


        val handler: AppEventHandler = AppEventHandler(service)
        // The factory receives the handler and null; the view model is scoped to this activity, so
        // it survives configuration changes.
        viewModel = ViewModelProvider(this, ViewModelFactory(handler, null))
            .get(ShowcaseHighlightsViewModel::class.java)

        binding.resultsList.setHasFixedSize(true)
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the items scroll sideways, not
        // reversed.
        layoutManager = LinearLayoutManager(this, 0, false)
        binding.resultsList.layoutManager = layoutManager
        // SDK 33 and later use the typed overload; older releases use the deprecated one. A
        // missing extra falls back to an empty list.
        selectedItems = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableArrayListExtra("EXTRA_SELECTED_LIST", PostAttachment::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableArrayListExtra("EXTRA_SELECTED_LIST")
        } ?: ArrayList()
        // Starts originalItems as a copy of the incoming selection, so both lists begin with the
        // same indices.
        originalItems.addAll(selectedItems)
        // The activity is passed three times, once for each listener role the adapter takes, so
        // edits, trims and deletions come back to onTrim, onCaptionUpdate and onDelete.
        mediaAdapter = selectedItems.let {
            MediaItemAdapter(
                sourceTag,
                it,
                this,
                this,
                this
            )
        }
        binding.resultsList.adapter = mediaAdapter
        // The broad permission check runs first; openCamera then makes its own camera check and
        // applies the media-count and media-type limits.
        binding.micButton.setOnClickListener { checkPermissionsThen { openCamera(this) } }
        binding.suggestionContainer.setOnClickListener(
            ClickDispatcher(
                this,
                8
            )
        )
        binding.historyContainer.setOnClickListener(HistoryClickListener(this, 2))
        binding.closeButton.setOnClickListener(
            CloseClickListener(
                this,
                7
            )
        )
        // The avatar is loaded only for users who are not new, from a URL built from the username
        // with a medium-size suffix.
        if (!mUserModel.isNewUser()) {
            PostHeaderBinder.loadAvatar(
                ViewInflater.concat(
                    "https://useronboarding.example/user/profile-photo/",
                    mUserModel.getUsername(),
                    "/medium"
                ), binding.clearIcon
            )
        }
        binding.queryInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The loop below trims characters up to ' ' from both ends. For "  ab ", i moves
                // to 2 and t moves down to 3, giving "ab". For all-space input, i passes t and the
                // result is empty.
                var s1 = s.toString()
                // Trim characters up to ' ' from both ends
                var t = s1.length - 1
                var i = 0
                var full = false
                while (i <= t) {
                    // Before the first non-space is found, the front index i is tested; after it,
                    // the back index t is tested.
                    var end = if (full) t else i
                    if (s1[end] <= ' ') {
                        end = 1
                    } else {
                        end = 0
                    }
                    if (full) {
                        if (end == 0) {
                            break
                        }
                        t--
                    } else if (end == 0) {
                        full = true
                    } else {
                        ++i
                    }
                }
                val trimmed = s1.subSequence(i, t + 1).toString()
                // Over 50 trimmed characters the counter is pinned at "50/50" and the method
                // returns before mention handling and before hasTyped is set.
                if (trimmed.length > 50) {
                    binding.statusText.text = "50/50"
                    return
                }
                if (hasTyped) {
                    // A trailing space, or an empty field, ends any mention in progress and closes
                    // the popup.
                    if (!s.isEmpty() && s.subSequence(s.length - 1, s.length).toString() != " ") {
                        if (s.toString()
                                .split(" ".toRegex()).toTypedArray().size != 0
                        ) {
                            // Only the last space-separated word is checked. For "hi @ann" that
                            // word is "@ann".
                            if (s.toString()
                                    .split(" ".toRegex()).toTypedArray()[s.toString()
                                        .split(" ".toRegex()).toTypedArray().size
                                        .minus(1)]
                                    .contains("@")
                            ) {
                                // Collects what follows each @ in the last word; for "@ann" group
                                // 1 is "ann", so the query becomes "@ann".
                                val matcher = Pattern.compile("[@]([^\\s]+)")
                                    .matcher(
                                        s.toString()
                                            .split(" ".toRegex()).toTypedArray()[s.toString()
                                                .split(" ".toRegex()).toTypedArray().size
                                                .minus(1)]
                                    )
                                val stringBuilder = java.lang.StringBuilder()
                                while (matcher.find()) {
                                    stringBuilder.append(matcher.group(1))
                                }
                                Logger.log("Check character: %s", stringBuilder.toString())
                                // A lone "@" starts no search.
                                if (s.toString()
                                        .split(" ".toRegex()).toTypedArray()[s.toString()
                                        .split(" ".toRegex()).toTypedArray().size
                                        .minus(1)] != "@"
                                ) {
                                    searchMentions(
                                        this@AddHighlightMediaActivity,
                                        "@$stringBuilder"
                                    )
                                }
                            }
                        } else {
                            // Runs on the whole text, not on the last word.
                            if (s.toString().contains("@")) {
                                val matcher = Pattern.compile("[@]([^\\s]+)").matcher(
                                    s.toString()
                                )
                                val stringBuilder = java.lang.StringBuilder()
                                while (matcher.find()) {
                                    stringBuilder.append(matcher.group(1))
                                }
                                Logger.log("Check character: %s", stringBuilder.toString())
                                if (s.toString() != "@") {
                                    searchMentions(
                                        this@AddHighlightMediaActivity,
                                        "@$stringBuilder"
                                    )
                                }
                            }
                        }
                    } else {
                        mentionPopup?.dismiss()
                    }
                }
                // Set after the mention check, so the change that first fills the field starts no
                // search.
                hasTyped = true
                Logger.log(": ")
                // The counter shows the trimmed length; for "  ab " it reads "2/50".
                binding.statusText.text =
                    "${trimmed.length}/50"
                binding.queryInput.isEnabled = true
                binding.queryInput.isFocusable = true
                binding.queryInput.isFocusableInTouchMode = true
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        binding.emptyText.setOnClickListener(
            ClickActionRouter(
                this@AddHighlightMediaActivity,
                10
            )
        )
        // Last step of onCreate; HighlightCameraCallback passes compressed photos back through
        // onImageCompressed.
        cameraController = CameraResultHandler(this, HighlightCameraCallback(this))
    }

    private fun searchMentions(showcaseSelectActivity: AddHighlightMediaActivity, s: String) {
        if (s.substring(0, 1) == "@") {
            val finalQuery = s.substring(1)
            if (finalQuery.length >= 3) {
                if (searchPresenter != null) {
                    // Its result is not used; only the search call that follows has an effect.
                    mUserModel.getId()
                    searchPresenter!!.search(s)
                }
            } else {
                if (suggestionPopup != null) {
                    suggestionPopup!!.dismiss()
                }
                if (mentionPopup != null) {
                    mentionPopup!!.dismiss()
                }
            }
        } else {
            if (s.length >= 3) {
                if (searchPresenter != null) {
                    mUserModel.getId()
                    searchPresenter!!.search(s)
                }
            } else {
                if (suggestionPopup != null) {
                    suggestionPopup!!.dismiss()
                }
                if (mentionPopup != null) {
                    mentionPopup!!.dismiss()
                }
            }
        }
    }

    /**
     * Kind 3 items go to the cropper and kind 2 items to the video trimmer. Other kinds, and a
     * null attachment, do nothing.
     */
    override fun onTrim(pos: Int, attachment: PostAttachment?) {
        Logger.log("onTrimClick : ")
        if (attachment != null) {
            if (attachment.mediaKind == 3) {
                val file: File = File(attachment.filePath)
                val uri = Uri.fromFile(file)
                val concatUri: String = CommonUtils.concatUri("CROP Photo", uri)
                println(concatUri)
                // The crop result does not carry the position back, so it is stored here and read
                // back in the RESULT_OK crop branch of onActivityResult.
                PrefsHelper.putInt(pos, "position")
                val cropImageOptions = CropImageOptions()
                // The crop area is locked to a 16:9 ratio.
                cropImageOptions.aspectRatioX = 16
                cropImageOptions.aspectRatioY = 9
                cropImageOptions.fixAspectRatio = true
                cropImageOptions.fixAspectRatio = true
                // Checks the options before they are sent to the crop screen.
                cropImageOptions.validate()
                cropImageOptions.validate()
                val intent = Intent()
                val extras = Bundle()
                intent.setClass(this, CropImageActivityCustom::class.java)
                extras.putParcelable(
                    "CROP_IMAGE_EXTRA_SOURCE",
                    uri
                )
                extras.putParcelable(
                    "CROP_IMAGE_EXTRA_OPTIONS",
                    cropImageOptions
                )
                // The source Uri and the options travel inside a nested bundle under "bundle", not
                // as top-level extras.
                intent.putExtra("bundle", extras)
                startActivityForResult(intent, cropRequestCode)
            } else if (attachment.mediaKind == 2) {
                val file: File = File(attachment.filePath)
                val uri = Uri.fromFile(file)
                val intent = Intent(this, TrimmerActivity::class.java)
                intent.putExtra(
                    "EXTRA_VIDEO_PATH",
                    FileUtils.getFilePath(this, uri)
                )
                // Request code 1 reaches two branches of onActivityResult: RESULT_OK adds a new
                // video, and result 22 replaces the video at the returned position.
                startActivityForResult(intent, 1)
            }
        }
    }


    /**
     * Removes the same index from both lists and from the adapter. Any exception, for example an
     * index past the end of one list, is swallowed, so a failure can leave the lists with
     * different lengths.
     */
    override fun onDelete(pos: Int) {
        try {
            selectedItems.removeAt(pos)
            originalItems.removeAt(pos)
            mediaAdapter!!.removeItem(pos)
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Runs action at once only when every needed permission is already held. Otherwise it asks for
     * permissions and does not run action on this call; the grant arrives through the platform's
     * permission callback.
     */
    fun checkPermissionsThen(action: () -> Unit) {
        val pm: PackageManager? = this.packageManager
        val sdkInt = android.os.Build.VERSION.SDK_INT

        // On SDK 33 and later the checks are chained: audio counts as granted only if images and
        // camera are granted too.
        if (sdkInt >= android.os.Build.VERSION_CODES.TIRAMISU) {
            val imagesGranted =
                pm?.checkPermission(Manifest.permission.READ_MEDIA_IMAGES, packageName!!) ==
                        PackageManager.PERMISSION_GRANTED

            val cameraGranted = imagesGranted &&
                pm?.checkPermission(Manifest.permission.CAMERA, packageName!!) ==
                        PackageManager.PERMISSION_GRANTED

            val audioGranted = cameraGranted &&
                pm?.checkPermission(Manifest.permission.READ_MEDIA_AUDIO, packageName!!) ==
                        PackageManager.PERMISSION_GRANTED

            if (audioGranted) {
                action()
            } else {
                // Inside this branch sdkInt is at least 33, so mediaPermissions is the array sent,
                // under request code 1.
                ActivityCompat.requestPermissions(
                    this,
                    if (sdkInt >= 33) mediaPermissions else legacyPermissions,
                    1
                )
            }
        } else {

            // Below SDK 33, only the missing permissions among camera, microphone and storage are
            // requested, under code 200.
            var allGranted = true

            val missingPermissions = mutableListOf<String>()

            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                missingPermissions.add(Manifest.permission.CAMERA)
            }

            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.RECORD_AUDIO
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                missingPermissions.add(Manifest.permission.RECORD_AUDIO)
            }

            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                missingPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }

            if (missingPermissions.isNotEmpty()) {
                allGranted = false
                requestPermissions(
                    missingPermissions.toTypedArray(),
                    200
                )
            }

            // Reached with allGranted true only when nothing was missing.
            if (allGranted) {
                action()
            }
        }
    }

    /**
     * Declared after checkPermissionsThen, but it is initialized when the object is constructed,
     * so it is set before any call can read it.
     */
    private val legacyPermissions = arrayOf(
        android.Manifest.permission.READ_EXTERNAL_STORAGE,
        android.Manifest.permission.CAMERA,
        android.Manifest.permission.RECORD_AUDIO
    )

    private val mediaPermissions = arrayOf(
        android.Manifest.permission.READ_MEDIA_IMAGES,
        android.Manifest.permission.READ_MEDIA_AUDIO,
        android.Manifest.permission.READ_MEDIA_VIDEO,
        android.Manifest.permission.CAMERA
    )

    /**
     * Chooses the next screen from the permission name and the pending flags. pickMedia passes the
     * READ_EXTERNAL_STORAGE name even on SDK 33 and later, so the gallery branch also runs there.
     */
    fun onPermissionGranted(permission: String) {
        Logger.log("permission--> %s ", permission)
        if (android.Manifest.permission.CAMERA == permission) {
            if (cameraController != null && cameraPending) {
                // "SNIPPET" records video and clears both flags. Any other requestType opens the
                // camera and clears only storagePending.
                if (requestType.isNotBlank() && requestType == "SNIPPET") {
                    cameraPending = false
                    storagePending = false
                    val intent = Intent(this, VideoMainActivity::class.java)
                    intent.putExtra("REQ_TYPE", "VIDEO")
                    startActivityForResult(
                        intent,
                        videoRequestCode
                    )
                    // Media folders are created after the launch call; startActivityForResult
                    // returns at once, so they are made before the new screen can use them.
                    FileUtils.createMediaFolders()
                } else {
                    storagePending = false
                    val i = Intent(this, CameraMainActivity::class.java)
                    i.putExtra("REQ_TYPE", "Camera")
                    startActivityForResult(i, cameraRequestCode)
                    FileUtils.createMediaFolders()
                }
            }
        } else if (storagePending && android.Manifest.permission.READ_EXTERNAL_STORAGE == permission) {
            startActivityForResult(
                GalleryActivity.createIntentWithSource(
                    this,
                    selectedItems.size,
                    selectedItems,
                    3,
                    requestType,
                    "HIGHLIGHT",
                    ""
                ), galleryRequestCode
            )
        } else if (android.Manifest.permission.RECORD_AUDIO == permission) {
            // A microphone grant opens the camera only while a camera request is pending; unlike
            // the CAMERA branch, it ignores requestType.
            if (cameraController != null) {
                if (cameraPending) {
                    storagePending = false
                    val i = Intent(this, CameraMainActivity::class.java)
                    startActivityForResult(i, cameraRequestCode)
                    FileUtils.createMediaFolders()
                }
            }

        }

    }


    /**
     * Replaces the item at pos in selectedItems only; a null attachment throws.
     */
    override fun onCaptionUpdate(pos: Int, attachment: PostAttachment?) {
        Logger.log("onSetCaptionTag : ")
        selectedItems[pos] = attachment!!
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to the camera handler first, whatever its request code, before the
        // branches below run.
        cameraController!!.onActivityResult(requestCode, resultCode, data)
        // The list is shown here and hidden again at the end if no items remain.
        binding.resultsList.visibility = View.VISIBLE
        if (requestCode == cropRequestCode && resultCode == Activity.RESULT_OK) {
            val uri: Uri? = CropResultUtil.getCropResult(data).uri
            // The position saved by onTrim. The default 12 means nothing was stored, and the
            // replacement below is skipped for it.
            val position = PrefsHelper.getInt(12, "position")
            val name = selectedItems[position].caption
            try {
                val path = FileUtils.getPathFromCursor(this, uri)
                // The cropped file becomes a new kind 3 attachment that keeps the old item's
                // caption.
                val fileslist = PostAttachment(path, 3)
                fileslist.caption = name
                if (position != 12) {
                    selectedItems.removeAt(position)
                    selectedItems.add(position, fileslist)
                }

                // A new adapter is built over the updated list instead of notifying the old one.
                mediaAdapter = selectedItems.let {
                    MediaItemAdapter(
                        sourceTag,
                        it,
                        this,
                        this,
                        this
                    )
                }

                binding.resultsList.adapter = mediaAdapter

                binding.resultsList.smoothScrollToPosition(position)
                Logger.log(": ")
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        var fileslist: PostAttachment
        // The gallery reports success with result code 200, not RESULT_OK. Picked items are added
        // to both lists whatever the type extra says.
        if (requestCode == galleryRequestCode && 200 == resultCode) {
            Logger.log("Gallery event: ")
            val type = data!!.getIntExtra("type", 0)
            val caption = data.getStringExtra("name_k3")
            val mDataList: MutableList<PostAttachment>? =
                data.getParcelableArrayListExtra("data")
            selectedItems.addAll(mDataList!!)
            originalItems.addAll(mDataList!!)

            if (mDataList!!.size != 0 && mDataList!![0] != null) {
                when (mDataList!![0].mediaKind) {
                    1 -> {
                        val item = mDataList!![0]
                    }

                    // When the first picked item is kind 2, its duration is read and the file goes
                    // straight to the trimmer under code 1. A RESULT_OK from the trimmer then
                    // appends the trimmed video as a separate item.
                    2 -> {
                        val videoDurationSec =
                            MediaUtils.getDurationMillis(this, mDataList!![0].filePath) / 1000
                        val url = mDataList!![0].filePath
                        val uri = Uri.fromFile(File(url))
                        val intent = Intent(this, TrimmerActivity::class.java)
                        intent.putExtra(
                            "EXTRA_VIDEO_PATH",
                            FileUtils.getFilePath(this, uri)
                        )
                        startActivityForResult(intent, 1)
                    }
                }
            }
            // The adapter is rebuilt only for type 4; for any other type the items are in the list
            // but the adapter is not replaced here.
            if (type == 4) {
                mediaAdapter = selectedItems.let {
                    MediaItemAdapter(
                        sourceTag,
                        it,
                        this,
                        this,
                        this
                    )
                }

                binding.resultsList.adapter = mediaAdapter
                // A second refresh one second later redraws the list after the new adapter is
                // attached.
                mainHandler.postDelayed({ mediaAdapter?.notifyDataSetChanged() }, 1000)

                binding.resultsList.smoothScrollToPosition(0)
                // With three items the list stacks from the end, keeping the last item in view.
                if (selectedItems.size == 3) {
                    layoutManager!!.stackFromEnd = true
                }
            }
        } else if (requestCode == docRequestCode) {
            if (data != null && data.data != null) {
                val docPath = FileUtils.getFilePath(this, data.data)

                val file = File(docPath)
                // Documents are kind 5, and the file name is stored in tags.
                fileslist = PostAttachment(file.path, 5)
                fileslist.filePath = file.path
                fileslist.tags = file.name
                selectedItems.add(fileslist)
                originalItems.add(fileslist)

                mediaAdapter = selectedItems?.let {
                    MediaItemAdapter(
                        sourceTag,
                        it,
                        this,
                        this,
                        this
                    )
                }

                binding.resultsList.adapter = mediaAdapter
                Logger.log("REQUEST_CODE_GALLERY_DOC: ")

            }
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            val url = data!!.data.toString()
            fileslist = PostAttachment(url, 2)
            selectedItems.add(fileslist)
            originalItems.add(fileslist)

            mediaAdapter = selectedItems?.let {
                MediaItemAdapter(
                    sourceTag,
                    it,
                    this,
                    this,
                    this
                )
            }

            binding.resultsList.adapter = mediaAdapter
            Logger.log("REQUEST_VIDEO_CAPTURE: ")
        } else if (requestCode == cropRequestCode && 200 == resultCode) {
            val position = data!!.getIntExtra("position", 0)
            val attachment = data.getParcelableExtra<PostAttachment>("data")
            val uri = Uri.parse(attachment?.filePath)
            val uriFromPath: Uri = uri
            val filePath = BuzzActivity.getRealPathFromUri(this, uriFromPath)
            attachment?.filePath = filePath
            if (attachment != null) {
                selectedItems[position] = attachment!!
                mediaAdapter!!.replaceItem(position, attachment)
            }
            Logger.log("After Trimming:  ")
        } else if (resultCode == 22 && requestCode == 1) {
            val position = data!!.getIntExtra("position", 0)
            val extras: Bundle = data.extras!!
            val uriPath = extras.get("REQUEST_RESULT").toString()
            val uriFromPath: Uri = Uri.parse(uriPath)
            val filePath = uriFromPath.toString()

            val attachment = PostAttachment(filePath, 2)
            selectedItems[position] = attachment!!
            // The old adapter is updated and then replaced by a new one built over the same list.
            mediaAdapter!!.replaceItem(position, attachment)

            mediaAdapter = selectedItems?.let {
                MediaItemAdapter(
                    sourceTag,
                    it,
                    this,
                    this,
                    this
                )
            }

            binding.resultsList.adapter = mediaAdapter

            Logger.log("After Trimming:  ")
        } else if (requestCode == editRequestCode && 200 == resultCode) {
            val position = data!!.getIntExtra("position", 0)
            val attachment = data.getParcelableExtra<PostAttachment>("data")
            attachment?.let {
                selectedItems[position] = it as PostAttachment
                mediaAdapter!!.replaceItem(position, attachment as PostAttachment)
            }
            Logger.log("After Editing:  ")
        } else if (requestCode == editRequestCode && 422 == resultCode) {
            Logger.log("Editing canceled:  ")
        } else if (requestCode == trimAudioRequestCode) {
            if (data != null) {
                if (data.getStringExtra("finalpath") != null) {
                    val attachment = PostAttachment(null, 1)
                    attachment.filePath = data.getStringExtra("finalpath")
                    attachment.width = 0
                    attachment.height = 0
                    // The first item is removed from both lists and the adapter, and the audio is
                    // appended at the end. With a single item this amounts to replacing it.
                    selectedItems.removeAt(0)
                    originalItems.removeAt(0)
                    mediaAdapter!!.removeItem(0)
                    selectedItems.add(attachment)
                    originalItems.add(attachment)

                    mediaAdapter = selectedItems?.let {
                        MediaItemAdapter(
                            sourceTag,
                            it,
                            this,
                            this,
                            this
                        )
                    }

                    binding.resultsList.adapter = mediaAdapter

                } else {
                    ToastUtils.showShortToast(this, "Audio trimming failed")
                }
            }
        } else if (requestCode == cameraRequestCode) {
            if (data != null) {
                val uri: Uri? = data.data
                val type = data.getStringExtra("TYPE")
                // The TYPE extra is required; its absence throws here.
                Log.d("TYPE", type!!)
                if (uri != null) {
                    // "IMAGE" results are always appended as kind 3. Other results become kind 2
                    // only when nothing is selected yet; otherwise a one-media-type toast is shown
                    // and nothing is added.
                    if ("IMAGE" == type) {
                        val path = BuzzActivity.getRealPathFromUri(this, uri)
                        val attachment = PostAttachment(path, 3)
                        selectedItems.add(attachment)
                        originalItems.add(attachment)

                        mediaAdapter = selectedItems?.let {
                            MediaItemAdapter(
                                sourceTag,
                                it,
                                this,
                                this,
                                this
                            )
                        }

                        binding.resultsList.adapter = mediaAdapter
                    } else {
                        if (selectedItems.size == 0) {
                            val path = BuzzActivity.getRealPathFromUri(this, uri)
                            val attachment = PostAttachment(path, 2)
                            selectedItems.add(attachment)
                            originalItems.add(attachment)

                            mediaAdapter = selectedItems?.let {
                                MediaItemAdapter(
                                    sourceTag,
                                    it,
                                    this,
                                    this,
                                    this
                                )
                            }

                            binding.resultsList.adapter = mediaAdapter
                            Logger.log("REQUEST_VIDEO_CAPTURE: ")
                        } else {
                            ToastUtils.showToast(
                                this,
                                getString(R.string.one_media_type),
                                false
                            )
                        }
                    }
                }
            }
        } else if (requestCode == videoRequestCode) {
            binding.resultsList.visibility = View.VISIBLE
            if (data != null) {
                val path = BuzzActivity.getRealPathFromUri(this, data.data)
                val attachment = PostAttachment(path, 2)
                Logger.log("Data Available: ")
                selectedItems.clear()
                selectedItems.add(attachment)
                originalItems.add(attachment)

                mediaAdapter = selectedItems?.let {
                    MediaItemAdapter(
                        sourceTag,
                        it,
                        this,
                        this,
                        this
                    )
                }

                binding.resultsList.adapter = mediaAdapter
                binding.resultsList.smoothScrollToPosition(1)
            }
            Logger.log("REQUEST_VIDEO_CAPTURE_CUSTOM: ")
        }
        // An empty selection hides the list, whatever branch ran.
        if (selectedItems.isEmpty()) {
            binding.resultsList.visibility = View.GONE
        }
    }

    /**
     * Takes the activity as a parameter and reads its fields through it. The limit of three items
     * is checked against the adapter's items, not against selectedItems.
     */
    fun pickMedia(activity: AddHighlightMediaActivity) {
        Analytics.logEvent("NP_Attach", "New Post")
        if (activity.mediaAdapter!!.items.size < 3) {
            activity.cameraPending = false
            // Set before the checks, so any later READ_EXTERNAL_STORAGE grant opens the gallery.
            activity.storagePending = true
            val packageManager = activity.packageManager
            val sdkInt = android.os.Build.VERSION.SDK_INT

            if (sdkInt >= android.os.Build.VERSION_CODES.TIRAMISU) {
                val imagesGranted = packageManager?.checkPermission(
                    android.Manifest.permission.READ_MEDIA_IMAGES,
                    activity.packageName!!
                ) == PackageManager.PERMISSION_GRANTED
                val cameraGranted = imagesGranted && packageManager?.checkPermission(
                    android.Manifest.permission.CAMERA,
                    activity.packageName!!
                ) == PackageManager.PERMISSION_GRANTED

                // On SDK 33 and later, once images and camera are granted, the gallery opens
                // through onPermissionGranted's storage branch. Otherwise every media permission
                // is requested under code 1.
                if (imagesGranted && cameraGranted) {
                    activity.storagePending = true
                    activity.onPermissionGranted("android.permission.READ_EXTERNAL_STORAGE")
                    return
                }

                ActivityCompat.requestPermissions(
                    activity,
                    if (sdkInt >= 33) activity.mediaPermissions else activity.legacyPermissions,
                    1
                )
            } else {
                val storageGranted = packageManager?.checkPermission(
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    activity.packageName!!
                ) == PackageManager.PERMISSION_GRANTED

                // Below SDK 33, storage plus camera opens the gallery directly. Otherwise a dialog
                // explains the need, and its buttons are wired to the listeners below.
                if (storageGranted && packageManager?.checkPermission(
                        android.Manifest.permission.CAMERA,
                        activity.packageName!!
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    activity.storagePending = true
                    activity.startActivityForResult(
                        GalleryActivity.createIntentWithSource(
                            activity,
                            activity.selectedItems.size,
                            activity.selectedItems,
                            3,
                            activity.requestType,
                            "HIGHLIGHT",
                            ""
                        ),
                        activity.galleryRequestCode
                    )
                } else {
                    val builder1 = AlertDialog.Builder(activity)
                    builder1.setMessage(activity.getString(R.string.khul_Ke_needs_permission_to_access_your_photos_and_media))
                    builder1.setCancelable(true)
                    builder1.setPositiveButton(
                        activity.getString(R.string.allow),
                        BuzzDialogActionListener(
                            activity, 3
                        )
                    )
                    builder1.setNegativeButton(
                        activity.getString(R.string.btn_cancel),
                        BuzzDialogCloseListener(7)
                    )
                    val dialog = builder1.create()
                    dialog.show()
                }
            }

        } else {
            ToastUtils.showToast(
                activity,
                activity.getString(R.string.you_can_select_only_three_images),
                false
            )
        }

    }

    /**
     * Allowed only while the adapter holds no video, audio or document items and fewer than three
     * items in total. So a camera capture can only be added to images or to an empty selection.
     */
    fun openCamera(activity: AddHighlightMediaActivity) {
        Analytics.logEvent("NP_Attach", "New Post")
            if (activity.mediaAdapter!!.videoItems.isEmpty() &&
                activity.mediaAdapter!!.audioItems.isEmpty() &&
                activity.mediaAdapter!!.documentItems.isEmpty()
            ) {
                if (activity.mediaAdapter!!.items.size < 3) {
                    val packageManager = activity.packageManager
                    var cameraGranted = true

                    var dangerousPerms =
                        arrayOf(
                            android.Manifest.permission.CAMERA,
                        )

                    // Checks every entry in dangerousPerms; here that is only CAMERA, and one
                    // missing entry clears cameraGranted.
                    run {
                        var p = 0
                        while (p < dangerousPerms.size) {
                            val hasCameraPerms = packageManager?.checkPermission(
                                dangerousPerms[p], activity.packageName!!
                            ) == PackageManager.PERMISSION_GRANTED
                            if (!hasCameraPerms) {
                                cameraGranted = false
                            }
                            p++
                        }
                    }
                    if (cameraGranted) {
                        // cameraPending must be true before onPermissionGranted runs, or the
                        // CAMERA branch opens nothing.
                        activity.cameraPending = true
                        activity.binding.resultsList.visibility = View.VISIBLE
                        activity.onPermissionGranted(android.Manifest.permission.CAMERA)
                    } else {
                        // With camera permission missing, a dialog is shown; its buttons are wired
                        // to the listeners below.
                        val builder1 = AlertDialog.Builder(activity)
                        builder1.setMessage(activity.getString(R.string.gt_needs_permissions))
                        builder1.setCancelable(true)
                        builder1.setPositiveButton(
                            activity.getString(R.string.allow),
                            com.beldetro.pro.uikit.ui_components.users.user_details.UserDetailsDialogClickListener(
                                activity,
                                6
                            )
                        )
                        builder1.setNegativeButton(
                            activity.getString(R.string.btn_cancel),
                            BuzzDialogDismissListener(7)
                        )
                        val dialog = builder1.create()
                        dialog.show()
                    }

                } else {
                    ToastUtils.showToast(
                        activity,
                        activity.getString(R.string.you_can_select_only_three_images),
                        false
                    )
                }
            } else {
                ToastUtils.showToast(
                    activity,
                    activity.getString(R.string.one_media_type),
                    false
                )
            }
    }

    /**
     * The RoundTableView callbacks from here to showUsers do nothing, so search results from
     * SearchPresenter are not shown on this screen.
     */
    override fun setLoadingIndicator(loading: Boolean) {
    }

    override fun onRefresh2() {
    }
    override fun onMentionQuery(id: Int, s: String) {
    }

    override fun showUsers(s: String?, list: List<SearchUser>?) {
    }

    /** Set when the camera permission is asked for from the permission dialog. */
    var isPermissionRequested = false

    /** Asks for one permission; the answer arrives in onRequestPermissionsResult under code 200. */
    fun requestPermission(permission: String) = ActivityCompat.requestPermissions(this, arrayOf(permission), 200)

    /**
     * The highlight was added (the click router's kind 10 observes the reply): as for added showcase
     * media, the profile page is told to reload and the screen closes.
     */
    fun onHighlightAdded(response: ShowcaseHighlightsApiResponse?) {
        com.jalrivan.app.utils.PrefsHelper.putBoolean("REFRESHPROFILEPAGE", true)
        finish()
    }

    /** The highlight could not be added: the error is shown and the screen stays open. */
    fun onHighlightError(error: String?) {
        // A null error falls back to the generic error string.
        ToastUtils.showToast(this, error ?: getString(R.string.error_sth_went_wrong))
    }

    override fun setPresenter(presenter: BasePresenter) {
        // Only checks the type; any presenter that is not a SearchPresenter throws
        // ClassCastException, and nothing is stored.
        presenter as SearchPresenter
    }

    /** A photo taken with the camera, compressed by HighlightCameraCallback: added to the selection as an image. */
    fun onImageCompressed(file: File) {
        val attachment = PostAttachment(file.path, 3)
        selectedItems.add(attachment)
        originalItems.add(attachment)
        // Rebuilt over the same list, like the other result paths, so the new photo appears at the
        // end.
        mediaAdapter = MediaItemAdapter(sourceTag, selectedItems, this, this, this)
        binding.resultsList.adapter = mediaAdapter
    }
}
