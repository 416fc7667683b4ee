/*
 * Routes a click to one of several screens or adapters, chosen by actionId. The three untyped
 * constructor values are read per case as owner, item and holder. Each branch casts them to the
 * types it expects, then either forwards an event with the row's position to the owning adapter or
 * does the work itself: renumbering key-moment rows, posting a muted word, opening a link or
 * clearing a picked file. Any actionId without its own branch falls through to the media-picker
 * branch, so callers must pass the value triple that matches the id they use.
 */
package com.jalrivan.app.profile.adapter

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import util.ServiceFactory
import app.binding.RadioDialogBinding
import app.binding.RootVariantBinding
import app.callback.DoneCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.settings.SettingsEndPoint
import com.jalrivan.app.home.webview.WebViewActivity
import com.jalrivan.app.roundtable.PastRtActivity
import com.jalrivan.app.roundtable.activities.PlayRTRecordings
import com.jalrivan.app.settings.mutedword.SettingMutedWordActivityNew
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.ApiClient
import com.jalrivan.app.views.homenew.postDetails.PostDetailsNew
import com.jalrivan.app.views.snippet.SnippetAction
import com.jalrivan.app.views.snippet.SnippetAdapter
import com.jalrivan.meet.view.adapter.WaitingParticipantsAdapter
import app.feed.EngagementType
import events.ItemEventType
import app.hashtag.PostData
import io.livekit.android.room.participant.Participant
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import model.MediaType
import app.model4.Roundtable4
import app.clicks.StatusGatedObserver
import app.roundtable.ui.NotificationAdapter
import com.jalrivan.app.allhomevideos.enums.AllRTItemClickEnums
import app.scrolls.feed.ScrollsAdapter
import app.model7.SuggestedProfileData
import app.model7.SuggestedProfileForYou
import app.meeting.showToast
import app.permissions.MediaPicker
import app.util5.AppUtils.Companion.hide as hideView

/**
 * Holds no state beyond these four values. If actionId does not match the runtime types of owner,
 * item and holder, the `as` casts in onClick throw ClassCastException.
 */
