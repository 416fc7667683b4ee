package com.prinoria.data.repository.impl

import android.util.Log
import app.room.event.ConnectionEvent
import app.room.event.ParticipantEvent
import app.room.event.RoomEvent
import domain.model.CirculateUnCirculateData
import domain.model.ChatMessageData
import domain.model.LibRtActionData
import domain.model.LibRtPanelistData
import domain.model.LibRtPostData
import domain.model.LibRtWildcardUserData
import domain.model.LikeDislikeData
import domain.model.RaiseHandData
import domain.model.TownHallPostData
import domain.model.VoteData
import io.livekit.android.events.e
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.decodeFromString
import org.json.JSONObject

class RoomEventCollector(val repository: RoomRepositoryImpl) : FlowCollector<e> {

    override suspend fun emit(value: e) {
        when(value){
            is e.d -> {
                // Disconnect reasons are told apart by their ordinal position
                when(value.b.ordinal){
                    2 -> repository.connectionEventFlow.emit(ConnectionEvent.NoInternetDisconnectEvent)
                    5 -> repository.roundTableFlow.emit(RoomEvent.DuplicateIdentityDisconnectEvent)
                    else -> repository.roundTableFlow.emit(RoomEvent.DefaultDisconnectEvent)
                }
                Log.d("EVENT_ROOM_DISCONNECTED","registerEventListener: ${value.b}")
            }
            is e.f -> {
                Log.d("PARTICIPANT_CHECK","registerEventListener: CONNECTED ${value.b.f()}")
                val participant = value.b
                if (participant.isPublisher) {
                    repository.participantEventFlow.emit(
                        ParticipantEvent.OnPublisherAdded(
                            participant
                        )
                    )
                } else {
                    repository.participantEventFlow.emit(
                        ParticipantEvent.OnSubscriberAdded(
                            participant
                        )
                    )
                }
            }
            is e.g -> {
                Log.d("PARTICIPANT_CHECK","registerEventListener: DISCONNECTED ${value.b.f()}")
                val participant = value.b
                if (participant.isPublisher) {
                    repository.participantEventFlow.emit(
                        ParticipantEvent.OnPublisherRemoved(
                            participant
                        )
                    )
                } else {
                    repository.participantEventFlow.emit(
                        ParticipantEvent.OnSubscriberRemoved(
                            participant
                        )
                    )
                }
            }
            is e.c -> {

                val text = repository.parseMessage(value.b)
                Log.d("EVENT_DATA_RECEIVED","registerEventListener: ${text.first} => ${text.second}")
                when(text.first){
                    "ACTIVE_POLLS" -> {
                        try {
                            val value = (text.second as JSONObject?)?.getJSONArray("polls")
                            val polls = repository.json.decodeFromString<List<LibRtPostData>>("$value")
                            repository.roundTableFlow.emit(RoomEvent.ActivePollsEvent(polls))
                        }catch (e:Exception){}
                    }

                    "RAISE_HAND" , "LOWER_HAND" -> {
                        (text.second as JSONObject?)?.let {
                            try {
                                val raiseHand = repository.json.decodeFromString<RaiseHandData>("$it")
                                repository.roundTableFlow.emit(RoomEvent.RaiseHandEvent(raiseHand))
                            }catch (e:Exception){
                            }
                        }
                    }

                    "RAISE_HAND_CHAT" -> {
                        (text.second as JSONObject?)?.let {
                            val chatMessageData =
                                repository.json.decodeFromString<ChatMessageData>("$it")
                            repository.roundTableFlow.emit(RoomEvent.RaiseHandChatEvent(chatMessageData))
                        }
                    }

                    "PANELIST_CHAT" -> {
                        (text.second as JSONObject?)?.let {
                            val chatMessageData =
                                repository.json.decodeFromString<ChatMessageData>("$it")
                            repository.roundTableFlow.emit(RoomEvent.PanelistChatEvent(chatMessageData))
                        }
                    }

                    "WILDCARD_REQUEST_EXPIRED" , "WILDCARD_REMOVED" -> {
                        (text.second as JSONObject?)?.let {
                            val userId = it.getString("wild_card_userid")
                            repository.roundTableFlow.emit(RoomEvent.WildcardUserRemovedEvent(userId = userId))
                        }
                    }

                    "ADD_WILDCARD_REQUEST" -> {
                        (text.second as JSONObject?)?.let {
                            val userId = it.getString("wild_card_userid")
                            val username = it.getString("wild_card_username")
                            val wildcardUserData = LibRtWildcardUserData(
                                userData = LibRtWildcardUserData.UserData(username),
                                userId = userId
                            )
                            repository.roundTableFlow.emit(
                                RoomEvent.WildcardRequestEvent(
                                    wildcardUserData
                                )
                            )
                        }
                    }

                    "DISLIKE_RT", "LIKE_RT" -> {
                        (text.second as JSONObject?)?.let {
                            val likeModel = repository.json.decodeFromString<LikeDislikeData>("$it")
                            repository.roundTableFlow.emit(RoomEvent.PostLikeDislikeEvent(likeModel))
                        }
                    }

                    "UNSTARRED_POST" -> {
                        (text.second as JSONObject?)?.let {
                            val likeModel = it.getJSONObject("post")
                            val postId = likeModel.getString("id")
                            repository.roundTableFlow.emit(RoomEvent.UnStarPostEvent(postId))
                        }
                    }

                    "STARRED_POST" -> {
                        (text.second as JSONObject?)?.let {
                            val likeModel = it.getJSONObject("post")
                            val postId = likeModel.getString("id")
                            repository.roundTableFlow.emit(RoomEvent.StarPostEvent(postId))
                        }
                    }

                    "CIRCULATE_POST", "UN_CIRCULATE_POST" -> {
                        try {
                            val model =
                                repository.json.decodeFromString<CirculateUnCirculateData>("${text.second}")
                            repository.roundTableFlow.emit(RoomEvent.PostCirculateEvent(model))
                        } catch (e: Exception) {
                        }
                    }

                    "MUTED_AUDIENCE", "UNMUTED_AUDIENCE" -> {
                        (text.second as JSONObject?)?.let {
                            val userId = it.getString("userId")
                            repository.roundTableFlow.emit(
                                RoomEvent.MuteUnmuteEvent(
                                    userId,
                                    text.first == "MUTED_AUDIENCE"
                                )
                            )
                        }
                    }

                    "RAISE_HAND_CHAT_DELETED" -> {
                        (text.second as JSONObject?)?.let {
                            val userId = it.getString("user_id")
                            val username = it.getString("username")
                            repository.roundTableFlow.emit(
                                RoomEvent.RaiseHandDeleteChatEvent(
                                    userId,
                                    username
                                )
                            )
                        }
                    }

                    "RAISE_HAND_MESSAGE_DELETED" -> {
                        (text.second as JSONObject?)?.let {
                            val chatId = it.getString("chat_id")
                            repository.roundTableFlow.emit(RoomEvent.RaiseHandDeleteMessageEvent(chatId))
                        }
                    }

                    "POLL", "POST", "QUOTE", "COMMENT" -> {
                        try {
                            val value = (text.second as JSONObject?)?.getJSONObject("post")
                            val post = repository.json.decodeFromString<LibRtPostData>("$value")
                            repository.roundTableFlow.emit(RoomEvent.InteractionPostEvent(post))
                        } catch (e: Exception) {}
                    }

                    "LIKE_POST", "DISLIKE_POST" -> {
                        try {
                            val likeModel =
                                repository.json.decodeFromString<LibRtActionData>("${text.second}")
                            repository.roundTableFlow.emit(RoomEvent.ActionRoundtableEvent(likeModel))
                        } catch (e: Exception) {
                        }
                    }

                    "ACTIVE_PARTICIPANTS" -> {
                        (text.second as JSONObject?)?.let {
                            try {
                                val likeModel =
                                    repository.json.decodeFromString<List<LibRtPanelistData>>("$it")
                                repository.roundTableFlow.emit(RoomEvent.ActivePanelistEvent(likeModel))
                            } catch (e: Exception) {
                            }
                        }
                    }

                    "RT_POST_DELETED" -> {
                        (text.second as JSONObject?)?.let {
                            val postId = it.getString("post_id")
                            repository.roundTableFlow.emit(RoomEvent.PostDeletedEvent(postId))
                        }
                    }

                    "REJECT_WILDCARD_REQUEST" -> {
                        (text.second as JSONObject?)?.let {
                            val userName = it.getString("wild_card_username")
                            repository.roundTableFlow.emit(RoomEvent.WildcardRejectEvent(userName))
                        }
                    }

                    "wildcard_post_added" -> {
                        try {
                            val value = (text.second as JSONObject?)?.getJSONObject("post")
                            val post = repository.json.decodeFromString<LibRtPostData>("$value")
                            repository.roundTableFlow.emit(RoomEvent.WildcardPostEvent(post))
                        }catch (e:Exception){}
                    }

                    "wildcard_post_removed" -> {
                        try {
                            val postData = (text.second as JSONObject?)?.getJSONObject("post")
                            val post = repository.json.decodeFromString<LibRtPostData>("$postData")
                            repository.roundTableFlow.emit(RoomEvent.BroadcastMessageRemovedEvent(post))
                        }catch (e:Exception){}
                    }

                    "EXTEND_RT" -> {
                        (text.second as JSONObject?)?.let {
                            val requestedTime = it.getInt("requested_time")
                            val endTime = it.getString("end_time")
                            repository.roundTableFlow.emit(RoomEvent.ExtendRoundtableEvent(requestedTime, endTime))
                        }
                    }

                    "MODERATOR_JOINED" -> {
                        repository.roundTableFlow.emit(RoomEvent.ModeratorJoinedEvent)
                    }

                    "NEW_POLL_VOTE" -> {
                        (text.second as JSONObject?)?.let {
                            val voteData =
                                repository.json.decodeFromString<VoteData>("$it")
                            repository.roundTableFlow.emit(RoomEvent.VotePollEvent(voteData))
                        }
                    }

                    "POLL_EXPIRED" -> {
                        (text.second as JSONObject?)?.let {
                            val postId = it.getString("post_id")
                            repository.roundTableFlow.emit(RoomEvent.PollExpiredEvent(postId))
                        }
                    }

                    "TOWNHALL_POST_UPDATE" -> {
                        (text.second as JSONObject?)?.let {
                            try{
                                val townhallData =
                                    repository.json.decodeFromString<TownHallPostData>("$it")
                                repository.roundTableFlow.emit(RoomEvent.TownHallPostEvent(townhallData))
                            }catch (e:Exception){}
                        }
                    }

                    "TOGGLE_MIC" -> {
                        (text.second as JSONObject?)?.let {
                            when (it.getString("action")) {
                                "MUTED" -> repository.setMicrophoneEnabled(false)
                                "UNMUTED" -> repository.setMicrophoneEnabled(true)
                                "FAILED" -> repository.setMicrophoneEnabled(!repository.roomInstance.localParticipant.isMicrophoneEnabled())
                            }
                        }
                    }

                    "FILE_UPLOAD_FAILED" -> {
                        repository.roundTableFlow.emit(RoomEvent.FileUploadFailed)
                    }

                    "RT_CANCELLED" -> {
                        repository.roundTableFlow.emit(RoomEvent.RoundTableCancelledEvent)
                    }
                }
            }

            is e.j -> {
                repository.participantEventFlow.emit(
                    ParticipantEvent.OnParticipantUpdated(
                        value.b,
                        value.b.isPublisher
                    )
                )
            }

            is e.p -> {
                repository.onTrackChanged(value.b)
            }

            is e.k -> {
                Log.d("PARTICIPANT_CHECK","registerEventListener: Room reconnected")
                repository.roundTableFlow.emit(RoomEvent.ReconnectedEvent)
            }

            is e.l -> {
                Log.d("PARTICIPANT_CHECK","registerEventListener: Room reconnecting")
            }

            is e.h -> {
                Log.d("EVENT_DATA","registerEventListener: ${value.b.e()}")
                try {
                    val handRaises = JSONObject(value.b.e())?.getInt("hand_raised")
                    handRaises?.let {
                        if (it > 0) {
                            repository.roundTableFlow.emit(RoomEvent.OnRaiseMessageEvent)
                        }
                    }
                }catch (e:Exception){}
            }

            else -> {}
        }
    }


}
