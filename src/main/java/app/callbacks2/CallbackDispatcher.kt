/*
 * Routes many unrelated Android, AndroidX and library callbacks through one class: each override
 * casts the constructor's target to the type that callback needs and acts on it. Most overrides
 * ignore kind; onActivityResult, onImageAvailable and invoke switch on it to pick a branch. Both
 * fields are set once at construction and are the only state the class holds. A caller must pair
 * each kind with a target of the matching type, or the first cast throws ClassCastException. The
 * activity-result branches unpack extras from a returned Intent and forward them to view models,
 * toasts or a crop screen.
 */
package app.callbacks2

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputContentInfo
import android.widget.EditText
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.ImageReaderProxy
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.fragment.app.s0_2
import androidx.lifecycle.viewModelScope
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.luseen.autolinklibrary.AutoLinkOnClickListener
import com.luseen.autolinklibrary.AutoLinkMode
import camera.LockedImageReader
import com.beldetro.pro.uikit.ui_components.messages.thread_message_list.BeldeTroThreadMessageList
import com.beldetro.pro.uikit.ui_resources.utils.keyboard_utils.KeyboardVisibilityListener
import com.facebook.react.bridge.Promise
import com.google.android.exoplayer2.c1_2
import com.google.android.exoplayer2.q0_2
import com.google.android.exoplayer2.extractor.BinarySearchSeeker
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.jalrivan.app.R
import com.jalrivan.app.api.post.PostRequest
import com.jalrivan.app.buzz.BuzzActivity
import com.jalrivan.app.profile.ProfileActivity
import com.jalrivan.app.roundtable.AwesomeRTActivity
import com.jalrivan.app.roundtable.RoundTableMineFragment
import com.jalrivan.app.roundtable.dialog.PreLoginDialog
import com.jalrivan.app.roundtable.view.fragment.ChatFragment
import com.jalrivan.app.roundtable.view.fragment.RoundTableInteractionFragment
import com.jalrivan.app.search.SearchTrendsAdapter
import com.jalrivan.app.showcase.ShowcaseAdapter
import com.jalrivan.app.utils.MediaUtils
import com.jalrivan.app.utils.NoOpAction
import com.jalrivan.app.utils.ToastUtils
import com.jalrivan.app.views.profile.ProfileFragment
import com.oney.WebRTCModule.n_2
import com.prinoria.utils.HashUtils
import com.prinoria.viewmodel.InteractionPostPollCoroutine
import com.prinoria.viewmodel.InteractionPostQuoteCoroutine
import com.prinoria.viewmodel.RaiseHandPostImageCoroutine
import com.theartofdev.edmodo.cropper.CropImageActivity
import com.theartofdev.edmodo.cropper.CropImageOptions
import beldetro.webrtc.RTCStatsCollectorCallback
import beldetro.webrtc.RTCStatsReport
import domain.model.MediaFile
import app.social.ContentType
import com.jalrivan.app.utils.FileUtils
import kotlinx.coroutines.launch
import listeners.ResultListener
import listeners.ResultMapper
import log.Logger
import app.model4.RoundTableData
import viewutils.showView
import java.io.File
import java.util.Date
import java.util.Locale
import java.util.concurrent.CountDownLatch

