package com.jalrivan.meet.view.fragment

import com.twilio.audioswitch.AudioDevice

/**
 * Forwards the chosen audio device to the fragment.
 */
private class AudioProfileListenerReference(private val roomFragment: RoomFragment) { operator fun invoke(device: AudioDevice) { roomFragment.updateAudioRoute(device) } }
