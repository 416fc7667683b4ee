/*
 * Turns LiveKit room events into the app's own room events and pushes them onto flows owned by the
 * repository. Connection changes go to the connection flow or the general event stream.
 * Participant arrivals, departures and permission changes go to the participant stream, split by
 * hasFlagSet(). Data packets are parsed into a type string and a payload, and the payload is
 * decoded into a domain model picked by that type. The collector keeps no state of its own: every
 * flow, the JSON decoder, the room and the microphone control are reached through the repository.
 */
package com.prinoria.data.repository.impl

import android.util.Log
import app.room.event.ConnectionEvent
import app.room.event.RoomEvent
import app.room.event.RoomEvent2
import domain.model.CirculateUnCirculateData
import domain.model.ChatMessageData
import domain.model.LibRtActionData
import domain.model.LibRtPanelistData
import domain.model.LibRtPostData
import domain.model.LibRtWildcardUserData
import domain.model.ConnectionQuality
import domain.model.RaiseHandData
import domain.model.TownHallPostData
import domain.model.VoteData
import io.livekit.android.events.DisconnectReason
import io.livekit.android.events.RoomEvent as LiveKitRoomEvent
import util.hasFlagSet
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.decodeFromString
import org.json.JSONObject

/**
 * Used as the collector of a flow of LiveKit events, so emit runs once per event. Each downstream
 * emit is awaited in sequence before this call returns, so the next room event is not handled
 * until all emissions for the current one are done.
 */
class RoomEventCollector(val repository: RoomRepositoryImpl) : FlowCollector<LiveKitRoomEvent> {

