/*
 * Lists the participants of a live call. Each row shows the participant's name, identity, avatar
 * and a follow button, which is hidden for the local participant. onCreateViewHolder finds four
 * children by id and binds the profile view as a nested header. onBindViewHolder fills the row
 * from the Participant at that position.
 */
package com.jalrivan.meet.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import binding.ParticipantBinding
import app.binding.ProfileHeaderBinding2
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.jalrivan.app.R
import extensions.hide
import io.livekit.android.room.participant.LocalParticipant
import io.livekit.android.room.participant.Participant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import app.meeting.AvatarUtils
import java.util.ArrayList

class OnCallParticipantAdapter(participants: ArrayList<Participant>) :
    RecyclerView.Adapter<OnCallParticipantAdapter.ParticipantViewHolder>() {

    inner class ParticipantViewHolder(val binding: ParticipantBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Created on the holder's first bind and kept for its lifetime; a recycled holder reuses
         * its existing scope instead of getting a new one.
         */
        var job: CoroutineScope? = null
    }

    /**
     * Holds the list passed to the constructor, not a copy.
     */
    val participants: List<Participant>

    init {
        this.participants = participants
    }

    /**
     * missingId tracks the id being looked up, so the exception names the first absent child. The
     * profile view is wrapped by ProfileHeaderBinding2 as soon as it is found, before username is
     * looked up.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ParticipantViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_on_call_participant, parent, false)
        var missingId = R.id.follow
        val materialButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.follow)
        if (materialButton != null) {
            missingId = R.id.name
            val materialTextView = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.name)
            if (materialTextView != null) {
                missingId = R.id.profile_view
                val profileView = ViewBindings.findChildViewById<View>(view, R.id.profile_view)
                if (profileView != null) {
                    val profileBinding = ProfileHeaderBinding2.bind(profileView)
                    missingId = R.id.username
                    val materialTextView2 = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.username)
                    if (materialTextView2 != null) {
                        val participantBinding = ParticipantBinding(
                            view as ConstraintLayout,
                            materialButton,
                            materialTextView,
                            profileBinding,
                            materialTextView2
                        )
                        return ParticipantViewHolder(participantBinding)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.getResources()
            .getResourceName(missingId)))
    }

    override fun onBindViewHolder(holder: ParticipantViewHolder, i: Int) {
        val participant = participants[i]
        if (holder.job == null) {
            holder.job = CoroutineScope(Job() + Dispatchers.Main)
        }
        val binding = holder.binding
        (binding.name as MaterialTextView).text = participant.name
        (binding.username as MaterialTextView).text = participant.identity
        // Both branches set the button's state because a holder can move between the local row and
        // a remote row. A remote row after the local one gets VISIBLE back.
        if (participant is LocalParticipant) {
            (binding.follow as MaterialButton).hide()
        } else {
            (binding.follow as MaterialButton).visibility = View.VISIBLE
        }
        val identity = participant.identity
        val name = participant.name
        val profileView = binding.profileView
        // The avatar helper gets the same identity and name already shown in the two text views,
        // plus the nested header binding to draw into.
        AvatarUtils.bindAvatarCompact(identity, name, profileView)
    }

    override fun getItemCount(): Int {
        return participants.size
    }
}
