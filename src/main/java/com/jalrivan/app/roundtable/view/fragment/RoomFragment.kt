package com.jalrivan.app.roundtable.view.fragment

import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import app.room.event.RoomEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import state.AudioState
import app.util5.AppUtils

class RoomFragment : Fragment() {

    /**
     * Each factory object builds a new instance on every call, and the result is typed Any, so
     * callers must cast it.
     */
    private object RoomAdapterFactory : () -> Any {
        override operator fun invoke(): Any {
            return RaiseHandChatUsersFragment()
        }
    }

    private object RoomControllerFactory : () -> Any {
        override operator fun invoke(): Any {
            return RoundTableInteractionFragment()
        }
    }

    private object RoomFlagFalseFactory : () -> Any {
        override operator fun invoke(): Any {
            return RoomTabFragment.newInstance(false)
        }
    }

    private object RoomFlagTrueFactory : () -> Any {
        override operator fun invoke(): Any {
            return RoomTabFragment.newInstance(true)
        }
    }

    private object RoomHelperFactory : () -> Any {
        override operator fun invoke(): Any {
            return DescriptionFragment()
        }
    }

    private object RoomPresenterFactory : () -> Any {
        override operator fun invoke(): Any {
            return RoundTableDetailsFragment()
        }
    }

    private object RoomViewModelFactory : () -> Any {
        override operator fun invoke(): Any {
            return ParticipantFragment()
        }
    }

    private object RoomFragmentArrayListFactoryA : () -> Any {
        override operator fun invoke(): Any {
            return ArrayList<Any>()
        }
    }

    private object RoomFragmentArrayListFactoryB : () -> Any {
        override operator fun invoke(): Any {
            return ArrayList<Any>()
        }
    }

    private object RoomFragmentArrayListFactoryC : () -> Any {
        override operator fun invoke(): Any {
            return ArrayList<Any>()
        }
    }

    private object RoomFragmentArrayListFactoryD : () -> Any {
        override operator fun invoke(): Any {
            return ArrayList<Any>()
        }
    }

    private object RoomFragmentLinkedSetFactory : () -> Any {
        override operator fun invoke(): Any {
            return LinkedHashSet<Any>()
        }
    }

    /**
     * Throws IllegalStateException through requireActivity if invoked while the fragment is not
     * attached to an activity.
     */
    private class ActivityExtrasProviderA(private val fragment: Fragment) : () -> CreationExtras {
        private val extrasProducer: (() -> CreationExtras)? = null

        override operator fun invoke(): CreationExtras {
            val result = extrasProducer?.invoke()
            if (result != null) return result

            // Falls back to the activity's default creation extras
            return fragment.requireActivity().defaultViewModelCreationExtras
        }
    }

    private class ActivityExtrasProviderB(private val fragment: Fragment) : () -> CreationExtras {
        private val extrasProducer: (() -> CreationExtras)? = null

        override operator fun invoke(): CreationExtras {
            val result = extrasProducer?.invoke()
            if (result != null) return result

            // Falls back to the activity's default creation extras
            return fragment.requireActivity().defaultViewModelCreationExtras
        }
    }

    private class ActivityExtrasProviderC(private val fragment: Fragment) : () -> CreationExtras {
        private val extrasProducer: (() -> CreationExtras)? = null

        override operator fun invoke(): CreationExtras {
            val result = extrasProducer?.invoke()
            if (result != null) return result

            // Falls back to the activity's default creation extras
            return fragment.requireActivity().defaultViewModelCreationExtras
        }
    }

    private class ActivityFactoryProviderA(private val fragment: Fragment) : () -> Any {
        override operator fun invoke(): Any {

            return fragment.requireActivity().defaultViewModelProviderFactory
        }
    }

    private class ActivityFactoryProviderB(private val fragment: Fragment) : () -> Any {
        override operator fun invoke(): Any {
            return fragment.requireActivity().defaultViewModelProviderFactory
        }
    }

    private class ActivityFactoryProviderC(private val fragment: Fragment) : () -> Any {
        override operator fun invoke(): Any {

            return fragment.requireActivity().defaultViewModelProviderFactory
        }
    }

    /**
     * Using the activity's store means ViewModels are shared with the activity and its other
     * fragments, and they outlive this fragment.
     */
    private class ActivityStoreProviderA(private val fragment: Fragment) : () -> Any {
        override operator fun invoke(): Any {

            return fragment.requireActivity().viewModelStore
        }
    }

    private class ActivityStoreProviderB(private val fragment: Fragment) : () -> Any {
        override operator fun invoke(): Any {

            return fragment.requireActivity().viewModelStore
        }
    }

    private class ActivityStoreProviderC(private val fragment: Fragment) : () -> Any {
        override operator fun invoke(): Any {

            return fragment.requireActivity().viewModelStore
        }
    }

    private class DisplayDisclaimerCoroutine(private val owner: RoomFragment, private val isFromMenu: Boolean) {