    /**
     * Only the event subtypes matched below are handled; any other subtype reaches the final else
     * branch and produces nothing.
     */
    override suspend fun emit(value: LiveKitRoomEvent) {
        when(value){
            is LiveKitRoomEvent.Disconnected -> {
                // Disconnect reasons are told apart by name; JOIN_FAILURE is the room giving up on rejoining after a lost connection
                when(value.reason){
                    // This reason goes to connectionEventFlow, while every other reason goes to
                    // getEventStream(), so a listener on one flow never sees the other's
                    // disconnects.
                    DisconnectReason.JOIN_FAILURE -> repository.connectionEventFlow.emit(ConnectionEvent.NoInternetDisconnectEvent)
                    DisconnectReason.DUPLICATE_IDENTITY -> repository.getEventStream().emit(RoomEvent2.DuplicateIdentityDisconnectEvent)
                    else -> repository.getEventStream().emit(RoomEvent2.DefaultDisconnectEvent)
                }
                // The log runs after the emit, so it is delayed for as long as the emission
                // suspends.
                Log.d("EVENT_ROOM_DISCONNECTED","registerEventListener: ${value.reason}")
            }
            is LiveKitRoomEvent.ParticipantConnected -> {
                Log.d("PARTICIPANT_CHECK","registerEventListener: CONNECTED ${value.participant.name}")
                val participant = value.participant
                // Participants for which hasFlagSet() is true are reported as publishers and the
                // rest as subscribers. The same test runs again on disconnect, so an add and a
                // remove match only if the check gives the same answer at both times.
                if (participant.hasFlagSet()) {
                    repository.getParticipantEvents().emit(
                        RoomEvent.OnPublisherAdded(
                            participant
                        )
                    )
                } else {
                    repository.getParticipantEvents().emit(
                        RoomEvent.OnSubscriberAdded(
                            participant
                        )
                    )
                }
            }
            is LiveKitRoomEvent.ParticipantDisconnected -> {
                Log.d("PARTICIPANT_CHECK","registerEventListener: DISCONNECTED ${value.participant.name}")
                val participant = value.participant
                if (participant.hasFlagSet()) {
                    repository.getParticipantEvents().emit(
                        RoomEvent.OnPublisherRemoved(
                            participant
                        )
                    )
                } else {
                    repository.getParticipantEvents().emit(
                        RoomEvent.OnSubscriberRemoved(
                            participant
                        )
                    )
                }
            }
            is LiveKitRoomEvent.DataReceived -> {

                // A packet that is not {"type": ..., "value": {...}} is skipped, so collection goes on.
                val text = try { repository.parseMessage(value.data) } catch (e: Exception) { return }
                // text.first is the type string used for dispatch; text.second is the payload,
                // cast to JSONObject? in each branch. Branches wrapped in try/catch drop a payload
                // that fails to read or decode. In the others, a missing key, a failed cast or a
                // decode error throws out of emit, and through it out of the collecting flow.
                Log.d("EVENT_DATA_RECEIVED","registerEventListener: ${text.first} => ${text.second}")
                // Type strings are matched exactly and case-sensitively, so the lowercase
                // wildcard_post_* types are separate entries. A type with no matching branch
                // produces no event.
                when(text.first){
                    "ACTIVE_POLLS" -> {
                        try {
                            // Only the "polls" array is decoded, through its JSON text. If the
                            // payload is null, value is null and "$value" becomes the text null.
                            // Decoding that as a list fails, and the catch drops the packet.
                            val value = (text.second as JSONObject?)?.getJSONArray("polls")
                            val polls = repository.json.decodeFromString<List<LibRtPostData>>("$value")
                            repository.getEventStream().emit(RoomEvent2.ActivePollsEvent(polls))
                        }catch (e:Exception){}
                    }

                    "RAISE_HAND" , "LOWER_HAND" -> {
                        (text.second as JSONObject?)?.let {
                            try {
                                // Both hand types decode into the same model and the same event,
                                // so the event itself does not record which of the two types
                                // arrived.
                                val raiseHand = repository.json.decodeFromString<RaiseHandData>("$it")
                                repository.getEventStream().emit(RoomEvent2.RaiseHandEvent(raiseHand))
                            }catch (e:Exception){
                            }
                        }
                    }

                    "RAISE_HAND_CHAT" -> {
                        (text.second as JSONObject?)?.let {
                            // No try here, so a payload that does not decode as ChatMessageData
                            // throws out of emit.
                            val chatMessageData =
                                repository.json.decodeFromString<ChatMessageData>("$it")
                            repository.getEventStream().emit(RoomEvent2.RaiseHandChatEvent(chatMessageData))
                        }
                    }

                    "PANELIST_CHAT" -> {
                        (text.second as JSONObject?)?.let {
                            val chatMessageData =
                                repository.json.decodeFromString<ChatMessageData>("$it")
                            repository.getEventStream().emit(RoomEvent2.PanelistChatEvent(chatMessageData))
                        }
                    }

                    "WILDCARD_REQUEST_EXPIRED" , "WILDCARD_REMOVED" -> {
                        (text.second as JSONObject?)?.let {
                            // An expired request and a removal both map to the same removal event,
                            // keyed only by wild_card_userid.
                            val userId = it.getString("wild_card_userid")
                            repository.getEventStream().emit(RoomEvent2.WildcardUserRemovedEvent(userId = userId))
                        }
                    }

                    "ADD_WILDCARD_REQUEST" -> {
                        (text.second as JSONObject?)?.let {
                            val userId = it.getString("wild_card_userid")
                            val username = it.getString("wild_card_username")
                            // The request is built by hand from two string fields rather than
                            // decoded, and only the username goes into UserData. getString throws
                            // if either key is missing.
                            val wildcardUserData = LibRtWildcardUserData(
                                userData = LibRtWildcardUserData.UserData(username),
                                userId = userId
                            )
                            repository.getEventStream().emit(
                                RoomEvent2.WildcardRequestEvent(
                                    wildcardUserData
                                )
                            )
                        }
                    }

                    "DISLIKE_RT", "LIKE_RT" -> {
                        (text.second as JSONObject?)?.let {
                            // The whole payload is decoded, and the event does not say whether it
                            // was a like or a dislike.
                            val likeModel = repository.json.decodeFromString<ConnectionQuality>("$it")
                            repository.getEventStream().emit(RoomEvent2.PostLikeDislikeEvent(likeModel))
                        }
                    }

                    "UNSTARRED_POST" -> {
                        (text.second as JSONObject?)?.let {
                            // The id sits one level down, as {"post": {"id": ...}}. getString
                            // coerces a numeric id to text, so {"post":{"id":42}} gives "42".
                            val likeModel = it.getJSONObject("post")
                            val postId = likeModel.getString("id")
                            repository.getEventStream().emit(RoomEvent2.UnStarPostEvent(postId))
                        }
                    }

                    "STARRED_POST" -> {
                        (text.second as JSONObject?)?.let {
                            val likeModel = it.getJSONObject("post")
                            val postId = likeModel.getString("id")
                            repository.getEventStream().emit(RoomEvent2.StarPostEvent(postId))
                        }
                    }

                    "CIRCULATE_POST", "UN_CIRCULATE_POST" -> {
                        try {
                            val model =
                                repository.json.decodeFromString<CirculateUnCirculateData>("${text.second}")
                            repository.getEventStream().emit(RoomEvent2.PostCirculateEvent(model))
                        } catch (e: Exception) {
                        }
                    }

                    "MUTED_AUDIENCE", "UNMUTED_AUDIENCE" -> {
                        (text.second as JSONObject?)?.let {
                            // The mute flag comes from the type string: MUTED_AUDIENCE gives true
                            // and UNMUTED_AUDIENCE gives false, both for the same userId field.
                            val userId = it.getString("userId")
                            repository.getEventStream().emit(
                                RoomEvent2.MuteUnmuteEvent(
                                    userId,
                                    text.first == "MUTED_AUDIENCE"
                                )
                            )
                        }
                    }

                    "RAISE_HAND_CHAT_DELETED" -> {
                        (text.second as JSONObject?)?.let {
                            // Deletion here is keyed by user (user_id and username).
                            // RAISE_HAND_MESSAGE_DELETED below is keyed by chat_id instead.
                            val userId = it.getString("user_id")
                            val username = it.getString("username")
                            repository.getEventStream().emit(
                                RoomEvent2.RaiseHandDeleteChatEvent(
                                    userId,
                                    username
                                )
                            )
                        }
                    }

                    "RAISE_HAND_MESSAGE_DELETED" -> {
                        (text.second as JSONObject?)?.let {
                            val chatId = it.getString("chat_id")
                            repository.getEventStream().emit(RoomEvent2.RaiseHandDeleteMessageEvent(chatId))
                        }
                    }

                    "POLL", "POST", "QUOTE", "COMMENT" -> {
                        try {
                            // All four content types share one decode of the nested "post" object
                            // and one event. A null payload or a missing "post" gives the text
                            // null and is dropped by the catch.
                            val value = (text.second as JSONObject?)?.getJSONObject("post")
                            val post = repository.json.decodeFromString<LibRtPostData>("$value")
                            repository.getEventStream().emit(RoomEvent2.InteractionPostEvent(post))
                        } catch (e: Exception) {}
                    }

                    "LIKE_POST", "DISLIKE_POST" -> {
                        try {
                            val likeModel =
                                repository.json.decodeFromString<LibRtActionData>("${text.second}")
                            repository.getEventStream().emit(RoomEvent2.ActionRoundtableEvent(likeModel))
                        } catch (e: Exception) {
                        }
                    }

                    "ACTIVE_PARTICIPANTS" -> {
                        (text.second as JSONObject?)?.let {
                            try {
                                val likeModel =
                                    repository.json.decodeFromString<List<LibRtPanelistData>>("$it")
                                repository.getEventStream().emit(RoomEvent2.ActivePanelistEvent(likeModel))
                            } catch (e: Exception) {
                            }
                        }
                    }

                    "RT_POST_DELETED" -> {
                        (text.second as JSONObject?)?.let {
                            // Only the post_id string is forwarded; the event carries no other
                            // post data.
                            val postId = it.getString("post_id")
                            repository.getEventStream().emit(RoomEvent2.PostDeletedEvent(postId))
                        }
                    }

                    "REJECT_WILDCARD_REQUEST" -> {
                        (text.second as JSONObject?)?.let {
                            val userName = it.getString("wild_card_username")
                            repository.getEventStream().emit(RoomEvent2.WildcardRejectEvent(userName))
                        }
                    }

                    "wildcard_post_added" -> {
                        try {
                            // Added wildcard posts decode the nested "post" exactly as the
                            // interaction types do, but go out as a separate event.
                            val value = (text.second as JSONObject?)?.getJSONObject("post")
                            val post = repository.json.decodeFromString<LibRtPostData>("$value")
                            repository.getEventStream().emit(RoomEvent2.WildcardPostEvent(post))
                        }catch (e:Exception){}
                    }

                    "wildcard_post_removed" -> {
                        try {
                            // A removed wildcard post is decoded in full and emitted as
                            // BroadcastMessageRemovedEvent.
                            val postData = (text.second as JSONObject?)?.getJSONObject("post")
                            val post = repository.json.decodeFromString<LibRtPostData>("$postData")
                            repository.getEventStream().emit(RoomEvent2.BroadcastMessageRemovedEvent(post))
                        }catch (e:Exception){}
                    }

                    "EXTEND_RT" -> {
                        (text.second as JSONObject?)?.let {
                            // getInt accepts a number or numeric text, while end_time is passed on
                            // as raw text without being parsed.
                            val requestedTime = it.getInt("requested_time")
                            val endTime = it.getString("end_time")
                            repository.getEventStream().emit(RoomEvent2.ExtendRoundtableEvent(requestedTime, endTime))
                        }
                    }

                    "MODERATOR_JOINED" -> {
                        // The payload is not read; the type alone triggers the event.
                        repository.getEventStream().emit(RoomEvent2.ModeratorJoinedEvent)
                    }

                    "NEW_POLL_VOTE" -> {
                        (text.second as JSONObject?)?.let {
                            val voteData =
                                repository.json.decodeFromString<VoteData>("$it")
                            repository.getEventStream().emit(RoomEvent2.VotePollEvent(voteData))
                        }
                    }

                    "POLL_EXPIRED" -> {
                        (text.second as JSONObject?)?.let {
                            val postId = it.getString("post_id")
                            repository.getEventStream().emit(RoomEvent2.PollExpiredEvent(postId))
                        }
                    }

                    "TOWNHALL_POST_UPDATE" -> {
                        (text.second as JSONObject?)?.let {
                            try{
                                val townhallData =
                                    repository.json.decodeFromString<TownHallPostData>("$it")
                                repository.getEventStream().emit(RoomEvent2.TownHallPostEvent(townhallData))
                            }catch (e:Exception){}
                        }
                    }

                    "TOGGLE_MIC" -> {
                        (text.second as JSONObject?)?.let {
                            // The action string drives the repository's microphone directly
                            // instead of emitting an event. FAILED flips the local participant's
                            // current state: a microphone that is on is set to off. Any other
                            // action string does nothing.
                            when (it.getString("action")) {
                                "MUTED" -> repository.setMicrophoneEnabled(false)
                                "UNMUTED" -> repository.setMicrophoneEnabled(true)
                                "FAILED" -> repository.setMicrophoneEnabled(!repository.getRoom().localParticipant.isMicrophoneEnabled())
                            }
                        }
                    }

                    "FILE_UPLOAD_FAILED" -> {
                        // Like MODERATOR_JOINED and RT_CANCELLED, this type carries no payload
                        // data into its event.
                        repository.getEventStream().emit(RoomEvent2.FileUploadFailed)
                    }

                    "RT_CANCELLED" -> {
                        repository.getEventStream().emit(RoomEvent2.RoomCancelledEvent)
                    }
                }
            }

            is LiveKitRoomEvent.ParticipantPermissionsChanged -> {
                // The publisher flag is worked out at the moment permissions change and sent along
                // with the participant, so receivers can tell which role's permissions changed.
                repository.getParticipantEvents().emit(
                    RoomEvent.OnPermissionsChanged(
                        value.participant.hasFlagSet(),
                        value.participant
                    )
                )
            }

            is LiveKitRoomEvent.TrackPublished -> {
                // The publication is handed straight to the repository rather than emitted on a
                // stream.
                repository.onTrackChanged(value.publication)
            }

            is LiveKitRoomEvent.Reconnected -> {
                Log.d("PARTICIPANT_CHECK","registerEventListener: Room reconnected")
                // Reconnection goes to getEventStream(), not to connectionEventFlow, where the
                // join-failure disconnect is sent.
                repository.getEventStream().emit(RoomEvent2.ReconnectedEvent)
            }

            is LiveKitRoomEvent.Reconnecting -> {
                // Reconnecting is only logged; listeners hear nothing until Reconnected or
                // Disconnected arrives.
                Log.d("PARTICIPANT_CHECK","registerEventListener: Room reconnecting")
            }

            is LiveKitRoomEvent.RoomMetadataChanged -> {
                Log.d("EVENT_DATA","registerEventListener: ${value.newMetadata}")
                try {
                    // The room metadata must be a JSON object with an integer hand_raised.
                    // Metadata that is not JSON, or lacks the key, throws JSONException, and the
                    // catch drops it.
                    val handRaises = JSONObject(value.newMetadata)?.getInt("hand_raised")
                    handRaises?.let {
                        // Only a positive count emits, and the event does not carry the count:
                        // {"hand_raised":3} emits once, while {"hand_raised":0} emits nothing.
                        if (it > 0) {
                            repository.getEventStream().emit(RoomEvent2.OnRaiseMessageEvent)
                        }
                    }
                }catch (e:Exception){}
            }

            else -> {}
        }
    }


}
