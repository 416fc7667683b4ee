package app.home.actions

import android.content.Context
import android.view.View
import androidx.camera.view.PreviewView
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.jalrivan.app.views.notification.views.RoundTableNotificationsFragment
import com.moengage.core.internal.ConfigSyncController
import com.moengage.core.internal.RepositoryProvider
import com.moengage.core.internal.remoteconfig.BlankAppIdMessage
import com.moengage.core.internal.remoteconfig.ConfigErrorMessage
import com.moengage.core.internal.remoteconfig.ConfigSyncFailureMessage
import com.moengage.core.internal.remoteconfig.RemoteConfigHandler
import com.moengage.inapp.internal.InAppErrorAction
import com.moengage.inapp.internal.InAppInstanceProvider
import com.moengage.inapp.internal.InAppLogAction
import com.moengage.inapp.internal.InAppManager
import com.moengage.inapp.internal.InAppMigrationHelper
import com.moengage.inapp.internal.InAppStateAction
import com.oney.WebRTCModule.WebRTCModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.Logger
import org.ixnoto.android.ui.camerax.fragments.VideoFragment
import app.model4.NotificationListResponse
import app.model4.Roundtable4
import app.core2.CoreInstance
import sdkerrors.ConfigSyncException
import sdklogging.SdkLogger

/**
 * Dispatches on taskType: 0 inserts a followed post, 1 handles a notifications page, 2 syncs
 * remote config, 3 runs in-app migration, 4 runs a WebRTC task, and any other value sets up the
 * camera. target and payload must match the taskType or the casts throw ClassCastException.
 */
class TaskRunnable(private val target: Any, private val taskType: Int, private val payload: Any) : Runnable{

    /**
     * Fixes taskType to 1 for a notifications page response.
     */
    constructor(response: String, fragment: RoundTableNotificationsFragment) : this(fragment, 1, response)

    override fun run() {
        when (taskType) {
            0 -> {
                val fragment = (target as com.jalrivan.app.views.homenew.FollowLoadCallback).fragment
                val response = payload as String
                // The feed layout uses the old post format and the other layout uses the new one.
                val posts = if (fragment.isFeedsMode)
                    PostParser.parseOldPosts(response)
                else
                    PostParser.parseNewPosts(response)
                // Only the first parsed post is inserted at the top. firstTime is cleared after
                // insertion.
                if (!posts.isEmpty()) {
                    fragment.posts.add(0, posts[0])
                    posts[0].isFirstTime = false
                    // Notify the adapter for the current layout, since only that one shows the
                    // list.
                    if (fragment.isFeedsMode)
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
                val notificationListModel = Gson().fromJson(response, NotificationListResponse::class.java)
                if (notificationListModel.data.isNotEmpty()) {
                    val mNotificationList: List<Roundtable4>? = notificationListModel.data[0].roundTableUpcoming
                    if (mNotificationList != null) {
                        // A page of fewer than 10 items is treated as the last page. For example,
                        // 7 items sets canLoadMore to false, and 10 sets it to true.
                        liveFragment.canLoadMore = mNotificationList.size >= 10
                        liveFragment.adapter.addItems(mNotificationList, false)
                    }
                }

                // show no data available view if empty
                if (liveFragment.adapter.itemCount > 0) {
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
            2 -> {
                val context = target as Context
                val controller = payload as ConfigSyncController
                val handler = RemoteConfigHandler()
                val sdkInstance = controller.sdkInstance
                val logger = sdkInstance.logger
                try {
                    // A blank appId only logs, and config is not loaded.
                    if (sdkInstance.initConfig.appId.isBlank()) {
                        SdkLogger.logDefault(logger, 0, BlankAppIdMessage(handler), 3)
                    } else {
                        // Config is loaded only when the repository reports the SDK enabled.
                        if (RepositoryProvider.getRepository(context, sdkInstance).isSdkEnabled()) {
                            sdkInstance.remoteConfig = handler.loadConfig(context, sdkInstance)
                        }
                    }
                } catch (e: Exception) {
                    // Sync failures and other errors are logged differently. Neither is rethrown.
                    if (e is ConfigSyncException) {
                        SdkLogger.logDefault(logger, 1, ConfigSyncFailureMessage(handler), 2)
                    } else {
                        logger.log(1, e, ConfigErrorMessage(handler))
                    }
                }
            }
            3 -> {
                val context = target as Context
                val instance = payload as CoreInstance
                val dataStore = instance.logger
                val manager = InAppManager(context, instance)
                try {
                    SdkLogger.logDefault(dataStore, 0, InAppLogAction(manager), 3)
                    // Migration runs only when needed. The cached campaign is then shown only if
                    // it is found and has a payload.
                    if (InAppMigrationHelper.needsMigration(context, instance)) {
                        InAppMigrationHelper.migrate(context, instance)
                        val inAppId = InAppInstanceProvider.getCache(instance).inAppId
                        val campaign = manager.findCampaign(inAppId)
                        if (campaign != null) {
                            SdkLogger.logDefault(instance.logger, 0, InAppStateAction(manager, campaign), 3)
                            val state = manager.getPayload(campaign, null)
                            if (state != null) {
                                val prefs = manager.controller.viewHandler
                                prefs.show(context, campaign, state)
                            }
                        }
                    }
                } catch (e: Exception) {
                    dataStore.log(1, e, InAppErrorAction(manager))
                }
            }
            4 -> {
                WebRTCModule.runTask(target as WebRTCModule, payload as String)
            }
            else -> {
                // Every unlisted taskType, including negative values, lands here.
                val fragment = this.target as VideoFragment
                val previewView = this.payload as PreviewView
                // View.display is null until the view is attached, so this must run after
                // PreviewView is attached.
                fragment.displayId = previewView.display.displayId

                // The camera is bound first. startVideoCoroutine then runs on the IO dispatcher,
                // not the calling thread.
                fragment.bindCamera()
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    fragment.startVideoCoroutine()
                }
                // The control's enabled state follows isCapturing. This is skipped if the camera
                // or control is null.
                fragment.camera?.let { camera ->
                    camera.getControl()?.let {
                        it.setEnabled(fragment.isCapturing)
                    }
                }
            }
        }
    }
}
