/*
 * Declares the room's calls as suspend functions, so each one is awaited from a coroutine. Calls
 * that return data wrap it in ResponseHolder, whether lists of chat messages, posts and users or a
 * join result. The other calls return Unit, so callers get no reply data from them.
 * initRoundTableAccess is the only member without a token parameter: it takes the logged-in user
 * and yields a ResponseHolder of a String.
 */
package com.prinoria.domain.repository

import app.room.event.ResponseHolder
import app.social.ContentType
import app.social.PostFilterType
import app.social.ReactionType
import com.prinoria.domain.model.LibRtMediaPostData
import com.prinoria.domain.model.LibRtMutedUserData
import domain.model.ChatMessageData
import domain.model.ChatUserData
import domain.model.LibRtInteractionsData
import domain.model.LibRtJoinRoundTableData
import domain.model.LibRtPostData
import domain.model.LibRtWildcardUserData
import domain.model.LoggedInUserData
import domain.model.MediaFile

/**
 * The round table ("go") API of the live room: every call takes the user's round table access
 * token; GoRoundTableRepositoryImpl serves it over HTTP.
 */
interface GoRoundTableRepository {
    /**
     * wildcardUserId may be null here, unlike in addWildcardUser.
     */
    suspend fun removeWildcardUser(token: String, roundTableId: String, wildcardUserId: String?)

    suspend fun getMutedAudience(token: String, roundTableId: String): ResponseHolder<List<LibRtMutedUserData>>

    suspend fun acceptWildcardRequest(token: String, roundTableId: String, accept: Boolean)

    /**
     * Takes a skip count, as do getRaiseHandChatUsers and getPanelistChatMessage.
     */
    suspend fun getInteractions(token: String, roundTableId: String, skip: Int): ResponseHolder<LibRtInteractionsData>

    suspend fun participantToggleMic(token: String, roundTableId: String, userId: String)

    suspend fun interactionVotePoll(token: String, roundTableId: String, postId: String, action: PostFilterType, pollOption: Int)

    suspend fun extendRoundTable(token: String, roundTableId: String, endTime: Int)

    suspend fun getWildcardMessages(token: String, roundTableId: String): ResponseHolder<List<LibRtPostData>>

    suspend fun getRaiseHandChatMessage(token: String, roundTableId: String, userId: String): ResponseHolder<List<ChatMessageData>>

    suspend fun getRaiseHandChatUsers(token: String, roundTableId: String, skip: Int): ResponseHolder<List<ChatUserData>>

    /**
     * userId may be null, and the reply is a ResponseHolder of a String.
     */
    suspend fun raiseHandDeleteChatMessage(token: String, roundTableId: String, chatId: String, userId: String?): ResponseHolder<String>

    suspend fun interactionPostAction(token: String, roundTableId: String, postId: String, action: PostFilterType)

    /**
     * Media arrive as a nullable map of MediaFile by String key, as in interactionPostImage;
     * interactionPostDocument takes a single MediaFile instead.
     */
    suspend fun raiseHandPostMedia(token: String, roundTableId: String, text: String, mediaItems: HashMap<String, MediaFile>?, type: ContentType): ResponseHolder<LibRtMediaPostData>

    suspend fun getPanelistChatMessage(token: String, roundTableId: String, skip: Int): ResponseHolder<List<ChatMessageData>>

    suspend fun getStarMessages(token: String, roundTableId: String): ResponseHolder<List<LibRtPostData>>

    suspend fun interactionDeletePost(token: String, roundTableId: String, postId: String)

    suspend fun actionRoundTable(token: String, roundTableId: String, action: ReactionType)

    suspend fun interactionPostQuote(token: String, roundTableId: String, parentPostId: String, text: String)

    /**
     * mediaFile and parentPostId may both be null.
     */
    suspend fun interactionPostDocument(token: String, roundTableId: String, text: String, mediaFile: MediaFile?, parentPostId: String?, type: ContentType): ResponseHolder<LibRtMediaPostData>

    suspend fun updateRaiseHand(token: String, roundTableId: String): ResponseHolder<String>

    suspend fun sendRaiseHandChatMessage(token: String, roundTableId: String, text: String): ResponseHolder<ChatMessageData>

    /**
     * duration is a String here, while extendRoundTable takes its endTime as an Int.
     */
    suspend fun interactionPostPoll(token: String, roundTableId: String, text: String, options: List<String>, duration: String)

    /**
     * The only call addressed by roomId rather than roundTableId.
     */
    suspend fun joinRoundTable(token: String, roomId: String): ResponseHolder<LibRtJoinRoundTableData>

    /**
     * Takes the content type first and allows it to be null.
     */
    suspend fun postMediaUploaded(type: ContentType?, token: String, roundTableId: String, postId: String, fileName: String)

    suspend fun interactionPostImage(token: String, roundTableId: String, text: String, mediaItems: HashMap<String, MediaFile>?, parentPostId: String?, type: ContentType): ResponseHolder<LibRtMediaPostData>

    suspend fun getWildcardUsers(token: String, roundTableId: String): ResponseHolder<List<LibRtWildcardUserData>>

    suspend fun initRoundTableAccess(loggedInUser: LoggedInUserData?): ResponseHolder<String>

    suspend fun addWildcardUser(token: String, roundTableId: String, wildcardUserId: String)

    /**
     * type comes first and is non-null here, unlike in postMediaUploaded.
     */
    suspend fun createPost(type: ContentType, token: String, roundTableId: String, text: String, parentPostId: String?)

    suspend fun sendPanelistChatMessage(token: String, roundTableId: String, text: String)

    suspend fun muteAccount(token: String, roundTableId: String, userId: String)

    suspend fun endRoundTable(token: String, roundTableId: String)
}
