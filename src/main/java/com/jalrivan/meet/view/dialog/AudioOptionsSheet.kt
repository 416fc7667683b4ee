package com.jalrivan.meet.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalrivan.app.R
import com.jalrivan.meet.view.adapter.AudioProfileAdapter
import sheetbinding.AudioOptionsBinding

class AudioOptionsSheet(
    val audioSwitchHandler: rs.d_2,
    val onAudioSelected: (oq.b_2?) -> Unit,
) : BottomSheetDialogFragment() {

    var binding: AudioOptionsBinding? = null
    /**
     * Built once on first use, in the same order as audioSwitchHandler.a(), so a list position
     * maps back to that call's result.
     */
    private val audioDevices by lazy {
        ArrayList(
            audioSwitchHandler.a().map { device ->
                val icon = when (device as oq.b_2?) {
                    is oq.b_2.a_2 -> R.drawable.ic_bluetooth
                    is oq.b_2.b_3 -> R.drawable.ic_earpiece
                    is oq.b_2.c_2 -> R.drawable.ic_speaker
                    is oq.b_2.d_2 -> R.drawable.ic_headset
                    null -> R.drawable.ic_audio_off
                }
                icon to localizeAudioDevice(device.a())
            }
        )
    }
    private val currentAudioLabel by lazy {
        audioSwitchHandler.b_4?.f?.a()?.let { localizeAudioDevice(it) }
    }
    private val adapter by lazy {
        AudioProfileAdapter(currentAudioLabel, audioDevices, ::audioSelectedListener)
    }

    /**
     * Names outside the three known strings pass through unchanged.
     */
    private fun localizeAudioDevice(deviceName: String): String = when (deviceName) {
        "Speakerphone" -> getString(R.string.audio_speaker)
        "Wired Headset" -> getString(R.string.audio_wired_headset)
        "Earpiece" -> getString(R.string.audio_device)
        else -> deviceName
    }

    /**
     * position indexes both the cached audioDevices and a fresh a() call. These match only while
     * a() keeps the same order and size.
     */
    private fun audioSelectedListener(position: Int) {
        val noneText = getString(R.string.audio_off)
        // A device whose localized label equals the audio_off string is also reported as null.
        val isOff = audioDevices[position].second == noneText
        if (isOff) {
            onAudioSelected(null)
        } else {
            onAudioSelected(audioSwitchHandler.a()[position])
        }
        dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // With attachToRoot false, the inflated root itself is returned.
        val binding = LayoutInflater.from(context).inflate(R.layout.sheet_audio_options, container, false)
            ?: throw NullPointerException("rootView")
        return (binding as RecyclerView).also {
            // The root is both fields of the binding, since the layout's root view is the
            // recycler.
            this.binding = AudioOptionsBinding(1, binding, binding)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lazy adapter is created here, so currentAudioLabel is read at this point, not at
        // construction.
        binding?.recycler?.adapter = adapter
    }
}
