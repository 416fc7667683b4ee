/*
 * Packs several unrelated UI jobs into one Runnable. target and payload are untyped and only cast
 * when run executes. Every branch changes views, adapters or fragment state, so run must execute
 * on the main thread, as Android requires for view changes. The secondary constructor fixes
 * taskType to 1.
 */
package app.home.actions

import android.content.Context
import android.view.View
import androidx.camera.view.PreviewView
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.jalrivan.app.views.notification.views.RoundTableNotificationsFragment
import com.moengage.inapp.MoEInAppHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.Logger
import org.ixnoto.android.ui.camerax.fragments.VideoFragment
import app.model4.NotificationListResponse
import app.model4.Roundtable4

/**
 * Dispatches on taskType: 0 inserts a followed post, 1 handles a notifications page, 3 shows a
 * pending in-app campaign, and any other value sets up the camera. target and payload must match
 * the taskType or the casts throw ClassCastException.
 */
class TaskRunnable(private val target: Any, private val taskType: Int, private val payload: Any) : Runnable{

    /**
     * The arguments are swapped on the way through: the fragment becomes target and the response
     * becomes payload.
     */
    constructor(response: String, fragment: RoundTableNotificationsFragment) : this(fragment, 1, response)

    override fun run() {
        when (taskType) {
            0 -> {
                // target must be a FollowLoadCallback; the work acts on its fragment.
                val fragment = (target as com.jalrivan.app.views.homenew.FollowLoadCallback).fragment
                val response = payload as String
                // The same isFeedsMode flag picks both the parser and the adapter notified below,
                // so the two stay consistent.
                val posts = if (fragment.isFeedsMode)
                    PostParser.parseOldPosts(response)
                else
                    PostParser.parseNewPosts(response)
                if (!posts.isEmpty()) {
                    // Only the first parsed post is inserted, at the top. For example, a response
                    // that parses to three posts adds just posts[0] at index 0.
                    fragment.posts.add(0, posts[0])
                    // Cleared after insertion; the list holds the same object, so the stored post
                    // changes too.
                    posts[0].isFirstTime = false
                    if (fragment.isFeedsMode)
                        // Whichever adapter matches the mode must be non-null, or the !! throws.
                        fragment.homeFeedsAdapter!!.notifyItemInserted(0)
                    else
                        fragment.homeNewAdapter!!.notifyItemInserted(0)
                    fragment.isFirstVisible = false
                }
            }
            1 -> {
                val liveFragment = target as RoundTableNotificationsFragment
                val response = payload as String
                Logger.d("pegination res :$response")
                // Malformed JSON makes Gson throw JsonSyntaxException here.
                val notificationListModel = Gson().fromJson(response, NotificationListResponse::class.java)
                if (notificationListModel.data.isNotEmpty()) {
                    val mNotificationList: List<Roundtable4>? = notificationListModel.data[0].roundTableUpcoming
                    if (mNotificationList != null) {
                        // canLoadMore follows this page's size only: 10 items sets true, 7 sets
                        // false.
                        liveFragment.canLoadMore = mNotificationList.size >= 10
                        liveFragment.getAdapter().addItems(mNotificationList, false)
                    }
                }

                // show no data available view if empty
                if (liveFragment.getAdapter().itemCount > 0) {
                    liveFragment.noResultImage?.visibility = View.GONE
                    liveFragment.recyclerView?.visibility = View.VISIBLE
                } else {
                    liveFragment.noResultImage?.visibility = View.VISIBLE
                    liveFragment.recyclerView?.visibility = View.GONE
                }
                if (notificationListModel.data.isNotEmpty()) {
                    val mNotificationList: List<Roundtable4>? = notificationListModel.data[0].roundTableUpcoming
                    if (mNotificationList != null) {
                        if (mNotificationList.size > 0) {
                        }
                    }
                }
            }
            3 -> {
                // The in-app show task: the SDK's public call shows a pending campaign.
                MoEInAppHelper.getInstance().showInApp(target as Context)
            }
            else -> {
                // This branch runs for every taskType other than 0, 1 and 3, including 2.
                val fragment = this.target as VideoFragment
                val previewView = this.payload as PreviewView
                // The PreviewView must be attached to a window, since display is null otherwise.
                // displayId is stored before startCamera runs.
                fragment.displayId = previewView.display.displayId

                fragment.startCamera()
                // Runs on the IO dispatcher inside the fragment's lifecycleScope, so it is
                // cancelled when the fragment's lifecycle is destroyed.
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    fragment.startVideoCoroutine()
                }
                // When camera is still null, the control step is skipped; otherwise the control's
                // enabled state follows isCapturing.
                fragment.camera?.let { camera ->
                    camera.getControl()?.let {
                        it.setEnabled(fragment.isCapturing)
                    }
                }
            }
        }
    }
}
