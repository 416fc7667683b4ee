/*
 * Lists room participants as rows with display name, @identity, avatar and an online marker. The
 * options button is hidden for the local user and anonymous participants and wired for the rest.
 * Each holder caches one popup, which updateMenu adjusts from the follow state, the streaming type
 * and the local user's rights before showing it.
 */
package com.jalrivan.app.realtime.view.adapter

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.beldetro.pro.uikit.ui_components.chats.MultiActionClickListener
import com.jalrivan.app.R
import com.jalrivan.app.profile.adapter.ProfileClickListener
import app.binding.ProfileHeaderBinding
import app.roundtable.AvatarBinder
import app.social.UserRole
import app.util5.AppUtils
import util.hasFlagSet
import domain.model.LibRoundTableData
import domain.model.LoggedInUserData
import io.livekit.android.room.participant.Participant

class ParticipantAdapter(
    val localUser: LoggedInUserData?,
    val roomInfo: LibRoundTableData?,
    private val participants: ArrayList<Participant>,
    val onParticipantAction: (Participant, ParticipantViewHolder) -> Unit,
    val onWildcardAction: (Int, String?) -> Unit
) : RecyclerView.Adapter<ParticipantAdapter.ParticipantViewHolder>() {

    inner class ParticipantViewHolder(val binding: ProfileHeaderBinding) : RecyclerView.ViewHolder(binding.constraintRoot) {

        /**
         * Built once per holder on first access, so visibility set by updateMenu carries over to
         * later calls and later items shown by this holder.
         */
        private val popupMenu: PopupMenu by lazy {
            PopupMenu(ContextThemeWrapper(itemView.context, R.style.rtPopupMenuStyle), binding.moreOptions).apply {
                inflate(R.menu.options_participant)
            }
        }

        fun getMenu(): PopupMenu {
            return popupMenu
        }

        /**
         * A null participant leaves the menu unshown; a null following leaves the follow and
         * unfollow items as they were.
         */
        fun updateMenu(participant: Participant?, following: Boolean?) {
            if (participant != null) {
                following?.let {
                    getMenu().menu.findItem(R.id.follow).isVisible = !following
                    getMenu().menu.findItem(R.id.unfollow).isVisible = following
                }

                // A null roomInfo counts as type 0 and takes the else branch, where the rights
                // check then yields false.
                when (roomInfo?.getStreamingType() ?: 0) {
                    3 -> {
                        getMenu().menu.findItem(R.id.add_wildcard).isVisible = false
                        getMenu().menu.findItem(R.id.remove_wildcard).isVisible = false
                    }

                    else -> {
                        // True when roomInfo reports the local user as manager or moderator;
                        // otherwise both wildcard items keep their earlier visibility.
                        val isManagerOrOwner = roomInfo?.isManager(localUser) ?: false
                                || roomInfo?.isModerator(localUser) ?: false
                        if (isManagerOrOwner) {
                            // Example: an audience participant who is not a wildcard gives false,
                            // so add is shown; a non-audience participant whose role is null or
                            // not Owner gives true, so add is hidden; a wildcard always gives
                            // true.
                            val disableAddWildcard = (!AppUtils.isAudience(participant)
                                    && (!AppUtils.getRole(participant).equals("Owner", true)
                                    || participant.hasFlagSet()))
                                    || AppUtils.isWildcard(participant)

                            getMenu().menu.findItem(R.id.add_wildcard).isVisible = !disableAddWildcard
                            getMenu().menu.findItem(R.id.remove_wildcard).isVisible = AppUtils.isWildcard(participant)
                        }
                    }
                }

                getMenu().show()
            }
        }
    }

    override fun onBindViewHolder(holder: ParticipantViewHolder, position: Int) {
        val participant = participants[position]
        var displayName = AppUtils.getDisplayName(participant)
        // Falls back to participant.identity when the display name is null or empty.
        if (displayName.isNullOrEmpty()) {
            displayName = participant.identity
        }

        holder.binding.apply {
            name.text = displayName
            username.text = holder.itemView.context.getString(R.string.at_username, participant.identity)

            AvatarBinder.bindAvatar(participant.identity.orEmpty(), displayName, profileView, true)

            AppUtils.setVisible(online, true)

            // Compares ignoring case; null on both sides also counts as a match.
            val isLocalParticipant = localUser?.username.equals(participant.identity, true)
            // A null role is not treated as anonymous.
            if (isLocalParticipant || AppUtils.getRole(participant)?.equals(UserRole.ANONYMOUS.key, true) == true) {
                AppUtils.hide(moreOptions)
            } else {
                AppUtils.setVisible(moreOptions, true)
                moreOptions.setOnClickListener(ProfileClickListener(4, this@ParticipantAdapter, participant, holder))
                username.setOnClickListener(MultiActionClickListener(participant, 24))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParticipantViewHolder {
        return ParticipantViewHolder(
            ProfileHeaderBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.adapter_participant, parent, false))
        )
    }

    override fun getItemCount(): Int = participants.size

    /** A follow status arrived for the row at [index]: the row is redrawn, with [following] as the change's payload. */
    fun updateStatus(index: Int, following: Boolean) {
        // Out-of-range indexes are ignored; with no payload form of onBindViewHolder here,
        // RecyclerView's default makes this a full rebind.
        if (index in participants.indices) notifyItemChanged(index, following)
    }
}
