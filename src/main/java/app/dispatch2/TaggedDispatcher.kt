package app.dispatch2

import android.app.Activity
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.jalrivan.app.api.post.PostAttachment
import com.jalrivan.app.gallary.MediaItemAdapter
import com.jalrivan.app.scrolls.bottomsheet.CommentBottomSheet2
import com.jalrivan.app.settings.broadcast.BroadcastDestinationListActivity
import com.jalrivan.app.views.notification.InteractionNotificationFragment
import com.jalrivan.meet.view.activity.ScheduleActivity
import io.reactivex.functions.Consumer
import java.io.File
import log.Logger

/**
 * Success and result callbacks bound to their owner; [kind] selects the owner and the work:
 * 14 a compressed comment photo, 15 the return from the add-destination screen, 22 a logo picked
 * for the schedule form, 26 a failed page of interaction notifications.
 */
class TaggedDispatcher(private val target: Any, private val kind: Int) :
    Consumer<Any?>, ActivityResultCallback<ActivityResult> {

    override fun accept(value: Any?) {
        if (kind == 14) {
            Logger.debug("destination: %s", (value as File).absolutePath)
            // The photo joins the comment's attachments (kind 3, an image), as the sheet's own camera adds one
            val sheet = target as CommentBottomSheet2
            val photo = PostAttachment(value.absolutePath, 3)
            sheet.mediaItems.add(photo)
            sheet.selectedMedia.add(photo)
            sheet.mediaAdapter = MediaItemAdapter(sheet.adapterTag, sheet.mediaItems, sheet.requireContext(), sheet.requireActivity(), true, sheet)
            sheet.binding.viewersInteractionRv.adapter = sheet.mediaAdapter
            return
        }
        // A failed page: the loader goes and the list stays as it was.
        val fragment = target as InteractionNotificationFragment
        fragment.binding.pbNotificationInteraction.root.visibility = View.GONE
        Logger.e(value as Throwable, "interaction notifications page %d", fragment.page)
    }

    override fun onActivityResult(result: ActivityResult) {
        if (kind == 15) {
            // Back from the add screen: the list is fetched again so a new destination shows.
            (target as BroadcastDestinationListActivity).settingsViewModel.fetchLinkedSocialAccount()
            return
        }
        val activity = target as ScheduleActivity
        val uri = result.data?.data
        if (result.resultCode != Activity.RESULT_OK || uri == null) return
        // Ordinals 1 to 3 are the three logo slots.
        val binding = when (activity.attachmentType.ordinal) {
            1 -> activity.scheduleBinding.attachLogoFirst
            2 -> activity.scheduleBinding.attachLogoSecond
            3 -> activity.scheduleBinding.attachLogoThird
            else -> return
        }
        activity.attachmentPickerHelper.showImage(activity.attachmentType, uri, binding)
    }
}
