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
import permission.PermissionErrorHandler
import java.util.regex.Pattern

class BuzzActivity: BaseActivity(), BuzzView, MediaItemAdapter.OnMediaActionListener, OptionsAdapter.OptionsChangeListener {
    public interface BuzzCallback {
    }

    var pendingText: String? = null
    var textJob: Job? = null
    var cameraUnavailable: Boolean = false
    var isNewGoRt: Boolean = false
    var isEditing: Boolean = false
    var durationDays: Int = 0
    var durationHours: Int = 0
    var elapsedSeconds: Int = 0
    var durationMinutes: Int = 0
    var isLoading: Boolean = false
    var mediaAdapter: MediaItemAdapter? = null
    var layoutManager: LinearLayoutManager? = null
    var recordingPath: String? = null
    var mediaRecorder: MediaRecorder? = null
    var mediaPlayer: MediaPlayer? = null
    var currentAudioPath: String? = null
    var documentPath: String? = null
    var videoPath: String? = null
    var mentionAdapter: OptionsAdapter? = null
    var permissionListener: CompositeMultiplePermissionsListener? = null
    var attachmentHelper: PermissionErrorHandler? = null
    var audioSource: String? = null
    var isCameraPending: Boolean = false
    var activityResultHelper: CameraResultHandler? = null
    var presenter: BuzzPresenterImpl? = null
    var currentUser: UserAccount? = null
    var container: ViewGroup? = null
    var apiClient: Post? = null
    var isDocumentPick: Boolean = false
    var isGalleryPick: Boolean = false
    var isMentionActive: Boolean = false
    var mentionStartIndex: Int = 0
    var mentionPopup: ListPopupWindow? = null
    var searchResults: List<SearchUser>? = null
    var initialized: Boolean = false
    var isRichText: Boolean = false
    var hasPendingPost: Boolean = false
    var roundTablePost: RoundTableMessage? = null
    var hasSelection: Boolean = false
    var isPastRoundTable: Boolean = false

