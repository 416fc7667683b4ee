/*
 * Lists waiting LiveKit participants in a RecyclerView, each row with admit and deny image
 * buttons. onCreateViewHolder inflates adapter_waiting_participants and checks its four required
 * children before building an ItemParticipantBinding. onBindViewHolder sets the name and avatar
 * and wires both buttons to onParticipantAction. That callback receives the row's adapter position
 * at click time, an action code of 0 for admit_participant or 1 for deny_participant, and the
 * participant.
 */
package com.jalrivan.meet.view.adapter



import android.view.View
import androidx.viewbinding.ViewBindings
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import com.jalrivan.app.R
import app.binding.ItemParticipantBinding
import app.binding.ProfileHeaderBinding2
import io.livekit.android.room.participant.Participant
import app.meeting.AvatarUtils
import android.view.LayoutInflater

class WaitingParticipantsAdapter(
    participants: ArrayList<Participant>,
    val onParticipantAction: (Int, Int, Participant) -> Unit
) : RecyclerView.Adapter<WaitingParticipantsAdapter.WaitingParticipantViewHolder>() {

    /**
     * This holds the same ArrayList object the caller passed, so the caller's changes are seen
     * here once the adapter is notified.
     */
    val participants: List<Participant> = participants

    inner class WaitingParticipantViewHolder(val binding: ItemParticipantBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WaitingParticipantViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_waiting_participants, parent, false)
        // Id of the child being looked up, reported if it is missing
        var missingId = R.id.admit_participant
        /**
         * Lookups run in the order admit_participant, deny_participant, name, profile_view, each
         * first updating missingId, so the thrown message names the first absent child.
         */
        val admitParticipant = ViewBindings.findChildViewById<View>(view, R.id.admit_participant) as AppCompatImageView?
        if (admitParticipant != null) {
            missingId = R.id.deny_participant
            val denyParticipant = ViewBindings.findChildViewById<View>(view, R.id.deny_participant) as AppCompatImageView?
            if (denyParticipant != null) {
                missingId = R.id.name
                val name = ViewBindings.findChildViewById<View>(view, R.id.name) as MaterialTextView?
                if (name != null) {
                    missingId = R.id.profile_view
                    val profileView = ViewBindings.findChildViewById<View>(view, R.id.profile_view)
                    if (profileView != null) {
                        val profileBinding = ProfileHeaderBinding2.bind(profileView)
                        // The cast requires the inflated root to be a ConstraintLayout, or it
                        // throws ClassCastException.
                        val binding = ItemParticipantBinding(
                            view as ConstraintLayout,
                            admitParticipant,
                            denyParticipant,
                            name,
                            profileBinding
                        )
                        return WaitingParticipantViewHolder(binding)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    override fun getItemCount(): Int = participants.size

    override fun onBindViewHolder(holder:  WaitingParticipantViewHolder, position: Int){
        val participant = participants[position]
        with(holder.binding) {
            name.text = participant.name
            AvatarUtils.bindAvatarCompact(participant.identity, participant.name, profileView)
            // bindingAdapterPosition is read when the click happens, so it reflects moves since
            // binding, and it is RecyclerView.NO_POSITION (-1) while the row is being removed. The
            // participant, by contrast, is the one captured at bind time.
            admitParticipant.setOnClickListener {
                onParticipantAction.invoke(
                    holder.bindingAdapterPosition, 0, participant
                )
            }
            // This mirrors the admit handler but sends action code 1.
            denyParticipant.setOnClickListener {
                onParticipantAction.invoke(
                    holder.bindingAdapterPosition, 1, participant
                )
            }
        }
    }

}
