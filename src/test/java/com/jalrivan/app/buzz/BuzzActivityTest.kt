package com.jalrivan.app.buzz

import android.widget.Button
import android.widget.EditText
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalrivan.app.R
import com.jalrivan.app.api.ApiResponse2
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.api.post.PostAttachment
import com.jalrivan.app.api.post.PostFeed
import com.jalrivan.app.api.post.RoundTableMessage
import com.jalrivan.app.api.post.RoundTableResponse
import com.jalrivan.app.knife.KnifeText
import com.jalrivan.app.utils.PrefsHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Jobs 40, 41, 42, 43, 48: the "Buzz" composer writes a post, a reply, a poll, a snippet, a round-table message. */
@RunWith(RobolectricTestRunner::class)
class BuzzActivityTest {
    private val ctx get() = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        val user = UserAccount(); user.id = "u1"; user.username = "ann"; user.name = "Ann Lee"
        PrefsHelper.putObject("KEY_USER_MODEL", user)
        PrefsHelper.putString("ACCESS_TOKEN", "tok")
    }

    @After
    fun reset() = RxRetrofitReplies.reset()

    private fun feedReply(json: String): retrofit2.Response<*> = retrofit2.Response.success(
        Gson().fromJson<ApiResponse2<PostFeed>>(json, object : TypeToken<ApiResponse2<PostFeed>>() {}.type))

    /** Job 40: text typed in the editor goes out as a TEXT post to post-media; the reply closes the screen. */
    @Test
    fun newTextPostIsSentAndClosesOnSuccess() {
        RxRetrofitReplies.install { feedReply("""{"code":200,"data":{"post":[{"_id":"n1"}]}}""") }
        val activity = Robolectric.buildActivity(BuzzActivity::class.java,
            BuzzActivity.newMessageIntent(ctx, "POST")).setup().get()

        activity.findViewById<KnifeText>(R.id.knife).setText("Hello\nworld")
        assertEquals("Post", activity.findViewById<Button>(R.id.btn_post).text)
        activity.findViewById<Button>(R.id.btn_post).performClick()

        val request = RxRetrofitReplies.requests.single()
        assertEquals("POST", request.method)
        assertTrue(request.url.toString().endsWith("/post-media"))
        assertEquals("Bearer tok", request.header("Authorization"))
        val body = RxRetrofitReplies.bodyText(request)
        assertTrue(body, body.contains("\"text\":\"Hello\\u003cbr /\\u003eworld\"") || body.contains("Hello<br />world"))
        assertTrue(body, body.contains("\"type\":\"TEXT\""))
        assertEquals("Your post has been created", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
        assertEquals(200, shadowOf(activity).resultCode)
    }

    /** Jobs 49, 42: the attach row opens the gallery (photo) and the poll form (poll). */
    @Test
    fun attachRowOpensGalleryAndPollForm() {
        shadowOf(ctx).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(BuzzActivity::class.java,
            BuzzActivity.newMessageIntent(ctx, "POST")).setup().get()

        activity.findViewById<android.view.View>(R.id.ll_photo).performClick()
        assertEquals(com.jalrivan.app.gallary.GalleryActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        activity.findViewById<android.view.View>(R.id.ll_poll).performClick()
        assertTrue(activity.findViewById<EditText>(R.id.edt_question) != null)
    }

    /** Job 46: a video picked in the gallery goes through the trimmer, whose file takes the pick's place in the post; Job 62: the camera row then refuses. */
    @Test
    fun trimmedVideoReplacesThePick() {
        shadowOf(ctx).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(BuzzActivity::class.java,
            BuzzActivity.newMessageIntent(ctx, "POST")).setup().get()
        pickInGallery(activity, 2, PostAttachment("/sdcard/Movies/clip.mp4", 2))

        val trimmer = shadowOf(activity).nextStartedActivityForResult
        assertEquals(TrimmerActivity::class.java.name, trimmer.intent.component!!.className)
        shadowOf(activity).receiveResult(trimmer.intent, 22, android.content.Intent()
            .putExtra("REQUEST_RESULT", android.net.Uri.parse("/data/cache/trimmed.mp4")))
        assertEquals("/data/cache/trimmed.mp4", activity.mediaItems.single().filePath)
        // Job 62: beside a video, the camera row takes no second attachment.
        activity.findViewById<android.view.View>(R.id.ll_camera).performClick()
        assertEquals("Only one media type can be attached", ShadowToast.getTextOfLatestToast())
    }

    /** Job 40: once a photo is attached, the post's text field can still be scrolled to. */
    @Test
    fun textFieldStaysReachableAfterAPhoto() {
        shadowOf(ctx).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(BuzzActivity::class.java,
            BuzzActivity.newMessageIntent(ctx, "POST")).setup().visible().get()
        pickInGallery(activity, 4, PostAttachment("/sdcard/Pictures/lake.jpg", 3))
        shadowOf(android.os.Looper.getMainLooper()).idle()

        val knife = activity.findViewById<KnifeText>(R.id.knife)
        knife.requestRectangleOnScreen(android.graphics.Rect(0, 0, knife.width, knife.height), true)
        assertTrue(knife.getGlobalVisibleRect(android.graphics.Rect()))
    }

    /** Job 40: a caption typed on a photo's row stays with that photo when the row is reused for another. */
    @Test
    fun captionStaysWithItsPhotoWhenTheRowIsReused() {
        shadowOf(ctx).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(BuzzActivity::class.java,
            BuzzActivity.newMessageIntent(ctx, "POST")).setup().get()
        pickInGallery(activity, 4, PostAttachment("/sdcard/Pictures/lake.jpg", 3), PostAttachment("/sdcard/Pictures/hill.jpg", 3))
        shadowOf(android.os.Looper.getMainLooper()).idle()

        val adapter = activity.mediaAdapter!!
        val row = adapter.onCreateViewHolder(activity.findViewById(R.id.recl_parent), adapter.getItemViewType(0))
        val caption = row.itemView.findViewById<EditText>(R.id.editTextcaption)
        adapter.onBindViewHolder(row, 0)
        caption.setText("Lake")
        adapter.onBindViewHolder(row, 1)
        caption.setText("Hill")
        assertEquals(listOf("Lake", "Hill"), activity.mediaItems.map { it.temporaryId })
    }

    /** Job 40 rules: blank text is not sent; a 253 reply keeps the screen open with a failure toast. */
    @Test
    fun blankTextIsRejectedAndFailedReplyKeepsScreen() {
        RxRetrofitReplies.install { feedReply("""{"code":253}""") }
        val activity = Robolectric.buildActivity(BuzzActivity::class.java,
            BuzzActivity.newMessageIntent(ctx, "POST")).setup().get()

        activity.findViewById<KnifeText>(R.id.knife).setText("   ")
        activity.findViewById<Button>(R.id.btn_post).performClick()
        assertTrue(RxRetrofitReplies.requests.isEmpty())
        assertEquals("Please enter valid text. ", ShadowToast.getTextOfLatestToast())

        activity.findViewById<KnifeText>(R.id.knife).setText("hi")
        activity.findViewById<Button>(R.id.btn_post).performClick()
        assertEquals(1, RxRetrofitReplies.requests.size)
        assertEquals(activity.getString(R.string.failed_to_create_a_post), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }

    /** Job 40 offline: nothing is sent, the screen says there is no connection and the post can be tried again. */
    @Test
    fun offlinePostIsKeptForRetry() {
        RxRetrofitReplies.install { feedReply("""{"code":200,"data":{"post":[{"_id":"n1"}]}}""") }
        shadowOf(ctx.getSystemService(android.net.ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val activity = Robolectric.buildActivity(BuzzActivity::class.java,
            BuzzActivity.newMessageIntent(ctx, "POST")).setup().get()

        activity.findViewById<KnifeText>(R.id.knife).setText("Hello")
        activity.findViewById<Button>(R.id.btn_post).performClick()

        assertTrue(RxRetrofitReplies.requests.isEmpty())
        assertEquals(activity.getString(R.string.err_msg_internet), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.findViewById<Button>(R.id.btn_post).isEnabled)
        assertFalse(activity.isFinishing)
    }

    /** Job 41: a reply to a post carries the post's id and COMMENT type and hands the row position back. */
    @Test
    fun replyCarriesParentPostAndReturnsPosition() {
        RxRetrofitReplies.install { feedReply("""{"code":200,"data":{"post":[{"_id":"c9"}]}}""") }
        val post = Post(); post.id = "p1"; post.postId = "p1"; post.text = "original"; post.username = "bob"; post.name = "Bob"; post.type = "POST"
        val activity = Robolectric.buildActivity(BuzzActivity::class.java,
            BuzzActivity.newIntent(ctx, post, "COMMENT", 4)).setup().get()
        assertEquals(activity.getString(R.string.reply), activity.findViewById<android.widget.TextView>(R.id.toolbar_title).text.toString())

        activity.findViewById<KnifeText>(R.id.knife).setText("agreed")
        activity.findViewById<Button>(R.id.btn_post).performClick()

        val body = RxRetrofitReplies.bodyText(RxRetrofitReplies.requests.single())
        assertTrue(body, body.contains("\"post_id\":\"p1\""))
        assertTrue(body, body.contains("\"type\":\"COMMENT\""))
        assertEquals("Your reply has been sent", ShadowToast.getTextOfLatestToast())
        assertEquals(4, shadowOf(activity).resultIntent.getIntExtra("EXTRA_ITEM_POSITION", -1))
    }

    /** Job 41: a reply to one's own post gives the post's layout a height the screen can show. */
    @Test
    fun replyToOwnPostKeepsItsLayoutOnScreen() {
        val post = Post(); post.id = "p2"; post.postId = "p2"; post.text = "mine"; post.username = "ann"; post.name = "Ann Lee"; post.type = "POST"
        val activity = Robolectric.buildActivity(BuzzActivity::class.java,
            BuzzActivity.newIntent(ctx, post, "COMMENT", 0)).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()

        val du1 = activity.findViewById<android.view.View>(R.id.du1)
        assertTrue("${du1.minimumHeight}", du1.minimumHeight in 1 until activity.resources.displayMetrics.heightPixels)
    }

    /** Job 43: a snippet without a video is not sent. */
    @Test
    fun snippetNeedsAVideo() {
        val activity = Robolectric.buildActivity(BuzzActivity::class.java,
            BuzzActivity.newMessageIntent(ctx, "SNIPPET")).setup().get()
        assertEquals(activity.getString(R.string.new_snippets), activity.findViewById<android.widget.TextView>(R.id.toolbar_title).text.toString())

        activity.findViewById<Button>(R.id.btn_post).performClick()

        assertEquals("Please attach video", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }

    /** Job 48: a round-table text message goes to round-table/message and the created message is handed back. */
    @Test
    fun roundTableMessageIsPublished() {
        RxRetrofitReplies.install {
            retrofit2.Response.success(Gson().fromJson<ApiResponse2<RoundTableResponse>>(
                """{"code":200,"data":{"message":{"_id":"m1","media":[]}}}""",
                object : TypeToken<ApiResponse2<RoundTableResponse>>() {}.type))
        }
        val message = RoundTableMessage(); message.setRoom("room7")
        val activity = Robolectric.buildActivity(BuzzActivity::class.java,
            BuzzActivity.newRoundTablePostIntent(Robolectric.buildActivity(
                androidx.fragment.app.FragmentActivity::class.java).get(), message, false, null, false, false, false)).setup().get()

        activity.findViewById<KnifeText>(R.id.knife).setText("hello table")
        activity.findViewById<Button>(R.id.btn_post).performClick()

        val request = RxRetrofitReplies.requests.single()
        assertTrue(request.url.toString().endsWith("/round-table/message"))
        val body = RxRetrofitReplies.bodyText(request)
        assertTrue(body, body.contains("\"room\":\"room7\"") && body.contains("hello table"))
        assertEquals(200, shadowOf(activity).resultCode)
        assertEquals("m1", shadowOf(activity).resultIntent.getParcelableExtra<Post>("EXTRA_POST_RT")!!.id)
        assertTrue(activity.isFinishing)
    }

    /** Job 42: a poll in a new round table needs a question, then hands question, options and duration back. */
    @Test
    fun roundTablePollIsValidatedAndReturned() {
        val activity = Robolectric.buildActivity(BuzzActivity::class.java,
            BuzzActivity.newRoundTablePostIntent(Robolectric.buildActivity(
                androidx.fragment.app.FragmentActivity::class.java).get(), RoundTableMessage(), false, null, false, true, false)).setup().get()
        activity.findViewById<android.widget.ImageButton>(R.id.btn_poll).performClick()

        activity.findViewById<Button>(R.id.btn_post).performClick()
        assertEquals(activity.getString(R.string.empty_question_msg), ShadowToast.getTextOfLatestToast())

        activity.findViewById<EditText>(R.id.edt_question).setText("Tea or coffee?")
        val options = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.options_recycler)
        val adapter = options.adapter as OptionsAdapter
        for ((position, text) in listOf("Tea", "Coffee").withIndex()) {
            val row = adapter.createViewHolder(options, adapter.getItemViewType(position))
            adapter.bindViewHolder(row, position)
            row.itemView.findViewById<EditText>(R.id.edt_option).setText(text)
        }
        val minutes = activity.findViewById<android.widget.Spinner>(R.id.minuts_list)
        minutes.onItemSelectedListener!!.onItemSelected(minutes, null, 10, 10L)
        activity.findViewById<Button>(R.id.btn_post).performClick()

        val result = shadowOf(activity).resultIntent
        assertEquals(200, shadowOf(activity).resultCode)
        assertTrue(result.getBooleanExtra("is_poll", false))
        assertEquals("Tea or coffee?", result.getStringExtra("question"))
        assertEquals(listOf("Tea", "Coffee"), result.getStringArrayExtra("options")!!.toList())
        assertTrue(result.getStringExtra("duration"), result.getStringExtra("duration")!!.endsWith("10m"))
    }

    /** Job 40: once the page of a typed link is read, its card (image, site, title, description) shows under the text. */
    @Test
    fun linkPreviewShowsThePagesCard() {
        val activity = Robolectric.buildActivity(BuzzActivity::class.java,
            BuzzActivity.newMessageIntent(ctx, "POST")).setup().get()
        val knife = activity.findViewById<KnifeText>(R.id.knife)
        knife.setText("Read this")
        // What LinkPreviewLoader reads from the page's og: tags, then hands to the screen.
        activity.youtubeThumbUrl = "file:///og.png"
        activity.currentAudioPath = "Example"; activity.documentPath = "A page"; activity.videoPath = "About it"
        val loader = LinkPreviewLoader(activity, knife, android.os.Handler(android.os.Looper.getMainLooper()))
        loader.url = "https://example.org/a"
        app.dispatch2.DispatchTask2(activity, 26, loader).run()

        assertEquals(android.view.View.VISIBLE, activity.findViewById<android.view.View>(R.id.linearThumb).visibility)
        assertEquals("Example", activity.findViewById<android.widget.TextView>(R.id.orgname).text.toString())
        assertEquals("A page", activity.findViewById<android.widget.TextView>(R.id.thumbTitle).text.toString())
        assertEquals("About it", activity.findViewById<android.widget.TextView>(R.id.thumbdesc).text.toString())
    }

    /** Job 40: "@be" typed in the editor asks user-search for "@be" and pops up the users it finds. */
    @Test
    fun typedMentionPopsUpMatchingUsers() = withBeaFound {
        val activity = Robolectric.buildActivity(BuzzActivity::class.java,
            BuzzActivity.newMessageIntent(ctx, "POST")).setup().get()

        activity.findViewById<KnifeText>(R.id.knife).setText("Hi @be")

        assertTrue(RxRetrofitReplies.bodyText(RxRetrofitReplies.requests.last()).contains("search_term=%40be"))
        val popup = activity.mentionPopup!!
        assertTrue(popup.isShowing)
        val row = popup.listView!!.adapter.getView(0, null, popup.listView!!)
        assertEquals("Bea Roy", row.findViewById<android.widget.TextView>(R.id.lbl_text).text.toString())
        assertEquals("@bea", row.findViewById<android.widget.TextView>(R.id.lbl_user_name).text.toString())
    }

    /** Job 40: a picked mention takes the place of the typed "@be" only, not of the same letters elsewhere in the post. */
    @Test
    fun pickedMentionReplacesOnlyTheTypedWord() = withBeaFound {
        val activity = Robolectric.buildActivity(BuzzActivity::class.java,
            BuzzActivity.newMessageIntent(ctx, "POST")).setup().get()
        val knife = activity.findViewById<KnifeText>(R.id.knife)

        knife.setText("@bear likes @be")
        activity.mentionPopup!!.performItemClick(0)

        assertEquals("@bear likes @bea ", knife.text.toString())
    }

    /** Job 40: a user picked in a photo's tags field takes the place of the typed "@be" only, not of the same letters in an earlier tag. */
    @Test
    fun pickedTagReplacesOnlyTheTypedWord() = withBeaFound {
        shadowOf(ctx).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(BuzzActivity::class.java,
            BuzzActivity.newMessageIntent(ctx, "POST")).setup().visible().get()
        pickInGallery(activity, 4, PostAttachment("/sdcard/Pictures/lake.jpg", 3))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val row = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recl_parent).findViewHolderForAdapterPosition(0)!!
        val tags = row.itemView.findViewById<EditText>(R.id.edt_Tags)

        tags.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        tags.setText("@bear likes @be")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        activity.mediaAdapter!!.popupWindow.performItemClick(0)

        assertEquals("@bear likes @bea ", tags.text.toString())
    }

    /** Job 40: a like and a dislike of the post shown in the composer are sent to the server, not only counted. */
    @Test
    fun likeAndDislikeAreSent() {
        val activity = Robolectric.buildActivity(BuzzActivity::class.java,
            BuzzActivity.newMessageIntent(ctx, "POST")).setup().get()
        activity.apiClient = Post().apply { postId = "p1" }
        // A queue that is never started keeps what the app adds to it.
        val queue = com.android.volley.RequestQueue(com.android.volley.toolbox.NoCache(),
            com.android.volley.toolbox.BasicNetwork(com.android.volley.toolbox.HurlStack()))
        val shared = app.home.actions.HomeActionPresenter::class.java.getDeclaredField("requestQueueInstance").apply { isAccessible = true }
        shared.set(null, queue)
        try {
            BuzzActionClickListener2(activity, 2).onClick(null)
            BuzzClickListener(activity, 2).onClick(activity.findViewById(R.id.btn_dislike))
            val urls = HashSet<String>()
            queue.cancelAll(com.android.volley.RequestQueue.RequestFilter { urls += it.url; true })
            assertEquals(setOf("https://node.social.example/api/post/p1/LIKE", "https://node.social.example/api/post/p1/DISLIKE"), urls)
        } finally {
            shared.set(null, null)
        }
    }

    /** Job 40: a trim of more than 150 seconds of a 300-second clip is refused with the maximum-length toast. */
    @Test
    fun overlongTrimIsRefused() {
        val activity = Robolectric.buildActivity(BuzzActivity::class.java,
            BuzzActivity.newMessageIntent(ctx, "POST")).setup().get()
        val clip = java.io.File.createTempFile("voice", ".m4a")
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(
            org.robolectric.shadows.util.DataSource.toDataSource(ctx, android.net.Uri.fromFile(clip)),
            android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "300000")
        activity.audioSource = clip.path
        activity.findViewById<com.jalrivan.app.utils.RangeSeekBar>(R.id.trim_rangebar).absoluteMaxValue = 200

        BuzzClickListener(activity, 1).onClick(activity.findViewById(R.id.button_save))
        assertEquals(ctx.getString(R.string.str_max_vid_lenght), ShadowToast.getTextOfLatestToast())
    }

    /** Job 40: a camera result takes the media store's photo dated after the camera opened, with its orientation; an older photo is left alone. */
    @Test
    fun cameraResultTakesTheNewPhotoOnly() {
        org.robolectric.Robolectric.setupContentProvider(TwoPhotos::class.java, "media")
        val activity = Robolectric.buildActivity(BuzzActivity::class.java,
            BuzzActivity.newMessageIntent(ctx, "POST")).setup().get()
        val got = ArrayList<String>()
        val handler = app.imagepick.CameraResultHandler(activity, object : app.imagepick.ResultCallback {
            override fun onCancel() { got += "cancel" }
            override fun onImageReady(imageUri: android.net.Uri, orientation: Int) { got += "ready $imageUri $orientation" }
            override fun onExtraImage(extraUri: android.net.Uri) { got += "extra $extraUri" }
            override fun onNoImage() { got += "none" }
            override fun onError(e: Exception) { got += "error" }
        })
        handler.onActivityResult(100, android.app.Activity.RESULT_OK, android.content.Intent())
        assertEquals(listOf("ready file:///sdcard/DCIM/new.jpg 90"), got)
    }

    /** The media store's image rows, newest first: a photo taken a minute from now and one from yesterday. */
    class TwoPhotos : android.content.ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: android.net.Uri, columns: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            android.database.MatrixCursor(arrayOf("_id", "_data", "orientation", "datetaken")).apply {
                addRow(arrayOf(2, "/sdcard/DCIM/new.jpg", 90, java.util.Date().time + 60_000))
                addRow(arrayOf(1, "/sdcard/DCIM/old.jpg", 0, java.util.Date().time - 86_400_000))
            }
        override fun getType(uri: android.net.Uri): String? = null
        override fun insert(uri: android.net.Uri, values: android.content.ContentValues?): android.net.Uri? = null
        override fun delete(uri: android.net.Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: android.net.Uri, values: android.content.ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /** Job 40: the composer makes its media folders (where compressed photos go) in the app's own storage. */
    @Test
    fun mediaFoldersAreInTheAppsStorage() {
        Robolectric.buildActivity(BuzzActivity::class.java, BuzzActivity.newMessageIntent(ctx, "POST")).setup()
        val images = com.jalrivan.app.utils.FileUtils.imagesDirectory
        assertTrue(images, images.startsWith(ctx.dataDir.path))
        assertTrue(java.io.File(images, ".nomedia").exists())
    }

    /** Runs [test] with user-search finding Bea Roy ("bea"); the rows' profile photos stay off the network. */
    private fun withBeaFound(test: () -> Unit) {
        com.jalrivan.app.roundtable.OffLineCalls.install()
        try {
            RxRetrofitReplies.install { retrofit2.Response.success(Gson().fromJson<com.jalrivan.app.api.ApiResponse<com.jalrivan.app.api.search.SearchUser>>(
                """{"code":200,"data":[{"name":"Bea Roy","username":"bea"}]}""",
                object : TypeToken<com.jalrivan.app.api.ApiResponse<com.jalrivan.app.api.search.SearchUser>>() {}.type)) }
            test()
        } finally {
            com.jalrivan.app.roundtable.OffLineCalls.uninstall()
        }
    }

    /** Taps the photo row and hands the gallery's pick of the given files back, as the gallery does. */
    private fun pickInGallery(activity: BuzzActivity, type: Int, vararg files: PostAttachment) {
        activity.findViewById<android.view.View>(R.id.ll_photo).performClick()
        val gallery = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(gallery.intent, 200, android.content.Intent().putExtra("type", type)
            .putParcelableArrayListExtra("data", arrayListOf(*files)))
    }
}
