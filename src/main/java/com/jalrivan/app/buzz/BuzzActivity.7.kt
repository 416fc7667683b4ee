package com.jalrivan.app.buzz

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListPopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.karumi.dexter.listener.multi.CompositeMultiplePermissionsListener
import com.karumi.dexter.listener.multi.SnackbarOnAnyDeniedMultiplePermissionsListener
import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.api.post.PostAttachment
import com.jalrivan.app.api.post.RoundTableMessage
import com.jalrivan.app.gallary.MediaItemAdapter
import com.jalrivan.app.home.GalleryModelAdapter
import com.jalrivan.app.utils.FileUtils
import com.jalrivan.app.utils.PrefsHelper
import app.core.BaseActivity
import app.imagepick.CameraResultHandler
import kotlinx.android.synthetic.main.activity_buzz.*
import log.Logger
import permission.PermissionErrorHandler
import permission.PermissionsListener
import java.util.Random

class BuzzActivity :

BaseActivity(), BuzzView, MediaItemAdapter.OnMediaActionListener,
    OptionsAdapter.OptionsChangeListener {

    interface Callback

    class ViewHolder {
        var title: TextView? = null
        var subtitle: TextView? = null
        var icon: ImageView? = null
    }

    lateinit var permissionListener: CompositeMultiplePermissionsListener
    lateinit var attachmentHelper: PermissionErrorHandler
    lateinit var cameraHelper: CameraResultHandler
    var presenter: BuzzPresenterImpl? = null

    lateinit var linearLayoutManager: LinearLayoutManager
    var status = ""
    var mediaPlayer: MediaPlayer? = null
    val questionTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {}
    }
    var roundTablePost: RoundTableMessage? = null

    var isRichText = false
    var enablePoll = false
    var isPastRTPost = false
    var isVideoRtParticipant = false
    var isNewGoRt = false
    var isRaiseHand = false
    var mediaItems = ArrayList<PostAttachment>()
    var selectedMedia = ArrayList<PostAttachment>()
    lateinit var mediaAdapter: MediaItemAdapter
    var currentUser: UserAccount? = null
    var contextId: String = ""
    var mPost: Post? = null
    var selectedCategory: String? = null
    var itemAdapter = 0
    var initialized = false
    lateinit var mentionPopup: ListPopupWindow

    var glassChamberId: String? = null

    override fun init() {
        currentUser = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL") as UserAccount?

        Random()

        // Permission listeners
        permissionListener = CompositeMultiplePermissionsListener(
            PermissionsListener(this),
            SnackbarOnAnyDeniedMultiplePermissionsListener.Builder
                .with(getContentView(), R.string.all_permissions_denied_feedback)
                .withOpenSettingsButton(R.string.permission_rationale_settings_button_text)
                .build()
        )

        attachmentHelper = PermissionErrorHandler(this)
        cameraHelper = CameraResultHandler(this,BuzzPostCallback(this))
        BuzzPresenterImpl(this)

        // Initialize media lists and adapter
        mediaItems = ArrayList()
        selectedMedia = ArrayList()
        linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recl_parent.layoutManager = linearLayoutManager
        // This is built before the intent is read, so the adapter receives contextId as the empty
        // string set at declaration.
        mediaAdapter = MediaItemAdapter(contextId, mediaItems, this, this, this)

        // Inflate dynamic views once
        val inflater = LayoutInflater.from(this)
        val postLayout = inflater.inflate(R.layout.post_dyna_layout, lin_dynamic_view, false)
        val knifeLayout = inflater.inflate(R.layout.knife_dyna_layout, lin_dynamic_view, false)

        // Intent parsing
        if (intent.hasExtra("EXTRA_MESSAGE_TYPE")) {
            status = intent.getStringExtra("EXTRA_MESSAGE_TYPE")!!
        }

        // Any failure reading shared clip text, such as no clip data, no item or null text, yields
        // an empty title. Non-empty clip text forces status to "POST" and overrides
        // EXTRA_MESSAGE_TYPE read above, so this must stay after that read.
        val title = try {
            val message = intent.clipData!!.getItemAt(0).text.toString()
            if (message.isNotEmpty()) {
                status = "POST"
                message
            } else {
                ""
            }
        } catch (e: Exception) {
            ""
        }

        if (intent.hasExtra("EXTRA_PARENT_MESSAGE_TYPE")) {
            contextId = intent.getStringExtra("EXTRA_PARENT_MESSAGE_TYPE")!!
        }

        if (intent.hasExtra("EXTRA_POST")) {
            mPost = intent.getParcelableExtra("EXTRA_POST")
        }

        if (intent.hasExtra("IS_FROM")) {
            intent.getStringExtra("IS_FROM")!!
        }

        if (intent.hasExtra("EXTRA_POST_RT")) {
            roundTablePost = intent.getParcelableExtra("EXTRA_POST_RT")
        }

        if (intent.hasExtra("ENABLE_POLL")) {
            enablePoll = intent.getBooleanExtra("ENABLE_POLL", false)
        }

        if (intent.hasExtra("IS_PAST_RT")) {
            isPastRTPost = intent.getBooleanExtra("IS_PAST_RT", false)
        }

        if (intent.hasExtra("RT_END_TIME")) {
            glassChamberId = intent.getStringExtra("RT_END_TIME")
        }

        if (intent.hasExtra("IS_VIDEO_RT_PARTICIPANT")) {
            isVideoRtParticipant = intent.getBooleanExtra("IS_VIDEO_RT_PARTICIPANT", false)
        }

        if (intent.hasExtra("IS_NEW_GO_RT")) {
            isNewGoRt = intent.getBooleanExtra("IS_NEW_GO_RT", false)
        }

        // Header texts
        when (status) {
            "REQUOTE" -> toolbar_title.text = resources.getString(R.string.quote)
            "COMMENT" -> toolbar_title.text = resources.getString(R.string.reply)
            else -> toolbar_title.text = resources.getString(R.string.write_post)
        }

        // Later checks override earlier ones. REQUOTE in ROUNDTABLE ends as rt_quote, and COMMENT
        // in ROUNDTABLE ends as round_table_reply. Any contextId containing WILDCARDCHAT, in any
        // letter case, wins over both. The SNIPPET check below overrides all of these.
        if (contextId.isNotBlank()) {
            if (status == "COMMENT" && contextId == "ROUNDTABLE") {
                toolbar_title.text = resources.getString(R.string.rt_reply)
            } else if (status == "REQUOTE" && contextId == "ROUNDTABLE") {
                toolbar_title.text = getString(R.string.rt_quote)
            } else if (status == "REQUOTE" && contextId == "GLASSCHAMBER") {
                toolbar_title.text = getString(R.string.glass_chamber_quote)
            } else if (contextId == "ROUNDTABLE") {
                toolbar_title.text = getString(R.string.round_table_post)
            }

            if (status == "REQUOTE" && contextId == "ROUNDTABLE") {
                toolbar_title.text = getString(R.string.rt_quote)
            }

            if (status == "COMMENT" && contextId == "ROUNDTABLE") {
                toolbar_title.text = getString(R.string.round_table_reply)
            }

            if (contextId.contains("WILDCARDCHAT", ignoreCase = true)) {
                toolbar_title.text = getString(R.string.raise_hand_chat)
                ll_poll.visibility = View.GONE
            }
        }

        if (status == "SNIPPET") {
            toolbar_title.text = getString(R.string.new_snippets)
        }

        // Text from the previous page, when that extra is present, replaces the shared clip text.
        // If the extra holds null, the editor is left unfilled.
        var txtFormContext: String? = title
        if (intent.hasExtra("TEXT_FROM_PREVIOUS_PAGE")) {
            txtFormContext = intent.getStringExtra("TEXT_FROM_PREVIOUS_PAGE")
        }

        // Dynamic view order depends on the message type
        if (status == "REQUOTE") {
            lin_dynamic_view.addView(knifeLayout)
            lin_dynamic_view.addView(postLayout)
        } else {
            lin_dynamic_view.addView(postLayout)
            lin_dynamic_view.addView(knifeLayout)
        }

        isRaiseHand = intent.getBooleanExtra("IS_RAISE_HAND", false)

        if (mPost != null) {
            // Falls back to id so later lookups such as loadBlogDetails get a post id.
            if (mPost!!.postId == null) {
                mPost!!.postId = mPost!!.id
            }

            recl_multi_media_view.setHasFixedSize(true)
            recl_multi_media_view.layoutManager = GridLayoutManager(this, 2)
            recl_multi_media_view.adapter = GalleryModelAdapter(this)

            recl_multi_media.setHasFixedSize(true)
            // Two columns, with each item's span decided by BuzzSpanSizeLookup.
            recl_multi_media.layoutManager = GridLayoutManager(this, 2).apply {
                spanSizeLookup = BuzzSpanSizeLookup(this@BuzzActivity)
            }
            recl_multi_media.adapter = GalleryModelAdapter(this)
        }

        if (status == "COMMENT") {
            // Only replies and quotes read the item position; every other type keeps 0.
            itemAdapter = intent.getIntExtra("EXTRA_ITEM_POSITION", 0)
        }

        if (status == "REQUOTE") {
            img_options.visibility = View.GONE
            itemAdapter = intent.getIntExtra("EXTRA_ITEM_POSITION", 0)
        }

        txt_mension_users.visibility = View.GONE
        img_reply.visibility = View.GONE

        if (txtFormContext != null) {
            knife?.setText(txtFormContext)
        }

        // In the BLOG path a null presenter, mPost or currentUser throws inside this block, and so
        // does a null mPost for ROUNDTABLE. The catch only logs it, and the keyboard mode below is
        // then not applied.
        try {
            if (contextId.isBlank()) {
                if (status == "COMMENT") {
                    img_options.visibility = View.GONE
                    viewpostreply.visibility = View.VISIBLE
                    viewpostreply.setOnClickListener(BuzzActionClickListener(this, 5))
                    // A zero delay still defers the scroll until the current main-thread message,
                    // including this init, has finished.
                    Handler(Looper.getMainLooper()).postDelayed(BuzzScrollRunnable(this, 0), 0)
                } else {
                    mPost?.let { renderPost(it) }
                }
            } else {
                if (contextId == "BLOG") {
                    Logger.log(": ")
                    val blogPresenter = presenter!!
                    val postId = mPost!!.postId
                    currentUser!!.id
                    blogPresenter.loadBlogDetails(postId)
                } else if (contextId == "THOUGHTLEADER") {
                    Logger.log(": ")
                } else {
                    if (contextId == "ROUNDTABLE"){
                        renderPost(mPost!!)
                    } else {
                        if (contextId == "GLASSCHAMBER"){
                            mPost?.let { renderPost(it) }
                        }
                    }
                }
            }

            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        } catch (ex: Exception) {
            Logger.log(": ")
        }

        // Rich layout setup
        rich_layout.visibility = View.GONE
        // Both labels start at the 300-character limit.
        lbl_text_limitbuzz.text = "300"
        lbl_textbuzz.text = "/ 300"

        knife.setOnTouchListener(object : View.OnTouchListener {
            private val gestureDetector = GestureDetector(
                this@BuzzActivity,
                RichLayoutDoubleTapListener(this@BuzzActivity)
            )

            // Returning false leaves the event unconsumed. The editor still moves the cursor and
            // selects text, while the detector only watches for gestures.
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                gestureDetector.onTouchEvent(event)
                return false
            }
        })

        rich_layout.visibility = View.GONE
        if (knife != null) {
            // A view keeps a single touch listener, so this replaces the one set above. The
            // fallback double-tap listener is the one left in effect.
            knife.setOnTouchListener(object : View.OnTouchListener {
                private val gestureDetector = GestureDetector(
                    this@BuzzActivity,
                    RichLayoutDoubleTapFallbackListener(this@BuzzActivity)
                )

                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    gestureDetector.onTouchEvent(event)
                    return false
                }
            })
        }

        knife?.addTextChangedListener(questionTextWatcher)

        FileUtils.createMediaFolders()
        loadProfileImage()
        mentionPopup = ListPopupWindow(this)
        // Set only after every view above has been wired.
        initialized = true
        isRichText = false

        findViewById<ImageButton>(R.id.bold).apply {
            setOnClickListener(MediaEditClickListener(this@BuzzActivity, 5))
            setOnLongClickListener(BuzzLongClickListener(1))
        }

        findViewById<ImageButton>(R.id.italic).apply {
            setOnClickListener(BuzzActionClickListener2(this@BuzzActivity, 5))
            setOnLongClickListener(BuzzLongClickListener(1))
        }

        findViewById<ImageButton>(R.id.underline).apply {
            setOnClickListener(BuzzActionClickListener2(this@BuzzActivity, 4))
            setOnLongClickListener(BuzzLongClickListener(0))
        }

        findViewById<ImageButton>(R.id.strikethrough).apply {
            setOnClickListener(BuzzMenuClickListener(this@BuzzActivity, 5))
            setOnLongClickListener(BuzzLongClickListener2())
        }

        findViewById<ImageButton>(R.id.link).apply {
            setOnClickListener(BuzzClickListener(this@BuzzActivity, 4))
            setOnLongClickListener(BuzzLongClickListener2())
        }

        findViewById<ImageButton>(R.id.clear).apply {
            setOnClickListener(MediaEditClickListener(this@BuzzActivity, 4))
            setOnLongClickListener(BuzzLongClickListener(0))
        }

        // The hint is the same in every branch. Only quotes and replies that carry a post show
        // reply info.
        if (status == "REQUOTE") {
            knife?.hint = resources.getString(R.string.hint_buzz_reply)
            mPost?.let { updateReplyInfo(it) }
        } else if (status == "COMMENT") {
            knife?.hint = resources.getString(R.string.hint_buzz_reply)
            mPost?.let { updateReplyInfo(it) }
        } else {
            knife?.hint = resources.getString(R.string.hint_buzz_reply)
        }

        // Places the cursor after any prefilled text.
        knife?.setSelection(knife.editableText.length)

        knife?.setOnKeyListener(BuzzEnterKeyListener(this))
        knife?.setOnEditorActionListener(BuzzEditorActionListener())

        // Snippets hide the poll, audio, voice and file options, and the camera button switches to
        // the file/video icon.
        if (status == "SNIPPET") {
            ll_poll.visibility = View.GONE
            ll_audio.visibility = View.GONE
            btn_voice.visibility = View.GONE
            ll_file.visibility = View.GONE

            btn_camera.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_add_file_video))
        }
    }

}
