/*
 * Bottom sheet that lists the audio outputs known to an AudioSwitch and reports the one the user
 * taps. It lazily builds icon and label pairs from availableAudioDevices and the localized label
 * of the selected device, then an AudioProfileAdapter from both. onViewCreated attaches that
 * adapter after onCreateView has set binding. A tap resolves the position back to a device or to
 * null, passes it to onAudioSelected, and closes the sheet.
 */
package com.jalrivan.meet.view.dialog



import com.twilio.audioswitch.AudioSwitch
import com.twilio.audioswitch.AudioDevice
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
    val audioSwitchHandler: AudioSwitch,
    val onAudioSelected: (AudioDevice?) -> Unit,
) : BottomSheetDialogFragment() {

    var binding: AudioOptionsBinding? = null
    /**
     * Built once on first use, in the same order as audioSwitchHandler.availableAudioDevices, so a list position
     * maps back to that call's result.
     */
    private val audioDevices by lazy {
        ArrayList(
            audioSwitchHandler.availableAudioDevices.map { device ->
                val icon = when (device as AudioDevice?) {
                    is AudioDevice.BluetoothHeadset -> R.drawable.ic_bluetooth
                    is AudioDevice.Earpiece -> R.drawable.ic_earpiece
                    is AudioDevice.Speakerphone -> R.drawable.ic_speaker
                    is AudioDevice.WiredHeadset -> R.drawable.ic_headset
                    null -> R.drawable.ic_audio_off
                }
                // device.name is the library's display name, which localizeAudioDevice maps to a
                // string resource for three known names.
                icon to localizeAudioDevice(device.name)
            }
        )
    }
    private val currentAudioLabel by lazy {
        // This is null when no device is selected, and the adapter then gets a null current label.
        audioSwitchHandler.selectedAudioDevice?.name?.let { localizeAudioDevice(it) }
    }
    private val adapter by lazy {
        AudioProfileAdapter(currentAudioLabel, audioDevices, ::audioSelectedListener)
    }

    /**
     * Any name other than the three listed is returned unchanged.
     */
    private fun localizeAudioDevice(deviceName: String): String = when (deviceName) {
        "Speakerphone" -> getString(R.string.audio_speaker)
        "Wired Headset" -> getString(R.string.audio_wired_headset)
        "Earpiece" -> getString(R.string.audio_device)
        else -> deviceName
    }

    /**
     * position indexes both the cached audioDevices and a fresh availableAudioDevices read. These match only while
     * availableAudioDevices keeps the same order and size.
     */
    private fun audioSelectedListener(position: Int) {
        val noneText = getString(R.string.audio_off)
        // A row counts as off only when its label text equals the audio_off string; the device
        // type is not checked.
        val isOff = audioDevices[position].second == noneText
        if (isOff) {
            onAudioSelected(null)
        } else {
            onAudioSelected(audioSwitchHandler.availableAudioDevices[position])
        }
        dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = LayoutInflater.from(context).inflate(R.layout.sheet_audio_options, container, false)
            ?: throw NullPointerException("rootView")
        return (binding as RecyclerView).also {
            // The layout root is itself the RecyclerView, so the same view is passed as both root
            // and recycler.
            this.binding = AudioOptionsBinding(1, binding, binding)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lazy adapter is created here on first access, which also first reads audioDevices
        // and currentAudioLabel from audioSwitchHandler.
        binding?.recycler?.adapter = adapter
    }
}
