package inapp2

import android.content.Context
import android.content.Intent
import app.util5.AppUtils
import com.jalrivan.app.roundtable.AwesomeRTActivity
import com.jalrivan.app.roundtable.view.activity.RoundTableActivity
import com.moengage.core.internal.data.events.h_2
import com.moengage.inapp.internal.a2_2
import com.moengage.inapp.internal.f0_2
import com.moengage.inapp.internal.h1_2
import com.moengage.inapp.internal.t1_2
import com.moengage.inapp.internal.u1_2
import com.moengage.inapp.internal.y1_2
import com.moengage.inapp.internal.z0_2
import com.moengage.inapp.internal.z1_2
import lifecycle.InAppLifecycle
import lifecycledata.LifecycleData
import listeners.InAppLifecycleListener
import app.roundtable.PictureInPictureHelper
import app.storage.AnonymousJoinRtEntity
import app.model4.Roundtable
import app.core2.CoreInstance
import sdkcore.TrackedEvent
import storage.TaggedStore
import viewinflate.ViewInflater
import java.io.Serializable

/**
 * One Runnable for several jobs. taskType decides how each of the four untyped arguments is cast,
 * so callers must pass them in the order that branch reads them.
 */
class InAppTask(
    val argument1: Any?,
    val argument2: Any?,
    val argument3: Any?,
    val argument4: Any?,
    val taskType: Int
) : Runnable {
    override fun run() {
        // Any taskType other than 0, 1 or 2 falls through to the lifecycle branch.
        when (taskType) {
            TYPE_DISPATCH -> {
                val request = argument1 as Dispatcher.Request
                val dispatcher = argument2 as Dispatcher
                val callback = argument3 as DispatchCallback?
                val options = argument4 as DispatchOptions?
                dispatcher.dispatch(request.first, request.second, callback, options)
            }

            TYPE_SHOW -> {
                val context = argument1 as Context
                val sdkInstance = argument2 as CoreInstance
                val event = argument3 as TrackedEvent
                ViewInflater.check(argument4)
                val logger = sdkInstance.logger
                val repository = u1_2(context, sdkInstance)
                val tag = event.name
                try {
                    logger.log(message = y1_2(repository))
                    if (!t1_2.b(context, sdkInstance))
                        return
                    t1_2.i(context, sdkInstance)
                    val events = repository.e.E(tag)
                    // Only campaigns with a trigger that matches the event attributes are kept
                    val filteredCampaigns = events.filter {
                        it.campaignMeta.trigger != null &&
                            f0_2(sdkInstance).a(it.campaignMeta.trigger, h_2.a(event.attributes))
                    }
                    // When no campaign is selected from the filtered list, nothing is shown.
                    val campaign = repository.c(filteredCampaigns) ?: return
                    sdkInstance.logger.log(message = z1_2(repository, campaign))
                    val selfHanldedStatus = repository.b(
                        campaign,
                        TaggedStore(7, tag, h_2.a(event.attributes), AppUtils.utcTime())
                    )

                    // A null status or a SELF_HANDLED template ends the task here, before
                    // repository.d.d.b is called.
                    if (selfHanldedStatus == null || selfHanldedStatus.templateType == "SELF_HANDLED") {
                        return
                    }
                    repository.d.d.b(context, campaign, selfHanldedStatus)
                } catch (e: Exception) {
                    // Exceptions are logged, not rethrown, so a failed show never escapes run.
                    logger.log(1, e, a2_2(repository))
                }
            }
            TYPE_CLICK -> {
                val activityPortrait = argument1 as AwesomeRTActivity
                val rtId = argument2 as String
                val round_table = argument3 as Roundtable?
                val anonymousJoinRTEntity = argument4 as AnonymousJoinRtEntity?
                val rtIntent = Intent(activityPortrait, RoundTableActivity::class.java)
                rtIntent.putExtra("R_ID", rtId)
                rtIntent.putExtra("RT_DATA", round_table)
                val user = activityPortrait.user
                if (user?.isNewUser!!) {
                    // Only new users get TimeLeft. It falls back to 10 when no anonymous join
                    // entity was passed.
                    rtIntent.putExtra(
                        "TimeLeft",
                        (anonymousJoinRTEntity?.timeLeft ?: 10) as Serializable
                    )
                }
                // With the camera enabled the activity starts directly. Otherwise it goes through
                // resultLauncher so the calling activity receives its result.
                if (PictureInPictureHelper.cameraEnabled) {
                    activityPortrait.startActivity(rtIntent)
                } else {
                    activityPortrait.resultLauncher.launch(rtIntent)
                }
            }

            else -> {
                val lifecycleType = argument1 as InAppLifecycle
                val listener = argument2 as InAppLifecycleListener
                val data = argument3 as LifecycleData
                val helper = argument4 as h1_2
                try {
                    // Only DISMISS calls onDismiss; every other lifecycle value calls onShown.
                    when (lifecycleType) {
                        InAppLifecycle.DISMISS -> listener.onDismiss()
                        else -> listener.onShown()
                    }
                } catch (e: Exception) {
                    // Listener exceptions are logged here instead of propagating out of run.
                    helper.a.logger.log(1, e, z0_2(helper))
                }
            }
        }
    }

    /**
     * TYPE_DISPATCH is 0, TYPE_CLICK is 1 and TYPE_SHOW is 2. Any other value takes the lifecycle
     * branch.
     */
    companion object {
        const val TYPE_CLICK = 1

        const val TYPE_DISPATCH = 0
        const val TYPE_SHOW = 2
    }
}
