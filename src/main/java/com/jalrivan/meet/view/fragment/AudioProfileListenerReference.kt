/*
 * Forwards each audio device change, a null device included, to the room fragment's route update.
 */
package com.jalrivan.meet.view.fragment

import com.twilio.audioswitch.AudioDevice

class AudioProfileListenerReference(private val roomFragment: RoomFragment) : (AudioDevice?) -> Unit { override fun invoke(device: AudioDevice?) { roomFragment.updateAudioRoute(device) } }
