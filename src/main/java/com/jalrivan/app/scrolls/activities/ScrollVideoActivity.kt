/*
 * Runs the screen where a user attaches a video and fills in its post details: description with
 * @mentions, hashtags, location, category and mobile number. onCreate takes the video from intent
 * extras, or from the camera or gallery on a first visit. Those results come back through
 * onActivityResult, which rebuilds posts and the MediaSnippetAdapter and calls loadVideoMetadata;
 * that method shows size and duration and enables btSave only within the size and duration limits.
 * onResume maps the category saved in preferences to a type code. Mention searches go from the
 * text watchers through searchUsers and SearchPresenter, and return in showUsers as a popup.
 */
package com.jalrivan.app.scrolls.activities

import app.dispatch2.AnalyticsTracker
import android.content.Intent
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListPopupWindow

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.jalrivan.app.R
import com.jalrivan.app.chipview.Chip
import com.jalrivan.app.allhomevideos.fragment.DispatchingObserver
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.api.post.PostAttachment
import com.jalrivan.app.api.search.SearchUser
import com.jalrivan.app.api.search.ViewModelFactory
import com.jalrivan.app.buzz.BuzzActivity
import com.jalrivan.app.buzz.CropResultUtil
import com.jalrivan.app.chipview.ChipAdapter
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.gallary.GalleryActivity
import com.jalrivan.app.roundtable.ModerPanelRTActivity
import com.jalrivan.app.roundtable.RoundTableView
import com.jalrivan.app.roundtable.SearchPresenter
import com.jalrivan.app.roundtable.view.fragment.ClickActionDispatcher
import com.jalrivan.app.scrolls.api.ScrollsEndPoint
import com.jalrivan.app.scrolls.api.ScrollsViewModel
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.FileUtils
import com.jalrivan.app.utils.MediaUtils
import com.jalrivan.app.utils.PrefsHelper

import app.binding.TripFormBaseBinding
import app.core.AppState
import app.core.BasePresenter
import events.AnalyticsEvent
import handlers.AppEventHandler
import log.Logger
import app.feed.MentionClickListener
import app.util3.AppHelper
import app.scrolls.feed.MediaSnippetAdapter

import java.io.File
import java.io.IOException
import java.util.regex.Matcher
import java.util.regex.Pattern

import org.ixnoto.android.ui.camerax.VideoMainK3Activity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Suppresses the deprecation warnings raised by startActivityForResult, onActivityResult,
 * onBackPressed, Resources.getColor and MediaStore.Images.Media.getBitmap, all of which this class
 * calls.
 */
