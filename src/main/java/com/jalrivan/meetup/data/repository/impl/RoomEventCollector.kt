/*
 * Translates LiveKit room events into the app's own event types and pushes them onto streams owned
 * by the room repository. RoomEventCollector serves as the collector of a flow of LiveKit events,
 * and each emit call checks the event's subtype and sends zero, one or two values to roomEvents,
 * errorEvents, participantUpdates, connectionState or roomState. Data messages arrive as UTF-8
 * JSON and are routed by their string fields to chat, transcription, recording or request-rejected
 * events. Event subtypes with no branch are ignored.
 */
package com.jalrivan.meetup.data.repository.impl

import io.livekit.android.events.DisconnectReason
import io.livekit.android.events.RoomEvent as LiveKitRoomEvent
import kotlinx.coroutines.flow.FlowCollector
import app.model5.ChatMessage
import org.json.JSONException
import org.json.JSONObject
import app.state.ActionState
import app.state.ChatEvent
import app.state.ParticipantStatus
import app.state.RoomEvent
import app.state.RoomEvent2
import app.state.RoomEvent2.RecordingStateChanged
import app.state.RoomEvent2.TranscriptionStateChanged
import java.nio.charset.Charset

/**
 * Holds no state of its own, so every output depends on the streams and room held by
 * roomRepository.
 */
