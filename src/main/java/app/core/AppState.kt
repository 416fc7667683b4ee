package app.core

import android.Manifest
import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.jalrivan.app.R
import com.jalrivan.app.api.post.Poll
import org.json.JSONObject
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Process-wide state the screens share: the drafts of the round table being created or edited
 * (as JSON), the session's tokens and keys, a few flags, and the screen names and modes the
 * scrolls and gallery screens are opened with.
 */
object AppState {

    // Screen names ("name_k3") the scrolls screens are opened with.
    const val SCROLL_SNIPPETS = "SNIPPETS"
    const val SCROLL_NEWS = "NEWS"
    const val SCROLL_OPINIONS = "PUBLIC_OPINION"
    const val SCROLL_THOUGHTS = "THOUGHTS"
    const val SCROLLS_DEFAULT = SCROLL_SNIPPETS
    const val SCROLLS_NEWS = SCROLL_NEWS
    const val SCROLLS_PUBLIC_OPINION = SCROLL_OPINIONS
    const val SCROLLS_SOCH = SCROLL_THOUGHTS
    const val HOME_VIDEOS = "HOME_VIDEOS"
    const val SCREEN_HASHTAG = "HASHTAG"
    const val SCREEN_LOCATION = "LOCATION"
    const val HASHTAG_SCREEN = SCREEN_HASHTAG
    const val LOCATION_SCREEN = SCREEN_LOCATION
    const val FIRST_TAG_SCREEN = "FIRST_TAG"
    const val SECOND_TAG_SCREEN = "SECOND_TAG"
    const val THIRD_TAG_SCREEN = "THIRD_TAG"

    // Scroll types the chat cards open, by section.
    const val bolJalriVanScrollType = SCROLL_OPINIONS
    const val khabarJalriVanScrollType = SCROLL_NEWS
    const val snipItScrollType = SCROLL_SNIPPETS
    const val talkScrollType = SCROLL_THOUGHTS
    const val newsScrollType = SCROLL_NEWS
    const val homeScrollType = HOME_VIDEOS
    const val defaultScrollType = SCROLL_SNIPPETS

    // Post types a snippet link redirects to.
    const val bkkPostType = SCROLL_OPINIONS
    const val k3PostType = SCROLL_NEWS
    const val expertBkkPostType = SCROLL_THOUGHTS
    const val snippetType = SCROLL_SNIPPETS
    const val defaultType = SCROLL_SNIPPETS

    // Screens that open the gallery.
    // The create menu's Scroll row, the video gallery's scroll source and the scrolls feed name it "SCROLL".
    const val SCROLLS_SCREEN = "SCROLL"
    const val SCROLLS_CLOSE_SCREEN = "SCROLLS_CLOSE"
    const val SCROLLS_GALLERY_SCREEN = "SCROLLS_GALLERY"
    const val SCROLLS_MEDIA_SCREEN = "SCROLLS_MEDIA"
    const val SCROLLS_TABBED_SCREEN = "SCROLLS_TABBED"

    // Gallery modes.
    const val MODE_CAMERA = "CAMERA"
    const val MODE_GALLERY = "GALLERY"
    const val MODE_CHAT = "CHAT"
    const val MODE_STORY = "STORY"
    const val MODE_POST = "POST"

    // Where the share dialog was opened from, for the "views" message.
    const val viewsSource = "VIEWS"
    const val viewsAltSource = "VIEWS_POST"

    const val defaultUserType = "USER"

    /** Day-of-month labels, indexed 1 to 31 ("1st", "2nd", ...). */
    @JvmField
    val dayLabels: Array<String> = Array(32) { day ->
        if (day == 0) "" else day.toString() + when {
            day in 11..13 -> "th"
            day % 10 == 1 -> "st"
            day % 10 == 2 -> "nd"
            day % 10 == 3 -> "rd"
            else -> "th"
        }
    }

    @JvmField
    val permissions: Array<String> = arrayOf(
        Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
    )