class ProfileActionClickListener(
    val actionId: Int,
    val owner: Any?,
    val item: Any?,
    val holder: Any?
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionId) {
            ID_FOLLOW_ACTION -> {
                val adapter = owner as SuggestedProfilesAdapter
                val profile = item as SuggestedProfileData
                val vh = holder as SuggestedProfilesAdapter.ProfileViewHolder

                // The position is read at click time through absoluteAdapterPosition, so it
                // reflects any moves since the row was bound.
                adapter.actionCallback(
                    ItemEventType.FOLLOWUNFOLLOW,
                    profile,
                    vh.absoluteAdapterPosition
                )
            }

            ID_DELETE_ACTION -> {
                val adapter = owner as SuggestedProfilesAdapter2
                val profile = item as SuggestedProfileForYou
                val vh = holder as SuggestedProfilesAdapter2.SuggestedProfileViewHolder

                adapter.onFollowAction(
                    ItemEventType.DELETE,
                    profile,
                    vh.absoluteAdapterPosition
                )
            }

            ID_REJECT_INVITE -> {
                val adapter = owner as NotificationAdapter
                val item = item as Roundtable4
                val viewHolder = holder as NotificationAdapter.NotificationViewHolder

                adapter.onItemAction(
                    AllRTItemClickEnums.REJECT_INVITE,
                    item,
                    viewHolder.absoluteAdapterPosition
                )
            }

            ID_DATE_PICKER -> {
                val context = owner as PastRtActivity
                val startDateEditText = item as EditText
                val endDateEditText = holder as EditText

                // Passes the start field in both of the first two slots, with the end field and a
                // true flag; what each slot means is decided by showDatePicker.
                context.showDatePicker(startDateEditText, startDateEditText, endDateEditText, true);
            }

            ID_DELETE_KEY_MOMENT -> {
                val context = owner as PlayRTRecordings
                val ivDelete = item as ImageView
                val dynamicAddKeyMomentRoot = holder as View

                // The delete icon's tag holds its row's index into keyMoments, so removing at that
                // index drops the matching entry. A tag that is not an Int fails at the cast.
                val index: Int? = ivDelete.tag as Int
                context.keyMoments.removeAt(index!!)

                val dynamicAddKeyMomentsContainer =
                    context.findCachedViewById(R.id.llDynamicAddKeyMoments) as LinearLayout
                dynamicAddKeyMomentsContainer.removeView(dynamicAddKeyMomentRoot)

                // adjust the indices of the remaining views
                context.keyMomentIndex = -1
                val childCountAfterRemove = dynamicAddKeyMomentsContainer.childCount
                for (i in 0 until childCountAfterRemove) {

                    val childId = dynamicAddKeyMomentsContainer.getChildAt(i)

                    val dynamicKeyMomentsRootView = childId as ConstraintLayout
                    val edtTime = dynamicKeyMomentsRootView.findViewById<EditText>(R.id.edtTime)
                    val edtTitle = dynamicKeyMomentsRootView.findViewById<EditText>(R.id.edtTitle)
                    val ivDelete = dynamicKeyMomentsRootView.findViewById<ImageView>(R.id.ivDelete)
                    val txtErrorMessage = dynamicKeyMomentsRootView.findViewById<TextView>(R.id.txtErrorMessage)

                    // Pre-incrementing from -1 renumbers the rows 0, 1, 2, ... in container order.
                    // For example, deleting the middle of three rows leaves two rows tagged 0 and
                    // 1, with keyMomentIndex at 1, matching the shrunk list. With no rows left the
                    // loop does not run and the index stays -1.
                    edtTime.tag = ++context.keyMomentIndex
                    edtTitle.tag = context.keyMomentIndex
                    ivDelete.tag = context.keyMomentIndex
                    txtErrorMessage.tag = context.keyMomentIndex

                }
                // Both calls come after the list removal and the renumbering, so they run against
                // the shrunk keyMoments and the retagged rows.
                context.refreshKeyMoments()
                context.updateKeyMomentsUi()
            }

            ID_FOLLOW -> {
                val adapter = owner as ScrollsAdapter
                val vh = item as ScrollsAdapter.ScrollViewHolder
                val data = holder as PostData

                adapter.onCommentAction(
                    vh.absoluteAdapterPosition,
                    EngagementType.FOLLOW,
                    data
                )
            }

            ID_INPUT_TEXT -> {
                val context = owner as SettingMutedWordActivityNew
                val binding = item as RadioDialogBinding
                val dialog = holder as BottomSheetDialog
                // The dialog is dismissed before the text is checked, so an empty entry shows the
                // toast with the dialog already closed.
                context.mutedWord = binding.inputText.text.toString()
                dialog.dismiss()
                if (context.mutedWord.isNotEmpty()) {
                    val word = context.mutedWord
                    val duration = context.muteDuration
                    val presenter = context.presenter
                    // Without a presenter nothing is sent and no message is shown.
                    if (presenter != null) {
                        context.currentUser?.id
                        // The loading indicator is turned on first. The request carries a bearer
                        // value built from the stored ACCESS_TOKEN, subscribes on the io scheduler
                        // and delivers its result on the main thread to a StatusGatedObserver
                        // wrapping the presenter.
                        presenter.view.setLoadingIndicator(true)
                        (ServiceFactory.create(ApiClient.getClient(), SettingsEndPoint::class.java) as SettingsEndPoint)
                            .doAddMutedWord(
                                "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),
                                word,
                                false,
                                false,
                                false,
                                false,
                                null,
                                duration,
                                "create"
                            )
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(StatusGatedObserver(presenter))
                    }
                } else {
                    context.showToast("fill All details");

                }
            }

            ID_LINK_PREVIEW -> {

                // owner may be null, so the callback is optional; when present it runs before any
                // navigation.
                val listener = owner as DoneCallback?
                val post = item as Post
                val context = holder as Context

                listener?.onDone()

                // Only the first urlData entry is used. An empty list throws here, after the
                // callback has already run.
                val url = post.urlData[0].url


                if (url.contains("https://node.social.example/post")) {
                    try {
                        // The post id is everything after the last slash, so a URL ending in
                        // /post/42 yields 42. Failures while building or starting the intent are
                        // caught and only printed.
                        val lastSlashIndex = url.lastIndexOf("/")
                        val postId = url.substring(lastSlashIndex + 1)
                        // A new Post is created with only its id set, and it is passed with
                        // position 0.
                        val postWithLinks = Post()
                        postWithLinks.id = postId
                        val postUrl = PostDetailsNew.createPostIntentWithPosition(
                            context,
                            postWithLinks,
                            0
                        )
                        context.startActivity(postUrl)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // Any other URL opens in WebViewActivity, together with the first entry's
                    // publisher.
                    val intent = WebViewActivity.createIntent(context, url, post.urlData[0].publisher);
                    context.startActivity(intent)
                }
            }

            ID_SHARE -> {
                val adapter = owner as SnippetAdapter
                val vh = item as SnippetAdapter.SnippetViewHolder
                val data = holder as Post

                adapter.onItemAction(
                    vh.absoluteAdapterPosition,
                    SnippetAction.SHARE,
                    data
                )
            }
            ID_APPROVE_PARTICIPANT -> {
                val adapter = owner as WaitingParticipantsAdapter
                val viewHolder = item as WaitingParticipantsAdapter.WaitingParticipantViewHolder
                val participant = holder as Participant

                // Unlike the other adapter branches, this one passes the avatar view's id as the
                // action, and uses layoutPosition rather than absoluteAdapterPosition.
                adapter.onParticipantAction(
                    viewHolder.binding.avatarView.id,
                    viewHolder.layoutPosition,
                    participant
                )
            }

            else -> {
                // Every actionId without its own branch lands here, including any value outside 0
                // to 9.
                val mediaPicker = this.owner as MediaPicker
                val item = this.item as MediaType
                val binder = this.holder as RootVariantBinding

                // Removing the key unselects the file. The label then goes back to the upload text
                // and the second view is hidden.
                if (mediaPicker.getSelectedFiles().containsKey(item.key)) {
                    mediaPicker.getSelectedFiles().remove(item.key)
                }

                binder.firstView.also { textView ->
                    textView.text = textView.context.getString(R.string.upload_document)
                }

                binder.secondView.also { icon ->
                    hideView(icon)
                }
            }
        }
    }

    /**
     * The companion is private, so callers such as SuggestedProfilesAdapter pass the raw numbers,
     * for example 0 for ID_FOLLOW_ACTION.
     */
    private companion object {
        const val ID_FOLLOW_ACTION = 0
        const val ID_DELETE_ACTION = 1
        const val ID_REJECT_INVITE = 2
        const val ID_DATE_PICKER = 3
        const val ID_DELETE_KEY_MOMENT = 4
        const val ID_FOLLOW = 5
        const val ID_INPUT_TEXT = 6
        const val ID_LINK_PREVIEW = 7
        const val ID_SHARE = 8
        const val ID_APPROVE_PARTICIPANT = 9
    }
}

/** The upload row a MediaPicker file is shown in: its label and its second view. */
private val RootVariantBinding.firstView get() = v1 as TextView
/**
 * v1 is cast to TextView on each access, while v2 is used as it stands because it is only hidden.
 */
private val RootVariantBinding.secondView get() = v2
