/*
 * Routes callbacks from several libraries to one stored target, so a single object can serve as a
 * media-stream result handler, a cursor-row mapper, a state provider, an auto-link click listener,
 * an activity-result handler and success listeners. Each overridden method casts target to the
 * type its own call site needs, then either forwards to it or does the work inline. The caller
 * must therefore pair each target with the callback it will actually receive; a mismatched target
 * makes the cast throw ClassCastException.
 */
package app.dispatch2

import android.content.Intent
import android.database.Cursor
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.luseen.autolinklibrary.AutoLinkOnClickListener
import com.luseen.autolinklibrary.AutoLinkMode
import com.beldetro.pro.uikit.ui_components.groups.group_details.BeldeTroGroupDetailActivity
import com.beldetro.pro.uikit.ui_settings.FeatureRestriction
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.jalrivan.app.api.PostRecord
import com.jalrivan.app.roundtable.activities.PlayRTRecordings
import com.jalrivan.app.views.homenew.fragment.HomeFragment
import com.jalrivan.app.views.profile.deactivateAccount.verifyOTPForDeactivate.VerifyOtpForDeactivateActivity
import localdb.LocalStore
import localdb.Session
import persistence.Mapper
import persistence.Provider
import com.google.android.gms.tasks.OnSuccessListener
import java.util.ArrayList

/**
 * One callback object shared by several call sites; [kind] picks the behaviour
 * where a single interface method serves more than one site.
 */
class CallbackAdapter(@JvmField val target: Any?, @JvmField val kind: Int) :
    FeatureRestriction.OnSuccessListener,
    Mapper,
    Provider,
    AutoLinkOnClickListener,
    ActivityResultCallback<ActivityResult>,
    OnSuccessListener<Any?>,
    com.prolificinteractive.materialcalendarview.p_2,
    com.oney.WebRTCModule.h_2.b_2 {

    /**
     * Builds a map holding the stream id, then settles module.e: an empty tracks list rejects it,
     * otherwise it resolves with only the first track, so a list of two track maps keeps just the
     * first under "track".
     */
    override fun accept(streamIdValue: Any?, tracksValue: Any?) {
        val module = target as com.oney.WebRTCModule.h_2
        val streamId = streamIdValue as String?
        val tracks = tracksValue as ArrayList<*>
        val map: WritableMap = Arguments.createMap()
        map.putString("streamId", streamId)
        if (tracks.size == 0) {
            module.e.reject(RuntimeException("No ScreenTrackInfo found."))
        } else {
            map.putMap("track", tracks[0] as ReadableMap?)
            module.e.resolve(map)
        }
    }

    /**
     * Needs a cursor already positioned on a row whose column 0 is an integer code and column 1 a
     * blob; both go to store.fromBlob.
     */
    override fun apply(row: Any?): Any? {
        val store = target as LocalStore
        val cursor = row as Cursor
        val code = cursor.getInt(0)
        return store.fromBlob(cursor.getBlob(1), code)
    }

    override fun onActivityResult(result: ActivityResult) {
        val fragment = target as HomeFragment
        // Only result code 200 changes anything; any other code leaves both the list and the
        // adapter untouched.
        if (result.resultCode == 200) {
            var post: PostRecord? = null
            val data: Intent? = result.data
            // If the intent lacks the extra, the position defaults to 0; a null intent gives a
            // null position.
            val position: Int? = data?.getIntExtra(fragment.EXTRA_ITEM_POSITION, 0)
            val posts = fragment.forYouItems
            if (position != null) {
                post = posts[position]
            }
            // Raises the comment count by one, e.g. 4 becomes 5, marks commentSelf as 1 and writes
            // the post back into forYouItems.
            post!!.comment = post.comment + 1
            post.commentSelf = 1
            posts[position!!] = post
            val adapter = fragment.forYouAdapter
            val index = fragment.lastPosition
            // A lastPosition of -1 means there is no adapter row to refresh; otherwise the row is
            // replaced and notified with the "reply" payload, so a partial rebind can tell this
            // change apart.
            if (index != -1) {
                adapter.items[index] = post
                adapter.notifyItemChanged(index, "reply")
            }
        }
    }

    override fun onAutoLinkTextClick(mode: AutoLinkMode, matchedText: String) {
        (target as PlayRTRecordings).onAutoLinkClick(mode, matchedText)
    }

    /**
     * The cast only checks the target's type; each call returns a new Session.State.
     */
    override fun get(): Any? {
        target as Session
        return Session.State()
    }

    override fun onSuccess(result: Any?) {
        (target as VerifyOtpForDeactivateActivity).registerSmsReceiver()
    }

    /**
     * Passes the target and the nullable flag unchanged to L2.
     */
    override fun onSuccess(enabled: Boolean?) {
        BeldeTroGroupDetailActivity.L2(target as BeldeTroGroupDetailActivity, enabled)
    }

}
