/*
 * Fills each RecyclerView row with one speaker from `data`, showing name, username, avatar and
 * online dot. Rows for other users get a visible options button that hands the speaker and its
 * holder to the `onSpeakerClick` callback, and their username opens that speaker's profile. The
 * holder builds its themed popup menu only on first use, so callers can fill and show it from the
 * click callback. Construction also writes the current user's moderator flag from the room before
 * any row binds.
 */
package com.jalrivan.app.realtime.view.adapter

import android.view.LayoutInflater
import android.view.View
import com.jalrivan.app.profile.ProfileActivity
import android.view.ViewGroup
import android.view.ContextThemeWrapper
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import app.roundtable.AvatarBinder
import com.jalrivan.app.R
import app.binding.ProfileHeaderBinding
import extensions.hide
import util.setVisible
import domain.model.LoggedInUserData
import domain.model.LibRoundTableData
import domain.model.SpeakerData

class ParticipantListAdapter(
    val currentUser: LoggedInUserData?,
    private val room: LibRoundTableData?, private val data: ArrayList<SpeakerData>,
    private val onSpeakerClick: (SpeakerData, ParticipantViewHolder) -> Unit,
    val onMenuItemSelected: (Int, String?) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class ParticipantViewHolder(
        val binding: ProfileHeaderBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Built on first access, themed through `ContextThemeWrapper` and anchored to the options
         * button; each holder keeps one menu across rebinds.
         */
        val popupMenu by lazy {
            PopupMenu(
                ContextThemeWrapper(itemView.context, R.style.rtPopupMenuStyle),
                binding.moreOptions
            ).apply {
                inflate(R.menu.options_participant)
            }
        }

        /** The row's options menu, as the panels name it. */
        val optionsMenu: PopupMenu get() = popupMenu
    }

    /**
     * Runs once per adapter; a null room gives false, and a null `currentUser` skips the write
     * entirely.
     */
    init {
        // Whether the signed-in user moderates this room, as the speaker-click handler reads it off the user.
        currentUser?.moderator = room?.isModerator(currentUser) == true
    }

    /** Runs the speaker-click callback (the merged click handler calls it on the adapter). */
    fun onSpeakerClick(speaker: SpeakerData, holder: ParticipantViewHolder) = onSpeakerClick.invoke(speaker, holder)

    /** A tap on a speaker's username opens that speaker's profile. */
    private fun openUserProfile(view: View, speaker: SpeakerData) {
        view.context.startActivity(ProfileActivity.ProfileIntents.createIntent(view.context, speaker.username))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Reads the live list, so callers must notify the adapter after changing `data`, or this
        // index can run past the end.
        val speaker = data[position]

        (holder as ParticipantViewHolder).binding.run {
            name.text = speaker.name
            username.text = speaker.username

            // A null username becomes an empty string here.
            AvatarBinder.bindAvatar(speaker.username.orEmpty(), speaker.name, profileView, true)
            online.setVisible(speaker.isOnline)
            // The signed-in user gets no options on their own entry.
            val me = currentUser?.username.equals(speaker.username, true)
            // Compared ignoring case, so "Alex" and "alex" count as the same user; a null current
            // user matches a speaker whose username is null.
            if (me) {
                moreOptions.hide()
            } else {
                // Rows are recycled, so visibility is set back explicitly after an own-user row
                // may have hidden it.
                moreOptions.setVisible(true)
                moreOptions.setOnClickListener {
                    // Goes through the public adapter method, which invokes the constructor lambda
                    // with this holder so the callback can reach its popup menu.
                    onSpeakerClick(speaker, holder)
                }
                username.setOnClickListener { view -> openUserProfile(view, speaker) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated with `attachToRoot` false because RecyclerView attaches the row itself.
        val binding = ProfileHeaderBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_participant, parent, false)
        )
        return ParticipantViewHolder(binding)
    }

    override fun getItemCount() = data.size

}
