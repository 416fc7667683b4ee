package com.jalrivan.app.roundtable.view.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.binding.SaveSkipToolbarBinding
import com.google.android.material.textview.MaterialTextView
import com.jalrivan.app.R
import com.jalrivan.app.rt.viewmodel.TimerViewModel
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel.Factory.CONFLATED
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.launch
import util.setInVisibility
import java.util.concurrent.TimeUnit

class TimerFragment : RoundTableBaseFragment() {

    private var binding: SaveSkipToolbarBinding? = null

    // Variables to hold timer seconds and moderator join status
    private var timerSeconds: Long? = null
    private var isModeratorJoined: Boolean = false

    // viewModel is the timer ViewModel used to control timer logic and UI updates.
    private val viewModel: TimerViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Retrieve the timer seconds and moderator join status from arguments
        arguments?.let {
            // getLong yields 0 for a missing key, so timerSeconds is null only when there are no
            // arguments at all.
            timerSeconds = it.getLong("timer_seconds")
            isModeratorJoined = it.getBoolean("is_moderator_joined")
        }
        // Started once for the fragment, not again for each view it creates.
        timerSeconds?.let {
            viewModel.startTimer(timeSeconds = it) // Start the countdown.
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_timer, container, false)
        // missingId always names the view being looked up, so the exception reports the first one
        // absent from the layout.
        var missingId = R.id.bg_waiting_timer
        val backgroundImage =
            ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.bg_waiting_timer)
        if (backgroundImage != null) {
            missingId = R.id.timer_group
            val timerGroup = ViewBindings.findChildViewById<Group>(view, R.id.timer_group)
            if (timerGroup != null) {
                missingId = R.id.waiting_timer
                val waitingTimer =
                    ViewBindings.findChildViewById<MaterialTextView>(view, R.id.waiting_timer)
                if (waitingTimer != null) {
                    missingId = R.id.waiting_timer_title
                    val waitingTimerTitle =
                        ViewBindings.findChildViewById<MaterialTextView>(view, R.id.waiting_timer_title)
                    if (waitingTimerTitle != null) {
                        return SaveSkipToolbarBinding(
                            view as ConstraintLayout,
                            backgroundImage,
                            timerGroup,
                            waitingTimer,
                            waitingTimerTitle,
                            0
                        ).also { binding = it }.root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        // Cleared because the view is gone; later accesses go through ?. and do nothing.
        binding = null
        super.onDestroyView()
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments no timer is started and the countdown text is never updated.
        timerSeconds?.let {
            // Update UI based on moderator presence
            if (isModeratorJoined) {
                binding?.tvEditUploadLogo?.text = getString(R.string.waiting_for_moderator)
            }

            //region timer logic
            //Observe the timer flow from the ViewModel to update the UI.
            viewLifecycleOwner.lifecycleScope.launch {
                // The view's lifecycleScope ends with the view; binding is still read with ?. on every tick.
                // CONFLATED keeps only the newest value, so a slow UI skips ticks instead of
                // queueing them.
                viewModel.timerFlow()
                    .buffer(CONFLATED)
                    .collect { remainingTimeSeconds: Long ->
                        val minutes = TimeUnit.SECONDS.toMinutes(remainingTimeSeconds)
                        // Minutes are not wrapped at the hour: 125 gives 2 and 5, shown "02:05";
                        // 3700 gives "61:40".
                        val seconds =
                            remainingTimeSeconds - TimeUnit.MINUTES.toSeconds(minutes)
                        val timeString = String.format("%02d:%02d", minutes, seconds)
                        (binding?.ivRemove as MaterialTextView?)?.text = timeString

                        // At 15 seconds or less the pause callback runs, the group is hidden, and
                        // the launched coroutine is cancelled so later values stop updating the UI
                        // or calling onPause again.
                        if (remainingTimeSeconds <= 15L) {
                            helper?.startCountdown()
                            (binding?.ivLogo as Group?)?.setInVisibility()

                            this.cancel()
                        }
                    }
            }
            //endregion
        }

    }
}