    @JvmField
    val mediaPermissions: Array<String> = arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA
    )

    // Contacts found by the phone and Twitter syncs: those with an account here, and those to invite.
    @JvmField val registeredContacts: ArrayList<app.contacts.ContactItem> = ArrayList()
    @JvmField val inviteContacts: ArrayList<app.contacts.ContactItem> = ArrayList()

    // Drafts of the round table being created or edited, and the uploads that go with them.
    /** The age the user gives at sign-up (sent with the sign-up request); empty until given. */
    @JvmField var age: String = ""

    /** The scrolls screen (scroll type) the videos list shows now; ScrollsActivity opens at it. */
    @JvmField var currentVideoIndex: String = defaultScrollType

    /**
     * The round table being created or edited: ONE draft object that the create/edit screens
     * (type, title, schedule, nature, moderators, tags, media, review, invites) fill in turn and
     * read back. The screens name it in several ways; all the names below are this one object.
     */
    @JvmField var roundtableJson: JSONObject = JSONObject()
    var payload: JSONObject get() = roundtableJson; set(v) { roundtableJson = v }
    var stateJson: JSONObject get() = roundtableJson; set(v) { roundtableJson = v }
    var obj: JSONObject get() = roundtableJson; set(v) { roundtableJson = v }
    var data: JSONObject get() = roundtableJson; set(v) { roundtableJson = v }
    var roundTableJson: JSONObject get() = roundtableJson; set(v) { roundtableJson = v }
    var roundTableJsonObj: JSONObject get() = roundtableJson; set(v) { roundtableJson = v }
    var editJson: JSONObject get() = roundtableJson; set(v) { roundtableJson = v }
    var editJsonObj: JSONObject get() = roundtableJson; set(v) { roundtableJson = v }
    var draftJson: JSONObject get() = roundtableJson; set(v) { roundtableJson = v }
    var uploadData: JSONObject get() = roundtableJson; set(v) { roundtableJson = v }
    var mediaPaths: JSONObject get() = roundtableJson; set(v) { roundtableJson = v }
    @JvmField var prefs: JSONObject = JSONObject()
    var roundtableDetails: JSONObject get() = roundtableJson; set(v) { roundtableJson = v }
    @JvmField var postData: JSONObject = JSONObject()
    @JvmField var locationInfo: JSONObject = JSONObject()

    @JvmField var isEdit: Boolean = false
    @JvmField var isEditing: Boolean = false
    @JvmField var isEditFlow: Boolean = false
    @JvmField var isRoundtableEdit: Boolean = false
    @JvmField var reconfigureFlag: Boolean = false
    @JvmField var isBackPressed: Boolean = false
    @JvmField var urlRtCreate: String = ""
    @JvmField var pendingRoundtableId: String = ""

    // The session.
    @JvmField var accessToken: String = ""
    @JvmField var refreshToken: String = ""
    @JvmField var firebaseToken: String = ""
    @JvmField var publicKey: String = ""
    /** [publicKey] under the name the sign-up click dispatcher reads. */
    @JvmStatic val encryptionKey: String get() = publicKey
    @JvmField var sessionId: String = ""
    /** The get-pu-access reply (the RSA public key) as the splash's ConfigFetchCallback stores it: [publicKey]. */
    var serverConfig: String get() = publicKey; set(v) { publicKey = v }
    /** The same reply as the OTP/password screen's ConfigResponseCallback stores it: [publicKey]. */
    var configValue: String get() = publicKey; set(v) { publicKey = v }
    @JvmField var lastTaskResult: String? = null
    @JvmField var currentLocale: String = ""
    @JvmField var defaultLocale: String = ""
    @JvmField var stateValue: String = defaultUserType

    @JvmField var analytics: FirebaseAnalytics? = null
    @JvmField var firebaseAnalytics: FirebaseAnalytics? = null

    // Playback.
    @JvmField var isMuted: Boolean = true
    @JvmField var audioInUse: Boolean = false
    @JvmField var isPipModeOn: Boolean = false
    @JvmField var seekToStartPending: Boolean = false
    @JvmField var volumeProgress: Int = 100

    /** Whether the user is in a live round table; the other names read the same flag. */
    @JvmField var inRoundTable: Boolean = false
    @JvmStatic val isInRoundTable: Boolean get() = inRoundTable
    @JvmStatic val isInRoundtable: Boolean get() = inRoundTable
    @JvmStatic val isRoundTableActive: Boolean get() = inRoundTable
    @JvmStatic val liveRoundTableActive: Boolean get() = inRoundTable
    @JvmStatic val isLiveRoundTableActive: Boolean get() = inRoundTable
    @JvmStatic val isRoundTableAudioActive: Boolean get() = inRoundTable

    /**
     * What a poll shows about its end: "Final Result" once it has expired or its end date has
     * passed, else the time left ("2 d left", "5 h left", "10 min left"). A poll without a
     * readable end date gives "".
     */
    @JvmStatic
    fun getPollStatus(poll: Poll?, context: Context): String {
        if (poll == null) return ""
        if (poll.expired == true) return context.getString(R.string.final_result)
        val end = poll.endDate ?: return ""
        // End dates come as "EEE, dd MMM yyyy HH:mm:ss" in GMT.
        val format = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH)
        format.timeZone = TimeZone.getTimeZone("GMT")
        val endMillis = try {
            format.parse(end)?.time
        } catch (e: ParseException) {
            null
        } ?: return ""
        val minutesLeft = (endMillis - System.currentTimeMillis()) / 60_000
        return when {
            minutesLeft <= 0 -> context.getString(R.string.final_result)
            minutesLeft >= 24 * 60 -> context.getString(R.string.poll_days_left, (minutesLeft / (24 * 60)).toInt())
            minutesLeft >= 60 -> context.getString(R.string.poll_hours_left, (minutesLeft / 60).toInt())
            else -> context.getString(R.string.poll_minutes_left, minutesLeft.toInt())
        }
    }
}
