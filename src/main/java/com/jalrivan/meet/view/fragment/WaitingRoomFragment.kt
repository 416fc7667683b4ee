/*
 * Shows a meeting waiting-room screen that switches between a waiting group and a declined group.
 * onCreateView inflates the layout, checks each required child view by hand and wraps them in a
 * WaitingRoomBinding. The host activity must implement CallController; the fragment captures it on
 * attach and tells it in onCreate that the room is in the waiting state. Once the view exists, the
 * fragment starts in waiting mode, sends the back button to the activity's back dispatcher, and
 * starts the shared view model's admission wait and this fragment's observers.
 */
package com.jalrivan.meet.view.fragment


import androidx.viewbinding.ViewBindings
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.jalrivan.app.R
import com.jalrivan.meetup.viewmodel.RoomViewModel
import app.binding.WaitingRoomBinding
import app.meeting.CallController
import extensions.hide
import extensions.show
import androidx.lifecycle.viewModelScope
import app.meeting.RoomState
import app.model5.LocalMeetingData
import app.model5.LoggedInUserData
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class WaitingRoomFragment : Fragment() {
    /**
     * Set in onAttach, which runs before onCreate, so it is non-null when onCreate uses it.
     */
    var listener: CallController? = null
    /**
     * Null until onCreateView succeeds; every access uses safe calls, so UI updates before then do
     * nothing.
     */
    private var binding: WaitingRoomBinding? = null
    /**
     * Scoped to the host activity, so this is the same RoomViewModel instance the activity and its
     * other activityViewModels fragments see.
     */
    val viewModel: RoomViewModel by activityViewModels()

    /** Toggles between declined and waiting layout mode */
    fun toggleGroups(isDeclined: Boolean) {
        if(isDeclined) {
            binding?.declinedGroup?.show()
            binding?.waitingToJoinGroup?.hide()
        } else {
            binding?.waitingToJoinGroup?.show()
            binding?.declinedGroup?.hide()
        }
    }

    /**
     * The cast throws ClassCastException unless the host implements CallController, so this
     * fragment can only be attached to such a host.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as CallController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listener?.updateToolBars(RoomState.WAITING_ROOM)
        arguments?.let {
            // API 33 and later use the typed getParcelable; older releases read an untyped
            // Parcelable and the safe cast yields null on a type mismatch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("local_meeting_data", LocalMeetingData::class.java)
            } else {
                it.getParcelable<Parcelable>("local_meeting_data") as? LocalMeetingData
            }
        }
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("user_data", LoggedInUserData::class.java)
            } else {
                it.getParcelable<Parcelable>("user_data") as? LoggedInUserData
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val rootView = layoutInflater.inflate(R.layout.fragment_waiting_room, container, false)
        // Looks up every child view; the first one not found is reported
        var missingId = R.id.declined_group
        val declinedGroup = ViewBindings.findChildViewById<View>(rootView, R.id.declined_group) as Group?
        if (declinedGroup != null) {
            // For example, if go_back is absent, the lookup below returns null, missingId stays
            // R.id.go_back and the final exception names that ID.
            missingId = R.id.go_back
            val goBack = ViewBindings.findChildViewById<View>(rootView, R.id.go_back) as MaterialButton?
            if (goBack != null) {
                missingId = R.id.lottie_anim_bird
                val lottieAnimBird = ViewBindings.findChildViewById<View>(rootView, R.id.lottie_anim_bird) as LottieAnimationView?
                if (lottieAnimBird != null) {
                    missingId = R.id.lottie_anim_star
                    // This view only has to exist; it is not passed to the binding.
                    if (ViewBindings.findChildViewById<View>(rootView, R.id.lottie_anim_star) as LottieAnimationView? != null) {
                        missingId = R.id.sorry
                        val sorry = ViewBindings.findChildViewById<View>(rootView, R.id.sorry) as MaterialTextView?
                        if (sorry != null) {
                            missingId = R.id.sorry_msg
                            val sorryMsg = ViewBindings.findChildViewById<View>(rootView, R.id.sorry_msg) as MaterialTextView?
                            if (sorryMsg != null) {
                                missingId = R.id.waiting_to_join
                                val waitingToJoin = ViewBindings.findChildViewById<View>(rootView, R.id.waiting_to_join) as MaterialTextView?
                                if (waitingToJoin != null) {
                                    missingId = R.id.waiting_to_join_group
                                    val waitingToJoinGroup = ViewBindings.findChildViewById<View>(rootView, R.id.waiting_to_join_group) as Group?
                                    if (waitingToJoinGroup != null) {
                                        missingId = R.id.waiting_to_join_msg
                                        val waitingToJoinMsg = ViewBindings.findChildViewById<View>(rootView, R.id.waiting_to_join_msg) as MaterialTextView?
                                        if (waitingToJoinMsg != null) {
                                            // The cast assumes the layout's root is a
                                            // ConstraintLayout and throws ClassCastException
                                            // otherwise.
                                            val layout = rootView as ConstraintLayout
                                            binding = WaitingRoomBinding(
                                                layout, declinedGroup, goBack, lottieAnimBird, sorry, sorryMsg,
                                                waitingToJoin, waitingToJoinGroup, waitingToJoinMsg
                                            )
                                            return layout
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, with missingId holding the ID of that view.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts in waiting mode until a rejection arrives.
        toggleGroups(false)
        binding?.goBack?.setOnClickListener {
            // isAdded is checked first because requireActivity throws IllegalStateException once
            // the fragment is detached.
            if (isAdded) requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        // Launched in the view model's scope, so it keeps running past this view's destruction;
        // each new call to onViewCreated launches another one.
        viewModel.viewModelScope.launch { viewModel.awaitAdmission() }
        // Tied to the view lifecycle, so this coroutine is cancelled when the fragment's view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            registerObservers()
        }
    }
}