class RoomEventCollector(
    val roomRepository: RoomRepositoryImpl
) : FlowCollector<LiveKitRoomEvent> {
    override suspend fun emit(value: LiveKitRoomEvent) {
        val repository = roomRepository
        when (value) {
            is LiveKitRoomEvent.Disconnected -> {
                // For ROOM_DELETED, RoomDeleted is emitted before RoomDisconnected so observers
                // see the deletion first; every branch still ends with RoomDisconnected carrying
                // value.reason.
                if (value.reason == DisconnectReason.ROOM_DELETED) {
                    repository.roomEvents.emit(value = RoomEvent2.RoomDeleted)
                    repository.roomEvents.emit(
                        value = RoomEvent2.RoomDisconnected(
                            reason = value.reason
                        )
                    )
                } else if (value.reason == DisconnectReason.DUPLICATE_IDENTITY) {
                    // ActionState.Closed goes to errorEvents before the disconnect is emitted, so
                    // error observers learn of the closure first.
                    repository.errorEvents.emit(value = ActionState.Closed)
                    repository.roomEvents.emit(
                        value = RoomEvent2.RoomDisconnected(
                            reason = value.reason
                        )
                    )
                } else {
                    repository.roomEvents.emit(
                        value = RoomEvent2.RoomDisconnected(
                            reason = value.reason
                        )
                    )
                }
            }

            is LiveKitRoomEvent.ParticipantPermissionsChanged -> {
                // Only changes whose new permissions allow publishing produce output; a null or
                // non-publishing permission set is ignored.
                if (value.newPermissions != null) {
                    if (value.newPermissions!!.canPublish) {
                        // Identity equality decides the target: a match with the local participant
                        // is reported on connectionState, and any other participant goes to
                        // participantUpdates.
                        if (value.participant.identity == repository.room.localParticipant.identity) {
                            repository.connectionState.emit(value = ParticipantStatus.LocalParticipantLeft)
                        } else {
                            repository.participantUpdates.emit(
                                value = RoomEvent.OnParticipantPermissionChanged(
                                    participant = value.participant
                                )
                            )
                        }
                    }
                }
            }

            is LiveKitRoomEvent.ParticipantConnected -> {
                repository.participantUpdates.emit(
                    value = RoomEvent.OnParticipantAdded(
                        participant = value.participant
                    )
                )
            }

            is LiveKitRoomEvent.ParticipantDisconnected -> {
                repository.participantUpdates.emit(
                    value = RoomEvent.OnParticipantRemoved(
                        participant = value.participant
                    )
                )
            }

            is LiveKitRoomEvent.TrackMuted -> {
                // Emitted only when the participant's microphone is now off; the identity is the participant's.
                if (!value.participant.isMicrophoneEnabled()) {
                    repository.roomEvents.emit(
                        value = RoomEvent2.ParticipantDisconnected(
                            username = value.participant.identity
                        )
                    )
                }
            }

            is LiveKitRoomEvent.DataReceived -> {
                val data: Charset = Charsets.UTF_8
                val asString = String(bytes = value.data, charset = data)
                // A payload that is not a valid JSON object ends handling of this event through
                // the early return, with nothing emitted.
                val dataObject = try {
                    JSONObject(asString)
                } catch (e: JSONException) {
                    return
                }
                // Chat messages are identified by "type", all other events by "value"
                val eventType = dataObject.optString("type", null) ?: return
                // For example, {"type":"MESSAGE",...} gives dataMessage "MESSAGE", while
                // {"type":"EVENT","value":"RECORDING_STARTED"} gives "RECORDING_STARTED"; a
                // non-MESSAGE type with no "value" is dropped.
                val dataMessage = if (eventType == "MESSAGE") {
                    eventType
                } else {
                    dataObject.optString("value", null) ?: return
                }
                // A value that matches none of these strings falls through with nothing emitted.
                when (dataMessage) {
                    "MESSAGE" -> {
                        // The bytes are parsed a second time, outside the try above, so a missing
                        // "by", "message", "username", "name" or "created_at" throws JSONException
                        // out of emit rather than being skipped.
                        val eventObject = JSONObject(String(bytes = value.data, charset = data))
                        val sender = eventObject.getJSONObject("by")
                        val message = eventObject.getString("message")
                        val username = sender.getString("username")
                        val name = sender.getString("name")
                        // Chat messages go to roomState, unlike the state-change events below,
                        // which go to roomEvents.
                        repository.roomState.emit(
                            value = ChatEvent.OnMessagesReceived(
                                messageData = ChatMessage.ChatMessageData(
                                    message = message,
                                    createdBy = ChatMessage.ChatMessageData.Sender(
                                        username = username,
                                        name = name
                                    ),
                                    timestamp = eventObject.getLong("created_at")
                                )
                            )
                        )
                    }

                    "TRANSCRIPTION_STARTED" -> {
                        // Transcription start and end map to the same event type, differing only
                        // in the boolean.
                        repository.roomEvents.emit(
                            value = TranscriptionStateChanged(
                                transcriptionEnabled = true
                            )
                        )
                    }

                    "TRANSCRIPTION_ENDED" -> {
                        repository.roomEvents.emit(
                            value = TranscriptionStateChanged(
                                transcriptionEnabled = false
                            )
                        )
                    }

                    "RECORDING_STARTED" -> {
                        // Recording start and end likewise share RecordingStateChanged, with
                        // isRecording true or false.
                        repository.roomEvents.emit(
                            value = RecordingStateChanged(
                                isRecording = true
                            )
                        )
                    }

                    "RECORDING_ENDED" -> {
                        repository.roomEvents.emit(
                            value = RecordingStateChanged(
                                isRecording = false
                            )
                        )
                    }

                    "REQUEST_REJECTED" -> {
                        // A rejected request is reported on connectionState, next to the
                        // local-participant status above.
                        repository.connectionState.emit(
                            value = ParticipantStatus.RequestRejected
                        )
                    }
                }
            }

            is LiveKitRoomEvent.FailedToConnect -> {
                // The throwable's message is passed through unchanged and may be null.
                repository.roomEvents.emit(
                    value = RoomEvent2.RoomErrorOccurred(
                        error = value.error.message
                    )
                )
            }

            is LiveKitRoomEvent.TrackSubscriptionFailed -> {
                // The error text is the fixed prefix followed by the track sid.
                repository.roomEvents.emit(
                    value = RoomEvent2.RoomErrorOccurred(
                        error = "OBSERVED_ROOM_EVENT_PARTICIPANT_TRACK_SUBSCRIPTION_FAILED_${value.sid}"
                    )
                )
            }

            else -> {
            }
        }
    }
}
