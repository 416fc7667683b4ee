package com.jalrivan.app.roundtable.view.fragment

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.google.android.material.textview.MaterialTextView
import com.jalrivan.app.R
import com.prinoria.viewmodel.RoomViewModel
import com.prinoria.viewmodel.StartScreenShareCoroutine
import com.prinoria.viewmodel.stopScreenShare
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The host's room screen inside RoundTableActivity: holds the video panel and the other child
 * panels, the full-screen button, the disclaimer line and the host's screen share.
 */
class RoundTableHostFragment : Fragment(), RoundTableVideoFragment.Callback {

    class Binding(val root: View) {
        val videoLayout: FrameLayout? = root.findViewById(R.id.video_layout)
        val fullScreenButton: AppCompatImageView? = root.findViewById(R.id.full_screen_button)
        val disclaimer: MaterialTextView? = root.findViewById(R.id.tv_disclaimer)
    }

    var binding: Binding? = null

    val roomViewModel: RoomViewModel by activityViewModels()

    val videoFragment: RoundTableVideoFragment by lazy { RoundTableVideoFragment() }

    private var disclaimerJob: Job? = null

    /** Asks for the screen capture; a granted result starts sharing. */
    private val screenCaptureLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val data = result.data
        if (result.resultCode == Activity.RESULT_OK && data != null) {
            roomViewModel.viewModelScope.launch { StartScreenShareCoroutine(roomViewModel, data).invokeSuspend() }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_round_table_host, container, false)
        binding = Binding(view)
        binding?.fullScreenButton?.setOnClickListener { toggleFullScreen() }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disclaimerJob?.cancel()
        binding = null
    }

    /**
     * Shows [fragment] in the child container (adding it the first time) and hides the other
     * child panels.
     */
    fun showChildFragment(fragment: Fragment) {
        val transaction = childFragmentManager.beginTransaction()
        if (fragment.isAdded) transaction.show(fragment)
        else transaction.add(R.id.child_container, fragment)
        childFragmentManager.fragments
            .filter { it != fragment && it.isAdded }
            .forEach { transaction.hide(it) }
        transaction.commit()
    }

    /**
     * Sets the video area's height in pixels; -1 (MATCH_PARENT) lets it fill the screen.
     */
    fun setCount(height: Int) {
        val videoLayout = binding?.videoLayout ?: return
        val params = videoLayout.layoutParams
        params.height = height
        videoLayout.layoutParams = params
    }

    /**
     * Shows the disclaimer line for five seconds; a second call restarts the five seconds. Only
     * the automatic call (not from the menu) goes on to the video panel.
     */
    fun showDisclaimer(isFromMenu: Boolean) {
        val disclaimer = binding?.disclaimer ?: return
        disclaimer.visibility = View.VISIBLE
        disclaimerJob?.cancel()
        disclaimerJob = viewLifecycleOwner.lifecycleScope.launch {
            delay(5000L)
            binding?.disclaimer?.visibility = View.GONE
            if (!isFromMenu) showChildFragment(videoFragment)
        }
    }

    /** [isSharing] is the current state: true stops the share, false asks to start one. */
    fun updateScreenShare(isSharing: Boolean) {
        if (isSharing) {
            roomViewModel.viewModelScope.launch { roomViewModel.stopScreenShare() }
        } else {
            val manager = requireContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
            screenCaptureLauncher.launch(manager.createScreenCaptureIntent())
        }
    }

    /** Tag 1 means the video fills its area: it goes back to 16:9; otherwise it fills again. */
    override fun onAspectRatioToggle(currentTag: Any?) {
        val videoLayout = binding?.videoLayout ?: return
        if (currentTag == 1) setCount(videoLayout.width * 9 / 16)
        else setCount(ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private fun toggleFullScreen() {
        val activity = activity ?: return
        activity.requestedOrientation =
            if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }
}