@Suppress("DEPRECATION")
class ScrollVideoActivity : AppCompatActivity(),
    MediaSnippetAdapter.SnippetActionCallback, RoundTableView {

    /**
     * Built in onCreate from a ViewModelFactory that wraps endPoint. Its state and error LiveData
     * are observed for the life of this activity.
     */
    lateinit var k3ViewModel: ScrollsViewModel
    lateinit var binding: TripFormBaseBinding
    /**
     * Display name of the chosen category, reloaded from the "ScrollsCategoryName" preference in
     * every onResume. An empty value means no category is chosen yet.
     */
    var category = ""
    var categoryType = ""
    /**
     * Spinner position of the chosen location. Position 0 is never stored by the spinner listener,
     * so 0 means nothing was picked. openTrimmer saves it to preferences.
     */
    var selectedLocation = 0
    private var searchPresenter: SearchPresenter? = null
    var userSuggestionPopup: ListPopupWindow? = null
    private var tagPopup: ListPopupWindow? = null
    var adapter: MediaSnippetAdapter? = null
    private var userSuggestionAdapter: ModerPanelRTActivity.SearchUserAdapter? = null
    /**
     * Set to true by the description watcher and to false by the hashtagWatcher just before each
     * one calls searchUsers.
     */
    var suppressSearch = false
    /**
     * Holds the last user list passed to showUsers. The mention popup's click listener receives
     * this same list.
     */
    var userSearchResults: ArrayList<SearchUser>? = null
    private val REQUEST_VIDEO_CAPTURE = 1
    /**
     * Attachments shown in the RecyclerView. Each MediaSnippetAdapter built here is given this
     * list. The result branches either append to it or clear it to a single video.
     */
    private val posts = ArrayList<PostAttachment>()
    val REQUEST_RESULT = "REQUEST_RESULT"
    val VIDEO_USER_ID = "EXTRA_VIDEO_USERID"
    var videoPath = ""
    /**
     * Set to true once onCreate has attached the description watcher. The watcher runs its mention
     * lookup only while this is true.
     */
    private var textWatcherEnabled = false
    private var firstTime = false
    private var firstVideo = false
    /**
     * Whole seconds of the current video as text, written by loadVideoMetadata.
     */
    private var videoDurationSecond = ""
    var screenName = ""
    private var calledFrom = ""

    /**
     * File size in whole megabytes, truncated by integer division in loadVideoMetadata.
     */
    private var videoSize_k5: Int = 0
    /**
     * Holds the duration in milliseconds, despite its name. onResume divides it by 1000 before
     * checking the 180-second limit.
     */
    var videoDurationSecond_k5: Int = 0
    /**
     * Receives every attachment added to posts. onItemDeleted removes it at the same index, so the
     * two lists stay parallel.
     */
    private val galleryPosts = ArrayList<PostAttachment>()
    val selectedMedia = ArrayList<Chip>()
    /**
     * Serialized to JSON with Gson and stored in preferences by openTrimmer.
     */
    val hashtagList = ArrayList<String>()
    /**
     * Retrofit-style service created once when the activity is constructed, using the SSL socket
     * factory from BitmapSslUtils. It is handed to the view model through AppEventHandler.
     */
    private val endPoint: ScrollsEndPoint = AnalyticsTracker.createService(
        AppHelper.defaultInstance, BitmapSslUtils.getSslSocketFactory(), ScrollsEndPoint::class.java
    )
    var userModel: UserAccount? = null
    /**
     * Request code 202 for GalleryActivity. Its result is handled only when resultCode is 200.
     */
    private val REQUEST_GALLERY_ACTIVITY = 202
    /**
     * Shares the value 203 with the crop branch in onActivityResult. The two are told apart only
     * by result code: RESULT_OK goes to crop, 200 goes to the trimmer.
     */
    private val REQUEST_TRIMMER_ACTIVITY = 203
    private val EDIT_REQUEST_CODE = 205
    /**
     * Written to preferences by openTrimmer together with hostId.
     */
    var tagName: String? = ""
    var hostId: String? = ""


    /**
     * Chooses the video source from intent extras, then wires the form fields, the save and back
     * buttons, the observers and the description watcher. "name_k3" must be present: the !! throws
     * if it is missing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firstTime = intent.getBooleanExtra("isFirstTime", false)
        firstVideo = intent.getBooleanExtra("isFirstVideo", false)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_scroll_video)
        userModel = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL")
        searchPresenter = SearchPresenter(this)
        userSuggestionPopup = ListPopupWindow(this)
        tagPopup = ListPopupWindow(this)

        screenName = intent.getStringExtra("name_k3")!!
        if (intent.hasExtra("called_from")) {
            calledFrom = intent.getStringExtra("called_from")!!
        }

        // The factory receives AppEventHandler over endPoint, so view model calls use this
        // activity's service instance.
        k3ViewModel = ViewModelProvider(
            this, ViewModelFactory(
                AppEventHandler(endPoint), 0
            )
        )[ScrollsViewModel::class.java]
        // Initialize recyclerView properties.
        binding.reclParent.setHasFixedSize(true)
        val linearLayoutManager = LinearLayoutManager(this)
        binding.reclParent.layoutManager = linearLayoutManager

        // On a first visit, clears the stored category so onResume finds none. If a video is
        // wanted first, the camera opens with request code 5, and its result is handled in the
        // request-5 branch of onActivityResult. Otherwise the gallery opens with the current posts
        // list, which is still empty here, so its size is 0.
        if (firstTime) {
            PrefsHelper.putString("ScrollsCategoryName", "")
            if (firstVideo) {

                val intent = Intent(this, VideoMainK3Activity::class.java)
                intent.putExtra("REQ_TYPE", "VIDEO")
                startActivityForResult(intent, 5)
                FileUtils.createMediaFolders()
            } else {
                finish()
                startActivityForResult(
                    GalleryActivity.createIntentWithSource(
                        this,
                        posts.size,
                        posts,
                        4,
                        "SNIPPET",
                        screenName,
                        calledFrom
                    ),
                    REQUEST_GALLERY_ACTIVITY
                )
            }
            // Both flags are cleared once the first-visit launch has been made.
            firstTime = false
            firstVideo = false
        } else {
            // This local name shadows the videoPath field; the field is assigned from it a few
            // lines below. A null or empty path leaves posts empty and no adapter attached.
            val videoPath = intent.getStringExtra("EXTRA_VIDEO_PATH")
            if (videoPath != null && videoPath.isNotEmpty()) {
                val attachment = PostAttachment(videoPath, 2)
                Logger.log("Data Available: ")
                posts.clear()
                posts.add(attachment)
                galleryPosts.add(attachment)
                // The adapter shares the posts list and uses this activity as its snippet
                // callback.
                adapter = MediaSnippetAdapter(posts, this, this, this)
                binding.reclParent.adapter = adapter
                this.videoPath = videoPath
                loadVideoMetadata(videoPath)
                Logger.log("REQUEST_VIDEO_CAPTURE_CUSTOM: " + videoPath)
                Logger.log("REQUEST_VIDEO_CAPTURE_CUSTOM: " + posts.size)
            }
        }

        // From here to the end of onCreate, `adapter` means this spinner adapter and not the
        // MediaSnippetAdapter field, which is still reachable as this.adapter.
        val adapter = ArrayAdapter.createFromResource(
            this,
            R.array.state_list, R.layout.simple_spinner_item
        )
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item)
        binding.location.adapter = adapter

        binding.backArrow.setOnClickListener(ScrollVideoClickListener(this, 0))

        binding.hashtags.imeOptions = EditorInfo.IME_ACTION_DONE
        binding.cvTag.setAdapter(ChipAdapter(applicationContext))
        //Set the chip Close Layout
        binding.cvTag.setChipLayoutRes(R.layout.chip_close_cattag)
        //Set the chip background color
        val backGrey100: Int = binding.cvTag.resources?.getColor(R.color.grey_100)!!
        binding.cvTag.setChipBackgroundColorSelected(backGrey100)
        binding.cvTag.setOnChipClickListener(ScrollVideoChipListener(this))

        binding.hashtags.setOnEditorActionListener(
            com.beldetro.pro.uikit.ui_components.groups.group_members.EditorActionListener(this, 2)
        )

        // On the three tag screens the user, mobile and location fields get their listeners.
        // relativeBkk starts hidden in both branches; only onResume shows it, and only for the
        // public opinion category.
        if (screenName == AppState.FIRST_TAG_SCREEN || screenName == AppState.SECOND_TAG_SCREEN || screenName == AppState.THIRD_TAG_SCREEN) {
            binding.relativeBkk.visibility = View.GONE

            // Typing in the user field runs searchUsers on the whole text through hashtagWatcher.
            binding.user.addTextChangedListener(hashtagWatcher)
            binding.user.setOnEditorActionListener(
                com.beldetro.pro.uikit.ui_components.messages.forward_message.ForwardEditorActionListener(
                    this,
                    3
                )
            )
            binding.mobile.setOnEditorActionListener(
                ScrollVideoEditorActionListener(
                    this
                )
            )

            // Selecting position 0 is ignored, so the first spinner entry never counts as a
            // location. Any other pick hides the spinner and shows the chosen text together with
            // cancelMod.
            val itemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View,
                    pos: Int,
                    id: Long
                ) {
                    if (binding.location.selectedItemPosition != 0) {
                        selectedLocation = binding.location.selectedItemPosition
                        binding.location.visibility = View.GONE
                        binding.txtLocation.visibility = View.VISIBLE
                        binding.cancelMod.visibility = View.VISIBLE
                        binding.txtLocation.text = binding.location.selectedItem.toString()
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }

            binding.location.setOnItemSelectedListener(itemSelectedListener)

            binding.cancelMod.setOnClickListener(ScrollVideoClickListener2(this, 0))
            binding.cancelMod1.setOnClickListener(ClickActionDispatcher(this, 3))
            binding.cancelMod2.setOnClickListener(ScrollVideoToggleClickListener(this, 0))
        } else {
            binding.relativeBkk.visibility = View.GONE
        }
        binding.btSave.setOnClickListener(ScrollVideoClickListener(this, 1))

        // Both observers are bound to this activity's lifecycle, so they stop receiving updates
        // once it is destroyed.
        k3ViewModel.stateLiveData.observe(this, DispatchingObserver(this, 7))
        k3ViewModel.errorLiveData.observe(this, ErrorLiveDataObserver())

        textWatcherEnabled = true

        // Updates the character counter and searches for @mentions in the last typed word. Once
        // the trimmed text is over 300 characters, the counter stays at "300/300" and no search
        // runs.
        binding.edt1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, i: Int, i2: Int, i3: Int) {}


            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Trims every character at or below a space, including control characters, before
                // counting.
                val trim = s.toString().trim { it <= ' ' }
                if (trim.length > 300) {

                    binding.txtLength.text = "300" + "/300"

                }
                else {
                    if (textWatcherEnabled) {
                        // Runs the lookup only when the last character is not a space. Typing a
                        // space instead dismisses the mention popup in the else branch.
                        if ((!(s.isEmpty())) && (s.subSequence(
                                s.length - 1,
                                s.length
                            )).toString() != " "
                        ) {

                            // Search users for the @mention in the last typed word
                            var arr: Array<String> =
                                s.toString().split(" ".toRegex()).toTypedArray()
                            if (arr != null && !arr.isEmpty()) {
                                // Takes the last space-separated word. Every run of non-whitespace
                                // after an "@" is captured and concatenated. For "hi @john", the
                                // last word is "@john", the result is "john", and searchUsers gets
                                // "@john". A lone "@" is skipped.
                                if (arr[arr.size - 1].contains("@")) {
                                    var stringRegex: String = arr[arr.size - 1]
                                    var pattern: Pattern = Pattern.compile("[@]([^\\s]+)");
                                    var matcher: Matcher =
                                        pattern.matcher(stringRegex)
                                    var result: StringBuilder = StringBuilder();
                                    while (matcher.find()) {
                                        result.append(matcher.group(1));
                                    }

                                    Logger.logFormat("Check character: %s", result.toString())
                                    if (arr[arr.size - 1] != "@") {
                                        suppressSearch = true
                                        this@ScrollVideoActivity.searchUsers("@" + result)
                                    }
                                }
                            } else {
                                if (s.toString().contains("@")) {
                                    var stringRegex: String = s.toString()
                                    var pattern: Pattern = Pattern.compile("[@]([^\\s]+)");
                                    var matcher: Matcher =
                                        pattern.matcher(stringRegex)
                                    var result: StringBuilder = StringBuilder();
                                    while (matcher.find()) {
                                        result.append(matcher.group(1));
                                    }

                                    Logger.logFormat("Check character: %s", result.toString())
                                    if (s.toString() != "@") {
                                        suppressSearch = true
                                        this@ScrollVideoActivity.searchUsers("@" + result)
                                    }
                                }
                            }
                        } else {
                            userSuggestionPopup?.dismiss()
                        }
                    }
                    // Re-enabled on every change, even when the lookup was skipped.
                    textWatcherEnabled = true
                    Logger.log(": ")
                    // The counter uses the trimmed length: "  hi " shows "2/300".
                    val remainingChars: String = "${trim.length}/300"
                    binding.txtLength.text = remainingChars

                    binding.edt1.isEnabled = true
                    binding.edt1.isFocusable = true
                    binding.edt1.isFocusableInTouchMode = true
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        val apply: RequestOptions = RequestOptions().transform(CircleCrop())

        val userName = userModel?.username

        binding.relativeCategory.setOnClickListener(ScrollVideoClickListener2(this, 1))

    }

    /**
     * Reloads the category each time the screen returns, for example from the category picker. It
     * also pauses playback before recomputing the save state.
     */
    override fun onResume() {
        super.onResume()
        val strName: String? = PrefsHelper.getString("ScrollsCategoryName")
        category = strName ?: ""
        adapter?.player?.playWhenReady = false
        /* category assignment */
        categoryType = when (category) {
            getString(R.string.diy_do_it_yourself) -> "DIY"
            getString(R.string.showcase_product_talent_institution) -> "SHOWCASE"
            getString(R.string.roundtable_snippets) -> "ROUNDTABLE_SNIPPEST"
            getString(R.string.public_opinion) -> "PUBLIC_OPINION"
            getString(R.string.news) -> "NEWS"
            getString(R.string.masti) -> "MASTI"
            getString(R.string.bhakti) -> "BHAKTI"
            getString(R.string.politics) -> "POLITICS"
            getString(R.string.sports) -> "SPORTS"
            getString(R.string.leadership_speaks) -> "LEADERSHIP_SPEAKS"
            getString(R.string.governance) -> "GOVERNANCE"
            getString(R.string.science_and_technology) -> "SCIENCE_AND_TECHNOLOGY"
            getString(R.string.others) -> "OTHERS"
            else -> category.uppercase().replace(" ", "_")
        }
        Log.d("@@@@@@@@", categoryType)
        if (category.isNotBlank()) {
            binding.categoryName.text = category
            // Enables btSave and gives it its background only when a category is set and the
            // limits hold. A 185000 ms video gives 185 s, which is over 180, so the button is not
            // enabled here. This block never disables the button.
            if (videoSize_k5 <= 500 && videoDurationSecond_k5 / 1000 <= 180) {
                val drawable: Drawable? =
                    ContextCompat.getDrawable(this, R.drawable.btn_savetodraft)
                binding.btSave.background = drawable
                binding.btSave.isEnabled = true
            }

        }
        if (category == getString(R.string.public_opinion)) {
            binding.relativeBkk.visibility = View.VISIBLE
        } else {
            binding.relativeBkk.visibility = View.GONE
        }

    }

    override fun setPresenter(presenter: BasePresenter?) {
        presenter as SearchPresenter?
    }

    override fun setLoadingIndicator(active: Boolean) {
    }

    override fun onRefresh() {
    }

    /**
     * Receives search results from SearchPresenter. It closes both popups first so only one list
     * shows, then anchors a new list under the user field. keyword must be non-null, or the !!
     * throws.
     */
    override fun showUsers(keyword: String?, items: MutableList<SearchUser>?) {
        userSearchResults = items as ArrayList<SearchUser>?
        if (userSuggestionPopup?.isShowing!!) {
            userSuggestionPopup!!.dismiss()
        }
        if (tagPopup?.isShowing!!) {
            tagPopup!!.dismiss()
        }
        if (userSearchResults?.size != 0) {
            val results = userSearchResults!!
            val query = keyword!!
            userSuggestionAdapter =
                ModerPanelRTActivity.SearchUserAdapter(applicationContext)
            userSuggestionAdapter!!.setData(results)
            userSuggestionPopup!!.setAdapter(userSuggestionAdapter)
            userSuggestionPopup!!.anchorView = binding.user
            // -1 is ListPopupWindow.MATCH_PARENT, so the popup spans the anchor's width.
            userSuggestionPopup!!.width = -1

            // Up to four results wrap their content. More results cap the list at 500 pixels and
            // let it scroll.
            if (results.size <= 4) userSuggestionPopup!!.height =
                ListPopupWindow.WRAP_CONTENT else userSuggestionPopup!!.height =
                500

            // The click listener gets the query and the result list, so it can match the clicked
            // row to the typed text.
            userSuggestionPopup!!.setOnItemClickListener(
                MentionClickListener(
                    this,
                    query,
                    results,
                    1
                )
            )
            userSuggestionPopup!!.show()

            Logger.log("show search users: ")

        }
    }

    /**
     * Only attachments of kind 2 open the trimmer; 2 is the kind this activity assigns to videos.
     * Taps on other kinds do nothing.
     */
    override fun onItemSelected2(position: Int, attachment: PostAttachment?) {
        if (attachment?.mediaKind == 2) {
            val file = File(attachment.filePath)
            val uri = Uri.fromFile(file)
            openTrimmer(uri)
        }
    }

    /**
     * Removes the same index from posts, galleryPosts and the adapter's items. It then leaves the
     * screen, to the dashboard when the screen was opened from "home" and to ScrollsActivity
     * otherwise.
     */
    override fun onItemDeleted(position: Int) {
        try {
            posts.removeAt(position)
            galleryPosts.removeAt(position)
            adapter!!.items.removeAt(position)
            adapter!!.notifyItemRemoved(position)
        } catch (e: Exception) {
        }
        if (calledFrom == "home") {
            val intent = Intent(this, DashboardActivity::class.java)
            startActivity(intent)
        } else {
            val intent = Intent(this, ScrollsActivity::class.java)
            intent.putExtra("share1", false)
            intent.putExtra("name_k3", screenName)
            startActivity(intent)
        }
        finish()
    }

    /**
     * Saves the form fields to preferences under the EXTRA_VIDEO_* keys, because this activity
     * finishes right after starting the trimmer. It passes the resolved file path, screen name,
     * user id and origin as extras. Request code 1 is the same code checked by the RESULT_OK and
     * result-22 branches in onActivityResult.
     */
    fun openTrimmer(myUri: Uri?) {
        val gson = Gson()
        val jsonList: String = gson.toJson(hashtagList)
        PrefsHelper.putString("EXTRA_VIDEO_HOSTID", hostId)
        PrefsHelper.putString("EXTRA_VIDEO_TAGNAME", tagName)
        PrefsHelper.putString("EXTRA_VIDEO_DESC", binding.edt1.text.toString())

        PrefsHelper.putInt(selectedLocation, "EXTRA_VIDEO_LOCATION")
        PrefsHelper.putString("EXTRA_VIDEO_HASHTAGLIST", jsonList)
        PrefsHelper.putString("EXTRA_VIDEO_MOBILE_NUMBER", binding.mobile.text.toString())
        // Stops playback so the video does not keep playing behind the trimmer.
        adapter?.player?.playWhenReady = false
        val intent = Intent(this, TrimmerScrollsActivity::class.java)
        intent.putExtra(
            "EXTRA_VIDEO_PATH",
            FileUtils.getFilePath(this, myUri)
        )
        intent.putExtra("name_k3", screenName)
        val userId: String? = userModel?.id
        intent.putExtra(VIDEO_USER_ID, userId)
        intent.putExtra("called_from", calledFrom)
        startActivityForResult(intent, 1)
        finish()
    }

    /**
     * Reads width, height and duration with MediaMetadataRetriever. If the file is missing or any
     * of the three fails to parse, it logs a message and returns with the UI unchanged. The Triple
     * holds width, duration in milliseconds and size in bytes; height is only checked for
     * presence.
     */
    fun loadVideoMetadata(filePath: String) {
        val videoFile = File(filePath)
        var result: Triple<Int, Long, Long>? = null
        if (videoFile.exists()) {
            val retriever = MediaMetadataRetriever()
            retriever.setDataSource(videoFile.absolutePath)
            val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                ?.toIntOrNull()
            val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                ?.toIntOrNull()
            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                ?.toLongOrNull()
            val fileSize = videoFile.length()
            retriever.release()

            if (width != null && height != null && duration != null) {
                result = Triple(width, duration, fileSize)
            }
        }
        if (result == null) {
            println("Failed to retrieve video metadata.")
            return
        }
        val width_k5 = result.first
        val duration_k5 = result.second
        val dur_k2 = "${result.second / 1000} seconds"
        videoDurationSecond = (result.second / 1000).toString()
        val size_k2 = "${result.third / 1048576} MB"
        // Integer division truncates: 524812000 bytes gives 500 MB, which still passes the 500 MB
        // limit.
        videoSize_k5 = (result.third / 1048576).toInt()
        binding.txtSize.text = size_k2

        // Over 59 seconds, only whole minutes are shown and the seconds are dropped. For 125000 ms
        // that gives "00:00 sec - 02:00 min"; for 45000 ms it gives "00:00 sec - 00:45 sec".
        binding.txtTimeDuration.text = if (result.second / 1000 > 59) {
            String.format(
                "00:00 sec - %02d:00 min",
                result.second / 1000 / 60
            )
        } else {
            String.format("00:00 sec - 00:%02d sec", result.second / 1000)
        }
        binding.txtDuration.text = dur_k2
        videoDurationSecond_k5 = result.second.toInt()

        // Videos up to 500 MB and 180 seconds can be saved
        val b = category.isNotBlank() && videoSize_k5 <= 500 && result.second / 1000 <= 180
        // Unlike onResume, this can also disable the button. It needs a non-blank category as well
        // as both limits.
        binding.btSave.isEnabled = b
        binding.txtError.visibility = if (b || category.isEmpty()) View.GONE else View.VISIBLE
        // This assignment overrides the one just above, so the error text depends only on size and
        // duration, not on whether a category is chosen.
        if (videoSize_k5 <= 500 && result.second / 1000 <= 180) {
            binding.txtError.visibility = View.GONE
        } else {
            binding.txtError.visibility = View.VISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Crop result. The position preference defaults to 12, and 12 leaves posts unchanged. Any
        // other position is replaced by the new image attachment, which keeps the old item's
        // temporaryId. An IOException from reading the image is printed and the list is left as it
        // was.
        if (requestCode == 203 && resultCode == RESULT_OK) {
            val result = CropResultUtil.getCropResult(intent)
            val resultUri = result.uri
            val position = PrefsHelper.getInt(12, "position")
            try {
                val bitmap = MediaStore.Images.Media.getBitmap(this.contentResolver, resultUri)
                val filePath = FileUtils.getPathFromCursor(this, resultUri)
                val attachment = PostAttachment(filePath, 3)
                if (position == 12) {
                } else {
                    attachment.temporaryId = posts[position].temporaryId
                    posts.removeAt(position)
                    posts.add(position, attachment)
                }
                adapter = MediaSnippetAdapter(posts, this, this, this)
                binding.reclParent.adapter = adapter
                binding.reclParent.smoothScrollToPosition(position)

                Logger.log(": ")
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // Gallery returned with 200. Its attachments are appended to both lists. If the first one
        // is a video, the trimmer opens for it, which finishes this activity.
        if (requestCode == REQUEST_GALLERY_ACTIVITY && 200 == resultCode) {
            Logger.log("Gallery event: ")
            val type = intent!!.getIntExtra("type", 0)
            val snippets = intent.getParcelableArrayListExtra<PostAttachment>("data")!!
            posts.addAll(snippets)
            galleryPosts.addAll(snippets)
            if (snippets.isNotEmpty() && snippets[0].mediaKind == 2) {
                val durationSeconds = MediaUtils.getDurationMillis(this, snippets[0].filePath) / 1000
                val file = File(snippets[0].filePath)

                val uri = Uri.fromFile(file)
                openTrimmer(uri)
            }
        } else
            if (requestCode == REQUEST_VIDEO_CAPTURE && resultCode == RESULT_OK) {
                val uri: Uri? = intent!!.data
                val selfiePath =
                    if (uri != null) BuzzActivity.getRealPathFromUri(this, uri) else null
                val attachment = PostAttachment(selfiePath, 2)
                posts.add(attachment)
                galleryPosts.add(attachment)
                adapter = MediaSnippetAdapter(posts, this, this, this)
                binding.reclParent.adapter = adapter
                Logger.log("REQUEST_VIDEO_CAPTURE: " + uri)
            } else if (requestCode == REQUEST_TRIMMER_ACTIVITY && 200 == resultCode) {
                val position = intent!!.getIntExtra("position", 0)
                val snippet: PostAttachment? = intent.getParcelableExtra("data")
                val uri: Uri = Uri.parse(snippet?.filePath)
                val realPathFromUri = BuzzActivity.getRealPathFromUri(this, uri)
                snippet?.filePath = realPathFromUri
                if (snippet != null) {
                    posts[position] = snippet
                    adapter!!.items[position] = snippet
                    adapter!!.notifyItemChanged(position)
                }
                loadVideoMetadata(realPathFromUri)
                Logger.log("After Trimming:  ")
            } else if (resultCode == 22 && requestCode == 1) {
                val content: Bundle? = intent?.extras
                val requestResult = content!!.get(REQUEST_RESULT)
                val uri: Uri = Uri.parse("$requestResult")
                val realPathFromUri = BuzzActivity.getRealPathFromUri(this, uri)
                val attachment1 = PostAttachment(realPathFromUri, 2)
                Logger.log("Data Available: ")
                posts.clear()
                posts.add(attachment1)
                galleryPosts.add(attachment1)
                adapter = MediaSnippetAdapter(posts, this, this, this)
                binding.reclParent.adapter = adapter
                loadVideoMetadata(uri.toString())
                Logger.log("After Trimming:  ")
            } else if (requestCode == EDIT_REQUEST_CODE && 200 == resultCode) {
                val position = intent!!.getIntExtra("position", 0)
                val snippet: PostAttachment? = intent.getParcelableExtra("data")
                if (snippet != null) {
                    posts[position] = snippet
                    adapter!!.items[position] = snippet
                    adapter!!.notifyItemChanged(position)
                }
                Logger.log("After Editing:  ")
            } else if (requestCode == EDIT_REQUEST_CODE && 422 == resultCode) {
                Logger.log("Editing canceled:  ")
            } else {
                // Result from the custom video camera
                if (requestCode == 5) {
                    if (intent?.data == null) {
                        val type: String? = intent?.getStringExtra("TYPE")
                        if (type == "Cancel") {
                            if (calledFrom == "home") {
                                val intent = Intent(this, DashboardActivity::class.java)
                                startActivity(intent)
                                finish()
                            } else {
                                val intent = Intent(this, ScrollsActivity::class.java)
                                intent.putExtra("share1", false)
                                intent.putExtra("name_k3", screenName)
                                startActivity(intent)
                                finish()
                            }
                        } else {
                            startActivityForResult(
                                GalleryActivity.createIntentWithSource(
                                    this,
                                    posts.size,
                                    posts,
                                    4,
                                    "SNIPPET",
                                    screenName,
                                    calledFrom
                                ),
                                REQUEST_GALLERY_ACTIVITY
                            )
                            finish()
                        }
                    } else {
                        if (intent != null) {
                            val videoPath = BuzzActivity.getRealPathFromUri(this, intent.data)
                            val attachment1 = PostAttachment(videoPath, 2)
                            Logger.log("Data Available: ")
                            posts.clear()
                            posts.add(attachment1)
                            galleryPosts.add(attachment1)
                            adapter = MediaSnippetAdapter(posts, this, this, this)
                            binding.reclParent.adapter = adapter

                            this.videoPath = BuzzActivity.getRealPathFromUri(this, intent.data)
                            loadVideoMetadata(this.videoPath)
                            Logger.log("REQUEST_VIDEO_CAPTURE_CUSTOM: " + BuzzActivity.getRealPathFromUri(this, intent.data))
                            Logger.log("REQUEST_VIDEO_CAPTURE_CUSTOM: " + posts.size)
                        }
                    }
                }
            }
    }

    /**
     * The back press finishes this activity, then reopens the dashboard or the Scrolls list
     * depending on calledFrom.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (calledFrom == "home") {
            val intent = Intent(this, DashboardActivity::class.java)
            startActivity(intent)
        } else {
            val intent = Intent(this, ScrollsActivity::class.java)
            intent.putExtra("share1", false)
            intent.putExtra("name_k3", screenName)
            startActivity(intent)
        }
        finish()
    }


    /**
     * Only logs the event. It is delivered on the main thread, and only between onStart and
     * onStop, while this activity is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AnalyticsEvent) {
        Logger.log("event >> ${event.source}: ${event.action}")

    }


    /**
     * Pauses the adapter's player whenever the screen loses focus.
     */
    override fun onPause() {
        super.onPause()
        adapter?.player?.playWhenReady = false
    }

    /**
     * Registration here and unregistration in onStop must stay paired, or the event bus keeps a
     * reference to a stopped activity.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)

    }

    /**
     * Watches the user field on the tag screens. After each change whose last character is not a
     * space, it sends the whole text, not just the last word, to searchUsers.
     */
    private val hashtagWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            if (s.isNotEmpty() && (s.subSequence(
                    s.length - 1,
                    s.length
                )).toString() != " "
            ) {
                suppressSearch = false
                searchUsers(s.toString())
            }
        }
    }

    private fun searchUsers(query: String) {
        if (query[0].toString() == "@") {

            val userName = query.substring(1)
            if (userName.length >= 3) {
                searchPresenter?.search(query)
            } else {
                tagPopup?.dismiss()
                userSuggestionPopup?.dismiss()
            }
        } else {
            if (query.length >= 3) {
                searchPresenter?.search(query)
            } else {
                tagPopup?.dismiss()
                userSuggestionPopup?.dismiss()
            }
        }
    }
    companion object {
        const val DEFAULT_INDEX = 0
    }
}
