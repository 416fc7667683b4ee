/*
 * Handles a popup menu choice by casting its two stored objects according to kind and forwarding
 * the choice. Follow changes from the viewer list go to the list's listener and to analytics,
 * unless the current user is flagged as new, in which case a login dialog appears instead.
 * Participant actions go to the publisher adapter, and follow or unfollow ids go to the
 * participant fragment. The returned Boolean reports whether the click was handled.
 */
package app.roundtable.ui

import android.content.Context
import android.view.MenuItem
import android.widget.PopupMenu
import app.model4.Session
import app.util3.Analytics
import com.jalrivan.app.R
import com.jalrivan.app.roundtable.Adapter.ViewerListAdapter
import com.jalrivan.app.roundtable.dialog.PreLoginDialog
import com.jalrivan.app.realtime.view.adapter.PublisherAdapter
import com.jalrivan.app.roundtable.view.fragment.ParticipantFragment
import domain.model.RoundTableOwner
import io.livekit.android.room.participant.Participant

/**
 * Popup menu listener shared by the viewer list (follow/unfollow), the publisher list
 * (mute/unmute/remove) and the participant screen (follow/unfollow).
 */
class PopupMenuItemListener : PopupMenu.OnMenuItemClickListener {
    /**
     * The types of first and second depend on kind. 0 expects ViewerListAdapter and Session, 1
     * expects PublisherAdapter and Participant, and any other value expects ParticipantFragment and a
     * nullable RoundTableOwner. A mismatch throws ClassCastException on click.
     */
    private val first: Any
    private val kind: Int
    private val second: Any?

    constructor(first: Any, kind: Int, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (kind) {
            0 -> {
                val owner = first as ViewerListAdapter
                val model = second as Session
                var consumed = false
                // Only menu2 is acted on. Its current title decides the direction: if it equals
                // the localized unfollow string, the tap unfollows. Any other title follows.
                if (item.itemId == R.id.menu2) {
                    var event: String
                    val context: Context = owner.context
                    if (item.title.equals(context.getString(R.string.unfollow))) {
                        event = "unfollow"
                        // A new user gets a PreLoginDialog tagged with the screen and action, and
                        // neither the listener nor analytics is called.
                        if (owner.currentUser.newUser) {
                            PreLoginDialog(
                                context,
                                "RTParticipantList_UnFollow",
                                false
                            ).show()
                        } else {
                            // The listener gets the event name and username. Analytics gets the
                            // userId, with null replaced by an empty string.
                            owner.listener.onStatusChanged(event, model.username)
                            Analytics.track(
                                model.userId?:"",
                                model.username,
                                "UnFollow",
                                context,
                                ""
                            )
                        }
                    } else {
                        event = "follow"
                        if (owner.currentUser.newUser) {
                            PreLoginDialog(
                                context,
                                "RTParticipantList_Follow",
                                false
                            ).show()
                        } else {
                            // The follow path mirrors the unfollow path: the same listener call
                            // with "follow", then the Follow analytics event.
                            owner.listener.onStatusChanged(event, model.username)
                            Analytics.track(
                                model.userId?:"",
                                model.username,
                                "Follow",
                                context,
                                ""
                            )
                        }
                    }
                }
                return consumed
            }

            1 -> {
                val owner = first as PublisherAdapter
                val model = second as Participant
                var flag: Boolean
                // Each of the four handled ids forwards the participant and a flag to
                // onParticipantMuteChange and returns true. remove_wildcard and remove_me_wildcard
                // pass true, while mute and unmute pass false.
                when (item.itemId) {
                    R.id.remove_wildcard -> {
                        flag = true
                        owner.onParticipantMuteChange(model, flag)
                        return true
                    }
                    R.id.mute -> {
                        flag = false
                        owner.onParticipantMuteChange(model, flag)
                        return true
                    }
                    R.id.unmute -> {
                        flag = false
                        owner.onParticipantMuteChange(model, flag)
                        return true
                    }
                    R.id.remove_me_wildcard -> {
                        flag = true
                        owner.onParticipantMuteChange(model, flag)
                        return true
                    }
                    else -> {
                        // Any other id reports the click as not handled.
                        return false
                    }
                }
            }

            else -> {
                val owner = first as ParticipantFragment
                // A null owner is allowed here, and the fragment then receives a null name.
                val model = second as RoundTableOwner?
                when (item.itemId) {
                    R.id.follow, R.id.unfollow -> {
                        // The fragment gets the clicked id itself, so one call serves both follow
                        // and unfollow.
                        owner.actionListener(item.itemId, model?.name)
                        return true
                    }
                    else -> {
                        return false
                    }
                }
            }
        }
    }


}
