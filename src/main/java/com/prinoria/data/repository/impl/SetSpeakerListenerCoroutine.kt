/*
 * Watches the repository's connectionState and trackEvents flows together and, whenever the second
 * list is non-empty, stores its last element as selectedAudioDevice and launches switchSpeaker
 * with it in the repository's scope.
 */
package com.prinoria.data.repository.impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Coroutine that sets up a listener for speaker changes.
 */
internal class SetSpeakerListenerCoroutine(
    private val roomRepository: RoomRepositoryImpl
) {
    class SpeakerListCollector(private val roomRepository: RoomRepositoryImpl) : FlowCollector<Pair<*, *>> {
        override suspend fun emit(value: Pair<*, *>) {
            val availableSpeakers = value.first as List<*>
            val speakersTrackEvents = value.second as List<*>
            
            val activeSpeaker = Ref.ObjectRef<Any?>()
            activeSpeaker.element = roomRepository.selectedAudioDevice.value
            
            if (!availableSpeakers.contains(activeSpeaker.element)) {
                activeSpeaker.element = availableSpeakers.first()
            }
            
            if (speakersTrackEvents.isNotEmpty()) {
                // The last track event overrides any prior choice, even one absent from the first
                // list; events [A, B] select B.
                activeSpeaker.element = speakersTrackEvents.last()
                (roomRepository.selectedAudioDevice as MutableStateFlow<Any?>).value = activeSpeaker.element
                
                // Applies the newly selected speaker in the repository scope
                roomRepository.getScope().launch {
                    // The safe cast passes null when the element is not an AudioDevice.
                    roomRepository.switchSpeaker(activeSpeaker.element as? com.twilio.audioswitch.AudioDevice)
                }
            }
        }
    }

    suspend fun CoroutineScope.invokeSuspend() {
        // combine emits only after both flows have emitted once, then again on each update to
        // either.
        roomRepository.connectionState.combine(roomRepository.trackEvents) { list, list2 ->
            Pair(list, list2)
        }.collect(SpeakerListCollector(roomRepository))
    }
}
