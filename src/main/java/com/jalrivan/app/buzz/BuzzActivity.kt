/*
 * Composes and sends feed posts, replies, quotes, snippets, polls and round-table messages, each
 * with optional media. init() reads the intent extras into action, contextId, apiClient,
 * roundTablePost and several flags, then sets up the header, the editor and the preview of the
 * post being answered; onCreate wires the click handlers. Attachments gather in mediaItems,
 * mirrored in selectedMedia, through onActivityResult from the gallery, camera, document picker,
 * trimmers and recorder, and most changes rebuild the MediaItemAdapter over that list.
 * submitPost() uploads feed posts through Retrofit and RxJava observers tied to the presenter,
 * while onClickPost() fills roundTablePost and sends it through sendMediaMessage. The view
 * callbacks showTrendingPosts, showMorePosts and showUserPosts report the outcome, set the
 * activity result and finish.
 */
package com.jalrivan.app.buzz

import android.Manifest
import android.graphics.Color
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListPopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.BaseActivity
import app.imagepick.CameraResultHandler
import app.model.TextBox
import com.karumi.dexter.listener.multi.CompositeMultiplePermissionsListener
import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.api.post.PostAttachment
import com.jalrivan.app.api.post.RoundTableMessage
import com.jalrivan.app.api.search.SearchUser
import com.jalrivan.app.gallary.MediaItemAdapter
import com.jalrivan.app.knife.KnifeText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import log.Logger
import events.AnalyticsEvent
import com.theartofdev.edmodo.cropper.CropImageOptions
import androidx.core.app.ActivityCompat
import java.util.regex.Pattern
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.jalrivan.app.api.ApiResponse
import com.jalrivan.app.api.post.PostMediaEndPoint
import com.jalrivan.app.api.post.RoundTableResponse
import com.jalrivan.app.useronboarding.ui.LoginActivity
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.FileUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.views.dynamicViews.AudioCellHolder
import com.jalrivan.app.views.dynamicViews.MultiImageCell
import com.jalrivan.app.views.dynamicViews.PostImageHolder
import com.jalrivan.app.views.dynamicViews.PostVideoCell
import app.util.CommonUtils
import app.util.SpecialEffectsUtils
import java.io.File
import java.util.Objects
import listeners.SearchItemClickListener
import com.jalrivan.app.utils.ToastUtils
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.widget.ImageButton
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.JsonObject
import com.karumi.dexter.Dexter
import com.jalrivan.app.api.ApiResponse2
import com.jalrivan.app.api.RetrofitFactory
import com.jalrivan.app.api.post.PostFeed
import com.jalrivan.app.gallary.GalleryActivity
import com.jalrivan.app.roundtable.RoundTableEndPoint
import com.jalrivan.app.utils.AlertUtils
import com.jalrivan.app.views.homenew.HomeNewFragment
import chat.message.MessageConfig
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.ixnoto.android.ui.camerax.CameraMainActivity
import org.ixnoto.android.ui.camerax.VideoMainActivity
import java.io.IOException
import java.io.StringWriter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.provider.MediaStore
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import app.inapp.parser.InAppParser
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import app.util3.Analytics
import permissions.PermissionErrorHandler
import android.text.TextUtils
import com.jalrivan.app.JalrivanApplication
import com.jalrivan.app.api.post.MediaUploadRequest
import com.jalrivan.app.api.post.PostRequest
import com.jalrivan.app.utils.ImageUtils
import com.jalrivan.app.utils.MediaUtils
import com.jalrivan.app.api.post.PostUploadRequest
import com.jalrivan.app.utils.AppUtils
import com.jalrivan.app.utils.DateUtils
import app.util3.AppHelper
import app.media.ImageCompressor
import okhttp3.MediaType
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.karumi.dexter.listener.multi.SnackbarOnAnyDeniedMultiplePermissionsListener
import com.jalrivan.app.home.GalleryModelAdapter
import permissions.PermissionsListener
import java.util.Random
import android.graphics.Point
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.util.DisplayMetrics
import android.widget.ArrayAdapter
import android.widget.Spinner
import java.util.Collections
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.widget.FrameLayout
import android.widget.ScrollView
import com.jalrivan.app.views.dynamicViews.PostHeaderBinder
import com.jalrivan.app.views.dynamicViews.PostTextViewHolder
import com.jalrivan.app.views.dynamicViews.PostYoutubeCell
import java.util.ArrayList
import android.speech.RecognizerIntent
import androidx.constraintlayout.widget.ConstraintLayout
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import android.view.MenuItem
import android.widget.AdapterView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import app.dispatch2.AnalyticsTracker
import app.dispatch2.CallbackDispatcher
import com.jalrivan.app.scrolls.activities.TrimmerScrollsActivity
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Calendar
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.widget.BaseAdapter
import androidx.fragment.app.FragmentActivity
import com.jalrivan.app.api.search.UserSearchResponse
import com.jalrivan.app.utils.ApiClient
import util.ServiceFactory

/**
 * The screen itself; the interfaces it implements are served by the override methods below, which
 * are called by the objects this activity is handed to as a listener or view.
 */