        /**
         * The overlay holder is hidden first, so it is hidden even when isFromMenu is true and
         * nothing else runs.
         */
        fun display() {
            val binding = owner.binding
            if (binding != null) {
                val overlay = binding.overlay
                if (overlay != null) {
                    val holder = overlay.holder as LinearLayout?
                    if (holder != null) {
                        AppUtils.hide(holder)
                    }
                }
            }
            if (!isFromMenu) {
                owner.roundTableData?.introUrl.let{
                    // A non-blank intro URL plays the video and returns early, skipping
                    // setVisible(false) and any timer bonus below.
                    if(!it.isNullOrBlank()) {
                        owner.disclaimerPending = true
                        owner.updateDisclaimerState(false)
                        owner.playVideo(url = owner.roundTableData?.introUrl)
                        return
                    }
                }
                owner.setVisible(false)

                // Streaming type 3 gets five extra seconds on the timer
                if (owner.roundTableData?.streamingType == 3) {
                    // Only reached when no intro video plays. For example, a timer of 30 becomes
                    // 35.
                    owner.liveViewModel.timer += 5
                }
            }
        }
    }

    private class DonutTimerCollector(private val owner: RoomFragment) : FlowCollector<Long> {

        /**
         * Values of zero or more are countdown ticks. Any negative value means the countdown has
         * ended.
         */
        override suspend fun emit(value: Long) {
            if (value > -1) {
                owner.binding?.donutProgress?.setProgress(value.toFloat())
                owner.binding?.donutProgress?.setText(value.toString())
            } else {
                owner.binding?.donutProgress?.setText("")
                owner.binding?.timerMessage?.let{
                    AppUtils.showIfHidden(it)
                }
                // Keeps timerMessage on screen for one second before the timer group is hidden.
                delay(1000)
                owner.binding?.timerGroup?.let{
                    AppUtils.hide(it)
                }
                // The meeting is flagged as started before the disclaimer runs, with isFromMenu
                // false so an intro video can play.
                owner.roundTableData?.isMeetingStarted = true
                owner.displayDisclaimer(false)
            }
        }
    }

    class ParticipantEventCollector(private val owner: RoomFragment) : FlowCollector<RoomEvent> {

        override suspend fun emit(value: RoomEvent) {
            when (value) {
                is RoomEvent.OnPublisherAdded -> {
                    // Only publisher additions turn the microphone state on. Subscriber additions
                    // leave it untouched.
                    AudioState.micEnabled = true
                    val participant = value.participant
                    owner.addOrHideParticipant(participant, true)
                    val moderatorName =
                        owner.roundTableData?.moderator?.name
                    // Participants whose f() matches the moderator's name, ignoring case, stay out
                    // of participantsFragment and the listener. If both values are null they also
                    // count as a match.
                    if (!moderatorName.equals(participant.f(), ignoreCase = true)) {
                        owner.participantsFragment.addParticipant(participant, true)
                        owner.participantListener?.onParticipantStateChanged(
                            participant,
                            true
                        )
                    }
                    // The volume control follows moderator publishers only. Subscriber events
                    // never change it.
                    if (AppUtils.isModerator(participant)) {
                        owner.participantsFragment.setVolumeShown(true)
                    }
                    participant.f()?.let {
                        participantSet.add(it)
                    }
                }

                is RoomEvent.OnPublisherRemoved -> {
                    val participant = value.participant
                    // Removal has no moderator-name check, so it also runs for entries that were
                    // never added to participantsFragment.
                    owner.removeParticipant(participant)
                    owner.participantsFragment.removeParticipant(participant)

                    owner.participantListener?.onParticipantMuted(participant)
                    if (AppUtils.isModerator(participant)) {
                        owner.participantsFragment.setVolumeShown(false)
                    }
                    participant.f()?.let {
                        participantSet.remove(it)
                    }
                }

                is RoomEvent.OnSubscriberAdded -> {
                    val participant = value.participant
                    owner.addOrHideParticipant(participant, false)
                    val moderatorName =
                        owner.roundTableData?.moderator?.name
                    if (!moderatorName.equals(participant.f(), ignoreCase = true)) {
                        owner.participantsFragment.addParticipant(participant, false)
                        owner.participantListener?.onParticipantStateChanged(
                            participant,
                            false
                        )
                    }
                    participant.f()?.let {
                        participantSet.add(it)
                    }
                }

                is RoomEvent.OnSubscriberRemoved -> {
                    val participant = value.participant
                    owner.removeParticipant(participant)
                    owner.participantsFragment.removeParticipant(participant)

                    owner.participantListener?.onParticipantMuted(participant)
                    participant.f()?.let {
                        participantSet.remove(it)
                    }
                }

                is RoomEvent.OnPermissionsChanged -> {
                    val participant = value.participant
                    // Removing before adding re-places the participant under its new role.
                    // Reversing the order would drop it. This event skips the moderator filter and
                    // leaves participantSet unchanged.
                    owner.removeParticipant(participant)
                    val publisher = value.isPublisher
                    owner.addOrHideParticipant(participant, publisher)
                    owner.participantsFragment.removeParticipant(participant)
                    owner.participantsFragment.addParticipant(participant, publisher)
                    owner.participantListener?.onSpeakerStateChanged(
                        participant,
                        publisher
                    )
                }
            }
        }
    }


}