/** Shared callback; [kind] picks the behaviour and [target] is the object it works on. */
class CallbackDispatcher(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : InputConnectionCompat.OnCommitContentListener,
    androidx.core.os.CancellationSignal.OnCancelListener,
    androidx.arch.core.util.Function<SupportSQLiteDatabase, Any?>,
    coil.b_2.b_3,
    KeyboardVisibilityListener,
    ListenerSet.Event<c1_2.c_2>,
    SeekTimestampConverter,
    Deferred.DeferredHandler<CrashlyticsNativeComponent>,
    Continuation<Any?, Any?>,
    ResultListener,
    SearchTrendsAdapter.AdapterCallback,
    ActivityResultCallback<ActivityResult>,
    ResultMapper,
    AutoLinkOnClickListener,
    RTCStatsCollectorCallback,
    ImageReaderProxy.OnImageAvailableListener {

    /**
     * Builds an image post request for the current user and stores it as the tag of the media
     * holder frame, where later code can read it back. Both `!!` throw if the user is missing or
     * the frame is not in the activity's layout.
     */
    override fun onMediaFileReady(mediaFile: Any?) {
        val activity = target as BuzzActivity
        val mFile = mediaFile as File
        Logger.debug("destination: %s", mFile.absolutePath)
        val request = PostRequest()
        request.parentType = "POST"
        request.mediaType = "IMAGE"
        request.userId = activity.currentUser!!.id
        val imgPath = mFile.absolutePath
        val mediaHolder = (activity.findViewById<View>(R.id.frml_media_holder) as FrameLayout?)!!
        mediaHolder.tag = request
    }

    /**
     * Must run off the main thread. Room's own begin-transaction steps (the main-thread check, the
     * invalidation triggers' sync, and a non-exclusive transaction under write-ahead logging) run
     * through its public entry. The transaction begun here is not ended in this method.
     */
    override fun apply(input: SupportSQLiteDatabase): Any? {
        val database = target as RoomDatabase
        @Suppress("DEPRECATION")
        database.beginTransaction()
        return null
    }

    /**
     * Handles a finished activity result for whichever screen is the target. Kind 12, 14, 15 and
     * 16 each expect a different screen type, and every other kind treats the target as a
     * ProfileFragment.
     */
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            // Goes back on every result, whatever its code or data.
            12 -> {
                val activity = target as AwesomeRTActivity
                activity.onBackPressed()
            }
            14 -> {
                val fragment = target as RoundTableMineFragment
                // Acts only on result code 1, which is Activity.RESULT_FIRST_USER and not
                // RESULT_OK (-1).
                if (result.resultCode == 1) {
                    if (fragment.requireContext() == null) {
                        return
                    }
                    val intent = result.data
                    // The extras are checked in a fixed order and only the first one present takes
                    // effect. For example, an intent carrying both "isEnded" and "iscancel" shows
                    // only the ended message.
                    if (intent != null && intent.hasExtra("isEnded")) {
                        val msg = fragment.getString(R.string.rt_ended)
                        val context = fragment.requireContext()
                        ToastUtils.showMessage(context, msg, NoOpAction)
                    } else if(intent != null && intent.hasExtra("isEndedByCoOwner")){
                        val msg = fragment.getString(R.string.this_roundtable_has_been_ended_by_co_owner)
                        val context = fragment.requireContext()
                        ToastUtils.showMessage(context, msg, NoOpAction)
                    }  else if(intent != null && intent.hasExtra("isRtEndedByTimer")){
                        val msg = fragment.getString(R.string.rt_end_by_time)
                        val context = fragment.requireContext()
                        ToastUtils.showMessage(context, msg, NoOpAction)
                    } else if (intent != null && intent.hasExtra("otherDeviceLogin")) {
                        ToastUtils.show(
                            fragment.activity,
                            fragment.getString(R.string.joined_from_another_device)
                        )
                    } else if (intent != null && intent.hasExtra("isAnonymoususerJoined")) {
                        val activity = fragment.activity
                        // The login dialog needs a live activity, so nothing is shown once the
                        // fragment is detached.
                        if (activity != null) {
                            val dialog = PreLoginDialog(
                                activity,
                                "isAnonymoususerJoined",
                                false
                            )
                            dialog.show()
                        }
                    } else if (intent != null && intent.hasExtra("iscancel")) {
                        ToastUtils.show(
                            fragment.activity,
                            fragment.getString(R.string.moderator_this_roundtable)
                        )
                    }

                }
            }
            // Posts the files returned from a media picker to the chat. This needs result data, a
            // round table and its id; if any is missing, nothing happens.
            15 -> {
                val fragment = target as ChatFragment
                val data = result.data
                if (data != null) {
                    val rt = fragment.roundTableInfo
                    if (rt != null) {
                        val roundTable = rt.id
                        if (roundTable != null) {
                            val filePath = data.getStringArrayExtra("file_path")
                            val textmsg = data.getStringExtra("text_message")
                            val mediaType = data.getStringExtra("media_type")
                            // Here "empty" means that no file paths came back. A missing
                            // text_message still posts, because calling toString() on a null
                            // String gives the text "null".
                            val isImageEmpty = filePath == null || filePath.isEmpty()
                            val isRaiseHand = ContentType.RAISE_HAND
                            if (!isImageEmpty && mediaType == "IMAGE") {
                                fragment.binding?.loader?.let {
                                    showView(it)
                                }
                                val model = fragment.viewModel
                                val text = textmsg.toString()
                                val listF = filePath!!.toList()
                                // Each file is keyed by the Base64 of its MD5 hash. Two paths with
                                // identical content therefore collapse into one entry, and only
                                // the last MediaFile built for that hash remains.
                                val mediaMap = HashMap<String, MediaFile>()
                                for (fPath in listF) {
                                    val f = File(fPath)
                                    // The root directory is the view model's fileNameRegex value
                                    // with every occurrence of the file's name removed from it.
                                    val rootDir = model.fileNameRegex.value.replace(f.name, "")
                                    val hash = HashUtils.toBase64(HashUtils.md5File(f))
                                    val myFile = MediaFile(f, rootDir, f.length(), hash)
                                    mediaMap[hash] = myFile
                                }

                                // Uploads run in the view model's scope, so the work is cancelled
                                // with the view model rather than with this fragment's view.
                                model.viewModelScope.launch(
                                    block = RaiseHandPostImageCoroutine(
                                        model,
                                        roundTable,
                                        text,
                                        mediaMap,
                                        isRaiseHand,
                                        null
                                    )
                                )
                            } else if (!isImageEmpty && mediaType != "IMAGE") {
                                fragment.binding?.loader?.let {
                                    showView(it)
                                }
                                // A non-image result posts only the first returned path, and any
                                // further paths are ignored.
                                val model = fragment.viewModel
                                model.postFileMessage(roundTable, textmsg.toString(), filePath!![0], null, isRaiseHand)
                            }

                        }
                    }
                }
            }
            // Posts a poll, a text message or media to the round-table interaction feed, based on
            // the returned extras.
            16 -> {
                val fragment = target as RoundTableInteractionFragment
                val data = result.data
                if (data != null) {
                    // Any exception thrown while reading extras or posting is caught and dropped,
                    // so this branch ends without notice.
                    try {
                        // When the fragment is set to ignore results, the data is thrown away
                        // before anything is read from it.
                        if (fragment.ignoreResults) {
                            return
                        }
                        val rt = fragment.roundTableInfo ?: return
                        val roundTable = rt.id

                        if (data != null && roundTable != null) {
                            val isPoll = data.getBooleanExtra("is_poll", false)
                            if (isPoll) { // post poll question
                                val question = data.getStringExtra("question")
                                val options = data.getStringArrayExtra("options")
                                val totalDurationInSec = data.getStringExtra("duration")
                                // A poll is posted only if the question, the duration and a
                                // non-empty options array are all present. Otherwise nothing is
                                // sent.
                                if (options != null && options.isNotEmpty() && totalDurationInSec != null && question != null) {
                                    val model = fragment.viewModel
                                    val listF = options.toList()
                                    model.viewModelScope.launch(
                                        block = InteractionPostPollCoroutine(
                                            model,
                                            roundTable,
                                            question,
                                            listF,
                                            totalDurationInSec,
                                            null
                                        )
                                    )
                                }

                            } else { // post text /image message
                                val filePath = data.getStringArrayExtra("file_path")
                                val textmsg = data.getStringExtra("text_message")
                                val mediaType = data.getStringExtra("media_type")
                                val txtPostID = data.getStringExtra("message_type")
                                // Despite its name, this flag tests the text message, not the file
                                // list.
                                val isImageEmpty = textmsg == null || textmsg.isEmpty()


                                // Text with no files is a text post. The message_type extra picks
                                // comment, requote or a plain post.
                                if (!isImageEmpty && (filePath == null || filePath.isEmpty())) {
                                    val postType = ContentType.POST
                                    // A comment needs a parent_id. Without one, nothing is posted.
                                    if (txtPostID == ContentType.COMMENT.key) {
                                        val mediaType = data.getStringExtra("parent_id")
                                        mediaType?.let {
                                            fragment.viewModel
                                                .postTextMessage(roundTable,
                                                    textmsg.toString(),
                                                    it,
                                                    ContentType.COMMENT)
                                        }
                                    } else if (txtPostID == "REQUOTE") {
                                        val mediaType = data.getStringExtra("parent_id")
                                        // A requote also needs a parent_id. Unlike a comment, it
                                        // is posted through a coroutine launched in the view
                                        // model's scope.
                                        mediaType?.let { id ->
                                            val model = fragment.viewModel

                                            model.viewModelScope.launch(
                                                block = InteractionPostQuoteCoroutine(
                                                    model,
                                                    roundTable,
                                                    id,
                                                    textmsg.toString(), null)
                                            )
                                        }

                                    } else {
                                        fragment.viewModel
                                            .postTextMessage(roundTable, textmsg.toString(), null, postType)
                                    }
                                } else if (filePath == null || filePath.isEmpty()) return
                                else {

                                    // Media requotes are posted with the REQUOTE content type. The
                                    // name of this variable does not describe its value.
                                    val isRaiseHand = ContentType.REQUOTE

                                    // An image post sends every returned path. The comment and
                                    // requote forms again need a parent_id, or they post nothing.
                                    if (mediaType == "IMAGE") {

                                        if (txtPostID == ContentType.COMMENT.key) {
                                            val mediaType = data.getStringExtra("parent_id")
                                            mediaType?.let {
                                                fragment.viewModel
                                                    .postImageMessage(roundTable,
                                                        textmsg.toString(),
                                                        filePath.toList(),
                                                        it,
                                                        ContentType.COMMENT)
                                            }
                                        } else if (txtPostID == "REQUOTE") {
                                            val mediaType = data.getStringExtra("parent_id")
                                            mediaType?.let {
                                                fragment.viewModel
                                                .postImageMessage(roundTable,
                                                    textmsg.toString(),
                                                    filePath.toList(),
                                                    it,
                                                    isRaiseHand)
                                            }
                                        } else {
                                            fragment.viewModel
                                                .postImageMessage(roundTable,
                                                    textmsg.toString(),
                                                    filePath.toList(),
                                                    null,
                                                    ContentType.POST)
                                        }

                                    } else if (filePath != null && filePath.isNotEmpty() && mediaType != "IMAGE") {
                                        if (txtPostID == ContentType.COMMENT.key) {
                                            val mediaType = data.getStringExtra("parent_id")
                                            mediaType?.let {
                                                fragment.viewModel
                                                    .postFileMessage(roundTable, textmsg.toString(), filePath!![0], it, ContentType.COMMENT)
                                            }
                                        } else if (txtPostID == "REQUOTE") {
                                            val mediaType = data.getStringExtra("parent_id")
                                            mediaType?.let {
                                                fragment.viewModel
                                                    .postFileMessage(roundTable,
                                                        textmsg.toString(),
                                                        filePath!![0],
                                                        it,
                                                        isRaiseHand)
                                            }
                                        } else {
                                            fragment.viewModel
                                                .postFileMessage(roundTable,
                                                    textmsg.toString(),
                                                    filePath!![0],
                                                    null,
                                                    ContentType.POST)
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }
            else -> {
                // Any other kind treats the result as a picked cover photo. This needs RESULT_OK
                // and a data URI; otherwise nothing happens.
                val fragment = target as ProfileFragment
                if (result.resultCode == Activity.RESULT_OK) {
                    val data: Intent? = result.data
                    if (data?.data != null) {
                        val fileUri = data.data
                        val type = data.getStringExtra("TYPE")
                        // coverImagePath is stored before the checks below, so it keeps the picked
                        // path even when a video or an oversized image is then rejected.
                        fragment.coverImagePath = File(FileUtils.getFilePath(fragment.activity, fileUri)).path
                        if (type == "VIDEO") {
                            // video cover image
                            ToastUtils.showError(fragment.activity, fragment.getString(R.string.video_cannot_be_a_cover_photo), true)
                        } else {
                            // A file larger than 15.0 MB is refused with an error toast and never
                            // reaches the cropper.
                            if (MediaUtils.getFileSizeMb(fragment.coverImagePath!!) > 15.0) {
                                ToastUtils.showError(
                                    fragment.activity,
                                    fragment.getString(R.string.image_size_can_t_be_greater_than_2mb),
                                    true
                                )
                            } else {
                                val activity = fragment.activity
                                val picturePath = if (activity != null)
                                    BuzzActivity.getRealPathFromUri(activity, fileUri)
                                else null
                                val datee = Date()
                                val activity1 = fragment.activity
                                val cropResultIntent = if (activity1 != null) {
                                    val sourceUri = Uri.fromFile(File(picturePath!!))
                                    // The cropper is locked to a 3:1 frame and compresses its
                                    // output at quality 80. validate() is called on these options
                                    // before they are packed into the intent.
                                    val options = CropImageOptions()
                                    options.aspectRatioX = 3
                                    options.aspectRatioY = 1
                                    options.fixAspectRatio = true
                                    options.outputCompressQuality = 80
                                    options.validate()
                                    val intent = Intent()
                                    intent.setClass(activity1, CropImageActivity::class.java)
                                    val bundle = Bundle()
                                    // The source URI and the options travel inside a nested Bundle
                                    // stored under the "bundle" extra, using the cropper's extra
                                    // keys.
                                    bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", sourceUri)
                                    bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options)
                                    intent.putExtra("bundle", bundle)
                                    intent
                                } else
                                    null

                                // The crop result comes back through the fragment's cropLauncher,
                                // not through this callback.
                                fragment.cropLauncher.launch(cropResultIntent)
                            }

                        }

                    }
                }
            }
        }
    }

    /**
     * Turns microseconds into a sample index, then clamps it to the stream's valid range [0,
     * totalSamples - 1]. For example, 2,000,000 µs at 44,100 Hz gives 88,200. With totalSamples =
     * 50,000, that is clamped to 49,999.
     */
    override fun timeUsToTargetTime(timeUs: Long): Long {
        val metadata = target as FlacStreamMetadata
        return Util.constrainValue(timeUs * metadata.sampleRate / 1_000_000L, 0L, metadata.totalSamples - 1L)
    }

    /**
     * Kind 0 completes a future with the newest image in the reader. Any other kind hands the
     * reader to a LockedImageReader while that reader's lock is held.
     */
    override fun onImageAvailable(imageReader: ImageReaderProxy) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val completer = target as CallbackToFutureAdapter.Completer<ImageProxy>
                try {
                    val image = imageReader.acquireLatestImage()
                    if (image != null) {
                        // set() returns false when the future is already complete or cancelled.
                        // The image is then closed so its buffer goes back to the reader.
                        val processed = completer.set(image)
                        if (!processed) {
                            image.close()
                        }
                    } else {
                        // The reader had no image ready, so the future fails instead of waiting
                        // for another frame.
                        completer.setException(IllegalStateException("Unable to acquire image"))
                    }
                } catch (e: IllegalStateException) {
                    completer.setException(e)
                }
            }
            else -> {
                val reader = target as LockedImageReader
                // Holding reader.lock keeps imageIncoming from running at the same time as other
                // code that synchronizes on the same lock.
                synchronized(reader.lock) {
                    reader.imageIncoming(imageReader)
                }
            }
        }
    }

    /**
     * Only mention links are handled; every other link mode is ignored.
     */
    override fun onAutoLinkTextClick(mode: AutoLinkMode, mention: String) {
        val holder = target as ShowcaseAdapter.ShowcaseViewHolder
        if (mode == AutoLinkMode.MODE_MENTION) {
            // Every "@" is removed and the result is then trimmed. For example, "@ann " opens the
            // profile for "ann".
            var mentionedStr = mention.replace("@", "")
            mentionedStr = mentionedStr.trim()
            holder.itemView.context.startActivity(
                ProfileActivity.ProfileIntents.createIntent(
                    holder.itemView.context,
                    mentionedStr
                )
            )
        }
    }

    /**
     * Called once the deferred native component is ready. The debug line is written only when the
     * platform allows DEBUG logging for that tag.
     */
    override fun handle(provider: Provider<CrashlyticsNativeComponent>) {
        val proxy = target as CrashlyticsNativeComponentDeferredProxy
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
        }
        // Stores the provided component on the proxy, where later calls to the proxy can find it.
        proxy.availableNativeComponent.set(provider.get())
    }

    /**
     * Kind 5 passes the target to listener.M0 as q0_2. Any other kind passes it to listener.e1 as
     * bd.l_2.
     */
    override fun invoke(listener: c1_2.c_2) {
        when (kind) {
            5 -> {
                val metadata = target as q0_2
                listener.M0(metadata)
            }
            else -> {
                val parameters = target as bd.l_2
                listener.e1(parameters)
            }
        }
    }

    /**
     * Counts the latch down once per completed task, whatever the task's outcome, because the task
     * is never inspected. This releases a thread blocked in await().
     */
    override fun then(task: Task<Any?>): Any? {
        val latch = target as CountDownLatch
        latch.countDown()
        return null
    }

    /**
     * Passes the cancellation on to the target by calling its a().
     */
    override fun onCancel() {
        val operation = target as s0_2.b_2
        operation.a()
    }

    /**
     * Turns content committed by an input method, such as an image from a keyboard, into a
     * ContentInfoCompat and offers it to the target view.
     */
    override fun onCommitContent(
        inputContentInfo: InputContentInfoCompat,
        flags: Int,
        opts: Bundle?
    ): Boolean {
        val view = target as View
        var extras = opts
        // Read permission is requested only on API 25 and above, and only when the input method
        // set the grant flag.
        if (Build.VERSION.SDK_INT >= 25 &&
            (flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0
        ) {
            try {
                inputContentInfo.requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                // If the permission request fails, returning false tells the input method the
                // content was not accepted.
                return false
            }
            val info = inputContentInfo.unwrap() as InputContentInfo?
            val localOpts = if (opts == null) {
                Bundle()
            } else {
                Bundle(opts)
            }
            localOpts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info)
            extras = localOpts
        }
        // The clip carries only the content URI, with the input method's description; the link URI
        // is set on the payload instead.
        val clip = ClipData(inputContentInfo.description, ClipData.Item(inputContentInfo.contentUri))
        val payloadBuilder = ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD)
        payloadBuilder.setLinkUri(inputContentInfo.linkUri)
        payloadBuilder.setExtras(extras)
        // performReceiveContent returns whatever part of the payload the view did not consume. A
        // null result means the view took all of it, which this method reports as true.
        return ViewCompat.performReceiveContent(view, payloadBuilder.build()) == null
    }

    /**
     * Writes the report as a JSON-style array of [id, {...}] pairs and resolves the promise with
     * that string.
     */
    override fun onStatsDelivered(rtcStatsReport: RTCStatsReport) {
        val promise = target as Promise
        val stringBuilder = StringBuilder("[")
        // The flag is true only before the first entry, so commas go between entries and never
        // lead.
        var separator = true
        val stats = rtcStatsReport.statsMap
        for (id in rtcStatsReport.statsMap.keys) {
            if (separator) {
                separator = false
            } else {
                stringBuilder.append(",")
            }
            stringBuilder.append("[\"")
            stringBuilder.append(id)
            stringBuilder.append("\",{")
            val stat = stats[id]!!
            stringBuilder.append("\"timestamp\":")
            // The timestamp is given in milliseconds. For example, 1,500,000 µs is written as
            // 1500.0.
            stringBuilder.append(stat.timestampUs / 1000.0)
            stringBuilder.append(",\"type\":\"")
            stringBuilder.append(stat.type)
            stringBuilder.append("\",\"id\":\"")
            stringBuilder.append(stat.id)
            stringBuilder.append("\"")
            // Each member adds a ","-prefixed key, and its value is written by passing the builder
            // and the value to n_2.a.
            for (entry in stat.members.entries) {
                stringBuilder.append(",")
                stringBuilder.append("\"")
                stringBuilder.append(entry.key)
                stringBuilder.append("\":")
                n_2.a(stringBuilder, entry.value)
            }
            stringBuilder.append("}]")
        }
        stringBuilder.append("]")
        promise.resolve(stringBuilder.toString())
    }

    /**
     * Decides whether a round table matches the search text. An empty field matches every table.
     */
    override fun findMatchingSpeaker(findSpeaker: Any?): Any {
        val editText = target as EditText
        val input = findSpeaker as RoundTableData

        return if (editText.text.toString().isNotEmpty()) {
            // The comparison ignores case and trims only the query. A field holding "  " is not
            // empty but trims to "", which any non-null username contains. A table whose speakers
            // list is null never matches non-empty text.
            input.speakers?.any({ it.username?.lowercase(Locale.ROOT)?.contains(editText.text.toString().lowercase(Locale.ROOT).trim()) == true }) == true
        } else {
            true
        }
    }

    /**
     * Forwards each keyboard show or hide event to the thread message list.
     */
    override fun onKeyboardVisibilityChanged(keyboardVisible: Boolean) {
        val messageList = target as BeldeTroThreadMessageList
        messageList.handleKeyboardVisibility(keyboardVisible)
    }
}