class BuzzActivity : BaseActivity(), BuzzView, MediaItemAdapter.OnMediaActionListener,
    OptionsAdapter.OptionsChangeListener {

    /**
     * Declares no members, so a holder of a BuzzCallback can do nothing with it without a cast,
     * which is what showTrendingPosts does before calling onRefresh.
     */
    public interface BuzzCallback {
    }

    /** A sent like's or dislike's reply: only a failure is told, as the count already shows the reaction. */
    val reactionListener = object : app.core.ResultListener {
        override fun onResult(code: Int, message: String) {}
        override fun onError(error: String) = ToastUtils.showToast(this@BuzzActivity, getString(R.string.error_sth_went_wrong))
    }
    /**
     * Holds the RT_END_TIME extra, parsed by parseDate as UTC "yyyy-MM-dd'T'HH:mm:ss"; onCreate
     * and showPollForm compare it with the current time to gate and size the poll duration
     * spinners.
     */
    var pendingText: String? = null
    /**
     * The pending link-preview coroutine; afterTextChanged cancels it on every edit before it may
     * launch a new one, so only the latest text reaches TextChangeDelayCoroutine.
     */
    var textJob: Job? = null
    /**
     * When true, openAttachMenu shows the camera-unavailable dialog and returns before any
     * permission check or camera launch.
     */
    var cameraUnavailable: Boolean = false
    /**
     * Read from IS_NEW_GO_RT. When true, both submit paths hand the text and file paths back to
     * the caller with RESULT_CODE_MESSAGE instead of sending, and the poll spinners drop the
     * five-minute margin before the start time.
     */
    var isNewGoRt: Boolean = false
    /**
     * Read by onLinkOpened: with any media present it blocks the document picker, and in a round
     * table it selects EXTRA_INT 1 for the gallery instead of 4.
     */
    var isEditing: Boolean = false
    /**
     * The chosen poll duration in whole days, parsed from the day spinner's current entry.
     */
    var durationDays: Int = 0
    var durationHours: Int = 0
    /**
     * Seconds counted by recordingTimer while recording; the "h:mm:ss" label is built from it and
     * it is set back to 0 when a finished recording is attached.
     */
    var elapsedSeconds: Int = 0
    var durationMinutes: Int = 0
    /**
     * Guard used by every attach entry point and by showPollForm: while true they return at once.
     * showPollForm sets it while the poll form is open and clears it on close or when the
     * start-time check hides the poll row.
     */
    var isLoading: Boolean = false
    /**
     * Built over the same mediaItems list object each time; most code that changes the list
     * replaces the adapter with a new instance and sets it on recl_parent instead of notifying.
     */
    var mediaAdapter: MediaItemAdapter? = null
    var layoutManager: LinearLayoutManager? = null
    /**
     * The output file of the current voice recording, set when recording starts in onLinkOpened
     * and read when the recording is attached on post or after audio trimming.
     */
    var recordingPath: String? = null
    /**
     * Created per recording in onLinkOpened; stopRecording stops, releases and nulls it when the
     * activity is destroyed.
     */
    var mediaRecorder: MediaRecorder? = null
    /**
     * Only paused, resumed and stopped here; both submit paths stop it before attaching a finished
     * recording.
     */
    var mediaPlayer: MediaPlayer? = null
    var currentAudioPath: String? = null
    var documentPath: String? = null
    var videoPath: String? = null
    /**
     * Holds the OptionsAdapter for the poll option rows built in showPollForm; onOptionsChanged
     * rebinds it after an option is removed.
     */
    var mentionAdapter: OptionsAdapter? = null
    /**
     * Built in init as a composite of PermissionsListener and a snackbar shown when any permission
     * is denied, with a button to the app settings; every Dexter check here reports to it.
     */
    var permissionListener: CompositeMultiplePermissionsListener? = null
    /**
     * Passed to each Dexter check as the error listener.
     */
    var attachmentHelper: PermissionErrorHandler? = null
    /**
     * The file path of the first picked item when the gallery returns audio first.
     */
    var audioSource: String? = null
    /**
     * Set by openAttachMenu before its camera permission check; the camera branches of
     * onLinkOpened launch a camera screen only while it is true.
     */
    var isCameraPending: Boolean = false
    /**
     * Receives every activity result before this class's own handling, and the camera branches of
     * onLinkOpened run only when it is non-null.
     */
    var activityResultHelper: CameraResultHandler? = null
    /**
     * The setter gets another JVM name because the property's generated setPresenter would have
     * the same JVM signature as the override setPresenter(BuzzPresenterImpl) below, and the two
     * would clash.
     */
    @set:JvmName("assignPresenter")
    var presenter: BuzzPresenterImpl? = null
    /**
     * Loaded from prefs under KEY_USER_MODEL in init. A null value makes sendTextPost and
     * requestProfileHint stop early and makes handleIncomingIntent store the shared post and open
     * the login screen.
     */
    var currentUser: UserAccount? = null
    var container: ViewGroup? = null
    /**
     * The EXTRA_POST post being replied to or quoted; init fills a null postId from its id, and
     * that id and its mentions go into the request as the parent post.
     */
    var apiClient: Post? = null
    /**
     * isDocumentPick, isGalleryPick and isMentionActive select the onLinkOpened branch a
     * permission grant takes; each entry point sets its own flag and clears the others so a later
     * grant does not reopen another picker.
     */
    var isDocumentPick: Boolean = false
    var isGalleryPick: Boolean = false
    /**
     * True means the next RECORD_AUDIO grant starts a voice recording instead of a camera launch.
     */
    var isMentionActive: Boolean = false
    var mentionStartIndex: Int = 0
    /**
     * Created in init; showMessage fills and shows it, and onTextChanged dismisses it when the
     * text is empty or ends in a space.
     */
    var mentionPopup: ListPopupWindow? = null
    /**
     * The last user list given to showMessage, sorted there by name in place.
     */
    var searchResults: MutableList<SearchUser>? = null
    /**
     * onTextChanged skips mention lookup while false; init sets it after wiring the watcher, and
     * every onTextChanged call sets it as well.
     */
    var initialized: Boolean = false
    /**
     * init leaves it false. When true the submit paths send the editor's HTML, but only if it
     * holds a bold, underline, italic or strike tag; otherwise they fall back to plain text.
     */
    var isRichText: Boolean = false
    /**
     * Set when shared content or an attached post arrives; showTrendingPosts then calls finish
     * before its usual result handling.
     */
    var hasPendingPost: Boolean = false
    /**
     * The EXTRA_POST_RT message; onClickPost fills its text, type, time, temp id and media fields
     * and hands it to submitPost(RoundTableMessage), which also reads its room.
     */
    var roundTablePost: RoundTableMessage? = null
    /**
     * From ENABLE_POLL. It decides whether onCreate shows the poll row in a round table and
     * switches showPollForm's spinners to ranges limited by the end time.
     */
    var hasSelection: Boolean = false
    /**
     * When true, onCreate leaves the poll row's visibility as the layout sets it.
     */
    var isPastRoundTable: Boolean = false

    val linkedMap = LinkedHashMap<Any, Any>()
    /**
     * Labels the spinners rebuild as the number plus a unit letter: picking "3" in the day spinner
     * gives "3d", "12" in the hour spinner gives "12h".
     */
    var dayRange: String? = "1d"
    var timeRange: String? = "1h"
    var durationMinutesLabel: String? = "1m"
    /**
     * Entries for the day, hour and minute spinners; showPollForm appends to them and the spinner
     * listeners clear and refill the hour and minute lists.
     */
    val dayOptions = ArrayList<String>()
    val hourOptions = ArrayList<String>()
    val minuteOptions = ArrayList<String>()
    /**
     * JSON-encoded into the request's usernames when non-empty. onReply resets it, result code 15
     * replaces it, and the media path of submitPost overwrites it with the replied-to post's
     * mentions.
     */
    var mentionedUsernames = ArrayList<String>()
    val lazyDefaults = lazy { Handler(Looper.getMainLooper()) }
    /**
     * Cleared whenever the text holds "http" before a new link preview is scheduled.
     */
    var youtubeThumbUrl: String = ""
    /**
     * Attached both to the main editor (knife) and to the poll question field; afterTextChanged
     * tells them apart by comparing the changed Editable with each view's editableText.
     */
    val questionTextWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable) {
            Logger.debug("afterTextChanged " + editable.length + " first ")
            if (findCachedViewById(R.id.knife) as KnifeText? != null) {
                if (editable === (findCachedViewById(R.id.knife) as KnifeText?)?.editableText) {
                    if (findCachedViewById(R.id.lbl_text_limitbuzz) != null) {
                        // Works on a copy of the text in which each link is shortened, so the
                        // counter measures text as sent, not as typed.
                        var s = (findCachedViewById(R.id.knife) as KnifeText?)!!.text
                            .toString()
                        val urls = extractUrls(s) as ArrayList<String>

                        // Links count as four characters toward the 300-character limit
                        var i: Int = 0
                        val len = urls.size
                        while (i < len) {
                            // extractUrls lists a repeated link once per occurrence, but replace()
                            // swaps every copy on the first pass, so the later entries no longer
                            // match and are skipped.
                            if (s.contains(urls[i])) {
                                s = s.replace(urls[i], "....")
                            }
                            i++
                        }
                        (findCachedViewById(R.id.lbl_text_limitbuzz) as TextView?)!!.text =
                            (300 - s.length).toString()
                    }
                    // Reads back the remaining count just written, so a negative value below means
                    // the text is over the limit.
                    var count =
                        ((findCachedViewById(R.id.lbl_text_limitbuzz) as TextView?)!!.text.toString()
                            .toInt())
                    textJob?.cancel()
                    // Empty text hides both the link thumbnail and the YouTube preview; text
                    // without "http" does the same in the last branch.
                    if ((findCachedViewById(R.id.knife) as KnifeText?)?.text.toString().length == 0) {
                        (findCachedViewById(R.id.linearThumb) as LinearLayout?)!!.visibility =
                            View.GONE
                        (findCachedViewById(R.id.lin_Youtube_view) as LinearLayout).visibility = View.GONE
                    } else if ((findCachedViewById(R.id.knife) as KnifeText?)?.text.toString().contains("http")) {
                        youtubeThumbUrl = ""

                        // A fresh main-thread scope per edit; the job is kept in textJob so the
                        // next keystroke cancels this preview before it runs.
                        textJob = CoroutineScope(Dispatchers.Main).launch {
                            TextChangeDelayCoroutine(this@BuzzActivity).delayedUpdate()
                        }
                    } else {
                        (findCachedViewById(R.id.linearThumb) as LinearLayout?)!!.visibility =
                            View.GONE
                        (findCachedViewById(R.id.lin_Youtube_view) as LinearLayout).visibility = View.GONE
                    }
                    var str: String

                    // Over the limit by |count| counted characters, the text is cut by that many
                    // from its end. Example: 305 plain characters give count -5 and substring(0,
                    // 300). setText fires the watcher again, which then finds count 0 and stops.
                    if (count < 0) {
                        try {
                            str = (findCachedViewById(R.id.knife) as KnifeText?)?.text.toString()
                            str = str.substring(0, str.length + count)
                            (findCachedViewById(R.id.knife) as KnifeText?)?.setText(str)
                            (findCachedViewById(R.id.knife) as KnifeText?)?.setSelection(str.length)
                        } catch (ignored: Exception) {
                        }
                        // Returning here skips the colour update, and the poll-question branch
                        // below is not reached for the main editor.
                        return
                    }
                    try {
                        // Only a positive remainder turns the label grey; nothing here changes the
                        // colour at 0 or below.
                        if (count > 0) {
                            (findCachedViewById(R.id.lbl_text_limitbuzz) as TextView?)!!.setTextColor(
                                Color.GRAY
                            )
                        }
                    } catch (ignored2: Exception) {
                    }
                    return
                }
            }

            // The poll question field gets the same link-aware count and trimming, but over-limit
            // text does not return early here.
            if (editable === (findCachedViewById(R.id.edt_question) as EditText?)!!.editableText) {

                var s = (findCachedViewById(R.id.edt_question) as EditText?)!!.text.toString()
                val urls = extractUrls(s) as ArrayList<String>


                var i: Int = 0
                val len = urls.size
                while (i < len) {
                    if (s.contains(urls[i])) {
                        s = s.replace(urls[i], "....")
                    }
                    i++

                }
                (findCachedViewById(R.id.lbl_text_limitbuzz) as TextView?)?.text =
                    (300 - s.length).toString()
                var count =
                    (findCachedViewById(R.id.lbl_text_limitbuzz) as TextView?)!!.text.toString()
                        .toInt()
                if (count < 0) {
                    try {
                        s = (findCachedViewById(R.id.edt_question) as EditText?)!!.text.toString()
                        // Same cut as the main editor: with count -3 the last three characters are
                        // dropped and the caret moves to the new end.
                        s = s.substring(0, s.length + count)
                        (findCachedViewById(R.id.edt_question) as EditText?)!!.setText(s)
                        (findCachedViewById(R.id.edt_question) as EditText?)!!.setSelection(s.length)
                    } catch (ignored: Exception) {
                    }
                }
                try {
                    if (count > 0) {
                        (findCachedViewById(R.id.lbl_text_limitbuzz) as TextView?)!!.setTextColor(
                            Color.GRAY
                        )
                    }
                } catch (ignored2: Exception) {
                }
            }
        }

        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
            Logger.debug(": ")
        }

        // Looks up users for @-mentions while typing. Example: typing "hi @jo" takes the last
        // space-separated word "@jo", gathers "jo" after the "@", and requests "@jo".
        override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
            // The first call made while initialized is false does no lookup; every call leaves it
            // true.
            if (initialized) {
                if (charSequence.length != 0 && charSequence.subSequence(
                        charSequence.length - 1,
                        charSequence.length
                    ).toString() != " "
                ) {
                    // Only the last word matters, so a mention is looked up only while the caret
                    // word is being typed at the end of the text.
                    val items = (charSequence.toString().split(" ")
                        .toTypedArray() as Array<String>)
                    if (items.size >= 1) {
                        val s1 = items[items.size - 1]

                        if (s1.contains("@")) {
                            // The group takes every non-space character after an "@", and the
                            // matches are concatenated if the word holds several.
                            val matcher = Pattern.compile("[@]([^\\s]+)")
                                .matcher(items.get(items.size - 1))

                            val stringBuilder = StringBuilder()
                            while (matcher.find()) {
                                stringBuilder.append(matcher.group(1))
                            }
                            Logger.debug("Check character: %s", stringBuilder.toString())
                            // A bare "@" sends no request, so the lookup waits for at least one
                            // character after it.
                            if (items.get(items.size - 1) != "@") {
                                requestProfileHint(this@BuzzActivity, "@" + stringBuilder)
                            }

                        }
                    } else {
                        if (charSequence.toString().contains("@")) {
                            val matcher = Pattern.compile("[@]([^\\s]+)").matcher(
                                charSequence
                                    .toString()
                            )
                            val stringBuilder = StringBuilder()
                            while (matcher.find()) {
                                stringBuilder.append(matcher.group(1))
                            }
                            Logger.debug("Check character: %s", stringBuilder.toString())
                            if (charSequence.toString() != "@") {
                                requestProfileHint(this@BuzzActivity, "@" + stringBuilder)
                            }
                        }
                    }
                } else {
                    // Empty text or a trailing space ends the current word, so any open mention
                    // popup is closed.
                    mentionPopup?.dismiss()
                }
            }
            initialized = true
            Logger.debug(": ")
        }
    }
    /**
     * The attachments to send, in display order; positions in it are the positions used by the
     * adapter callbacks, selectedMedia and the crop and trim results.
     */
    var mediaItems = ArrayList<PostAttachment>()
    /**
     * Holds the URI string returned by the video trimmer for result code 22 before it becomes a
     * video attachment.
     */
    var lastSearchText: String = ""
    /**
     * Kept parallel to mediaItems: most adds and removes touch both at the same index.
     */
    var selectedMedia = ArrayList<PostAttachment>()
    /**
     * The message type sent as the request's type, such as "POST", "COMMENT", "REQUOTE" or
     * "SNIPPET"; non-empty clip text forces "POST", and text-only feed posts turn "POST" into
     * "TEXT".
     */
    var action: String = ""
    /**
     * The parent type from EXTRA_PARENT_MESSAGE_TYPE, such as "ROUNDTABLE", "GLASSCHAMBER",
     * "BLOG", "THOUGHTLEADER" or one containing "WILDCARDCHAT"; blank means a plain feed post.
     */
    var contextId: String = ""

    /**
     * Counts up by running a countdown of Long.MAX_VALUE milliseconds in one-second ticks, so it
     * never finishes in practice and is only stopped by cancel() in stopRecording.
     */
    val recordingTimer = object : CountDownTimer(Long.MAX_VALUE, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            elapsedSeconds++
            val second = elapsedSeconds % 60
            // Example: elapsedSeconds 3725 gives hours 1, minutes 62 % 60 = 2, seconds 5, shown as
            // "1:02:05".
            val minutes = (elapsedSeconds / 60) % 60
            val hours = elapsedSeconds / 3600
            (findCachedViewById(R.id.lbl_recording_time) as TextView?)!!.text = String.format("%d:%02d:%02d", hours, minutes, second)
        }
        override fun onFinish() {
        }
    }

    /**
     * copyStreamToTempFile passes these stems and suffixes to File.createTempFile, which puts
     * random digits between them, for example myVideofile<digits>.mp4.
     */
    val videoFileStem: String = "myVideofile"

    val videoFileExt: String = ".mp4"

    val audioFileStem: String = "myAudiofile"

    val audioFileExt: String = ".mp3"

    val documentFileStem: String = "myDocument"

    private val htmlTagPattern: Pattern = Pattern.compile("<(\"[^\"]*\"|'[^']*'|[^'\">])*>")
    val pendingAttachments = ArrayList<TextBox>()

    val galleryModelKey: String = "KEY_GALLERY_MODEL"

    /**
     * Asked for below API 33, where READ_EXTERNAL_STORAGE still covers picked media.
     */
    val legacyMediaPermissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO
    )

    /**
     * Asked for from API 33 on, where per-type media permissions replace READ_EXTERNAL_STORAGE.
     */
    val mediaPermissions = arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_AUDIO,
        Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.CAMERA
    )
    /**
     * The activity's content root, used as the anchor for snackbars.
     */
    fun getContentView(): View = findViewById(android.R.id.content)

    /**
     * Views looked up once by id and kept for later lookups.
     */
    private val cachedViews = HashMap<Int, View?>()

    /**
     * A stored null reads as a miss, so ids whose views are not inflated yet, such as the poll
     * form's fields, are looked up again on each call; a view once found is never removed from the
     * cache.
     */
    fun findCachedViewById(id: Int): View? {
        var view = cachedViews[id]
        if (view == null) {
            view = findViewById(id)
            cachedViews[id] = view
        }
        return view
    }

    class ItemViewHolder {
        @JvmField
        var titleText: TextView? = null
        var subtitleText: TextView? = null
        var iconView: ImageView? = null
    }
    val hashtags = ArrayList<String>()
    /**
     * The row index of the answered post in the caller's list, read from EXTRA_ITEM_POSITION for
     * comments and quotes and handed back in every success result.
     */
    var itemPosition = 0


    /**
     * Called with a created round-table message; it hands the message back as EXTRA_POST_RT with
     * the row position and source, sets result 200, records the profile-refresh flag, logs a
     * "Create" event and finishes.
     */
    override fun showUserPosts(
        response: ApiResponse2<RoundTableResponse>,
        source: String?
    ) {
        Logger.debug(": ")
        FileUtils.deleteJalrivanFolder()
        val intent = Intent()
        intent.putExtra("EXTRA_ITEM_POSITION", itemPosition)
        intent.putExtra("EXTRA_POST_RT", response.data.message)
        intent.putExtra("source", source)
        setResult(200, intent)
        PrefsHelper.putBoolean("REFRESHPROFILEPAGE", true)
        logRoundTableEvent(response.data.message, "Create")
        finish()
    }

    /**
     * Opens the editor for the tapped attachment by kind: 3 image goes to a 16:9 crop (request
     * 203), 2 video to TrimmerActivity (request 1), 1 audio to the audio editor (request 206);
     * other kinds do nothing.
     */
    override fun onTrim(position: Int, model: PostAttachment) {
        Logger.debug("onTrimClick : ")
        val i: Intent?
        val mediaKind = model.mediaKind
        if (mediaKind == 3) {
            val source = Uri.fromFile(File(model.filePath))
            val outputFormat = "CROP Photo"
            val fileName = CommonUtils.concatUri(outputFormat, source)
            println(fileName)
            // The position goes through prefs because the crop result does not carry it;
            // onActivityResult reads it back for request 203.
            PrefsHelper.putInt(position, "position")
            val options = CropImageOptions()
            // With fixAspectRatio the crop frame stays locked at 16:9.
            options.aspectRatioX = 16
            options.aspectRatioY = 9
            options.fixAspectRatio = true
            options.fixAspectRatio = true
            // Checks the options before they are parcelled into the bundle.
            options.validate()
            options.validate()
            val cropIntent = Intent()
            cropIntent.setClass(
                this, CropImageActivityCustom::class.java
            )
            // The source uri and options travel inside one Bundle under "bundle" for
            // CropImageActivityCustom.
            val bundle = Bundle()
            bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", source)
            bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options)
            cropIntent.putExtra("bundle", bundle)
            startActivityForResult(cropIntent, 203)
        } else {
            if (mediaKind == 2) {
                val uri = Uri.fromFile(File(model.filePath))
                i = Intent(this, TrimmerActivity::class.java)
                i.putExtra(
                    "EXTRA_VIDEO_PATH", FileUtils.getFilePath(this, uri)
                )
                // The trimmer answers request 1 with RESULT_OK and a uri, or with result code 22
                // and a "REQUEST_RESULT" extra plus the position.
                startActivityForResult(i, 1)
            } else {

                if (mediaKind == 1) {
                    try {
                        val intent = Intent(
                            this, RingdroidEditActivity::class.java
                        )
                        intent.putExtra("was_get_content_intent", false)
                        intent.putExtra("file", model.filePath)
                        // Request 206 returns "finalpath"; onActivityResult then swaps the first
                        // attachment for the trimmed audio.
                        startActivityForResult(intent, 206)
                    } catch (e: Exception) {
                        Log.e("Ringdroid", "Couldn't start editor")
                    }
                }
            }
        }
    }

    /**
     * Removes the item at position from mediaItems, then selectedMedia, then the adapter; any
     * exception is swallowed, so later steps are skipped after a failing one.
     */
    override fun onDelete(position: Int) {
        try {
            mediaItems.removeAt(position)
            selectedMedia.removeAt(position)

            mediaAdapter!!.removeItem(position)
        } catch (ignored: Exception) {

        }


    }


    /**
     * Removes the option from the list the adapter handed over, re-shows and re-enables the
     * add-option button, and rebinds the adapter to that list.
     */
    override fun onOptionsChanged(position: Int, list: ArrayList<TextBox?>) {
        list.removeAt(position)
        val addOptionsButton = findCachedViewById(R.id.add_options) as Button?
        addOptionsButton!!.setClickable(true)
        (findCachedViewById(R.id.add_options) as Button?)!!.setVisibility(View.VISIBLE)
        val optionsAdapter = mentionAdapter!!
        optionsAdapter.options = list
        optionsAdapter.notifyDataSetChanged()
    }

    /**
     * Renders the given post as the reply or quote preview; a null post throws.
     */
    override fun showUserProfile(user: Post?) {
        Logger.debug(": ")
        renderPost(user!!)

    }

    /**
     * %S upper-cases the argument, so "camera" shows as "CAMERA permission is denied."
     */
    override fun onTokenReceived(message: String?) {
        val root = getContentView()
        val text = String.format("%S permission is denied.", message)
        Snackbar.make(root, text, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * Shows user matches for a caption mention in the media adapter's popup: it records the
     * editing position, copies the results into a fresh MentionAdapter, anchors the popup to the
     * adapter's input and sends clicks to SearchItemClickListener with the typed word.
     */
    override fun showSearchResults(
        modelList: List<SearchUser>,
        word: String?,
        position: Int
    ) {
        val adapter = mediaAdapter!!
        adapter.editingPosition = position
        adapter.users = modelList
        val popup = adapter.popupWindow
        if (popup.isShowing) {
            popup.dismiss()
        }
        val results = adapter.users
        val resultAdapter = adapter.MentionAdapter()
        adapter.mentionAdapter = resultAdapter
        val items = resultAdapter.users
        items.clear()
        items.addAll(results)
        resultAdapter.notifyDataSetChanged()
        popup.setAdapter(adapter.mentionAdapter)
        popup.setAnchorView(adapter.inputEditText)
        // Width and height here are pixels.
        popup.setWidth(600)
        // Wrap short result lists, cap the height of longer ones
        if (results.size <= 4) {
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT; five or more results get a fixed 300.
            popup.setHeight(-2)
        } else {
            popup.setHeight(300)
        }
        popup.setOnItemClickListener(SearchItemClickListener(0, adapter, word))
        popup.show()
        Logger.debug("setSearchTagList: ")
    }

    /**
     * Same upper-casing as above: "error" shows as "ERROR occurred."
     */
    override fun onMessageReceived(message: String?) {
        val root = getContentView()
        val text = String.format("%S occurred.", message)
        Snackbar.make(root, text, Snackbar.LENGTH_SHORT).show()
    }


    /**
     * Handles the reply to a sent post. Code 200 logs the event, broadcasts the new post on
     * EventBus, toasts and returns result 200; 253 shows a failure toast by action; 422 shows a
     * message only for an unsupported format; any other code does nothing.
     */
    override fun showTrendingPosts(response: ApiResponse2<PostFeed>) {
        if (response.code == 200) {
            Logger.debug("showMediaUpload: ")
            FileUtils.deleteJalrivanFolder()
            PrefsHelper.putBoolean("REFRESHPROFILEPAGE", true)

            // finish() does not end this method: the logging, toast and result below still run for
            // a shared post.
            if(hasPendingPost){
                finish()
            }

            // Replies and quotes log against the answered post (apiClient); a round-table context
            // uses logRoundTableEvent. Any failure, such as an empty post list, is swallowed so
            // the toast still shows.
            if (action == "COMMENT") {
                try {
                    if (contextId == "ROUNDTABLE") {
                        logRoundTableEvent(apiClient, "Comment")
                    } else {
                        logPostEvent(apiClient, "Post", "Comment")
                    }
                    // The first returned post is broadcast so screens listening on EventBus can
                    // show it without reloading.
                    val event = MessageConfig(response.data?.posts!![0])
                    EventBus.getDefault().post(event)
                } catch (e: Exception) {
                    Logger.debug(": ")
                }
                ToastUtils.showToast(this, getString(R.string.your_reply_has_been_sent))
            } else if (action == "REQUOTE") {
                try {
                    if (contextId == "ROUNDTABLE") {
                        logRoundTableEvent(apiClient, "Quote")
                    } else {
                        logPostEvent(apiClient, "Post", "Quote")
                    }
                    val event = MessageConfig(response.data?.posts!![0])
                    EventBus.getDefault().post(event)
                } catch (e: Exception) {
                    Logger.debug(": ")
                }
                ToastUtils.showToast(this, getString(R.string.your_quote_has_posted))
            } else {
                try {
                    logPostEvent(response.data?.posts?.get(0), "Post", "Create")
                    val event = MessageConfig(response.data!!.posts!![0])
                    // Only newly created posts are marked isFirstTime before the event is posted.
                    response.data!!.posts!![0].isFirstTime = true
                    EventBus.getDefault().post(event)
                } catch (e: Exception) {
                    Logger.debug(": ")
                }
                ToastUtils.showToast(this, getString(R.string.your_post_has_been_created))
            }
            // Handle context-specific result
            if (contextId.isNotBlank()) {
                // Round-table replies and quotes return the new post as EXTRA_POST_RT together
                // with the row position; other contexts return only the position.
                if (contextId == "ROUNDTABLE" && action == "COMMENT") {
                    val returnIntent = Intent()
                    returnIntent.putExtra("EXTRA_ITEM_POSITION", itemPosition)
                    returnIntent.putExtra("EXTRA_POST_RT", response.data?.posts!![0])
                    setResult(200, returnIntent)
                    finish()
                } else if (contextId == "ROUNDTABLE" && action == "REQUOTE") {
                    val returnIntent = Intent()
                    returnIntent.putExtra("EXTRA_ITEM_POSITION", itemPosition)
                    returnIntent.putExtra("EXTRA_POST_RT", response.data?.posts!![0])
                    setResult(200, returnIntent)
                    finish()
                }

                else {
                    val returnIntent = Intent()
                    returnIntent.putExtra("EXTRA_ITEM_POSITION", itemPosition)
                    setResult(200, returnIntent)
                    finish()
                    var i: HomeNewFragment;
                    // After finish(), the shared buzzCallback, when set, is cast to
                    // HomeNewFragment and refreshed.
                    buzzCallback?.let {
                        i= it as HomeNewFragment
                        i.onRefresh()
                    }
                }
            } else {


                // Standard result handling for other contexts
                val returnIntent = Intent()
                returnIntent.putExtra("EXTRA_ITEM_POSITION", itemPosition)
                setResult(200, returnIntent)
                finish()
            }
        }else if (response.code == 253){
            // Failed to post
            if(action == "COMMENT"){
                // Code 253 reports a failure matched to the action, with no result set and no
                // finish.
                ToastUtils.showToast(this,getString(R.string.failed_to_reply_this_post))


            }else if (action == "REQUOTE"){
                ToastUtils.showToast(this,getString(R.string.failed_to_quote_this_post))
            }else {
                ToastUtils.showToast(this,getString(R.string.failed_to_create_a_post))
            }
        }
        else if(response.code==422){


            val message = response.message
            // A 422 whose message lacks "Unsupported file format" shows nothing.
            if(message.contains("Unsupported file format")){
                ToastUtils.showToast(this,getString(R.string.unsupported_file_format))

            }


        }
    }
    /**
     * Runs the action waiting on a granted permission. CAMERA launches a camera screen,
     * RECORD_AUDIO with isMentionActive starts a voice recording, READ_EXTERNAL_STORAGE opens the
     * document picker or gallery by flag, and any other RECORD_AUDIO grant launches the camera if
     * one is pending.
     */
    override fun onLinkOpened(permission: String) {
        Logger.debug("permission--> %s ", permission)

        if (Manifest.permission.CAMERA == permission) {
            if (activityResultHelper != null) {
                if (isCameraPending) {
                    // Snippets record video only: VideoMainActivity with REQ_TYPE "VIDEO" answers
                    // request 5, while other actions use CameraMainActivity on request 6969.
                    if ((!this.action.isNullOrBlank() && this.action == "SNIPPET")){
                        isCameraPending = false
                        isDocumentPick = false
                        isGalleryPick = false
                        isMentionActive = false

                            val cameraIntent = Intent(this, VideoMainActivity::class.java)
                            cameraIntent.putExtra("REQ_TYPE", "VIDEO")
                            startActivityForResult(cameraIntent, 5)
                            FileUtils.createMediaFolders()

                    }else{
                       isDocumentPick = false
                    isGalleryPick = false
                    isMentionActive = false
                        val cameraIntent = Intent(this, CameraMainActivity::class.java)
                            // In a round table the camera gets REQ_TYPE "Camera"; elsewhere no
                            // type is passed.
                            if(!this.contextId.isNullOrBlank()&& this.contextId == "ROUNDTABLE") {
                                cameraIntent.putExtra("REQ_TYPE", "Camera")
                            }
                            startActivityForResult(
                                cameraIntent,
                                6969
                            )
                            isMentionActive = false
                            FileUtils.createMediaFolders()
                        }
                }
            }


        } else if (isMentionActive && Manifest.permission.RECORD_AUDIO == permission) {
            // Recording begins: the voice button is disabled and the recording panel shown before
            // the recorder is built.
            findViewById<ImageButton>(R.id.btn_voice)!!.isEnabled = false
            findViewById<RelativeLayout>(R.id.rell_recording)!!.visibility = View.VISIBLE
            val root = applicationContext.getExternalFilesDir("").toString()
            val separator = File.separator
            val mFolder = SpecialEffectsUtils.concatStrings(separator, "audio")
            val file = File(mFolder)
            if (!file.exists()) {
                file.mkdir()
            }
            // The file goes under the app's external files directory with a generated name.
            recordingPath =
                root + separator + FileUtils.generateAudioFileName(application) + ".mp3"
            // From API 31 the recorder takes a context; older versions only have the no-argument
            // constructor.
            mediaRecorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                android.media.MediaRecorder(this)
            } else {
                android.media.MediaRecorder()
            }
            // MediaRecorder needs this order: source, output format, encoder, output file, then
            // prepare() and start().
            mediaRecorder!!.setAudioSource(android.media.MediaRecorder.AudioSource.MIC)
            mediaRecorder!!.setOutputFormat(android.media.MediaRecorder.OutputFormat.MPEG_4)
            mediaRecorder!!.setAudioEncoder(android.media.MediaRecorder.AudioEncoder.AAC)
            mediaRecorder!!.setOutputFile(recordingPath)
            // A failed prepare() is only logged; start() then throws too and is swallowed, so the
            // stop button and timer are not switched on while the panel stays visible.
            try {
                mediaRecorder!!.prepare()
            } catch (e: IllegalStateException) {
                Logger.debug("IllegalStateException")
            } catch (e: Exception) {
                Logger.debug("IOException")
            }
            try {
                mediaRecorder!!.start()
                findViewById<ImageButton>(R.id.btn_voice)!!.isEnabled = false
                findViewById<Button>(R.id.btn_stop)!!.visibility = View.VISIBLE
                findViewById<Button>(R.id.btn_done)!!.visibility = View.GONE
                findViewById<ImageButton>(R.id.btn_play)!!.visibility = View.GONE
                findViewById<ImageButton>(R.id.btn_pause)!!.visibility = View.GONE
                recordingTimer.start()
            } catch (e: Exception) {
            }
            // Clearing the other flags keeps a later READ_EXTERNAL_STORAGE or CAMERA grant from
            // opening a picker.
            isDocumentPick = false
            isCameraPending = false
            isGalleryPick = false
        } else if (isDocumentPick && Manifest.permission.READ_EXTERNAL_STORAGE == permission) {


            // While editing, a document may only be added when no media is attached yet.
            if(this.isEditing && this.mediaItems.size >0 ){
                ToastUtils.showToast(this,getString(R.string.media_limit_reached))
                return
            }

            val mimeTypes = arrayOf(
                "application/msword",
                "text/plain",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",  // doc & docx
                "application/vnd.ms-excel",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",         // xls & xlsx
                "application/pdf",
                "application/vnd.ms-powerpoint",
                "application/vnd.openxmlformats-officedocument.presentationml.presentation"  // ppt & pptx
            )
            val intent = Intent()
            // The wildcard type lets EXTRA_MIME_TYPES narrow the picker to Word, plain text,
            // Excel, PDF and PowerPoint files; the result returns on request 250.
            intent.type = "*/*"
            intent.action = Intent.ACTION_OPEN_DOCUMENT
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            this.startActivityForResult(intent, 250)
        } else if (isGalleryPick && Manifest.permission.READ_EXTERNAL_STORAGE == permission) {

            // Round tables open the gallery directly with the current items, the round-table
            // message and an EXTRA_INT of 1 while editing or 4 otherwise.
            if(!this.contextId.isNullOrBlank()&& this.contextId == "ROUNDTABLE") {
                var IntEXTRA_INT=0
                if(this.isEditing){
                    IntEXTRA_INT =1;
                }else{
                    IntEXTRA_INT = 4;
                }

                val intent = Intent(this, GalleryActivity::class.java)
                intent.putExtra("EXTRA_SELECTED_MEDIA", this.mediaItems.size)
                intent.putExtra("EXTRA_SELECTED_SCREEN",false)
                intent.putExtra("EXTRA_INT",IntEXTRA_INT)
                intent.putParcelableArrayListExtra("EXTRA_SELECTED_LIST", this.mediaItems)
                intent.putExtra("EXTRA_POST_RT",this.roundTablePost)
                intent.putExtra("IS_FROM_RT",true)
                startActivityForResult(intent, 202)
            }else{
                // Other contexts build the gallery intent from the current count, the current
                // items and the action.
                startActivityForResult(GalleryActivity.createIntent(this,this.mediaItems.size,this.mediaItems,this.action), 202)
            }


        } else if (Manifest.permission.RECORD_AUDIO == permission) {
            // A RECORD_AUDIO grant outside a recording request still opens the camera when one is
            // pending, the same as a CAMERA grant outside snippets.
            if (activityResultHelper != null) {
                if (isCameraPending) {
                    isDocumentPick = false
                    isGalleryPick = false
                    isMentionActive = false
                    val cameraIntent = Intent(this, CameraMainActivity::class.java)
                    if(!this.contextId.isNullOrBlank()&& this.contextId == "ROUNDTABLE") {
                        cameraIntent.putExtra("REQ_TYPE", "Camera")
                    }
                    startActivityForResult(
                        cameraIntent,
                        6969
                    )
                    isMentionActive = false
                    FileUtils.createMediaFolders()
                }
            }


        }
    }
    /**
     * Sends an audience chat message to a round table: the metadata goes as JSON in one multipart
     * body and the optional file as a second part, and MediaMessageCallback receives the reply.
     */
    fun sendMediaMessage(roundTableId: String?, message: String?, file: MultipartBody.Part?,msgType : String?) {
        val proAuthToken ="Bearer "+ PrefsHelper.getString("ACCESS_TOKEN")
        val jsonObject = JsonObject()
        jsonObject.addProperty("roundtable_id", roundTableId)
        jsonObject.addProperty("message", message)
        jsonObject.addProperty("panel", "audience")
        jsonObject.addProperty("chat_type", "wildcardchat")
        // Example: "IMAGE" gives "img", "noMedia" gives an empty type, and anything else,
        // including the empty media type submitPost uses for non-images, gives "doc".
        if(msgType == "IMAGE")
            jsonObject.addProperty("file_type", "img")
        else if(msgType == "noMedia")
            jsonObject.addProperty("file_type", "")
        else
            jsonObject.addProperty("file_type", "doc")
        val gson = Gson()
        val stringWriter = StringWriter()
        // Writing to a StringWriter cannot really fail, but the checked IOException still has to
        // be handled, so it is rethrown as Gson's unchecked JsonIOException.
        try {
            val jsonWriter = gson.newJsonWriter(stringWriter)
            gson.toJson(jsonObject, jsonWriter)
        } catch (e: IOException) {
            throw JsonIOException(e)
        }
        val jsonInString: String = stringWriter.toString()
        // The JSON string is labelled multipart/form-data so it travels as a form part beside the
        // file part.
        val bodyMsg: RequestBody =
            jsonInString.toRequestBody("multipart/form-data".toMediaTypeOrNull())
         // A null client from getImgUpld throws here, before any request is made.
         val apiClient = RetrofitFactory.getImgUpld(BitmapSslUtils.getSslSocketFactory(), BitmapSslUtils.createTrustManager() )!!.create(
            RoundTableEndPoint::class.java)
        apiClient.sendWildcardChatMessageWithMedia(proAuthToken, bodyMsg, file)
            .enqueue(BuzzPostCallback.MediaMessageCallback(this))
    }

    /**
     * Opens the document picker when fewer than four items are attached: it sets isDocumentPick,
     * calls onLinkOpened directly so the picker opens now, and also requests the media permissions
     * for this API level with request code 1.
     */
    fun attachDocument() {
        if (isLoading) return

                    Analytics.trackEvent("NP_Attach", "New Post")
                    // The four-item cap counts every kind of attachment in the adapter.
                    if (mediaAdapter!!.items.size < 4) {
                        this.isCameraPending = false
                        this.isMentionActive = false
                        this.isDocumentPick = true
                        this.isGalleryPick = false
                        onLinkOpened(Manifest.permission.READ_EXTERNAL_STORAGE)
                        ActivityCompat.requestPermissions(this, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) mediaPermissions else legacyMediaPermissions, 1)
                    } else{
                        AlertUtils.showAlert(this, getString(R.string.media_limit_reached_please_delete_to_add_another), false)
                    }

    }

    /**
     * Opens the gallery when fewer than four items are attached. From API 33 it opens at once if
     * READ_MEDIA_IMAGES and CAMERA are both granted, otherwise it requests them; below 33 it shows
     * a rationale dialog or runs a Dexter check.
     */
    fun attachGalleryMedia() {
        if (isLoading) return

                    Analytics.trackEvent("NP_Attach", "New Post")
                    if (mediaAdapter!!.items.size < 4) {
                        this.isCameraPending = false
                        this.isMentionActive = false
                        val pm = packageManager
                        this.isDocumentPick = false
                        this.isGalleryPick = true
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // Either permission missing is enough to request both sets again.
                            if (pm.checkPermission(Manifest.permission.READ_MEDIA_IMAGES, packageName) != PackageManager.PERMISSION_GRANTED
                                || pm.checkPermission(Manifest.permission.CAMERA, packageName) != PackageManager.PERMISSION_GRANTED
                            ) {
                                ActivityCompat.requestPermissions(this, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) mediaPermissions else legacyMediaPermissions, 1)
                            } else {
                                this.isDocumentPick = false
                                this.isGalleryPick = true
                                onLinkOpened(Manifest.permission.READ_EXTERNAL_STORAGE)
                            }
                            return
                        } else if (pm.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, packageName) != PackageManager.PERMISSION_GRANTED
                            && pm.checkPermission(Manifest.permission.CAMERA, packageName) != PackageManager.PERMISSION_GRANTED
                        ) {
                            val builder1 = AlertDialog.Builder(this)
                            builder1.setMessage(getString(R.string.khul_Ke_needs_permission_to_access_your_photos_and_media))
                            builder1.setCancelable(true)
                            builder1.setPositiveButton(
                                getString(R.string.allow),
                                PermissionDialogClickListener(this, 0)
                            )
                            builder1.setNegativeButton(
                                getString(R.string.btn_cancel),
                                DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
                            val alert11 = builder1.create()
                            alert11.show()
                        } else {
                            this.isDocumentPick = false
                            this.isGalleryPick = true
                            Dexter.withActivity(this).withPermissions(
                                Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            )
                            .withListener(permissionListener).withErrorListener(attachmentHelper)
                            .check()
                        }
                    } else{
                        AlertUtils.showAlert(this, getString(R.string.media_limit_reached_please_delete_to_add_another), false)
                    }

    }

    /**
     * Starts a voice recording outside round tables, where it does nothing after the analytics
     * event. Audio must be the only attachment: any image, video or document, an existing audio
     * file or four items show an alert instead.
     */
    fun requestVoiceRecording() {
        if (isLoading) return

                    Analytics.trackEvent("NP_Attach", "New Post")
                    if(!this.contextId.isNullOrBlank()&& this.contextId == "ROUNDTABLE") {

                    }else{
                        mediaAdapter!!.hideAudioTrim()
                        if (mediaAdapter!!.items.size < 4
                            && mediaAdapter!!.getVideoItems().isEmpty() && mediaAdapter!!.getDocumentItems().isEmpty()
                            && mediaAdapter!!.getImageItems().isEmpty()
                        ) {
                            if (mediaAdapter!!.getAudioItems().isEmpty()) {
                                val packageManager = packageManager
                                // Without the microphone permission a dialog asks first and its
                                // allow button goes to BuzzDialogActionListener; with it,
                                // isMentionActive routes the Dexter grant to the recording branch
                                // of onLinkOpened.
                                if (packageManager.checkPermission(Manifest.permission.RECORD_AUDIO, packageName) != PackageManager.PERMISSION_GRANTED) {
                                    val builder1 = AlertDialog.Builder(this)
                                    builder1.setMessage(getString(R.string.khul_Ke_needs_permission_to_access_record_audio))
                                    builder1.setCancelable(true)
                                    builder1.setPositiveButton(
                                        getString(R.string.allow),
                                        BuzzDialogActionListener(this, 0)
                                    )
                                    builder1.setNegativeButton(
                                        getString(R.string.btn_cancel),
                                        BuzzDialogCloseListener(1)
                                    )
                                    val alert11 = builder1.create()
                                    alert11.show()
                                } else {
                                    this.isMentionActive = true
                                    // The other attach buttons stop responding to clicks once a
                                    // recording is requested.
                                    disableActionButtons()
                                    Dexter.withActivity(this).withPermissions(Manifest.permission.RECORD_AUDIO)
                                        .withListener(permissionListener).withErrorListener(attachmentHelper).check()
                                }
                            } else {
                                AlertUtils.showAlert(this, getString(R.string.one_audio_only), false)
                            }
                        } else{
                            AlertUtils.showAlert(this, getString(R.string.one_media_type), false)
                        }

                    }

    }

    /**
     * Only mediaItems gets the updated caption; selectedMedia keeps the old model.
     */
    override fun onCaptionUpdate(position: Int, model: PostAttachment) {
        Logger.debug("onSetCaptionTag : ")
        mediaItems[position] = model
    }


    /**
     * The camera entry point: images may be added alongside each other up to four, but not next to
     * audio, video or documents.
     */
    fun openAttachMenu() {

        if (isLoading)
            return

        if (cameraUnavailable) {
            val alertDialogBuilder = AlertDialog.Builder(this)
            val errorMsg = getString(R.string.camera_not_available)
            alertDialogBuilder.setMessage(errorMsg).setCancelable(true)
            alertDialogBuilder.setNegativeButton(getString(R.string.ok), BuzzDialogCloseListener(0))
            val alertDialog = alertDialogBuilder.create()
            alertDialog.show()

            return
        }

        Analytics.trackEvent("NP_Attach", "New Post")
        if (mediaAdapter!!.getAudioItems().isNotEmpty() || mediaAdapter!!.getVideoItems().isNotEmpty() || mediaAdapter!!.getDocumentItems().isNotEmpty()) {
            ToastUtils.showToast(
                this, getString(R.string.one_media_type), false
            )
        } else if (mediaAdapter!!.items.size >= 4) ToastUtils.showToast(
            this, getString(R.string.four_images), false
        ) else {

            // 0 is PackageManager.PERMISSION_GRANTED; without the camera permission a dialog asks
            // first and its allow button goes to CameraChoiceClickListener.
            if (packageManager.checkPermission(Manifest.permission.CAMERA, packageName) != 0) {
                val alertDialogBuilder = AlertDialog.Builder(this)
                val errorMsg = getString(R.string.gt_needs_permissions)
                alertDialogBuilder.setMessage(errorMsg).setCancelable(true)
                alertDialogBuilder.setPositiveButton(getString(R.string.allow), CameraChoiceClickListener(this, 0))
                alertDialogBuilder.setNegativeButton(getString(R.string.btn_cancel)) { dialog, _ -> dialog.dismiss() }
                val alertDialog = alertDialogBuilder.create()
                alertDialog.show()
                return
            }
            // isCameraPending lets the CAMERA grant that Dexter reports reach the camera launch in
            // onLinkOpened.
            isCameraPending = true
            isMentionActive = false
            Dexter.withActivity(this@BuzzActivity).withPermissions(Manifest.permission.CAMERA).withListener(permissionListener)
                .withErrorListener(attachmentHelper).check()
        }
    }


    /**
     * Handles the reply to a sent post like showTrendingPosts, but it re-enables the post button
     * first, toasts the server message when data is missing, and uses sticky events for
     * round-table replies.
     */
    override fun showMorePosts(response: ApiResponse2<PostFeed>) {

        val btnPost1 = this.findViewById<Button>(R.id.btn_post)
        btnPost1!!.isEnabled = true

        if (response.code == 200) {
            PrefsHelper.putBoolean("REFRESHPROFILEPAGE", true)

            if (response.data != null) {

                FileUtils.deleteJalrivanFolder()

                if (action.equals("COMMENT")) {
                    try {
                        if (response.data!!.posts != null) {

                            if(contextId == "ROUNDTABLE"){
                                logRoundTableEvent(apiClient, "Comment")
                            }else{
                               logPostEvent(apiClient, "Post", "Comment")
                                }

                            val post = response.data!!.posts[0]

                            val config = MessageConfig(post)

                            // A sticky event stays cached on EventBus, so a subscriber that
                            // registers later still receives the reply; the flag is cleared after
                            // one use.
                            if (apiClient!!.isRtReply) {
                                EventBus.getDefault().postSticky(config)
                                apiClient!!.isRtReply = false
                            } else {
                                EventBus.getDefault().post(config)
                            }
                        }
                    } catch (e: Exception) {
                        Logger.debug(": ")
                    }

                    ToastUtils.showToast(this, getString(R.string.your_reply_has_been_sent))
                } else if (action.equals("REQUOTE")) {
                    try {
                        if(contextId == "ROUNDTABLE"){
                            logRoundTableEvent(apiClient, "Quote")
                        }else{
                            logPostEvent(apiClient, "Post", "Quote")
                        }
                        val post = response.data!!.posts[0]
                        val config = MessageConfig(post)

                        if (apiClient!!.isRtReply) {
                            EventBus.getDefault().postSticky(config)
                            apiClient!!.isRtReply = false
                        } else {
                            EventBus.getDefault().post(config)
                        }

                    } catch (e: Exception) {
                        Logger.debug(": ")
                    }

                    ToastUtils.showToast(this, getString(R.string.your_quote_has_posted))
                } else {
                    try {
                        logPostEvent(response.data?.posts?.get(0), "Post", "Create")
                        val post = response.data!!.posts[0]
                        val config = MessageConfig(post)
                        post.isFirstTime = true

                        EventBus.getDefault().post(config)
                    } catch (e: Exception) {
                        Logger.debug(": ")
                    }

                    ToastUtils.showToast(this, getString(R.string.your_post_has_been_created))
                }

                if (!contextId.isNullOrBlank()) {

                    if (contextId == "ROUNDTABLE" && action == "COMMENT") {
                        val returnIntent = Intent()
                        returnIntent.putExtra("EXTRA_ITEM_POSITION", itemPosition)
                        returnIntent.putExtra("EXTRA_POST_RT", response.data!!.posts[0])
                        setResult(200, returnIntent)
                        finish()
                    } else if (contextId == "ROUNDTABLE" && action == "REQUOTE") {
                        val returnIntent = Intent()
                        returnIntent.putExtra("EXTRA_ITEM_POSITION", itemPosition)
                        returnIntent.putExtra("EXTRA_POST_RT", response.data!!.posts[0])
                        setResult(200, returnIntent)
                        finish()
                    } else {
                        val returnIntent = Intent()
                        returnIntent.putExtra("EXTRA_ITEM_POSITION", itemPosition)
                        setResult(200, returnIntent)
                        finish()
                    }

                } else {
                    val returnIntent = Intent()
                    returnIntent.putExtra("EXTRA_ITEM_POSITION", itemPosition)
                    setResult(200, returnIntent)
                    finish()
                }

            } else {
                // A 200 without data keeps the screen open with the server message and the post
                // button enabled.
                ToastUtils.showToast(
                    this, response.message
                )
                val btnPost = this.findViewById<Button>(R.id.btn_post)
                btnPost!!.isEnabled = true
            }
        } else if (response.code == 253) {
            if (action == "COMMENT") {
                ToastUtils.showToast(this, getString(R.string.failed_to_reply_this_post))

            } else if (action == "REQUOTE") {
                ToastUtils.showToast(this, getString(R.string.failed_to_quote_this_post))

            } else {
                ToastUtils.showToast(this, getString(R.string.failed_to_create_a_post))

            }
        }
    }

    /**
     * Lets the user retry by re-enabling the post button after an upload error.
     */
    override fun showLoadError() {

        Logger.error("on post media error")
        val btnPost = this.findViewById<Button>(R.id.btn_post)
        btnPost!!.isEnabled = true
        this.findViewById<Button>(R.id.btn_post).isClickable = true

    }


    /**
     * enableActionButtons and disableActionButtons flip clickability on the file, photo and camera
     * buttons together; disableActionButtons runs when a recording is requested.
     */
    fun enableActionButtons() {
        this.findViewById<ImageButton>(R.id.btn_file)!!.isClickable = true
        this.findViewById<LinearLayout>(R.id.ll_file)!!.isClickable = true
        this.findViewById<ImageButton>(R.id.btn_camera_intent)!!.isClickable = true
        this.findViewById<LinearLayout>(R.id.ll_photo)!!.isClickable = true
        this.findViewById<ImageButton>(R.id.btn_camera)!!.isClickable = true
        this.findViewById<LinearLayout>(R.id.ll_photo)!!.isClickable = true
    }

    fun disableActionButtons() {
        this.findViewById<ImageButton>(R.id.btn_file)!!.isClickable = false
        this.findViewById<LinearLayout>(R.id.ll_file)!!.isClickable = false
        this.findViewById<ImageButton>(R.id.btn_camera_intent)!!.isClickable = false
        this.findViewById<LinearLayout>(R.id.ll_photo)!!.isClickable = false
        this.findViewById<ImageButton>(R.id.btn_camera)!!.isClickable = false
        this.findViewById<LinearLayout>(R.id.ll_photo)!!.isClickable = false
    }

    /**
     * Imports a shared image. It decodes the stream, inserts the bitmap into the media store,
     * resolves that entry's file path and builds an attachment whose kind follows the source uri's
     * MIME type.
     */
    fun createMediaFromUri(uri: Uri?): PostAttachment? {
        var media: PostAttachment? = null
        try {
            val imageStream = contentResolver.openInputStream(uri!!)
            // A stream that does not decode as a bitmap leaves null here, and the compress call
            // below then throws out of this method, since only FileNotFoundException is caught.
            val selectedImage = imageStream.use { BitmapFactory.decodeStream(it) }
            val bytes = ByteArrayOutputStream()
            selectedImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
            // The stored copy, not the source uri, becomes the attachment's file path.
            val path = MediaStore.Images.Media.insertImage(contentResolver, selectedImage, "Title", null)
            val insertedUri = Uri.parse(path)
            val realPath = (if (insertedUri != null) getRealPathFromUri(this@BuzzActivity, insertedUri) else null).toString()
            // The MIME type is taken from the source uri, not the re-inserted image
            val extension =
                MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri))
            // The MIME type goes through its extension and back, so "image/jpeg" becomes "jpg" and
            // then "image/jpeg" again, while a type the map does not know ends as null.
            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            Logger.debug(": ")
            try {
                // Attachment type codes: 3 image, 2 video, 1 audio, 5 document
                if (mimeType != null && mimeType.startsWith("image")) {
                    media = InAppParser.createPostByType(3)!!
                } else if (mimeType != null && mimeType.startsWith("video")) {
                    media = InAppParser.createPostByType(2)!!
                } else if (mimeType != null && mimeType.startsWith("audio")) {
                    media = InAppParser.createPostByType(1)!!
                } else if (mimeType != null && mimeType.startsWith("application")) {
                    media = InAppParser.createPostByType(5)!!
                    media.tags = File(realPath).name
                }
                // With no matching MIME type media is still null, the !! throws inside the inner
                // catch, and the method returns null.
                media!!.filePath = realPath
            } catch (e: Exception) {
                Logger.debug(": ")
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        return media
    }

    /**
     * Parses "yyyy-MM-dd'T'HH:mm:ss" as UTC with English locale rules; null or unparsable input
     * gives null.
     */
    fun parseDate(dateString: String?): Date? {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
        format.setTimeZone(TimeZone.getTimeZone("UTC"))
        var convertedDate: Date? = null
        if (dateString != null) {
            try {
                convertedDate = format.parse(dateString)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return convertedDate

    }

    /**
     * Puts shared text in the editor; for a logged-in user it also marks the screen as a pending
     * "POST".
     */
    fun handleSharedText(intent: Intent) {
        val sharedText = intent.getStringExtra(Intent.EXTRA_TEXT)
        if (sharedText != null) {
            this.findViewById<KnifeText>(R.id.knife)?.setText(sharedText)
            if (currentUser != null) {
                action = "POST"
                hasPendingPost = true
            }
        }
    }

    override fun onRefresh2() {
        Logger.debug("onItemClick : ")
    }


    fun hideKeyboard() {
        try {
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Without a focused view currentFocus is null and the exception is swallowed, so the
            // keyboard is left alone.
            inputMethodManager.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
        } catch (e: Exception) {
            Log.e("", "")
        }
    }


    /**
     * submitPost clears the shared preferences file of this name before building a request.
     */
    val prefsName: String = "KEY_GALLERY_MODEL"
    /**
     * Sends a feed post, reply or quote. A finished voice recording is attached first; then a
     * text-only request goes to sendTextPost, while media requests are checked for size and
     * duration and uploaded through doPostMedia.
     */
    fun submitPost() {
        val prefs = synchronized(this) {
            JalrivanApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        }
        if (prefs != null) {
            val editor = prefs.edit()
            editor.clear()
            editor.commit()
        }
        hideKeyboard()

        Logger.log("onClickPost -->")

        val relMediaPlayer = findViewById<RelativeLayout>(R.id.rell_recording)

        // An open recording panel either blocks posting while recording or, once done, attaches
        // the recording as a kind-1 attachment and resets the timer count.
        if (relMediaPlayer.visibility == View.VISIBLE) {
            val mButton = findViewById<Button>(R.id.btn_stop)
            if (mButton!!.visibility == View.VISIBLE) {
                ToastUtils.showToast(this,"Stop recording to post")
                return
            }

            val btDone = findViewById<Button>(R.id.btn_done)
            if (btDone.visibility == View.VISIBLE) {
                if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                    mediaPlayer!!.stop()
                }
                val btVoice = findViewById<ImageButton>(R.id.btn_voice)
                btVoice.isEnabled = true
                elapsedSeconds = 0
                relMediaPlayer.visibility = View.GONE
                val media = PostAttachment(recordingPath, 1)
                mediaItems.add(media)
                selectedMedia.add(media)
                mediaAdapter = MediaItemAdapter(contextId,this.mediaItems, this, this, this)
                val mediaRecyclerView = findViewById<RecyclerView>(R.id.recl_parent)
                mediaRecyclerView.adapter = mediaAdapter
            }
        }

        // With no attachments the trimmed text must be non-empty, otherwise a toast is shown and
        // nothing is sent.
        if (mediaItems.isEmpty()) {
            val text = findViewById<KnifeText>(R.id.knife)
            if (!text?.text.toString().trim { it <= ' ' }.isEmpty()) {
                val text = findViewById<KnifeText>(R.id.knife)
                if (!TextUtils.isEmpty(text?.text.toString())) {
                    // In a context (round table, glass chamber and so on) the whole editor HTML is
                    // sent when rich text is on, without the tag check used in the plain feed
                    // path.
                    if (!contextId.isNullOrBlank()) {
                        val request = PostRequest()
                        Logger.log("onClickPost--> tag model")
                        val knifeText = findViewById<KnifeText>(R.id.knife)
                        if (!TextUtils.isEmpty(knifeText?.text.toString())) {
                            Logger.log("onClickPost--> tag post text")
                            if (isRichText) {
                                val knifeText = findViewById<KnifeText>(R.id.knife)
                                request.text = knifeText?.toHtml()
                            } else {
                                val mText = findViewById<KnifeText>(R.id.knife)
                                val messageText = mText?.text.toString()
                                // Plain text turns each newline into a line-break tag: "a\nb"
                                // becomes "a<br />b".
                                val regex = "\n".toRegex()

                                request.text = messageText.replace(regex, "<br />")
                            }
                        } else {
                            request.text = ""
                        }
                        request.type = action

                        request.setParentType(contextId)
                        if (apiClient != null) {
                            request.setPostId(apiClient!!.postId)
                        }
                        if (mentionedUsernames != null) {
                            if (mentionedUsernames.size != 0) {
                                request.setUsernames(Gson().toJson(mentionedUsernames))
                            }
                            // A new round table takes the text back through the result instead of
                            // posting it.
                            if (isNewGoRt) {
                                // Hand the message back to the calling screen instead of posting it
                                val intent = Intent()
                                intent.putExtra("text_message", request.text)
                                intent.putExtra("message_type", request.type)
                                intent.putExtra("parent_id", apiClient?.id)
                                setResult(RESULT_CODE_MESSAGE, intent)
                                finish()
                            } else {
                                sendTextPost(request)
                            }
                        }
                    } else {
                        // Plain feed text: the type "POST" becomes "TEXT", the parent post id
                        // falls back to its id, and replies to a snippet get parent type
                        // "SNIPPET".
                        val request = PostRequest()
                        Logger.log("onClickPost--> tag model")
                        val textMessage = findViewById<KnifeText>(R.id.knife)
                        if (textMessage?.text.toString().trim { it <= ' ' }.isNotEmpty()) {
                            val messageView = findViewById<KnifeText>(R.id.knife)
                            if (!TextUtils.isEmpty(messageView?.text.toString())) {
                                Logger.log("onClickPost--> tag post text")

                                if (isRichText) {
                                    val knifeText = findViewById<KnifeText>(R.id.knife)
                                    val post = knifeText?.toHtml()
                                    // Editor HTML is kept only when it holds bold, underline,
                                    // italic or strike tags; otherwise the plain text with
                                    // line-break tags is sent.
                                    if (post != null && (post.contains("<b>") || post.contains("<u>") ||
                                        post.contains("<i>") || post.contains("<del>"))
                                    ) {
                                        request.text = post
                                    } else {
                                        val mText = findViewById<KnifeText>(R.id.knife)
                                        val messageText = mText?.text.toString()
                                        val regex = "\n".toRegex()

                                        request.text = messageText.replace(regex, "<br />")
                                    }
                                } else {
                                    val mText = findViewById<KnifeText>(R.id.knife)
                                    val messageText = mText?.text.toString()
                                    val regex = "\n".toRegex()
                                    request.text = messageText.replace(regex, "<br />")
                                }
                            } else {
                                request.text = ""
                            }
                        }
                        if (action.equals("POST")) {
                            action = "TEXT"
                            request.type = action
                        } else {
                            request.type = action
                        }
                        if (apiClient != null) {
                            if (apiClient!!.postId != null) {
                                request.setPostId(apiClient!!.postId)
                            } else {
                                request.setPostId(apiClient!!.id)
                            }

                            if (mentionedUsernames.size != 0) {
                                request.setUsernames(Gson().toJson(mentionedUsernames))
                            }
                        }

                        if (apiClient != null) {
                            if (apiClient!!.type.equals("SNIPPET")) {
                                request.setParentType("SNIPPET")
                            }
                        }
                        sendTextPost(request)
                    }
                } else {
                    ToastUtils.showMessage(this, "Please enter valid text. ", false)
                }
            } else {
                ToastUtils.showMessage(this, "Please enter valid text. ", false)
            }
        } else {
            // Media posts: each attachment is checked before anything is built, and the first one
            // over its limit aborts with a toast.
            val request = PostRequest()
            Logger.log("onClickPost--> message")
            for (i in mediaItems.indices) {
                if (mediaItems.get(i).mediaKind == 2) {
                    val fileSizeMb = MediaUtils.getFileSizeMb(mediaItems.get(i).filePath)
                    Logger.log(": ")
                    // Video and audio are capped at 250 MB as measured by
                    // MediaUtils.getFileSizeMb.
                    if (fileSizeMb > 250)
                    {
                        ToastUtils.showToast(this,getString(R.string.video_size))
                        return
                    }
                }else if (mediaItems.get(i).mediaKind == 1) {
                    val fileSizeMb = MediaUtils.getFileSizeMb(mediaItems.get(i).filePath)
                    Logger.log(": ")
                    if (fileSizeMb > 250)
                    {
                        ToastUtils.showToast(this,getString(R.string.audio_size))
                        return
                    }
                }else if (mediaItems.get(i).mediaKind == 3) {
                    val file = File(mediaItems.get(i).filePath)
                    val fileMbSize =
                        file.length().toDouble() / 1024
                    Logger.log(": " + (file.length().toDouble() / 1024) / 1024)
                    // Images and documents are capped at 15 MB: bytes / 1024 / 1024, so 16,252,928
                    // bytes is 15.5 MB and is rejected.
                    if(fileMbSize / 1024 > 15)
                    {
                        ToastUtils.showToast(this,getString(R.string.img_size))
                        return
                    }
                } else if (mediaItems.get(i).mediaKind == 5) {
                    val file = File(mediaItems.get(i).filePath)
                    val fileMbSize =
                        file.length().toDouble() / 1024
                    Logger.log(": " + (file.length().toDouble() / 1024) / 1024)
                    if(fileMbSize / 1024 > 15)
                    {
                        ToastUtils.showToast(this,getString(R.string.doc_size))
                        return
                    }
                }
            }
            if (!contextId.isNullOrBlank()) {
                Logger.log("onClickPost--> tag model")
                request.setParentType(contextId)
            }
            val text = findViewById<KnifeText>(R.id.knife)
            // Unlike the text-only path, plain text here is sent as typed, without line-break
            // tags.
            if (!TextUtils.isEmpty(text?.text.toString())) {
                Logger.log("onClickPost--> tag post text")
                if (isRichText) {
                    val knifeText = findViewById<KnifeText>(R.id.knife)
                    val post = knifeText?.toHtml()
                    if (post != null && (post.contains("<b>") || post.contains("<u>")
                        || post.contains("<i>") || post.contains("<del>"))
                    ) {
                        request.text = post
                    } else {
                        val textMessage = findViewById<KnifeText>(R.id.knife)
                        val message = textMessage!!.text.toString()
                        request.text = message
                    }
                } else {
                    val textMessage = findViewById<KnifeText>(R.id.knife)
                    val message = textMessage!!.text.toString()
                    request.text = message
                }
            } else {
                request.text = ""
            }
            request.type = action
            try {
                if (apiClient != null) {
                    request.setPostId(apiClient!!.postId)
                    // The mention list is replaced by the answered post's mentions; a failed cast
                    // or a missing post is only printed.
                    mentionedUsernames = apiClient!!.mentionedUsernames as ArrayList<String>
                    if (mentionedUsernames.size != 0) {
                        request.setUsernames(Gson().toJson(mentionedUsernames))
                    }
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            // Three parallel lists, one entry per attachment: file type, caption taken from
            // temporaryId, and tag taken from remoteUrl, with empty strings for missing values.
            val type = ArrayList<String>()
            val caption = ArrayList<String>()
            val tags = ArrayList<String>()
            for (i in mediaItems.indices) {
                if (mediaItems.get(i).mediaKind == 3) {
                    type.add("IMAGE")
                    request.mediaType = "IMAGE"
                } else if (mediaItems.get(i).mediaKind == 1) {
                    request.mediaType = "AUDIO"
                    val mediaLen = getMediaDurationSeconds(mediaItems.get(i))
                    // Audio and video longer than 150 seconds abort with a snackbar; durations
                    // come from getMediaDurationSeconds, which drops the fractional second.
                    if (mediaLen > 150) {
                        Snackbar.make(
                            getContentView(),
                            resources.getString(R.string.audio_length_invalid),
                            Snackbar.LENGTH_SHORT
                        ).show()
                        return
                    }
                    type.add("AUDIO")
                    request.setDurations(listOf(mediaLen.toString()))
                    request.setStartDurations(listOf("0"))
                    request.setEndDurations(listOf(mediaLen.toString()))
                } else if (mediaItems.get(i).mediaKind == 2) {
                    request.mediaType = "VIDEO"
                    val videoPath = mediaItems.get(i).filePath
                    // Only paths containing ".mp4" are accepted; anything else shows a toast and
                    // closes the screen.
                    if (!videoPath.contains(".mp4")) {
                        ToastUtils.showToast(this,
                            getString(R.string.invalid_file_format_kindly_upload_only_mp4_files))
                        finish()
                        return
                    }
                    val mediaLength = getMediaDurationSeconds(mediaItems.get(i))
                    if (mediaLength > 150) {
                        Snackbar.make(
                            getContentView(),
                            resources.getString(R.string.video_length_invalid),
                            Snackbar.LENGTH_SHORT
                        ).show()
                        return
                    }
                    type.add("VIDEO")
                    request.setDurations(listOf(mediaLength.toString()))
                    request.setStartDurations(listOf("0"))
                    request.setEndDurations(listOf(mediaLength.toString()))
                } else if (mediaItems.get(i).mediaKind == 5) {
                    // Documents are typed by the end of their extension, and an unrecognised one
                    // is sent as "DOC".
                    val extension = ImageUtils.getFileExtension(mediaItems.get(i).filePath)
                    when {
                        extension.endsWith("docx", ignoreCase = true) -> {
                            type.add("DOCX")
                            request.mediaType = "DOCX"
                        }
                        extension.endsWith("doc", ignoreCase = true) -> {
                            type.add("DOC")
                            request.mediaType = "DOC"
                        }
                        extension.endsWith("txt", ignoreCase = true) -> {
                            type.add("TXT")
                            request.mediaType = "TXT"
                        }
                        extension.endsWith("pdf", ignoreCase = true) -> {
                            type.add("PDF")
                            request.mediaType = "PDF"
                        }
                        extension.endsWith("ppt", ignoreCase = true) -> {
                            type.add("PPT")
                            request.mediaType = "PPT"
                        }
                        extension.endsWith("pptx", ignoreCase = true) -> {
                            type.add("PPTX")
                            request.mediaType = "PPTX"
                        }
                        extension.endsWith("xls", ignoreCase = true) -> {
                            type.add("XLS")
                            request.mediaType = "XLS"
                        }
                        extension.endsWith("xlsx", ignoreCase = true) -> {
                            type.add("XLSX")
                            request.mediaType = "XLSX"
                        }
                        else -> {
                            type.add("DOC")
                            request.mediaType = "DOC"
                        }
                    }
                }
                val fileName = mediaItems.get(i).temporaryId
                if (fileName != null) {
                    caption.add(fileName)
                } else {
                    caption.add("")
                }
                if (mediaItems.get(i).remoteUrl != null) {
                    tags.add(mediaItems.get(i).remoteUrl)
                } else {
                    tags.add("")
                }
            }
            // request.mediaType keeps the kind of the last attachment processed in the loop.
            request.setFileTypes(type)
            request.setCaptions(caption)
            request.setTags(tags)
            if (!contextId.isNullOrBlank()) {
                if (contextId == "GLASSCHAMBER") {
                    request.setParentType("GLASSCHAMBER")
                }
            }
            val btPost = findViewById<Button>(R.id.btn_post)
            // Clickability is turned off before dispatch, and the network-failure branch below
            // does not turn it back on.
            btPost.isClickable = false
            // A new round table receives the text, file paths, media type, parent id and message
            // type through the result instead of an upload.
            if (isNewGoRt) {
                // Hand the message and its files back to the calling screen instead of uploading
                val mediaArray = mediaItems.map { it.filePath }.toTypedArray()
                val intent = Intent()
                intent.putExtra("text_message", request.text)
                intent.putExtra("file_path", mediaArray)
                intent.putExtra("media_type", request.mediaType)
                intent.putExtra("parent_id", apiClient?.id)
                intent.putExtra("message_type", request.type)
                setResult(RESULT_CODE_MESSAGE, intent)
                finish()
            } else {
                Logger.log("onClickPost--> tag post request")
                if (mediaItems.isNotEmpty()) {
                    val mediaUploadRequest = MediaUploadRequest(mediaItems, request)
                    // Without a network only a toast is shown; the post button stays unclickable.
                    if (!AppUtils.isNetworkConnected(this)) {
                        Logger.log("onClickPost--> tag image no internet")
                        ToastUtils.showMessageRes(this, R.string.err_msg_internet, false)
                    } else {
                        val btPost = findViewById<Button>(R.id.btn_post)
                        btPost.isEnabled = false
                        Logger.log("onClickPost--> tag image internet")
                        val presenter = this.presenter!!
                        // The expression is evaluated only for its null check, so an absent user
                        // throws before the request starts.
                        currentUser!!.id
                        presenter.view.setLoadingIndicator(true)
                        // The upload runs on the io scheduler and reports on the main thread to
                        // BuzzRefreshObserver with the presenter.
                        RetrofitFactory.getWithBasicLevel(
                            BitmapSslUtils.getSslSocketFactory(),
                            BitmapSslUtils.createTrustManager())
                            .create(PostMediaEndPoint::class.java)
                            .doPostMedia(
                                "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),
                                mediaUploadRequest.toFormBody(),
                                mediaUploadRequest.createMultipartParts(),
                                AppHelper.createDeviceInfo("",false)
                            )
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(BuzzRefreshObserver(presenter))
                        // Outside round tables the screen closes right after dispatch; nothing
                        // here disposes the subscription, so the observer still receives the
                        // reply.
                        if (!contextId.endsWith("ROUNDTABLE",true)) {
                            ToastUtils.showToast(this,getString(R.string.we_will_update_you_once_your_post_created_successfully))
                            finish()
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends a round-table message. It fills roundTablePost's text, type, UTC time and a random
     * temp id and hands it to submitPost(RoundTableMessage); at most one attachment is allowed and
     * it is size and length checked like the feed path.
     */
    fun onClickPost() {
        hideKeyboard()
        Logger.info("onClickPost -->")

        // Same recording handling as submitPost: post is blocked while recording, and a finished
        // recording becomes a kind-1 attachment.
        val rellRecording = findCachedViewById(R.id.rell_recording) as RelativeLayout?
        if (rellRecording!!.visibility == View.VISIBLE) {
            val btnStop = findCachedViewById(R.id.btn_stop) as Button?
            if (btnStop!!.visibility == View.VISIBLE) {
                ToastUtils.showMessage(this, "Stop recording to post")
                return
            }

            val btnDone = findCachedViewById(R.id.btn_done) as Button?
            if (btnDone!!.visibility == View.VISIBLE) {
                if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                    mediaPlayer!!.stop()
                }
                val btnVoice = findCachedViewById(R.id.btn_voice) as ImageButton?
                btnVoice!!.isEnabled = true
                elapsedSeconds = 0
                val rellRecording = findCachedViewById(R.id.rell_recording) as RelativeLayout?
                rellRecording!!.visibility = View.GONE
                val attachment = PostAttachment(recordingPath, 1)
                mediaItems.add(attachment)
                selectedMedia.add(attachment)

                mediaAdapter = MediaItemAdapter(contextId, mediaItems, this, this, this)
                val recyclerView = findCachedViewById(R.id.recl_parent) as RecyclerView?
                recyclerView!!.adapter = mediaAdapter
            }
        }

        if (mediaItems.isEmpty()) {
            val knifeText = findCachedViewById(R.id.knife) as KnifeText?
            val content = knifeText?.text.toString()

            // Whitespace-only text without media shows a toast and sends nothing.
            if (content.trim { it <= ' ' }.isNotEmpty()) {
                val knifeText = findCachedViewById(R.id.knife) as KnifeText?
                if (!TextUtils.isEmpty(knifeText?.text.toString())) {
                    Logger.info("onClickPost--> tag model")
                    if (!TextUtils.isEmpty((findCachedViewById(R.id.knife) as KnifeText?)?.text.toString())) {
                        Logger.info("onClickPost--> tag post text")
                        if (isRichText) {
                            val knifeText = findCachedViewById(R.id.knife) as KnifeText?
                            val content = knifeText?.toHtml()
                            if (content != null && (content.contains("<b>") || content.contains("<u>")
                                    || content.contains("<i>") || content.contains("<del>"))
                            ) {
                                roundTablePost!!.text = content
                            } else {
                                roundTablePost!!.text = (findCachedViewById(R.id.knife) as KnifeText?)!!.text.toString()
                            }
                        } else {
                            roundTablePost!!.text = (findCachedViewById(R.id.knife) as KnifeText?)!!.text.toString()
                        }
                    } else {
                        roundTablePost!!.text = ""
                    }
                    roundTablePost!!.setRoundTableType()
                    try {
                        roundTablePost!!.setTime(DateUtils.getCurrentUtcTimestamp())
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }

                    // The random temp id gives the sent message an identity before the server
                    // assigns one.
                    roundTablePost!!.tempId = AppUtils.randomString()
                    (findCachedViewById(R.id.btn_post) as Button).isClickable = false
                    submitPost(roundTablePost!!)
                }
            } else {
                ToastUtils.showToast(this, "Please enter valid text. ", false)
                return
            }
        } else {
            Logger.info("onClickPost--> message")
            // Round-table messages carry one file; more than one stops the send with a toast.
            if (mediaItems.size > 1) {
                ToastUtils.showMessage(this, resources.getString(R.string.one_img_only))
                return
            }
            for (i in mediaItems.indices) {
                if (mediaItems[i].mediaKind == 2) {
                    val fileSize = MediaUtils.getFileSizeMb(mediaItems[i].filePath).toDouble()
                    Logger.info(": ")
                    if (fileSize > 250) {
                        ToastUtils.showMessage(this, resources.getString(R.string.video_size))
                        return
                    }
                } else if (mediaItems[i].mediaKind == 1) {
                    val fileSize = MediaUtils.getFileSizeMb(mediaItems[i].filePath).toDouble()
                    Logger.info(": ")
                    if (fileSize > 250) {
                        ToastUtils.showMessage(this, resources.getString(R.string.audio_size))
                        return
                    }
                } else if (mediaItems[i].mediaKind == 3) {
                    // Same 15 MB rule as the feed path: 16,252,928 bytes gives 15.5 and is
                    // rejected.
                    val fileSize = File(mediaItems[i].filePath).length().toDouble() / 1024 / 1024
                    Logger.info(": %s", fileSize)
                    if (fileSize > 15) {
                        ToastUtils.showMessage(this, resources.getString(R.string.img_size))
                        return
                    }
                } else if (mediaItems[i].mediaKind == 5) {
                    val fileSize = File(mediaItems[i].filePath).length().toDouble() / 1024 / 1024
                    Logger.info(": " + fileSize)
                    if (fileSize > 15) {
                        ToastUtils.showMessage(this, resources.getString(R.string.doc_size))
                        return
                    }
                }
            }
            if (!TextUtils.isEmpty((findCachedViewById(R.id.knife) as KnifeText?)?.text.toString())) {
                Logger.info("onClickPost--> tag post text")

                if (isRichText) {
                    val knifeText = findCachedViewById(R.id.knife) as KnifeText?
                    val content = knifeText?.toHtml()
                    if (content != null && (content.contains("<b>") || content.contains("<u>")
                            || content.contains("<i>") || content.contains("<del>"))
                    ) {
                        roundTablePost!!.text = content
                    } else {
                        roundTablePost!!.text = (findCachedViewById(R.id.knife) as KnifeText?)!!.text.toString()
                    }
                } else {
                    roundTablePost!!.text = (findCachedViewById(R.id.knife) as KnifeText?)!!.text.toString()
                }
            } else {
                roundTablePost!!.text = ""
            }

            roundTablePost!!.setRoundTableType()
            try {
                roundTablePost!!.setTime(DateUtils.getCurrentUtcTimestamp())
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            roundTablePost!!.tempId = AppUtils.randomString()

            val captions = java.util.ArrayList<String>()
            val tags = java.util.ArrayList<String>()
            for (i in mediaItems.indices) {
                if (mediaItems[i].mediaKind == 3) {
                    roundTablePost!!.mediaType = "IMAGE"
                } else if (mediaItems[i].mediaKind == 1) {
                    roundTablePost!!.mediaType = "AUDIO"
                    if (getMediaDurationSeconds(mediaItems[i]).toLong() > 150) {
                        Snackbar.make(
                            getContentView(), resources.getString(R.string.audio_length_invalid),
                            Snackbar.LENGTH_SHORT
                        ).show()
                        return
                    }
                } else if (mediaItems[i].mediaKind == 2) {
                    roundTablePost!!.mediaType = "VIDEO"
                    if (getMediaDurationSeconds(mediaItems[i]).toLong() > 150) {
                        Snackbar.make(getContentView(), resources.getString(R.string.video_length_invalid), Snackbar.LENGTH_SHORT).show()
                        return
                    }
                } else if (mediaItems[i].mediaKind == 5) {
                    val extension = ImageUtils.getFileExtension(mediaItems[i].filePath)
                    // Unlike the feed path, the extension must equal the type name exactly;
                    // anything else is sent as "DOC".
                    if (extension.equals("docx", ignoreCase = true)) {
                        roundTablePost!!.mediaType = "DOCX"
                    } else if (extension.equals("doc", ignoreCase = true)) {
                        roundTablePost!!.mediaType = "DOC"
                    } else if (extension.equals("txt", ignoreCase = true)) {
                        roundTablePost!!.mediaType = "TXT"
                    } else if (extension.equals("pdf", ignoreCase = true)) {
                        roundTablePost!!.mediaType = "PDF"
                    } else if (extension.equals("ppt", ignoreCase = true)) {
                        roundTablePost!!.mediaType = "PPT"
                    } else if (extension.equals("pptx", ignoreCase = true)) {
                        roundTablePost!!.mediaType = "PPTX"
                    } else if (extension.equals("xls", ignoreCase = true)) {
                        roundTablePost!!.mediaType = "XLS"
                    } else if (extension.equals("xlsx", ignoreCase = true)) {
                        roundTablePost!!.mediaType = "XLSX"
                    } else {
                        roundTablePost!!.mediaType = "DOC"
                    }
                }

                // Captions and tags are collected here, while the message itself has its caption
                // and tags cleared below.
                val captionText = mediaItems[i].caption
                if (captionText != null) {
                    val caption = mediaItems[i].caption
                    captions.add(caption)
                } else {
                    captions.add("")
                }

                val tagText = mediaItems[i].tags
                if (tagText != null) {
                    val tag = mediaItems[i].tags
                    tags.add(tag)
                } else {
                    tags.add("")
                }
            }

            roundTablePost!!.setDefaultImageName()
            roundTablePost!!.clearCaption()
            roundTablePost!!.clearTags()
            roundTablePost!!.setLast(true)
            roundTablePost!!.setFile(true)
            roundTablePost!!.setPathMediaType(roundTablePost!!.mediaType)
            roundTablePost!!.mediaPath = "https://media.example/post-media/image/"
            roundTablePost!!.setMimeType(PostUploadRequest.guessMimeType(mediaItems[0].filePath))

            // This request object is filled but not sent; submitPost sends roundTablePost.
            val postRequest = PostRequest()
            postRequest.type = "ROUNDTABLE"
            postRequest.setCaptions(captions)
            postRequest.setTags(tags)
            postRequest.mediaType = roundTablePost!!.mediaType
            postRequest.setTempId(roundTablePost!!.tempId)
            submitPost(roundTablePost!!)
        }
    }

    /**
     * Sends a text-only post through doPostText. Without a network it restores the post button;
     * with a network it disables the button and returns early when no user is stored, leaving the
     * button disabled.
     */
    fun sendTextPost(postRequest: PostRequest) {
        Logger.info("onClickPost--> tag post request")
        // mediaItems is empty on every path that calls this method, so the upload request carries
        // only the form fields.
        val uploadRequest = MediaUploadRequest(mediaItems, postRequest)
        if (!AppUtils.isNetworkConnected(this)) {
            Logger.info("onClickPost--> tag image no internet")
            ToastUtils.showToastRes(this, R.string.err_msg_internet, false)
            (findCachedViewById(R.id.btn_post) as Button?)!!.isEnabled = true
            (findCachedViewById(R.id.btn_post) as Button).isClickable = true
        } else {
            (findCachedViewById(R.id.btn_post) as Button?)!!.isEnabled = false
            Logger.info("onClickPost--> tag image internet")

            if (this.currentUser == null)
            {
                ToastUtils.showMessage(this, getString(R.string.facing_difficulty_msg))
                return
            }
            val buzzPresenter = presenter!!
            currentUser!!.id
            buzzPresenter.view.setLoadingIndicator(true)
            // The request runs on the io scheduler and BuzzNextObserver receives the result on the
            // main thread.
            RetrofitFactory.get(BitmapSslUtils.getSslSocketFactory(), BitmapSslUtils.createTrustManager()).create(PostMediaEndPoint::class.java)
                .doPostText(
                    "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),
                    uploadRequest.toFormBody(), AppHelper.createDeviceInfo("", false)
                ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(BuzzNextObserver(buzzPresenter))

        }
    }

    /**
     * Sends a round-table message through sendMediaMessage: with media, an image is compressed
     * first and the first attachment becomes the "filedata" part; without media, "noMedia" leaves
     * the file type empty.
     */
    fun submitPost(message: RoundTableMessage) {
        if (!AppUtils.isNetworkConnected(this)) {
            Logger.info("onClickPost--> tag image no internet")
            ToastUtils.showToastRes(this, R.string.err_msg_internet, false)
        } else if (mediaItems.isNotEmpty()) {
            // Compression replaces the image's path with the compressed file; if it fails the
            // original file is sent.
            if (mediaItems[0].mediaKind == 3) {
                try {
                    val imageFile = ImageCompressor.compressImage(this, mediaItems[0].filePath)

                    Logger.info("observable with compress: %s %s", imageFile!!.path, imageFile!!.absolutePath)
                    mediaItems[0].filePath = imageFile.absolutePath
                } catch (e: Exception) {
                    // a failed compression keeps the original file
                }
            }
            Logger.info("onClickPost--> tag post request")
            val attachments = mediaItems

            (findCachedViewById(R.id.btn_post) as Button?)!!.isEnabled = false
            Logger.info("onClickPost--> tag image internet")

            var mediaType = ""
            // Only images get a media type; any other kind is sent with an empty type, which
            // sendMediaMessage maps to "doc".
            if (mediaItems[0].mediaKind == 3) {
                mediaType = "IMAGE"
            }

            // room is read from roundTablePost, which is the same object both onClickPost calls
            // pass as message.
            val room: String = roundTablePost!!.room
            val senderType: String = roundTablePost!!.senderType
            val text: String = message.text
            val parts = ArrayList<MultipartBody.Part>()
            for (attachment in attachments) {
                val filePath = attachment.filePath
                val file = File(filePath)
                // A MIME type guessPostUploadRequest cannot determine leaves the part without a
                // content type.
                val requestFile = file.asRequestBody(PostUploadRequest.guessMimeType(filePath)?.toMediaTypeOrNull())
                val body = MultipartBody.Part.createFormData("filedata", file.name, requestFile)
                parts.add(body)
            }

            // Only the first part is sent, which matches onClickPost's one-attachment rule.
            sendMediaMessage(room, text, parts[0], mediaType)
        } else {
            val room: String = roundTablePost!!.room
            val senderType: String = roundTablePost!!.senderType
            val text: String = message.text
            sendMediaMessage(room, text, null, "noMedia")
        }
    }


    interface Callback

    /**
     * From IS_VIDEO_RT_PARTICIPANT and IS_RAISE_HAND; nothing in this class reads them after init.
     */
    var isVideoRtParticipant = false
    var isRaiseHand = false
    var selectedCategory: String? = null


    /**
     * Builds the screen from the intent: it loads the user, builds the permission helpers, the
     * lists and the media adapter, reads the extras, sets the title and layout order, renders the
     * answered post, and wires the editor and its formatting buttons.
     */
    fun init() {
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

        // The permission error handler and the camera result handler both need this activity; the
        // result handler is given a BuzzPostCallback.
        attachmentHelper = PermissionErrorHandler(this)
        activityResultHelper = CameraResultHandler(this,BuzzPostCallback(this))
        // The new presenter is not kept by this line; the presenter field is filled only through
        // setPresenter.
        BuzzPresenterImpl(this)

        // Initialize media lists and adapter
        mediaItems = ArrayList()
        // Fresh lists are created before the adapter, so the adapter and the activity share these
        // exact list objects.
        selectedMedia = ArrayList()
        // Attachments are shown in a horizontal row.
        layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.recl_parent).layoutManager = layoutManager
        mediaAdapter = MediaItemAdapter(contextId, mediaItems, this, this, this)

        // Inflate dynamic views once
        val inflater = LayoutInflater.from(this)
        // Both layouts are inflated unattached (false) so they can be added below in an order that
        // depends on the action.
        val postLayout = inflater.inflate(R.layout.post_dyna_layout, findViewById<LinearLayoutCompat>(R.id.lin_dynamic_view), false)
        val knifeLayout = inflater.inflate(R.layout.knife_dyna_layout, findViewById<LinearLayoutCompat>(R.id.lin_dynamic_view), false)

        // Intent parsing
        if (intent.hasExtra("EXTRA_MESSAGE_TYPE")) {
            // An explicit message type is read first; non-empty shared clip text below overrides
            // it with "POST".
            action = intent.getStringExtra("EXTRA_MESSAGE_TYPE")!!
        }

        // Any failure reading shared clip text, such as no clip data, no item or null text, yields
        // an empty title. Non-empty clip text forces action to "POST" and overrides
        // EXTRA_MESSAGE_TYPE read above, so this must stay after that read.
        val title = try {
            val message = intent.clipData!!.getItemAt(0).text.toString()
            if (message.isNotEmpty()) {
                action = "POST"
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

        // getParcelableExtra returns null when the extra was stored as null, as newMessageIntent
        // does, so apiClient then stays null.
        if (intent.hasExtra("EXTRA_POST")) {
            apiClient = intent.getParcelableExtra("EXTRA_POST")
        }

        if (intent.hasExtra("IS_FROM")) {
            intent.getStringExtra("IS_FROM")!!
        }

        if (intent.hasExtra("EXTRA_POST_RT")) {
            roundTablePost = intent.getParcelableExtra("EXTRA_POST_RT")
        }

        // hasSelection and isPastRoundTable keep their defaults when the extras are absent.
        if (intent.hasExtra("ENABLE_POLL")) {
            hasSelection = intent.getBooleanExtra("ENABLE_POLL", false)
        }

        if (intent.hasExtra("IS_PAST_RT")) {
            isPastRoundTable = intent.getBooleanExtra("IS_PAST_RT", false)
        }

        if (intent.hasExtra("RT_END_TIME")) {
            pendingText = intent.getStringExtra("RT_END_TIME")
        }

        if (intent.hasExtra("IS_VIDEO_RT_PARTICIPANT")) {
            isVideoRtParticipant = intent.getBooleanExtra("IS_VIDEO_RT_PARTICIPANT", false)
        }

        if (intent.hasExtra("IS_NEW_GO_RT")) {
            isNewGoRt = intent.getBooleanExtra("IS_NEW_GO_RT", false)
        }

        // Header texts
        when (action) {
            "REQUOTE" -> findViewById<TextView>(R.id.toolbar_title).text = resources.getString(R.string.quote)
            "COMMENT" -> findViewById<TextView>(R.id.toolbar_title).text = resources.getString(R.string.reply)
            else -> findViewById<TextView>(R.id.toolbar_title).text = resources.getString(R.string.write_post)
        }

        // Later checks override earlier ones. Example: a round-table reply is titled "reply", then
        // rt_reply, then finally round_table_reply.
        if (contextId.isNotBlank()) {
            if (action == "COMMENT" && contextId == "ROUNDTABLE") {
                findViewById<TextView>(R.id.toolbar_title).text = resources.getString(R.string.rt_reply)
            } else if (action == "REQUOTE" && contextId == "ROUNDTABLE") {
                findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.rt_quote)
            } else if (action == "REQUOTE" && contextId == "GLASSCHAMBER") {
                findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.glass_chamber_quote)
            } else if (contextId == "ROUNDTABLE") {
                findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.round_table_post)
            }

            if (action == "REQUOTE" && contextId == "ROUNDTABLE") {
                findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.rt_quote)
            }

            if (action == "COMMENT" && contextId == "ROUNDTABLE") {
                findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.round_table_reply)
            }

            // Wildcard chats get their own title and never show the poll row.
            if (contextId.contains("WILDCARDCHAT", ignoreCase = true)) {
                findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.raise_hand_chat)
                findViewById<LinearLayout>(R.id.ll_poll).visibility = View.GONE
            }
        }

        // Snippets get their own title whatever the context.
        if (action == "SNIPPET") {
            findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.new_snippets)
        }

        var txtFormContext: String? = title
        // A present TEXT_FROM_PREVIOUS_PAGE wins over clip text even when its value is null, in
        // which case the editor stays empty.
        if (intent.hasExtra("TEXT_FROM_PREVIOUS_PAGE")) {
            txtFormContext = intent.getStringExtra("TEXT_FROM_PREVIOUS_PAGE")
        }

        // Dynamic view order depends on the message type
        if (action == "REQUOTE") {
            // For quotes the editor goes above the quoted post; otherwise the answered post is
            // shown above the editor.
            findViewById<LinearLayoutCompat>(R.id.lin_dynamic_view).addView(knifeLayout)
            findViewById<LinearLayoutCompat>(R.id.lin_dynamic_view).addView(postLayout)
        } else {
            findViewById<LinearLayoutCompat>(R.id.lin_dynamic_view).addView(postLayout)
            findViewById<LinearLayoutCompat>(R.id.lin_dynamic_view).addView(knifeLayout)
        }

        isRaiseHand = intent.getBooleanExtra("IS_RAISE_HAND", false)

        if (apiClient != null) {
            // Later requests read postId, so a post without one uses its id.
            if (apiClient!!.postId == null) {
                apiClient!!.postId = apiClient!!.id
            }

            // Both media grids use two columns; recl_multi_media also sets a span size lookup.
            findViewById<RecyclerView>(R.id.recl_multi_media_view).setHasFixedSize(true)
            findViewById<RecyclerView>(R.id.recl_multi_media_view).layoutManager = GridLayoutManager(this, 2)
            findViewById<RecyclerView>(R.id.recl_multi_media_view).adapter = GalleryModelAdapter(this)

            findViewById<RecyclerView>(R.id.recl_multi_media).setHasFixedSize(true)
            findViewById<RecyclerView>(R.id.recl_multi_media).layoutManager = GridLayoutManager(this, 2).apply {
                spanSizeLookup = BuzzSpanSizeLookup(this@BuzzActivity)
            }
            findViewById<RecyclerView>(R.id.recl_multi_media).adapter = GalleryModelAdapter(this)
        }

        // Replies and quotes keep the row position to return with the result.
        if (action == "COMMENT") {
            itemPosition = intent.getIntExtra("EXTRA_ITEM_POSITION", 0)
        }

        if (action == "REQUOTE") {
            findViewById<ImageView>(R.id.img_options).visibility = View.GONE
            itemPosition = intent.getIntExtra("EXTRA_ITEM_POSITION", 0)
        }

        // The "replying to" row stays hidden until onReply decides to show it.
        findViewById<TextView>(R.id.txt_mension_users).visibility = View.GONE
        findViewById<ImageView>(R.id.img_reply).visibility = View.GONE

        // The text is set before the watcher is attached further down, so prefilled text does not
        // trigger a mention lookup or a link preview.
        if (txtFormContext != null) {
            findViewById<KnifeText>(R.id.knife)?.setText(txtFormContext)
        }

        // In the BLOG path a null presenter, apiClient or currentUser throws inside this block, and so
        // does a null apiClient for ROUNDTABLE. The catch only logs it, and the keyboard mode below is
        // then not applied.
        try {
            if (contextId.isBlank()) {
                if (action == "COMMENT") {
                    findViewById<ImageView>(R.id.img_options).visibility = View.GONE
                    findViewById<View>(R.id.viewpostreply).visibility = View.VISIBLE
                    findViewById<View>(R.id.viewpostreply).setOnClickListener(BuzzActionClickListener(this, 5))
                    // A zero delay still runs the scroll after the current layout pass, when the
                    // views have sizes.
                    Handler(Looper.getMainLooper()).postDelayed(BuzzScrollRunnable(this, 0), 0)
                } else {
                    apiClient?.let { renderPost(it) }
                }
            } else {
                if (contextId == "BLOG") {
                    Logger.log(": ")
                    val blogPresenter = presenter!!
                    val postId = apiClient!!.postId
                    currentUser!!.id
                    blogPresenter.loadBlogDetails(postId)
                } else if (contextId == "THOUGHTLEADER") {
                    Logger.log(": ")
                } else {
                    if (contextId == "ROUNDTABLE"){
                        renderPost(apiClient!!)
                    } else {
                        if (contextId == "GLASSCHAMBER"){
                            apiClient?.let { renderPost(it) }
                        }
                    }
                }
            }

            // Keeps the soft keyboard open for typing as soon as the screen shows.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        } catch (ex: Exception) {
            Logger.log(": ")
        }

        // Rich layout setup
        findViewById<View>(R.id.rich_layout).visibility = View.GONE
        // The counter starts at 300; the watcher rewrites it on the first edit.
        findViewById<TextView>(R.id.lbl_text_limitbuzz).text = "300"
        findViewById<TextView>(R.id.lbl_textbuzz).text = "/ 300"

        // A view keeps one touch listener, so the fallback listener set a few lines below replaces
        // this one; both return false, so the editor still handles every touch.
        findViewById<KnifeText>(R.id.knife).setOnTouchListener(object : View.OnTouchListener {
            private val gestureDetector = GestureDetector(
                this@BuzzActivity,
                RichLayoutDoubleTapListener(this@BuzzActivity)
            )

            // The gesture detector only watches for a double tap; returning false leaves the event
            // to the editor.
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                gestureDetector.onTouchEvent(event)
                return false
            }
        })

        findViewById<View>(R.id.rich_layout).visibility = View.GONE
        if (findViewById<KnifeText>(R.id.knife) != null) {
            findViewById<KnifeText>(R.id.knife).setOnTouchListener(object : View.OnTouchListener {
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

        // One watcher instance serves this editor and, later, the poll question field.
        findViewById<KnifeText>(R.id.knife)?.addTextChangedListener(questionTextWatcher)

        FileUtils.createMediaFolders()
        loadProfileImage()
        // The mention popup exists before any text is typed, so onTextChanged and showMessage can
        // use it.
        mentionPopup = ListPopupWindow(this)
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

        // Replies and quotes call onReply to show who is being answered; all actions use the same
        // hint.
        if (action == "REQUOTE") {
            findViewById<KnifeText>(R.id.knife)?.hint = resources.getString(R.string.hint_buzz_reply)
            apiClient?.let { onReply(it) }
        } else if (action == "COMMENT") {
            findViewById<KnifeText>(R.id.knife)?.hint = resources.getString(R.string.hint_buzz_reply)
            apiClient?.let { onReply(it) }
        } else {
            findViewById<KnifeText>(R.id.knife)?.hint = resources.getString(R.string.hint_buzz_reply)
        }

        // Puts the caret after any prefilled text.
        findViewById<KnifeText>(R.id.knife)?.setSelection(findViewById<KnifeText>(R.id.knife).editableText.length)

        // The key listener sees raw key events such as Enter, and the editor action listener sees
        // IME actions.
        findViewById<KnifeText>(R.id.knife)?.setOnKeyListener(BuzzEnterKeyListener(this))
        findViewById<KnifeText>(R.id.knife)?.setOnEditorActionListener(BuzzEditorActionListener())

        // Snippets offer only video: poll, audio, voice and file controls are hidden and the
        // camera button gets a video icon.
        if (action == "SNIPPET") {
            findViewById<LinearLayout>(R.id.ll_poll).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_audio).visibility = View.GONE
            findViewById<ImageButton>(R.id.btn_voice).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_file).visibility = View.GONE

            // The camera button gets the video icon only for snippets.
            findViewById<ImageButton>(R.id.btn_camera).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_add_file_video))
        }
    }

    /**
     * Loads the user's profile photo by username and shows the name's initials in icon_text;
     * without a stored user the initials step throws and they stay hidden.
     */
    fun loadProfileImage() {
        ImageUtils.loadImageHideTextOnReady(
            this,
            "https://useronboarding.service.example/user/profile-photo/${currentUser?.username}/medium",
            findCachedViewById(R.id.img_profile) as ImageView?,
            findCachedViewById(R.id.icon_text) as TextView?
        )
        try {
            val firstNameInitials: String = ToastUtils.getInitials(currentUser!!.name)
            (findCachedViewById(R.id.icon_text) as TextView?)!!.text = firstNameInitials
            (findCachedViewById(R.id.icon_text) as TextView?)!!
                .visibility = View.VISIBLE
        } catch (e: Exception) {
            // Without a user name the initials stay hidden
        }
    }

    /**
     * Binds the options to a spinner, using the same item layout for the dropdown. For the day
     * spinner without a preset poll the second entry is selected: with "0".."7" that is "1".
     */
    fun setupSpinner(
        spinner: Spinner, optionsList: ArrayList<String>,
        isFilterHeader: Boolean,
    ) {
        val dataAdapter = ArrayAdapter(
            this, R.layout.simple_spinner_item,
            optionsList
        )
        dataAdapter.setDropDownViewResource(R.layout.simple_spinner_item)
        spinner.adapter = dataAdapter
        if (isFilterHeader) {
            if (!hasSelection) {
                spinner.setSelection(1)
            }
        }
    }

    fun onReply(post: Post) {
        if (AppUtils.isCurrentUser(post.username)) {
            (findCachedViewById(R.id.txt_mension_users) as TextView?)!!
                .visibility = View.GONE
            (findCachedViewById(R.id.img_reply) as ImageView?)!!
                .visibility = View.GONE
            mentionedUsernames = ArrayList()
        } else {
            (findCachedViewById(R.id.txt_mension_users) as TextView?)!!
                .visibility = View.VISIBLE
            (findCachedViewById(R.id.img_reply) as ImageView?)!!
                .visibility = View.VISIBLE
            mentionedUsernames = ArrayList()
            if (AppUtils.isCurrentUser(post.username)) {
                (findCachedViewById(R.id.txt_mension_users) as TextView?)!!.visibility =
                    View.GONE
                (findCachedViewById(R.id.img_reply) as ImageView?)!!
                    .visibility = View.GONE
            } else {
                val wm =
                    this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val display = wm.defaultDisplay
                val metrics = DisplayMetrics()
                display.getMetrics(metrics)
                (findCachedViewById(R.id.du) as LinearLayout?)!!
                    .visibility = View.VISIBLE
                (findCachedViewById(R.id.txt_mension_users) as TextView?)!!
                    .visibility = View.VISIBLE
                (findCachedViewById(R.id.img_reply) as ImageView?)!!
                    .visibility = View.VISIBLE
                // Only "COMMENT" reads as replying; every other action reads as quoting.
                val prefix: String = if ("COMMENT" == action) {
                    this.getString(R.string.replying_to)
                } else {
                    this.getString(R.string.quoting)
                }
                // The label is HTML, so the username shows bold and grey after Html.fromHtml.
                val text: String = prefix + " " + "<b><font color='#A2A2A2'>" +
                        "@" + post.username + "</font></b>"
                // The spans set on ss are lost when ss.toString() is passed to Html.fromHtml, so
                // only the HTML formatting reaches the view.
                var ss = SpannableString(text)
                val names: Array<String> = Regex(" ").split(text).toTypedArray()
                for (name in names) {
                    if (name.equals("Replying", ignoreCase = true)
                        || name.equals("to", ignoreCase = true)
                        || name.equals("Quoting", ignoreCase = true)
                    ) {
                        val span = BuzzLinkSpan(this)
                        ss.setSpan(
                            span,
                            text.indexOf(name),
                            text.indexOf(name) + name.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
                (findCachedViewById(R.id.txt_mension_users) as TextView?)!!
                    .text = Html.fromHtml(ss.toString(), Html.FROM_HTML_MODE_LEGACY)
            }
        }
    }

    /**
     * Fills the mention popup with users for the typed query: the list is sorted by name in place,
     * shown at full screen width, and a pick goes to MentionItemClickListener with the query.
     */
    override fun showMessage(searchText: String, mUserList: MutableList<SearchUser>) {
        searchResults = mUserList
        // Any popup already open is closed first, so it reopens with the new list.
        if (mentionPopup != null && mentionPopup!!.isShowing) {
            mentionPopup!!.dismiss()
        }
        val userList = searchResults!!
        if (mentionPopup != null) {
            val display = windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)
            val width = size.x
            val inflater =
                this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            val adapter = UsersAdapter(inflater)
            Collections.sort(
                userList,
                compareBy { it.name }
            )
            val items = adapter.mData
            items.clear()
            items.addAll(userList)
            adapter.notifyDataSetChanged()
            mentionPopup!!.setAdapter(adapter)
            mentionPopup!!.anchorView =
                findCachedViewById(R.id.knife) as KnifeText?
            mentionPopup!!.width = width

            // More than four users get a fixed 500-pixel height; four or fewer wrap their content.
            if (userList.size > 4) {
                mentionPopup!!.height = 500
            } else {
                mentionPopup!!.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            mentionPopup!!.setOnItemClickListener(
                MentionItemClickListener(
                    this,
                    searchText
                )
            )
            mentionPopup!!.show()
        }
        Logger.debug("showProfileHint: ")
    }

    /**
     * Shows like, dislike and reply counts and icons for the post. On the user's own post both
     * reaction buttons show default icons at 30% opacity; otherwise a like disables dislike and a
     * dislike disables like.
     */
    fun updateActionButtons(upActions: Post) {
        (findCachedViewById(R.id.lbl_like_count) as TextView?)!!.text = upActions.like.toString()
        (findCachedViewById(R.id.lbl_dislike_count) as TextView?)!!.text =
            upActions.dislike.toString()
        (findCachedViewById(R.id.lbl_reply_count) as TextView?)!!.text =
            upActions.comment.toString()
        Logger.debug("ACTIONS-->" + upActions.dislikeSelf)
        if (AppUtils.isCurrentUser(upActions.username)) {
            (findCachedViewById(R.id.btn_dislike) as ImageButton?)!!
                .setImageResource(R.drawable.ic_dislike_new_default)
            (findCachedViewById(R.id.btn_like) as ImageButton?)!!
                .setImageResource(R.drawable.ic_like_new_default)
            (findCachedViewById(R.id.btn_like) as ImageButton?)!!
                .alpha = 0.3f
            (findCachedViewById(R.id.btn_dislike) as ImageButton?)!!
                .alpha = 0.3f
        } else {
            (findCachedViewById(R.id.lbl_like_count) as TextView?)!!.setTextColor(
                this@BuzzActivity
                    .resources.getColor(R.color.colorSecondaryText)
            )
            (findCachedViewById(R.id.lbl_dislike_count) as TextView?)!!.setTextColor(
                this@BuzzActivity
                    .resources.getColor(R.color.colorSecondaryText)
            )
            // A dislike from the user shows the filled icon and disables the like button and
            // count.
            if (upActions.dislikeSelf != null && upActions.dislikeSelf == 1) {
                (findCachedViewById(R.id.btn_dislike) as ImageButton?)!!
                    .setImageResource(R.drawable.ic_disliked)
                (findCachedViewById(R.id.btn_like) as ImageButton?)!!
                    .isEnabled = false
                (findCachedViewById(R.id.lbl_like_count) as TextView?)!!
                    .isEnabled = false
                Logger.debug("Dislike clicked: like disabled")
            } else {
                Logger.debug("DIS status selected %d ", upActions.dislikeSelf)
                (findCachedViewById(R.id.btn_dislike) as ImageButton?)!!
                    .setImageResource(R.drawable.ic_dislike_new_default)
                (findCachedViewById(R.id.btn_like) as ImageButton?)!!
                    .isEnabled = true
                (findCachedViewById(R.id.lbl_like_count) as TextView?)!!
                    .isEnabled = true
                Logger.debug("Dislike clicked: like enabled")
            }

            // A like from the user shows the filled icon and disables the dislike button and
            // count.
            if (upActions.likeSelf != null && upActions.likeSelf == 1) {
                (findCachedViewById(R.id.btn_like) as ImageButton?)!!
                    .setImageResource(R.drawable.ic_liked)
                (findCachedViewById(R.id.btn_dislike) as ImageButton?)!!
                    .isEnabled = false
                (findCachedViewById(R.id.lbl_dislike_count) as TextView?)!!
                    .isEnabled = false
                Logger.debug("Like clicked: dislike enabled")
            } else {
                (findCachedViewById(R.id.btn_like) as ImageButton?)!!
                    .setImageResource(R.drawable.ic_like_new_default)
                (findCachedViewById(R.id.btn_dislike) as ImageButton?)!!
                    .isEnabled = true
                (findCachedViewById(R.id.lbl_dislike_count) as TextView?)!!
                    .isEnabled = true
                Logger.debug("Like clicked: dislike disabled")
            }
        }
        // commentSelf equal to 1 gives the black reply icon; any other value, including null, the
        // grey one.
        if (upActions.commentSelf != null && upActions.commentSelf == 1) {
            Logger.debug("FAV status selected %d ", upActions.commentSelf)
            (findCachedViewById(R.id.btn_reply) as ImageButton?)!!
                .setImageResource(R.drawable.ic_reply_black)
        } else {
            Logger.debug("FAV status selected %d ", upActions.commentSelf)
            (findCachedViewById(R.id.btn_reply) as ImageButton?)!!
                .setImageResource(R.drawable.ic_reply_grey)
        }
    }


    @JvmField
    var selectedDuration: String = "1h"

    class ItemHolder {
        @JvmField
        var titleView: TextView? = null

        @JvmField
        var subtitleView: TextView? = null

        @JvmField
        var imageView: ImageView? = null
    }

    /**
     * Builds the preview of the post being replied to or quoted; for other actions it only sets
     * the name label width.
     */
    fun renderPost(post: Post) {
        if (action.equals("REQUOTE") || action.equals("COMMENT")) {
            var currenttimestamp = true
            // Replies show the du header and scroll to the top; quotes skip this.
            if (action.equals("COMMENT") && !action.equals("REQUOTE")) {
                currenttimestamp = false
            }
            if (!currenttimestamp) {
                (findCachedViewById(R.id.du) as LinearLayout).visibility = View.VISIBLE
                (findCachedViewById(R.id.mScrollView) as ScrollView).post(Runnable {
                    (findCachedViewById(R.id.mScrollView) as ScrollView).smoothScrollTo(
                        0,
                        0
                    )
                })

            }
            // Round-table replies instead hide the header and options and scroll to the bottom;
            // post() delays the scroll until after layout.
            if (!contextId.isNullOrBlank() && action.equals("COMMENT") && contextId.equals(
                    "ROUNDTABLE"
                )
            ) {
                (findCachedViewById(R.id.toolbar_title) as TextView).text =
                    resources.getString(R.string.rt_reply)
                (findCachedViewById(R.id.du) as LinearLayout).visibility = View.GONE
                (findCachedViewById(R.id.img_options) as ImageView).visibility = View.GONE
                (findCachedViewById(R.id.mScrollView) as ScrollView).post(Runnable {
                    (findCachedViewById(R.id.mScrollView) as ScrollView).fullScroll(View.FOCUS_DOWN)
                })
            }
            (findCachedViewById(R.id.frml_comment) as FrameLayout).visibility = View.VISIBLE
            findCachedViewById(R.id.view_action)!!.visibility = View.GONE
            val layout = findCachedViewById(R.id.linearView) as LinearLayout
            // Quoted posts get the header variant with the flag set to true.
            if (post.type == "REQUOTE") {
                (findCachedViewById(R.id.linearView) as LinearLayout).addView(
                    PostHeaderBinder().createSimpleHeader(
                        post,
                        true,
                        layout,
                        this
                    )
                )
            } else {
                (findCachedViewById(R.id.linearView) as LinearLayout).addView(
                    PostHeaderBinder().createSimpleHeader(
                        post,
                        false,
                        layout,
                        this
                    )
                )
            }
            HomeNewFragment()
            val layout2 = findCachedViewById(R.id.linearView) as LinearLayout
            // The body depends on the post type: text with optional YouTube and link previews,
            // text followed by media for most feed types, a poll view, or media before text for
            // quotes.
            when (post.type) {
                "TEXT" -> {
                    layout2.addView(
                        PostTextViewHolder().createPostView(
                            post,
                            "text",
                            false,
                            layout,
                            this,
                            null
                        )
                    )
                    // A completeUrl matching youtube or youtu.be adds a YouTube cell.
                    if (post.completeUrl != null && Pattern.compile(".*(youtube|youtu.be).*").matcher(
                            post.completeUrl as String
                        ).matches() && post.type != "IMAGE"
                    ) {
                        layout2.addView(
                            PostYoutubeCell().createView(
                                post,
                                false,
                                layout,
                                this
                            )
                        )
                    }
                    val urlData = post.urlData
                    // Exactly one link preview entry adds a preview image and the link text.
                    if (urlData != null && urlData.size == 1) {
                        layout2.addView(
                            PostImageHolder().createView(
                                post,
                                false,
                                layout,
                                this,
                                "url",
                                null,
                                false
                            )
                        )
                        layout2.addView(
                            PostTextViewHolder().createPostView(
                                post,
                                "url",
                                false,
                                layout,
                                this,
                                null
                            )
                        )
                    }
                }
                "SNIPPET", "BKK_POST", "K3_POST", "RSS", "POST",
                "SNIPPET_ROUNDTABLE", "ROUNDTABLE", "COMMENT" -> {
                    layout2.addView(
                        PostTextViewHolder().createPostView(
                            post,
                            "text",
                            false,
                            layout,
                            this,
                            null
                        )
                    )
                    addMediaView(post, layout, this, layout2)
                }
                "POLL" -> {
                    layout2.addView(
                        PostTextViewHolder().createPollView(
                            post,
                            false,
                            layout,
                            this
                        )
                    )
                }
                "REQUOTE" -> {
                    // Quotes show their media above the text, the reverse of the types above.
                    addMediaView(post, layout, this, layout2)
                    layout2.addView(
                        PostTextViewHolder().createPostView(
                            post,
                            "text",
                            false,
                            layout,
                            this,
                            null
                        )
                    )
                }
            }
            if (action.equals("REQUOTE") || action.equals("COMMENT")) {
                // Flatten line breaks before looking for links in the text
                post.text = post.text.replace("\n".toRegex(), " ").replace("<br>".toRegex(), " ")
                // This overwrites post.text on the object passed in, so the flattened text stays
                // on that post afterwards.
                val urls: MutableList<String> = ArrayList()
                val matcher = Pattern.compile("\\(?\\b(https://|http://|www[.]|ftp://)[-A-Za-z0-9+&amp;@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&amp;@#/%=~_()|]")
                    .matcher(post.text)
                while (matcher.find()) {
                    var urlStr = matcher.group()
                    if (urlStr.startsWith("(") && urlStr.endsWith( ")")) {
                        urlStr = urlStr.substring(1, urlStr.length - 1)
                    }
                    urls.add(urlStr)
                }
                // Only when the first link found contains the fixed round-table prefix is the
                // description rebuilt with in-app link handling.
                if (urls.size != 0 && (urls.get(0) as String).contains(
                        "https://node.example/round-table"
                    )
                ) {
                    Logger.log(": ")
                    // Swap the plain URL spans for in-app click handling
                    var span = Html.fromHtml(post.text, 0)
                    val spanBuilder = SpannableStringBuilder(span)
                    val spans = spanBuilder.getSpans(
                        0,
                        span.length,
                        URLSpan::class.java
                    )
                    // Each URLSpan is replaced by a UrlClickSpan over the same range and flags, so
                    // taps are handled in the app.
                    for (urlSpan in spans) {
                        val start = spanBuilder.getSpanStart(urlSpan)
                        val end = spanBuilder.getSpanEnd(urlSpan)
                        val flags = spanBuilder.getSpanFlags(urlSpan)
                        spanBuilder.setSpan(
                            UrlClickSpan(urlSpan, this@BuzzActivity),
                            start,
                            end,
                            flags
                        )
                        spanBuilder.removeSpan(urlSpan)
                    }
                    (findCachedViewById(R.id.lbl_description) as TextView).text = spanBuilder
                    (findCachedViewById(R.id.lbl_description) as TextView).movementMethod =
                        LinkMovementMethod.getInstance()
                }
            }
            updateActionButtons(post)
        }
        // From API 30 the metrics are refreshed from the activity's display before the width is
        // read.
        val displayMetrics: DisplayMetrics = resources.displayMetrics
        val width = if (Build.VERSION.SDK_INT >= 30) {
            display?.getMetrics(displayMetrics)
            displayMetrics.widthPixels
        } else {
            displayMetrics.widthPixels
        }
        // Cap the name label's width according to the screen width
        if (findCachedViewById(R.id.lbl_name) != null) {
            // Widths up to 480 get 250, 482 to 720 get 410, 722 to 1080 get 620 and 1082 to 1440
            // get 900; exactly 481, 721 or 1081, or anything above 1440, leaves maxWidth
            // unchanged.
            if (width < 481) {
                (findCachedViewById(R.id.lbl_name) as TextView).maxWidth = 250;
            } else if (width < 721 && width > 481) {
                (findCachedViewById(R.id.lbl_name) as TextView).maxWidth = 410;
            } else if (width < 1081 && width > 721) {
                (findCachedViewById(R.id.lbl_name) as TextView).maxWidth = 620;
            } else if (width < 1441 && width > 1081) {
                (findCachedViewById(R.id.lbl_name) as TextView).maxWidth = 900;
            }
        }
    }

  /**
   * A main-thread handler created on first use; it runs the delayed scroll after a gallery pick.
   */
  private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

  /**
   * Routes each result by request code: 203 crop, 202 gallery, 250 document, 1 and 22 video trim,
   * 205 edit, 206 audio trim, 6969 camera, 5 snippet video, 7 speech, 15 mentions.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // The camera result handler sees every result before this method's own branches.
    activityResultHelper!!.onActivityResult(requestCode, resultCode, data)
    /*Cropped images*/
    if (requestCode == 203 && resultCode == RESULT_OK) {
      // The crop branch is a separate if, so the request-203 check in the chain below still runs
      // for result code 200.
      val croppedFile = CropResultUtil.getCropResult(data).uri
      // 12 means no stored position
      val position = PrefsHelper.getInt(12, "position")
      // The temp id of the item being replaced carries over to the cropped image.
      val temporaryId = this.mediaItems[position].temporaryId
      try {
        val filePath = FileUtils.getPathFromCursor(this, croppedFile)
        val postAttachment = PostAttachment(filePath, 3)
        postAttachment.temporaryId = temporaryId
        // Replacing at the same index keeps the order of the attachments.
        if (position != 12) {
          this.mediaItems.removeAt(position)
          this.mediaItems.add(position, postAttachment)
        }
        mediaAdapter = MediaItemAdapter(this.contextId, this.mediaItems, this, this, this)
        findViewById<RecyclerView>(R.id.recl_parent).adapter = mediaAdapter
        findViewById<RecyclerView>(R.id.recl_parent).smoothScrollToPosition(position)
        Logger.debug(": ")
      } catch (e: IOException) {
        e.printStackTrace()
      }
    }

    /*Getting intent from gallery page*/
    if (requestCode == 202 && 200 == resultCode) {
      Logger.debug("Gallery event: ")
      // "type" and "name_k3" tell the gallery's pick apart: type 4 rebuilds the list view, and
      // name_k3 marks the video trimming flow.
      val type = data!!.getIntExtra("type", 0)
      val gallerySelectedMediaArrayList = data.getStringExtra("name_k3")
      val mediaItems = data.getParcelableArrayListExtra<PostAttachment>("data")!!
      // Every picked item is appended to both lists before the first one is inspected.
      this.mediaItems.addAll(mediaItems)
      this.selectedMedia.addAll(mediaItems)
      if (mediaItems.size != 0) {
        val item: PostAttachment? = mediaItems[0]
        if (item != null) {
          when (item.mediaKind) {
            // audio
            1 -> {
              audioSource = mediaItems[0].filePath
            }

            // video
            2 -> {
              val duration = MediaUtils.getDurationMillis(this, mediaItems[0].filePath) / 1000
              val path = Uri.fromFile(File(mediaItems[0].filePath))
              // A marker containing "K3" or "BK2" opens the scrolls trimmer, which also closes
              // this screen; otherwise TrimmerActivity answers on request 1.
              if (gallerySelectedMediaArrayList != null && gallerySelectedMediaArrayList.contains("K3")) {
                openVideoTrimmer(path, gallerySelectedMediaArrayList)
              } else if (gallerySelectedMediaArrayList != null && gallerySelectedMediaArrayList.contains("BK2")) {
                openVideoTrimmer(path, gallerySelectedMediaArrayList)
              } else {
                val intent = Intent(this, TrimmerActivity::class.java)
                intent.putExtra("EXTRA_VIDEO_PATH", FileUtils.getFilePath(this, path))
                startActivityForResult(intent, 1)
              }
            }
          }
        }
      }

      // Only type 4 rebuilds the adapter here; three or four items stack from the end so the
      // latest stay in view.
      if (type == 4) {
        mediaAdapter = MediaItemAdapter(this.contextId, this.mediaItems, this, this, this)
        findViewById<RecyclerView>(R.id.recl_parent).adapter = mediaAdapter
        handler.postDelayed(ScrollToBottomRunnable(this, 1), 1000)
        findViewById<RecyclerView>(R.id.recl_parent).smoothScrollToPosition(0)
        if (this.mediaItems.size == 4 || this.mediaItems.size == 3) {
          layoutManager!!.stackFromEnd = true
        }
      }
    } else if (requestCode == 250) {

      // Documents are accepted for any result code as long as a uri came back; the file name
      // becomes the attachment's tags.
      if (data != null && data.data != null) {
        val selectedUri = data.data
        val resolvedPath = FileUtils.getFilePath(this, selectedUri!!)

        // Create a PostAttachment and add it to mediaItems
        val file = File(resolvedPath)
        val postAttachment = PostAttachment(file.path, 5)
        postAttachment.filePath = file.path
        postAttachment.tags = file.name
        this.mediaItems.add(postAttachment)
        this.selectedMedia.add(postAttachment)

        // Update the adapter
        mediaAdapter = MediaItemAdapter(this.contextId, this.mediaItems, this, this, this)
        findViewById<RecyclerView>(R.id.recl_parent).adapter = mediaAdapter

        Logger.debug("REQUEST_CODE_GALLERY_DOC: ")
      }
    } else if (requestCode == 1 && resultCode == RESULT_OK) {
      // The trimmed video is stored as the uri's string form, not a resolved file path.
      val path = data!!.data
      val postAttachment = PostAttachment(path.toString(), 2)
      this.mediaItems.add(postAttachment)
      this.selectedMedia.add(postAttachment)
      mediaAdapter = MediaItemAdapter(this.contextId, this.mediaItems, this, this, this)
      findViewById<RecyclerView>(R.id.recl_parent).adapter = mediaAdapter
      Logger.debug("REQUEST_VIDEO_CAPTURE: ")
    } else if (requestCode == 203 && 200 == resultCode) {
      // The edited attachment replaces the one at "position", with its path resolved from a uri to
      // a file path.
      val position = data!!.getIntExtra("position", 0)
      val postAttachment = data.getParcelableExtra<PostAttachment>("data")
      val filePathActual = Uri.parse(postAttachment?.filePath)
      val realPath = getRealPathFromUri(this, filePathActual)
      if (postAttachment != null) {
        postAttachment.filePath = realPath
      }
      if (postAttachment != null) {
        mediaItems[position] = postAttachment
        mediaAdapter!!.replaceItem(position, postAttachment)
      }
      Logger.debug("After Trimming:  ")
    } else if (resultCode == 22 && requestCode == 1) {
      // Result code 22 carries the trimmed video's uri in "REQUEST_RESULT" and replaces the
      // attachment at "position" with a kind-2 one.
      val position = data!!.getIntExtra("position", 0)
      val extras = data.extras
      val url = Uri.parse(extras!!["REQUEST_RESULT"].toString()).toString()
      this.lastSearchText = url
      val postAttachment = PostAttachment(this.lastSearchText, 2)
      this.mediaItems[position] = postAttachment
      mediaAdapter = MediaItemAdapter(this.contextId, this.mediaItems, this, this, this)
      findViewById<RecyclerView>(R.id.recl_parent).adapter = mediaAdapter
      Logger.debug("After Trimming:  ")
    } else if (requestCode == 205 && 200 == resultCode) {
      // An edited attachment replaces the one at "position"; result 422 below only logs.
      val position = data!!.getIntExtra("position", 0)
      val postAttachment = data.getParcelableExtra<PostAttachment>("data")
      if (postAttachment != null) {
        mediaItems[position] = postAttachment
        mediaAdapter!!.replaceItem(position, postAttachment)
      }
      Logger.debug("After Editing:  ")
    } else if (requestCode == 205 && 422 == resultCode) {
      Logger.debug("Editing canceled:  ")
    } else if (requestCode == 206) {
      /*Create PostAttachment after trimming Audio*/
      if (data != null) {
        // A "finalpath" extra means trimming succeeded; the first attachment is removed from both
        // lists and the adapter, and the trimmed file is appended.
        if (data.getStringExtra("finalpath") != null) {
          val attachment = PostAttachment(recordingPath, 1)
          attachment.filePath = data.getStringExtra("finalpath")
          attachment.commentCount = 0
          attachment.requoteCount = 0
          this.mediaItems.removeAt(0)
          this.selectedMedia.removeAt(0)
          mediaAdapter!!.removeItem(0)
          this.mediaItems.add(attachment)
          this.selectedMedia.add(attachment)

          mediaAdapter = MediaItemAdapter(this.contextId, this.mediaItems, this, this, this)
          findViewById<RecyclerView>(R.id.recl_parent).adapter = mediaAdapter

        } else {
          ToastUtils.showToast(this, "Audio trimming failed")
        }
      }
    } else if (requestCode == 6969) {
      // Camera result: "TYPE" IMAGE adds an image resolved off the main thread, and any other type
      // adds a video, but only when nothing is attached yet.
      if (data != null) {
        val url = data.data
        val type = data.getStringExtra("TYPE")
        Log.d("TYPE", type!!)

        if (url != null) {
          if (type == "IMAGE") {
            // The fallback path is resolved on the main thread before the background work starts,
            // so onError can use it at once.
            val fallbackModel = PostAttachment(getRealPathFromUri(this, url), 3)
            // Resolve the image off the main thread; on failure the directly resolved path is used
            Observable.create<PostAttachment> { emitter ->
              emitter.onNext(PostAttachment(FileUtils.getPathFromCursor(this, url), 3))
              // One item then completion, so onNext runs at most once per result.
              emitter.onComplete()
            }.subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(object : Observer<PostAttachment> {
                override fun onSubscribe(d: Disposable) {
                }

                // Both lists get the image and the adapter is rebuilt on the main thread.
                override fun onNext(galleryModel: PostAttachment) {
                  Logger.debug("onNext: ")
                  mediaItems.add(galleryModel)
                  this@BuzzActivity.selectedMedia.add(galleryModel)

                  mediaAdapter = MediaItemAdapter(
                    contextId,
                    mediaItems,
                    this@BuzzActivity,
                    this@BuzzActivity,
                    this@BuzzActivity
                  )
                  findViewById<RecyclerView>(R.id.recl_parent).adapter =
                    mediaAdapter
                }

                // A failed cursor lookup still attaches the image, using the fallback path.
                override fun onError(e: Throwable) {
                  mediaItems.add(fallbackModel)
                  this@BuzzActivity.selectedMedia.add(fallbackModel)

                  mediaAdapter = MediaItemAdapter(
                    contextId, mediaItems, this@BuzzActivity,
                    this@BuzzActivity, this@BuzzActivity
                  )
                  findViewById<RecyclerView>(R.id.recl_parent).adapter = mediaAdapter
                }

                override fun onComplete() {
                }
              })
          } else {
            // Camera video is accepted only as the sole attachment.
            if (this.mediaItems.size == 0) {
              val postAttachment = PostAttachment(getRealPathFromUri(this, url), 2)
              this.mediaItems.add(postAttachment)
              this.selectedMedia.add(postAttachment)
              mediaAdapter = MediaItemAdapter(this.contextId, this.mediaItems, this, this, this)
              findViewById<RecyclerView>(R.id.recl_parent).adapter = mediaAdapter
              Logger.debug("REQUEST_VIDEO_CAPTURE: ")
            } else {
              AlertUtils.showAlert(
                this@BuzzActivity,
                getString(R.string.one_media_type), false
              )
            }
          }
        }
      }
    } else if (requestCode == 5) {
      // Snippet video replaces everything in mediaItems, while selectedMedia only gets the new
      // item appended.
      if (data != null) {
        val path = getRealPathFromUri(this, data.data)
        val postAttachment = PostAttachment(path, 2)
        Logger.debug("Data Available: ")

        this.mediaItems.clear()
        this.mediaItems.add(postAttachment)
        this.selectedMedia.add(postAttachment)
        mediaAdapter = MediaItemAdapter(this.contextId, this.mediaItems, this, this, this)
        findViewById<RecyclerView>(R.id.recl_parent).adapter = mediaAdapter
        findViewById<RecyclerView>(R.id.recl_parent).smoothScrollToPosition(1)
      }
      Logger.debug("REQUEST_VIDEO_CAPTURE_CUSTOM: ")
    } else if (requestCode == 7) {
      if (resultCode == RESULT_OK && data != null) {
        val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)!!
        // The first recognised phrase is inserted at the caret with a trailing space.
        val spokenText = result[0]

        // Insert spoken text at the cursor
        findViewById<KnifeText>(R.id.knife).text.insert(
          findViewById<KnifeText>(R.id.knife).selectionStart,
          "$spokenText "
        )
      }
    } else if (requestCode == 15 && 200 == resultCode) {

      // The mention picker's list replaces the current mentions.
      mentionedUsernames = data!!.getStringArrayListExtra("data")!!
      Logger.debug(": ")
    }
  }

  /**
   * Leaves at once when the editor is empty and nothing is attached; otherwise it returns result
   * 200 with EXTRA_WCC_SENT false and shows AddPostBottomSheet instead of finishing.
   */
  override fun onBackPressed() {
    if (findViewById<KnifeText>(R.id.knife) != null) {
      if (findViewById<KnifeText>(R.id.knife)?.text.toString().trim { it <= ' ' }.isEmpty() &&
        mediaItems.isEmpty()
      ) {
        this.finish()
        return
      }
      val intent = Intent()
      intent.putExtra("EXTRA_WCC_SENT", false)
      setResult(
        200,
        intent
      )
      val modalBottomSheet = AddPostBottomSheet()
      modalBottomSheet.show(supportFragmentManager, "ModalBottomSheet")
    } else {
      // Without the editor the screen finishes unless the walkthrough layout is visible.
      if (findViewById<ConstraintLayout>(R.id.walkThroughBuzzConstraintLayout).visibility != View.VISIBLE
      ) this.finish()
    }
  }


    /**
     * Sets up the toolbar, runs init and the round-table poll rules inside one try, then wires the
     * click handlers; an exception inside the try is only logged and the handlers are still wired.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_buzz)
        container = findViewById(android.R.id.content)

        // This runs before onStart registers this activity on EventBus, so it does not receive its
        // own event.
        EventBus.getDefault().post(AnalyticsEvent("Stop Media"));
        try {
            findViewById<Button>(R.id.btn_post).visibility = View.VISIBLE
            var toolbar = findViewById<Toolbar>(R.id.toolbar)
            setSupportActionBar(toolbar)
            val actionBar: ActionBar? = supportActionBar
            if (actionBar != null) {
                actionBar.setHomeAsUpIndicator(R.drawable.ic_backarrow)
            }

            findViewById<ImageView>(R.id.img_play).visibility = View.VISIBLE

            actionBar!!.setDisplayHomeAsUpEnabled(true)

            setTitle("")

            BaseActivity.applyStatusBarColor(this)
            // init runs after the toolbar is set; if it throws, the remaining steps in this try
            // are skipped.
            init();
            val handler = android.os.Handler(Looper.getMainLooper())
            // The delayed runnable runs after the first layout.
            handler.postDelayed(ScrollToBottomRunnable(this, 0), 100L)
            // In a round table the video and voice buttons are hidden, and the poll row shows only
            // for an upcoming table with polling enabled.
            if (contextId.equals("ROUNDTABLE")) {

                val date = parseDate(pendingText)
                date?.let { tempdate ->
                    val currentTimeCL = Calendar.getInstance()
                    val roundTableTempDate = tempdate

                    val nowTime = currentTimeCL.time

                    val tableTime = roundTableTempDate.time
                    val timeDifference = tableTime - nowTime.time
                    // A new round table starting within five minutes, or already started, loses
                    // the poll: 4 minutes ahead is 240,000 ms, at most 300,000, so hasSelection
                    // becomes false.
                    if (hasSelection && timeDifference <= 5 * 60 * 1000L && isNewGoRt) {
                        hasSelection = false
                    }

                }
                findViewById<ImageButton>(com.jalrivan.app.R.id.btn_video).visibility = View.GONE
                findViewById<ImageButton>(com.jalrivan.app.R.id.btn_voice).visibility = View.GONE

                if (!isPastRoundTable) {
                    if (hasSelection) {
                        findViewById<LinearLayout>(com.jalrivan.app.R.id.ll_poll).visibility =
                            View.VISIBLE;

                    } else {
                        findViewById<LinearLayout>(com.jalrivan.app.R.id.ll_poll).visibility =
                            View.GONE;

                    }
                }
            }


            // subscribe() has no consumer, so the emitted values are ignored and only the source's
            // work on the io thread matters; an error goes to RxJava's global error handler.
            Observable.create(
                CallbackDispatcher(
                    this,
                    9
                )
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        } catch (e: Exception) {
            Logger.log(": ");
        }

        findViewById<TextView>(R.id.txt_mension_users).setOnClickListener {
            findViewById<ImageButton>(R.id.btn_video).visibility = View.GONE
            findViewById<ImageButton>(R.id.btn_voice).visibility = View.GONE

        }
        findViewById<ImageButton>(R.id.btn_location).setOnClickListener {
            findViewById<ImageButton>(R.id.btn_video).visibility = View.VISIBLE
            findViewById<ImageButton>(R.id.btn_voice).visibility = View.VISIBLE
        }

        findViewById<FrameLayout>(R.id.dummy_click_buzz).setOnClickListener {

            findViewById<ImageButton>(R.id.btn_video).visibility = View.VISIBLE
            findViewById<ImageButton>(R.id.btn_voice).visibility = View.VISIBLE

        }

        findViewById<ImageView>(R.id.img_play).setOnClickListener {
            findViewById<ImageView>(R.id.img_play).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_audio).visibility = View.GONE
            findViewById<ImageButton>(R.id.btn_write_voice).visibility =
                View.VISIBLE
            findViewById<View>(R.id.view).visibility = View.GONE;
            findViewById<Button>(R.id.btn_post).isEnabled = true
        }


        findViewById<ImageButton>(R.id.btn_cancel).setOnClickListener {
            findViewById<View>(R.id.view).visibility = View.GONE;
            findViewById<Button>(R.id.btn_post).isEnabled = true;
            findViewById<FrameLayout>(R.id.dummy_click_buzz).visibility = View.GONE;
            findViewById<LinearLayout>(R.id.rl_preview_media).visibility = View.GONE

            // Cancel drops every attachment from both lists, refreshes the adapter and clears the
            // text.
            mediaItems.clear();
            selectedMedia.clear()
            mediaAdapter?.notifyDataSetChanged()
            findViewById<KnifeText>(R.id.knife).setText("")
        }

        // Kind 3 of BuzzClickListener posts (snippet, round-table message, poll or post).
        findViewById<Button>(R.id.btn_post).setOnClickListener(BuzzClickListener(this, 3))


        findViewById<ImageButton>(R.id.btn_voice).setOnClickListener {
            findViewById<View>(R.id.view).visibility = View.VISIBLE
            findViewById<ImageButton>(R.id.btn_voice).visibility = View.VISIBLE

            findViewById<ImageButton>(R.id.btn_write_voice).visibility = View.VISIBLE

        }
        findViewById<LinearLayout>(R.id.ll_audio).setOnClickListener {
            findViewById<Button>(R.id.btn_post).isEnabled = true;
            findViewById<LinearLayout>(R.id.ll_audio).visibility = View.VISIBLE;
            findViewById<ImageView>(R.id.img_play).visibility = View.GONE
            findViewById<ImageButton>(R.id.btn_voice).visibility = View.GONE
        }
        findViewById<ImageButton>(R.id.btn_poll).setOnClickListener {

            if (contextId.equals("ROUNDTABLE")) {

                findViewById<View>(R.id.view).visibility = View.GONE
                showPollForm()

            } else {

                findViewById<View>(R.id.view).visibility = View.VISIBLE
                findViewById<ImageButton>(R.id.btn_poll).visibility = View.VISIBLE

                findViewById<LinearLayout>(R.id.ll_poll).visibility = View.VISIBLE
            }
        }


        findViewById<LinearLayout>(R.id.ll_poll).setOnClickListener {

            if (contextId.equals("ROUNDTABLE")) {

                findViewById<View>(R.id.view).visibility = View.GONE
                showPollForm()

            } else {

                findViewById<View>(R.id.view).visibility = View.GONE
                findViewById<ImageButton>(R.id.btn_poll).visibility = View.VISIBLE

                findViewById<LinearLayout>(R.id.ll_poll).visibility = View.VISIBLE
                findViewById<LinearLayoutCompat>(R.id.lin_dynamic_view).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.ai_frame).visibility = View.GONE
            }
        }

        findViewById<ImageButton>(R.id.btn_camera_intent).setOnClickListener {
            findViewById<LinearLayout>(R.id.ll_photo).visibility = View.GONE
        }

        findViewById<LinearLayout>(R.id.ll_photo).setOnClickListener {
            findViewById<View>(R.id.view).visibility = View.GONE;
            findViewById<Button>(R.id.btn_post).isEnabled = true;
            findViewById<LinearLayout>(R.id.ll_photo).visibility = View.VISIBLE
            findViewById<ImageButton>(R.id.btn_voice).visibility = View.GONE
        }

        findViewById<LinearLayout>(R.id.ll_camera).setOnClickListener {
            findViewById<View>(R.id.view).visibility = View.GONE;
            findViewById<Button>(R.id.btn_post).isEnabled = true;
            findViewById<LinearLayout>(R.id.ll_camera).visibility = View.VISIBLE;

            if (findViewById<KnifeText>(R.id.knife).text.isNullOrBlank())
                findViewById<ImageButton>(R.id.btn_camera).visibility = View.GONE
        }


        findViewById<ImageButton>(R.id.btn_camera).setOnClickListener {
            findViewById<View>(R.id.view).visibility = View.GONE;
            findViewById<Button>(R.id.btn_post).isEnabled = true
        }


        findViewById<ImageButton>(R.id.btn_file).setOnClickListener {
            findViewById<ImageButton>(R.id.btn_file).visibility = View.GONE;
            findViewById<View>(R.id.view).visibility = View.VISIBLE
            findViewById<ImageButton>(R.id.btn_write_voice).visibility = View.VISIBLE
            findViewById<ImageButton>(R.id.btn_camera).visibility = View.VISIBLE
            findViewById<ImageButton>(R.id.btn_voice).visibility = View.VISIBLE
            findViewById<ImageButton>(R.id.btn_video).visibility = View.VISIBLE
        }


        findViewById<LinearLayout>(R.id.ll_file).setOnClickListener {
        }

        findViewById<Button>(R.id.btn_stop).setOnClickListener {
            // The stop button delegates to VoiceRecordClickListener with kind 1 and then clears
            // the caption field.
            VoiceRecordClickListener(this, 1).onClick(it)

            findViewById<EditText>(R.id.txt_caption).setText("")
        }


        findViewById<Button>(R.id.btn_cancel_recording).setOnClickListener {

            findViewById<EditText>(R.id.txt_caption).setText("")
        }


        findViewById<AppCompatButton>(R.id.button_save).setOnClickListener {

        }


        findViewById<Button>(R.id.btn_done).setOnClickListener {
            findViewById<View>(R.id.cl_voice).visibility = View.GONE;
            findViewById<Button>(R.id.btn_post).isEnabled = true;
            findViewById<LinearLayout>(R.id.ll_audio).visibility = View.VISIBLE;
            findViewById<ImageButton>(R.id.btn_voice).visibility = View.GONE
        }


        // Pause and play swap buttons; with no player the calls do nothing.
        findViewById<ImageButton>(R.id.btn_pause).setOnClickListener {
            mediaPlayer?.pause()

            findViewById<ImageButton>(R.id.btn_pause).visibility = View.GONE
            findViewById<ImageButton>(R.id.btn_play).visibility = View.VISIBLE
        }


        findViewById<ImageButton>(R.id.btn_play).setOnClickListener {
            mediaPlayer?.start()

            findViewById<ImageButton>(R.id.btn_play).visibility = View.GONE
            findViewById<ImageButton>(R.id.btn_pause).visibility = View.VISIBLE
        }

        findViewById<ImageButton>(R.id.btn_video_trim).setOnClickListener {

            findViewById<Button>(R.id.btn_post).visibility = View.GONE

            if (contextId.equals("ROUNDTABLE")) {
                findViewById<LinearLayout>(R.id.ll_poll).visibility = View.VISIBLE;

                findViewById<ImageButton>(R.id.btn_voice).visibility = View.GONE


                findViewById<View>(R.id.view).visibility = View.GONE;
                findViewById<Button>(R.id.btn_post).isEnabled = true;
            } else {


                findViewById<View>(R.id.view).visibility = View.GONE;
                findViewById<Button>(R.id.btn_post).isEnabled = true;
                findViewById<LinearLayout>(R.id.ll_poll).visibility = View.VISIBLE;

                findViewById<ImageButton>(R.id.btn_voice).visibility = View.GONE
            }

        }


        findViewById<ImageButton>(R.id.btn_dislike).setOnClickListener {

            findViewById<ImageButton>(R.id.btn_camera).visibility = View.VISIBLE

            findViewById<Button>(R.id.btn_post).visibility = View.GONE

            findViewById<View>(R.id.view).visibility = View.GONE;
            findViewById<Button>(R.id.btn_post).isEnabled = true;
            findViewById<LinearLayout>(R.id.ll_audio).visibility = View.GONE

            if (contextId.equals("ROUNDTABLE")) {
                findViewById<ImageButton>(R.id.btn_voice).visibility = View.GONE
                findViewById<ImageButton>(R.id.btn_video).visibility = View.GONE
            }


        }


        findViewById<ImageButton>(R.id.btn_like).setOnClickListener {

            findViewById<Button>(R.id.btn_post).visibility = View.GONE

            findViewById<View>(R.id.view).visibility = View.GONE;
            findViewById<Button>(R.id.btn_post).isEnabled = true;

            findViewById<ImageButton>(R.id.btn_like).visibility = View.GONE

            findViewById<LinearLayout>(R.id.ll_audio).visibility = View.GONE

        }


        findViewById<ImageButton>(R.id.btn_write_voice).setOnClickListener {
            findViewById<ImageButton>(R.id.btn_write_voice).visibility = View.GONE
        }

        // The attach row opens what it names: the gallery, a document, the camera, the poll form.
        findViewById<LinearLayout>(R.id.ll_photo).setOnClickListener(MediaEditClickListener(this, 0))
        // This line and the three around it replace the click lambdas set earlier in onCreate on
        // the same four views, because a view keeps only its last click listener.
        findViewById<LinearLayout>(R.id.ll_file).setOnClickListener(BuzzMenuClickListener(this, 0))
        findViewById<LinearLayout>(R.id.ll_camera).setOnClickListener(BuzzActionClickListener2(this, 0))
        findViewById<LinearLayout>(R.id.ll_poll).setOnClickListener(BuzzActionClickListener(this, 4))

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AnalyticsEvent) {
        // The comparison result is not used.
        event.action.equals("Stop media", true)
    }


    /**
     * The toolbar's up button follows the same rule as onBackPressed: leave at once when nothing
     * is written, otherwise return EXTRA_WCC_SENT false and show the bottom sheet.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            android.R.id.home -> {

                if (findViewById<KnifeText?>(com.jalrivan.app.R.id.knife) != null) {

                    val size = findViewById<KnifeText?>(com.jalrivan.app.R.id.knife)?.text.toString().trim { it <= ' ' }.length
                    if ((size == 0) && mediaItems.isEmpty()) {

                        finish()
                    } else {
                        val intent = Intent()
                        intent.putExtra(
                            "EXTRA_WCC_SENT",
                            false
                        )
                        setResult(200, intent)

                        val bottomSheetDialogFragment = AddPostBottomSheet()
                        bottomSheetDialogFragment.show(
                            supportFragmentManager,
                            "ModalBottomSheet"
                        )
                    }
                } else {

                    finish()
                }

                return true
            }

            else -> {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    /**
     * Registers in onStart and unregisters in onStop, so events arrive only while the screen is
     * visible.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this);
    }


    override fun onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop()
    }


    /**
     * Opens the poll form in place of the editor layouts: question field, option rows and day,
     * hour and minute spinners. For a round table the hour and minute choices are limited by the
     * time left before RT_END_TIME.
     */
    fun showPollForm() {

        // Set before the start-time check, and cleared when that check hides the poll section or
        // when the form is closed.
        if (isLoading) return
        isLoading = true

        // Without an end time the start check is skipped and the form opens.
        val date = parseDate(pendingText)
        date?.let { tempdate ->
            val currentTimeCL = Calendar.getInstance()
            val roundTableTempDate = tempdate

            val nowTime = currentTimeCL.time
            val tableTime = roundTableTempDate.time
            val timeDifference = tableTime - nowTime.time

            // Too close to the start of the round table for a poll
            if (timeDifference <= 5 * 60 * 1000L) {
                findViewById<LinearLayout>(R.id.ll_poll).visibility = View.GONE
                isLoading = false
                return
            }

        }

        // The post and editor layouts are removed; the close button only hides this form and does
        // not put them back.
        findViewById<LinearLayoutCompat>(R.id.lin_dynamic_view).removeAllViews()

        val inflater = LayoutInflater.from(this)
        val view: View = inflater.inflate(R.layout.add_polling_post, null, false)
        findViewById<LinearLayoutCompat>(R.id.lin_dynamic_view).addView(view)

        // The question field shares the editor's watcher, so it gets the same 300-character count.
        findViewById<EditText>(R.id.edt_question).addTextChangedListener(questionTextWatcher);

        loadProfileImage();
        findViewById<RecyclerView>(R.id.options_recycler).layoutManager = LinearLayoutManager(this@BuzzActivity, RecyclerView.VERTICAL, false);


        // Each call appends two blank options to pendingAttachments, and the add button appends
        // one more.
        pendingAttachments.add(TextBox());
        pendingAttachments.add(TextBox());
        mentionAdapter = OptionsAdapter(pendingAttachments, this@BuzzActivity);
        findViewById<RecyclerView>(R.id.options_recycler).adapter = mentionAdapter;

        findViewById<Button>(R.id.add_options).setOnClickListener {

            pendingAttachments.add(TextBox())
            mentionAdapter!!.notifyDataSetChanged()

        }

        val close = view.findViewById<ImageView>(R.id.close)


        val days = findViewById<Spinner>(R.id.days_list)
        val mins = findViewById<Spinner>(R.id.minuts_list)
        val hrs = findViewById<Spinner>(R.id.hours_list)


        // Without a preset poll, picking 7 days limits hours and minutes to "0", so the longest
        // poll is 7d 0h 0m; other days offer 0 to 23 hours and 0 to 59 minutes.
        days.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // A negative position means nothing is selected and is ignored.
                if (position < 0) return
                dayRange = dayOptions.get(position) + "d"
                durationDays = dayOptions[position].toInt()
                if (!hasSelection) {

                    hourOptions.clear()
                    minuteOptions.clear()
                    if (durationDays == 7) {
                        hourOptions.add("0");
                        minuteOptions.add("0");
                    } else {
                        run {
                            var i = 0;
                            while (i < 24) {
                                hourOptions.add("" + (i++));
                            }
                        }

// Minutes
                        var i: Int = 0
                        while (i < 60) {
                            run { minuteOptions.add("" + (i++)) };
                        }
                    }

                    // The hour and minute spinners are re-bound after one second.
                    Handler(Looper.getMainLooper()).postDelayed({

                        setupSpinner(hrs, hourOptions, false)
                        setupSpinner(mins, minuteOptions, false)


                    }, 1000)

                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>) {}
        }

        if (hrs != null) {

            // With a preset poll the minute choices depend on the hour. Example: 2h30m to the end
            // minus the 5-minute margin leaves 2h25m; choosing 2 hours offers minutes 0 to 24, any
            // other hour 0 to 59.
            hrs.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    if (position < 0) return
                    timeRange = hourOptions.get(position) + "h"
                    durationHours = hourOptions[position].toInt()
                    if (hasSelection) {
                        val date = pendingText?.let { parseDate(it) }
                        val currentTimeCL = Calendar.getInstance()

                        // New round tables get no five-minute margin.
                        if (!isNewGoRt) {
                            currentTimeCL.add(Calendar.MINUTE, 5)
                        }

                        val timeDifference = date!!.time - currentTimeCL.time.time
                        val diffhrs = TimeUnit.MILLISECONDS.toHours(timeDifference)
                        val diffmins = TimeUnit.MILLISECONDS.toMinutes(
                            timeDifference
                        ) - TimeUnit.HOURS.toMinutes(
                            TimeUnit.MILLISECONDS.toHours(
                                timeDifference
                            )
                        )
                        minuteOptions.clear()
                        // In the last hour only the minutes left before the start are offered
                        if (diffhrs == durationHours.toLong()) {
                            var i = 0
                            while (i.toLong() < diffmins) {
                                run { minuteOptions.add("" + (i++)) }
                            }
                            setupSpinner(mins, minuteOptions, false)
                        } else {
                            // 60 Minutes
                            var i = 0
                            while (i < 60) {
                                run { minuteOptions.add("" + (i++)) };
                            }
                            setupSpinner(mins, minuteOptions, false)
                        }


                        // After a second the minute spinner resets to its first entry, "0".
                        Handler(Looper.getMainLooper()).postDelayed(
                            { mins.setSelection(0) }, 1000
                        )

                    }
                }

                override fun onNothingSelected(adapterView: AdapterView<*>) {}
            }
        }


        // Stores the chosen minutes as a label such as "15m" and as a number.
        mins.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                if (position < 0) return
                durationMinutesLabel = minuteOptions.get(position) + "m"
                durationMinutes = minuteOptions[position].toInt()
            }

            override fun onNothingSelected(adapterView: AdapterView<*>) {}
        }


        // The first fill: without a preset poll, days 0 to 7, hours 0 to 23 and minutes 0 to 59;
        // these lists are appended to, not cleared.
        if (!hasSelection) {

            for (i in 0..7) {
                dayOptions.add("" + i);
            }

            var i = 0
            while (i < 24) {
                run { hourOptions.add("" + (i++)) }
            }

            // 60 Minutes
            i = 0
            while (i < 60) {
                run { minuteOptions.add("" + (i++)) }
            }
        } else {
            // With a preset poll the day is fixed at 0 and hours run from 0 up to the whole hours
            // left. Example: 3h10m left, minus 5 minutes, gives 3 and hours 0 to 3; without an end
            // time hours and minutes stay empty.
            dayOptions.add("0");
            var diffhrs: Long = 0

            val date = parseDate(pendingText)
            if (date != null) {
                val currentTimeCL = Calendar.getInstance()
                if (!isNewGoRt) {
                    currentTimeCL.add(Calendar.MINUTE, 5)
                }

                diffhrs = TimeUnit.MILLISECONDS.toHours(
                    date.time - currentTimeCL.time.time
                )
                var i = 0
                while (i <= diffhrs) {
                    run { hourOptions.add("" + (i++)) };
                }
                i = 0
                while (i < 60) {
                    run { minuteOptions.add("" + (i++)) };
                }
            }
        }
        // Only the day spinner is a filter header, so only it can get the default second
        // selection.
        setupSpinner(days, dayOptions, true)
        setupSpinner(hrs, hourOptions, false)
        setupSpinner(mins, minuteOptions, false)
        // Closing hides the form, shows adds_buzz and ai_frame again and clears isLoading so the
        // form can be reopened.
        close.setOnClickListener {
            findViewById<LinearLayoutCompat>(R.id.lin_dynamic_view).removeAllViews()
            findViewById<LinearLayoutCompat>(R.id.adds_buzz).visibility = View.VISIBLE
            view.visibility = View.GONE
            findViewById<RelativeLayout>(R.id.ai_frame).visibility = View.VISIBLE;
            findViewById<LinearLayoutCompat>(R.id.lin_dynamic_view).visibility = View.GONE;
            isLoading = false
        }

    }


    /** Fills the re-added post layout with the post being replied to or quoted, if there is one. */
    fun refreshPostViews() {
        apiClient?.let { renderPost(it) }
    }

    /**
     * Opens the scrolls trimmer with the file path and the name_k3 marker, then finishes right
     * after launching, so this screen does not stay to receive the trimmer's result.
     */
    fun openVideoTrimmer(videoFilePathUri: Uri, postId: String) {
        val mediaIntent = Intent(this, TrimmerScrollsActivity::class.java);
        mediaIntent.putExtra("EXTRA_VIDEO_PATH", FileUtils.getFilePath(this@BuzzActivity, videoFilePathUri))

        mediaIntent.putExtra("name_k3", postId);

        startActivityForResult(mediaIntent, 1);
        finish()
    }


    /**
     * Copies a shared stream into a temp file named by MIME type and returns it. Example:
     * "video/mp4" gives myVideofile<digits>.mp4, and "application/pdf" gives a name ending in
     * "PDF" with no dot.
     */
    @Throws(IOException::class)
    fun copyStreamToTempFile(inputStream: InputStream?, fileType: String): File? {
        var tempFile: File? = null;
        // Only video, audio and application types get a file; for other types tempFile stays null.
        if (fileType.startsWith("video/"))
            tempFile = File.createTempFile(videoFileStem, videoFileExt);
        else if (fileType.startsWith("audio/"))
            tempFile = File.createTempFile(audioFileStem, audioFileExt);
        else if (fileType.startsWith("application/")) {
            // "docx" is checked before "doc" because every type containing "docx" also contains
            // "doc".
            if (fileType.contains("docx"))
                tempFile = File.createTempFile(documentFileStem, "DOCX");
            else if (fileType.contains("doc"))
                tempFile = File.createTempFile(documentFileStem, "DOC");
            else if (fileType.contains("txt"))
                tempFile = File.createTempFile(documentFileStem, "TXT");
            else if (fileType.contains("pdf"))
                tempFile = File.createTempFile(documentFileStem, "PDF");
            else if (fileType.contains("ppt"))
                tempFile = File.createTempFile(documentFileStem, "PPT");
            else if (fileType.contains("pptx"))
                tempFile = File.createTempFile(documentFileStem, "PPTX");
            else if (fileType.contains("xls"))
                tempFile = File.createTempFile(documentFileStem, "XLS");
            else if (fileType.contains("xlsx"))
                tempFile = File.createTempFile(documentFileStem, "XLSX");
            else if (fileType.contains("application/msword"))
                tempFile = File.createTempFile(documentFileStem, "DOC");
        }


        // The temp file is marked for deletion when the process exits normally.
        tempFile?.deleteOnExit()
        // Requires a non-null stream. Both the output stream and the input stream are closed here.
        inputStream!!.use { input ->
            FileOutputStream(tempFile).use { outputStream ->
                input.copyTo(outputStream)
            }
        }

        return tempFile;
    }

    /**
     * The presenter calls this with itself; the field's JVM setter is renamed above to avoid a
     * clash with this method.
     */
    override fun setPresenter(presenter: BuzzPresenterImpl) {
        this.presenter = presenter
    }

    /**
     * Shows or hides the post progress bar.
     */
    override fun setLoadingIndicator(bs: Boolean) {
        if (bs) {
            findViewById<View>(R.id.prgb_post).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.prgb_post).visibility = View.GONE
        }
    }

    /**
     * Logs a post analytics event with the post id, type, media type and component; a null post
     * logs nothing.
     */
    fun logPostEvent(post: Post?, component: String?, eventName: String) {
        if (post != null) {
            val map = HashMap<String, String?>()
            map["PostID"] = post.id
            map["K Type"] = post.type
            map["Media type"] = post.mediaType
            map["Component"] = component
            Analytics.logEvent(map, eventName, this)
        }
    }

    /**
     * Logs a round-table event; without round-table data the id and subtype are empty, and
     * "Audience Interaction" is "1".
     */
    fun logRoundTableEvent(post: Post?, eventName: String) {
        if (post != null) {
            val map = HashMap<String, String?>()
            map["RoundTableID"] =
                if (post.roundTableData != null) post.roundTableData.roundTableId else ""
            map["K SubType"] =
                if (post.roundTableData != null) post.roundTableData.openToAll else ""
            map["Audience Interaction"] = "1"
            map["PostID"] = post.id
            map["post_type"] = post.type
            map["Media type"] = post.mediaType
            map["Component"] = "RoundTable"
            Analytics.logEvent(map, eventName, this)
        }
    }

    /** Returns the duration of the attached media file in seconds. */
    fun getMediaDurationSeconds(attachment: PostAttachment): Long {
        // Reads the media's duration metadata and returns whole seconds; a missing value throws at
        // the !!.
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(attachment.filePath)
            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!
            // Integer division drops the fraction: 150,900 ms gives 150 and passes the "> 150"
            // checks, while 151,000 ms gives 151 and fails them.
            return duration.toLong() / 1000
        } finally {
            // The retriever is released even when reading throws.
            retriever.release()
        }
    }

    /**
     * Looks up users for a mention in a caption: it shows the loading indicator and sends the tag
     * with the stored access token, and results go to ProfileTagObserver with the tag and
     * position.
     */
    override fun onMentionQuery(position: Int, tag: String?) {
        val presenter = this.presenter!!
        currentUser!!.id
        // subscribeOn applies to the source wherever it sits in the chain, so the request runs on
        // io and the result is observed on the main thread.
        presenter.view.setLoadingIndicator(true)
        (ServiceFactory.create(ApiClient.getClient(), PostMediaEndPoint::class.java) as PostMediaEndPoint)
            .doFetchProfileTag("Bearer " + PrefsHelper.getString("ACCESS_TOKEN"), tag)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(ProfileTagObserver(presenter, tag, position))
    }

    override fun showSearchSuggestions(response: UserSearchResponse?) {
    }

    /**
     * The recorder is stopped and released before the activity is torn down.
     */
    override fun onDestroy() {
        stopRecording()
        super.onDestroy()
    }

    /** Stops and releases the voice recorder, if one runs, and its timer. */
    private fun stopRecording() {
        // The timer is cancelled first so the time label stops ticking.
        recordingTimer.cancel()
        try {
            // MediaRecorder.stop() throws a RuntimeException when nothing was recorded or
            // recording never started; that is logged and release() still runs.
            mediaRecorder?.stop()
        } catch (e: RuntimeException) {
            Logger.debug("RuntimeException")
        }
        mediaRecorder?.release()
        mediaRecorder = null
    }

    /**
     * Caches one user row's views; UsersAdapter keeps it in the row's tag.
     */
    class ViewHolder {
        var name: TextView? = null
        var userName: TextView? = null
        var profileImage: ImageView? = null
    }

    class UsersAdapter(val mInflater: LayoutInflater) : BaseAdapter() {
        val mData = ArrayList<SearchUser>()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val holder: ViewHolder
            val view: View
            // New rows are inflated and their views cached in a ViewHolder; recycled rows reuse
            // the cached views.
            if (convertView == null) {
                holder = ViewHolder()
                // Inflating with a null parent ignores the layout's root layout params.
                view = mInflater.inflate(R.layout.list_item_users, null)
                holder.name = view.findViewById<View>(R.id.lbl_text) as TextView
                holder.profileImage = view.findViewById<View>(R.id.img_user_profile) as ImageView
                holder.userName = view.findViewById<View>(R.id.lbl_user_name) as TextView
                view.tag = holder
            } else {
                holder = convertView.tag as ViewHolder
                view = convertView
            }
            holder.name!!.text = mData[position].name
            holder.userName!!.text = "@" + mData[position].username
            val photoUrl =
                "https://useronboarding.buzzapp.example/user/profile-photo/${mData[position].username}/medium"
            Logger.debug("PostDetails--> %s", photoUrl)
            ImageUtils.loadImage(holder.profileImage!!.context, photoUrl, holder.profileImage)
            return view
        }

        override fun getCount(): Int {
            return mData.size
        }

        override fun getItem(position: Int): Any {
            return mData[position]
        }

        /**
         * Item ids are positions, so they change when the list changes.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }
    }

    /**
     * Intent builders and helpers shared with other screens, plus the static buzzCallback.
     */
    companion object {

        /**
         * Opens the composer to quote or reply to [post] ([messageType] "REQUOTE" or "COMMENT"),
         * prefilled with [text]; [position] is the post's row, handed back with the result. In a
         * round table ([isRoundTable]) the composer runs in the ROUNDTABLE context, and
         * [isRaiseHand] marks a participant with a raised hand.
         */
        @JvmStatic
        fun createPostIntent(
            context: Context?,
            post: Post?,
            messageType: String,
            text: String?,
            position: Int,
            isRaiseHand: Boolean,
            isRoundTable: Boolean
        ): Intent {
            // messageType and text go in the same extras that init reads for the action and the
            // prefill.
            val intent = Intent(context, BuzzActivity::class.java)
            intent.putExtra("EXTRA_MESSAGE_TYPE", messageType)
            intent.putExtra("EXTRA_POST", post)
            intent.putExtra("TEXT_FROM_PREVIOUS_PAGE", text)
            intent.putExtra("EXTRA_ITEM_POSITION", position)
            intent.putExtra("IS_RAISE_HAND", isRaiseHand)
            // Without this extra contextId stays blank and the composer acts as a feed reply or
            // quote.
            if (isRoundTable) intent.putExtra("EXTRA_PARENT_MESSAGE_TYPE", "ROUNDTABLE")
            return intent
        }

        /**
         * Handles content shared into the composer. ACTION_SEND with a stream becomes an
         * attachment, falling back on MIME type when FileUtils gives no path; ACTION_SEND with
         * only text fills the editor; any other action attaches EXTRA_ATTACHED_POST.
         */
        @JvmStatic
        fun handleIncomingIntent(activity: BuzzActivity) {
            // Every failure, including a missing extras bundle or MIME type, is logged and the
            // composer stays as it is.
            try {
                val extras = activity.intent.extras
                val action = activity.intent.action
                val type = activity.intent.type

                if (action != null) {
                    if (action == Intent.ACTION_SEND) {
                        if (extras!!.containsKey(Intent.EXTRA_STREAM)) {
                            try {
                                var uri: Uri? = null
                                // API 33 adds a typed getParcelable; older versions cast the
                                // result and get null for a non-uri.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                    uri = extras.getParcelable(Intent.EXTRA_STREAM, Uri::class.java)
                                } else {
                                    uri = extras.getParcelable<Parcelable>(Intent.EXTRA_STREAM) as? Uri
                                }
                                val post = FileUtils.createPostFromUri(activity, uri)
                                // A post with no file path is rebuilt by MIME type: text fills the
                                // editor, images go through createMediaFromUri, and video, audio
                                // and documents are copied to temp files.
                                if (post.filePath == null) {
                                    if (type!!.startsWith("text/")) {
                                        activity.handleSharedText(activity.intent)
                                    } else if (type.startsWith("image/")) {
                                        // Handle image sharing
                                        val imageAttachment: PostAttachment? =
                                            activity.createMediaFromUri(uri);
                                        imageAttachment?.let { activity.mediaItems.add(it) };
                                        imageAttachment?.let { activity.selectedMedia.add(it) };

                                    } else if (type.startsWith("video/")) {
                                        // Handle video sharing
                                        try {
                                            val inputStream = activity.contentResolver.openInputStream(
                                                Objects.requireNonNull(uri)
                                            )
                                            val extension = type
                                            // The stream is copied to a temp file named by the
                                            // MIME type, and the attachment points at that copy.
                                            val tempFile = activity.copyStreamToTempFile(inputStream, extension)
                                            val videoAttachment =
                                                InAppParser.createPostByType(2)!!
                                            videoAttachment.filePath =
                                                tempFile?.getPath()
                                            activity.mediaItems.add(videoAttachment)
                                            activity.selectedMedia.add(videoAttachment)
                                        } catch (e: Exception) {
                                            Logger.debug(": ")
                                        }


                                    } else if (type.startsWith("audio/")) {
                                        // Handle audio sharing
                                        val inputStream =
                                            activity.contentResolver.openInputStream(Objects.requireNonNull(uri))
                                        val extension = type
                                        val tempFile = activity.copyStreamToTempFile(inputStream, extension)
                                        val audioAttachment =
                                            InAppParser.createPostByType(1)!!
                                        audioAttachment.filePath =
                                            tempFile?.getPath()
                                        activity.mediaItems.add(audioAttachment)
                                        activity.selectedMedia.add(audioAttachment)
                                    } else if (type.startsWith("application/")) {
                                        // "docx" is checked before "doc" so Word types containing
                                        // "docx" keep their extension in tags.
                                        if (type.contains("docx")) {
                                            val inputStream =
                                                activity.contentResolver.openInputStream(uri!!)
                                            val extension = type
                                            val tempFile = activity.copyStreamToTempFile(inputStream, extension)
                                            val documentAttachment =
                                                InAppParser.createPostByType(5)!!;
                                            documentAttachment.filePath =
                                                tempFile?.getPath()
                                            // tags gets the temp file's name plus the document's
                                            // extension.
                                            documentAttachment.tags =
                                                tempFile?.getName() + ".docx"
                                            activity.mediaItems.add(documentAttachment)
                                            activity.selectedMedia.add(documentAttachment)
                                        } else if (type.contains("doc")) {
                                            val inputStream =
                                                activity.contentResolver.openInputStream(uri!!)
                                            val extension = type
                                            val tempFile = activity.copyStreamToTempFile(inputStream, extension)
                                            val documentAttachment =
                                                InAppParser.createPostByType(5)!!;
                                            documentAttachment.filePath =
                                                tempFile?.getPath()
                                            documentAttachment.tags =
                                                tempFile?.getName() + ".doc"
                                            activity.mediaItems.add(documentAttachment)
                                            activity.selectedMedia.add(documentAttachment)
                                        } else if (type.contains("txt")) {
                                            // Shared text documents are refused with a toast and
                                            // add nothing.
                                            ToastUtils.showToast(activity, "Unsupported file type")
                                        } else if (type.contains("pdf")) {
                                            val inputStream =
                                                activity.contentResolver.openInputStream(uri!!)
                                            val extension = type
                                            val tempFile = activity.copyStreamToTempFile(inputStream, extension)
                                            val documentAttachment =
                                                InAppParser.createPostByType(5)!!;
                                            documentAttachment.filePath =
                                                tempFile?.getPath()
                                            documentAttachment.tags =
                                                tempFile?.getName() + ".pdf"
                                            activity.mediaItems.add(documentAttachment)
                                            activity.selectedMedia.add(documentAttachment)
                                        } else if (type.contains("ppt")) {
                                            val inputStream =
                                                activity.contentResolver.openInputStream(uri!!)
                                            val extension = type
                                            val tempFile = activity.copyStreamToTempFile(inputStream, extension)
                                            val documentAttachment =
                                                InAppParser.createPostByType(5)!!;
                                            documentAttachment.filePath =
                                                tempFile?.getPath() + ".ppt"
                                            documentAttachment.tags =
                                                tempFile?.getName() + ".ppt"
                                            activity.mediaItems.add(documentAttachment)
                                            activity.selectedMedia.add(documentAttachment)
                                        } else if (type.contains("pptx")) {
                                            val inputStream =
                                                activity.contentResolver.openInputStream(uri!!)
                                            val extension = type
                                            val tempFile = activity.copyStreamToTempFile(inputStream, extension)
                                            val documentAttachment =
                                                InAppParser.createPostByType(5)!!;
                                            documentAttachment.filePath =
                                                tempFile?.getPath() + ".pptx"
                                            documentAttachment.tags =
                                                tempFile?.getName() + ".pptx"
                                            activity.mediaItems.add(documentAttachment)
                                            activity.selectedMedia.add(documentAttachment)
                                        } else if (type.contains("xls")) {
                                            val inputStream =
                                                activity.contentResolver.openInputStream(uri!!)
                                            val extension = type
                                            val tempFile = activity.copyStreamToTempFile(inputStream, extension)
                                            val documentAttachment =
                                                InAppParser.createPostByType(5)!!;
                                            documentAttachment.filePath =
                                                tempFile?.getPath() + ".xls"
                                            documentAttachment.tags =
                                                tempFile?.getName() + ".xls"
                                            activity.mediaItems.add(documentAttachment)
                                            activity.selectedMedia.add(documentAttachment)
                                        } else if (type.contains("xlsx")) {
                                            val inputStream =
                                                activity.contentResolver.openInputStream(uri!!)
                                            val extension = type
                                            val tempFile = activity.copyStreamToTempFile(inputStream, extension)
                                            val documentAttachment =
                                                InAppParser.createPostByType(5)!!;
                                            documentAttachment.filePath =
                                                tempFile?.getPath()
                                            documentAttachment.tags =
                                                tempFile?.getName() + ".xlsx"
                                            activity.mediaItems.add(documentAttachment)
                                            activity.selectedMedia.add(documentAttachment)
                                        }
                                    }
                                } else {
                                    // A post with a resolved path is attached as it is.
                                    activity.mediaItems.add(post)
                                    activity.selectedMedia.add(post)
                                }

                                // A logged-in user sees the attachments at once and the screen
                                // becomes a pending "POST"; otherwise the post is stored under
                                // KEY_PENDING_POST and the login screen opens in place of this
                                // one.
                                if (activity.currentUser != null) {
                                    activity.mediaAdapter = MediaItemAdapter(
                                        activity.contextId, activity.mediaItems, activity, activity, activity
                                    )
                                    val recyclerView =
                                        activity.findCachedViewById(R.id.recl_parent) as RecyclerView?
                                    recyclerView!!.setAdapter(activity.mediaAdapter)
                                    activity.action = "POST";
                                    activity.hasPendingPost = true;
                                } else {
                                    PrefsHelper.putObject(
                                        "KEY_PENDING_POST", post
                                    ) // Store the pending post

                                    // Redirect to login screen
                                    val loginIntent = Intent(activity, LoginActivity::class.java)
                                    // This screen finishes after starting login.
                                    activity.startActivity(loginIntent)
                                    activity.finish()
                                }
                            } catch (e: Exception) {
                                Logger.error(e)
                            }
                        } else if (extras.containsKey(Intent.EXTRA_TEXT)) {
                            activity.handleSharedText(activity.intent)
                        }
                    } else {
                        // Handle an attached post
                        val post: PostAttachment? = if (Build.VERSION.SDK_INT >= 33) {
                            // An attached post from another screen is read with the typed API from
                            // API 33 and by cast before that; any other value gives null.
                            activity.intent.getParcelableExtra(
                                "EXTRA_ATTACHED_POST",
                                PostAttachment::class.java
                            );
                        } else {
                            activity.intent.getParcelableExtra<Parcelable?>("EXTRA_ATTACHED_POST") as? PostAttachment

                        }
                        // The attached post is added to both lists, the adapter is rebuilt and the
                        // screen becomes a pending "POST".
                        if (post != null) {
                            post.let { activity.mediaItems.add(it) };
                            post.let { activity.selectedMedia.add(it) };

                            activity.mediaAdapter = MediaItemAdapter(
                                activity.contextId, activity.mediaItems, activity, activity, activity
                            )
                            val recyclerView =
                                activity.findCachedViewById(R.id.recl_parent) as RecyclerView?
                            val mediaRecyclerView =
                                activity.findCachedViewById(R.id.recl_parent) as RecyclerView?
                            mediaRecyclerView!!.setAdapter(activity.mediaAdapter)
                            activity.action = "POST"
                            activity.hasPendingPost = true
                        }
                    }
                }
            } catch (e: Exception) {
                // Any failure while reading the intent is only logged.
                Logger.debug(": ")
            }
        }

        /**
         * presenter must be set, and without a currentUser nothing is requested. The !! here is
         * outside any try, so a null presenter throws to the caller. The loading indicator is
         * switched on before the request. The stored
         * access token is sent as a Bearer header, and results go to BuzzListSubscriber with the
         * same query.
         */
        @JvmStatic
        fun requestProfileHint(activity: BuzzActivity, query: String) {
            // The query arrives with its leading "@", as built in onTextChanged.
            val presenter = activity.presenter!!
            if (activity.currentUser == null) return
            presenter.view.setLoadingIndicator(true)

            // The service uses the app's SSL socket factory.
            val apiService = SpecialEffectsUtils.createApiService(
                BitmapSslUtils.getSslSocketFactory(), PostMediaEndPoint::class.java
            )

            apiService.doFetchProfileHint(
                "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"), query
            )

                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(BuzzListSubscriber(presenter, query))
        }


        @JvmStatic
        fun extractUrls(text: String): ArrayList<String> {
            val result = ArrayList<String>()
            val pattern = Pattern.compile(
                "((https?|ftp|gopher|telnet|file):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)",
                Pattern.CASE_INSENSITIVE
            )
            val m = pattern.matcher(text)
            while (m.find()) {
                // The whole match, group 0, is the link text.
                result.add(text.substring(m.start(0), m.end(0)))
            }
            return result
        }


        /**
         * Adds the post's media view to targetLayout by media type: one image or a multi-image
         * cell, video, audio, or the document holder for every document type; other types add
         * nothing.
         */
        @JvmStatic
        fun addMediaView(
            post: Post,
            parentLayout: LinearLayout,
            context: Context,
            targetLayout: LinearLayout
        ) {
            when (post.mediaType) {
                "IMAGE" -> {
                    // A single image uses the plain image holder; two or more use MultiImageCell.
                    if (post.media.size == 1) {
                        targetLayout.addView(
                            PostImageHolder().createView(
                                post, false, parentLayout, context, "image", null, false
                            ))
                    } else {
                        targetLayout.addView(MultiImageCell().createPostView(post, false, parentLayout, context))
                    }

                }
                "VIDEO" -> {
                    val videoChild = PostVideoCell()
                    targetLayout.addView(
                        videoChild.createView(
                            post, false, parentLayout, context
                        )
                    )
                }


                "AUDIO" ->
                    targetLayout.addView(
                        AudioCellHolder().createConstrainedAudioCell(
                            post, false, parentLayout, context
                        )
                    )


                "DOC", "PDF", "TXT", "PPT", "XLS", "DOCX", "PPTX", "XLSX",
                "APPLICATION", "docx_file" -> targetLayout.addView(
                    PostImageHolder().createView(
                        post,
                        false,
                        parentLayout,
                        context,
                        "doc",
                        null,
                        false
                    )
                )

            }
        }


        /**
         * Static. On a successful post outside the round-table flows it is cast to
         * HomeNewFragment, so any other implementer throws ClassCastException there.
         * Held in the companion object, so one value is shared by every instance of this activity.
         */
        @JvmField
        var buzzCallback: BuzzCallback? = null

        /** The listener a dialog's button runs its close in: the held [buzzCallback]. */
        val refreshListener: BuzzCallback? get() = buzzCallback


        /**
         * Same value as the 200 used for success results elsewhere, so callers tell a handed-back
         * message from a posted one by its extras.
         */
        const val RESULT_CODE_MESSAGE = 200
    


        /**
         * Resolves a uri to a file path: a null uri gives "", a failed query gives uri.path, and
         * otherwise the first row's "_data" column or uri.path is used.
         */
        @JvmStatic
        fun getRealPathFromUri(context: Context, uri: Uri?): String {
            val realPath = StringBuilder()
            // The query asks for all columns of the uri.
            val cursor: Cursor? = uri?.let {
                context.contentResolver.query(
                    it, null, null, null, null)
            }
            // A null cursor falls back to the uri's own path.
            if (cursor == null) {
                if (uri != null) {
                    realPath.append(uri.path)
                    return realPath.toString()
                }
                return ""
            }
            // Only the first row's "_data" column is read; without it the uri's path is used.
            val fileName = cursor.use {
                val index = it.getColumnIndex("_data")
                // A null column value and a null uri path both append the text "null" below.
                if (it.moveToFirst() && index >= 0) it.getString(index) else uri?.path
            }
            realPath.append(fileName)
            return realPath.toString()
        }

        /**
         * Builds a feed composer intent with no parent type, so contextId stays blank.
         */
        @JvmStatic
        fun newIntent(context: Context?, post: Post?, messageType: String?, position: Int): Intent {
            val intent = Intent(context, BuzzActivity::class.java)
            intent.putExtra("EXTRA_POST", post)
            intent.putExtra("EXTRA_MESSAGE_TYPE", messageType)
            intent.putExtra("EXTRA_ITEM_POSITION", position)
            return intent
        }

        /**
         * Builds a round-table reply or quote intent: the context is fixed to "ROUNDTABLE", and
         * the video-participant and new-table flags are passed on.
         */
        @JvmStatic
        fun newRoundTableIntent(
            context: Context?,
            post: Post?,
            messageType: String?,
            textFromPreviousPage: String?,
            position: Int,
            isVideoRtParticipant: Boolean,
            isNewGoRt: Boolean
        ): Intent {
            val intent = Intent(context, BuzzActivity::class.java)
            intent.putExtra("EXTRA_POST", post)
            intent.putExtra("EXTRA_MESSAGE_TYPE", messageType)
            intent.putExtra("EXTRA_PARENT_MESSAGE_TYPE", "ROUNDTABLE")
            intent.putExtra("EXTRA_ITEM_POSITION", position)
            intent.putExtra("TEXT_FROM_PREVIOUS_PAGE", textFromPreviousPage)
            intent.putExtra("IS_VIDEO_RT_PARTICIPANT", isVideoRtParticipant)
            intent.putExtra("IS_NEW_GO_RT", isNewGoRt)
            return intent
        }

        /**
         * Opens an empty composer of the given type.
         */
        @JvmStatic
        fun newMessageIntent(context: Context?, messageType: String?): Intent {
            val intent = Intent(context, BuzzActivity::class.java)
            // The cast picks the Parcelable overload; the extra exists with a null value, so init
            // leaves apiClient null.
            intent.putExtra("EXTRA_POST", null as Parcelable?)
            intent.putExtra("EXTRA_MESSAGE_TYPE", messageType)
            return intent
        }

        /**
         * Builds a new round-table message intent: the action is "POST", the position 0, and the
         * poll flag and end time decide the poll row and the spinner ranges.
         */
        @JvmStatic
        fun newRoundTablePostIntent(
            activity: FragmentActivity?,
            roundTableMessage: RoundTableMessage?,
            enablePoll: Boolean,
            rtEndTime: String?,
            isVideoRtParticipant: Boolean,
            isNewGoRt: Boolean,
            isRaiseHand: Boolean
        ): Intent {
            val intent = Intent(activity, BuzzActivity::class.java)
            intent.putExtra("EXTRA_POST", null as Parcelable?)
            intent.putExtra("EXTRA_POST_RT", roundTableMessage)
            intent.putExtra("EXTRA_MESSAGE_TYPE", "POST")
            intent.putExtra("EXTRA_PARENT_MESSAGE_TYPE", "ROUNDTABLE")
            intent.putExtra("EXTRA_ITEM_POSITION", 0)
            // A null prefill that is present still overrides any shared clip text in init, so the
            // editor starts empty.
            intent.putExtra("TEXT_FROM_PREVIOUS_PAGE", null as String?)
            // ENABLE_POLL becomes hasSelection and RT_END_TIME becomes pendingText in init.
            intent.putExtra("ENABLE_POLL", enablePoll)
            intent.putExtra("RT_END_TIME", rtEndTime)
            intent.putExtra("IS_VIDEO_RT_PARTICIPANT", isVideoRtParticipant)
            intent.putExtra("IS_NEW_GO_RT", isNewGoRt)
            intent.putExtra("IS_RAISE_HAND", isRaiseHand)
            return intent
        }
    }
}