    val linkedMap = LinkedHashMap<Any, Any>()
    /**
     * Labels for the default duration: one day, one hour and one minute.
     */
    var dayRange: String? = "1d"
    var timeRange: String? = "1h"
    var durationMinutesLabel: String? = "1m"
    val dayOptions = ArrayList<String>()
    val hourOptions = ArrayList<String>()
    val minuteOptions = ArrayList<String>()
    var mentionedUsernames = ArrayList<String>()
    /**
     * The main-thread Handler is created only on first access.
     */
    val lazyDefaults = lazy { Handler(Looper.getMainLooper()) }
    var youtubeThumbUrl: String? = ""
    val questionTextWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable) {
            Logger.debug("afterTextChanged " + editable.length + " first ")
            // The rich-text editor takes priority; the plain question field is handled only when
            // this branch does not return.
            if (findCachedView(R.id.knife) as KnifeText? != null) {
                if (editable === (findCachedView(R.id.knife) as KnifeText?)?.editableText) {
                    if (findCachedView(R.id.lbl_text_limitbuzz) != null) {
                        var s = (findCachedView(R.id.knife) as KnifeText?)!!.text
                            .toString()
                        val urls = extractUrls(s) as ArrayList<String>

                        // Links count as four characters toward the 300-character limit
                        var i: Int = 0
                        val len = urls.size
                        while (i < len) {
                            if (s.contains(urls[i])) {
                                // replace swaps every occurrence of the link, so a 30-character
                                // URL counts as 4 wherever it appears; 320 characters with one
                                // such URL shows "6".
                                s = s.replace(urls[i], "....")
                            }
                            i++
                        }
                        (findCachedView(R.id.lbl_text_limitbuzz) as TextView?)!!.text =
                            (300 - s.length).toString()
                    }
                    // The counter label is the source of count; a label of "12" means twelve
                    // characters left, and a negative value means over the limit.
                    var count =
                        ((findCachedView(R.id.lbl_text_limitbuzz) as TextView?)!!.text.toString()
                            .toInt())
                    // Cancels any preview still loading, so only the newest text can fill the
                    // thumbnail views.
                    textJob?.cancel()
                    // With no text there is no link to preview, so both preview panes are hidden.
                    if ((findCachedView(R.id.knife) as KnifeText?)?.text.toString().length == 0) {
                        (findCachedView(R.id.linearThumb) as LinearLayout?)!!.visibility =
                            View.GONE
                        (findCachedView(R.id.lin_Youtube_view) as LinearLayout).visibility = View.GONE
                    } else if ((findCachedView(R.id.knife) as KnifeText?)?.text.toString().contains("http")) {
                        // Cleared before the new preview loads, so a previous link's thumbnail is
                        // not reused.
                        youtubeThumbUrl = ""

                        textJob = CoroutineScope(Dispatchers.Main).launch {
                            loadLinkPreview()
                        }
                    } else {
                        (findCachedView(R.id.linearThumb) as LinearLayout?)!!.visibility =
                            View.GONE
                        (findCachedView(R.id.lin_Youtube_view) as LinearLayout).visibility = View.GONE
                    }
                    var str: String

                    if (count < 0) {
                        try {
                            str = (findCachedView(R.id.knife) as KnifeText?)?.text.toString()
                            // count is negative here, so this drops the last -count characters;
                            // with 305 effective characters, count is -5 and five characters go.
                            // setText fires this watcher again with the shorter text.
                            str = str.substring(0, str.length + count)
                            (findCachedView(R.id.knife) as KnifeText?)?.setText(str)
                            (findCachedView(R.id.knife) as KnifeText?)?.setSelection(str.length)
                        } catch (ignored: Exception) {
                        }
                        // Returning here skips the grey colouring below, so the counter keeps its
                        // colour while over the limit.
                        return
                    }
                    try {
                        if (count > 0) {
                            (findCachedView(R.id.lbl_text_limitbuzz) as TextView?)!!.setTextColor(
                                Color.GRAY
                            )
                        }
                    } catch (ignored2: Exception) {
                    }
                    return
                }
            }

            // Same 300-character rule as the rich-text branch, with links counted as four
            // characters each.
            if (editable === (findCachedView(R.id.edt_question) as EditText?)!!.editableText) {

                var s = (findCachedView(R.id.edt_question) as EditText?)!!.text.toString()
                val urls = extractUrls(s) as ArrayList<String>


                var i: Int = 0
                val len = urls.size
                while (i < len) {
                    if (s.contains(urls[i])) {
                        s = s.replace(urls[i], "....")
                    }
                    i++

                }
                (findCachedView(R.id.lbl_text_limitbuzz) as TextView?)?.text =
                    (300 - s.length).toString()
                var count =
                    (findCachedView(R.id.lbl_text_limitbuzz) as TextView?)!!.text.toString()
                        .toInt()
                if (count < 0) {
                    try {
                        s = (findCachedView(R.id.edt_question) as EditText?)!!.text.toString()
                        // As above, count is negative, so this cuts the overflow from the end and
                        // re-fires the watcher.
                        s = s.substring(0, s.length + count)
                        (findCachedView(R.id.edt_question) as EditText?)!!.setText(s)
                        (findCachedView(R.id.edt_question) as EditText?)!!.setSelection(s.length)
                    } catch (ignored: Exception) {
                    }
                }
                try {
                    if (count > 0) {
                        (findCachedView(R.id.lbl_text_limitbuzz) as TextView?)!!.setTextColor(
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

        override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
            // The first onTextChanged call only sets initialized, so no mention lookup or popup
            // dismissal happens on that call.
            if (initialized) {
                // Empty text or a trailing space ends the mention being typed, and the popup is
                // dismissed below.
                if (charSequence.length != 0 && charSequence.subSequence(
                        charSequence.length - 1,
                        charSequence.length
                    ).toString() != " "
                ) {
                    val items = (charSequence.toString().split(" ")
                        .toTypedArray() as Array<String>)
                    if (items.size >= 1) {
                        // Only the last space-separated word is checked for a mention.
                        val s1 = items[items.size - 1]

                        if (s1.contains("@")) {
                            // Captures everything after '@' up to whitespace; the word "@ann"
                            // gives "ann".
                            val matcher = Pattern.compile("[@]([^\\s]+)")
                                .matcher(items.get(items.size - 1))

                            val stringBuilder = StringBuilder()
                            while (matcher.find()) {
                                stringBuilder.append(matcher.group(1))
                            }
                            Logger.debug("Check character: %s", stringBuilder.toString())
                            // A bare "@" has no name yet, so no profile hint is requested.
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
                    mentionPopup?.dismiss()
                }
            }
            initialized = true
            Logger.debug(": ")
        }
    }
    var mediaItems = ArrayList<PostAttachment>()
    var lastSearchText: String? = ""
    var selectedMedia = ArrayList<PostAttachment>()
    var action: String = ""
    var contextId: String? = ""

    /**
     * A countdown from Long.MAX_VALUE never finishes in practice, so this runs as a
     * once-per-second ticker, and onFinish has nothing to do.
     */
    val recordingTimer = object : CountDownTimer(Long.MAX_VALUE, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            // elapsedSeconds has no reset in this timer; 3725 seconds shows as 1:02:05.
            elapsedSeconds++
            val second = elapsedSeconds % 60
            val minutes = (elapsedSeconds / 60) % 60
            val hours = elapsedSeconds / 3600
            (findCachedView(R.id.lbl_recording_time) as TextView?)!!.text = String.format("%d:%02d:%02d", hours, minutes, second)
        }
        override fun onFinish() {
        }
    }

    val videoFileStem: String = "myVideofile"

    val videoFileExt: String = ".mp4"

    val audioFileStem: String = "myAudiofile"

    val audioFileExt: String = ".mp3"

    val documentFileStem: String = "myDocument"

    /**
     * Quoted attribute values may contain '>', so a tag like <a title="x>y"> matches as one tag.
     */
    private val htmlTagPattern: Pattern = Pattern.compile("<(\"[^\"]*\"|'[^']*'|[^'\">])*>")
    val pendingAttachments = ArrayList<TextBox>()

    val galleryModelKey: String = "KEY_GALLERY_MODEL"

    /**
     * READ_EXTERNAL_STORAGE covers media reads before Android 13.
     */
    val legacyMediaPermissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO
    )

    /**
     * The READ_MEDIA_* permissions exist from Android 13 (API 33).
     */
    val mediaPermissions = arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_AUDIO,
        Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.CAMERA
    )

    companion object {
        // Held in the companion object, so one value is shared by every instance of this activity.
        var callback: BuzzCallback? = null
    }
    class ItemViewHolder {
        var titleText: TextView? = null
        var subtitleText: TextView? = null
        var iconView: ImageView? = null
    }
}
