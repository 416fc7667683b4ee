package com.prinoria.data.repository.impl

import holder.ResponseHolder

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.b
import io.ktor.http.HttpHeaders

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

import model.LibRtChatMessageData
import model.LibRtChatUserData
import model.LibRtInteractionsData
import model.LibRtJoinRoundTableData
import model.LibRtMediaPostData
import model.LibRtMutedUserData
import model.LibRtPostData
import model.LibRtWildcardUserData
import model.LoggedInUser
import domain.model.MediaFile
import model.WSendPollModel

import repository.GoRoundTableRepository

import types.PostAction
import types.PostType
import types.RoundTableAction

/**
 * Repository over the roundtable HTTP API. Every call sends the caller's token as a Bearer
 * Authorization header, and ids are put into query strings and paths exactly as given. JSON key
 * names differ between endpoints ("rt_id", "roundtable_id", "roomId"). Each method uses the keys
 * of its own endpoint, so they must not be unified.
 */
class GoRoundTableRepositoryImpl(
    private val client: HttpClient,
) : GoRoundTableRepository {

    /**
     * A null wildcardUserId leaves "wildcard_userid" out of the body entirely instead of sending a
     * JSON null.
     */
    override suspend fun removeWildcardUser(token: String, roundTableId: String, wildcardUserId: String?) {
        client.post("https://go.api.example/v1/roundtable/remove-wildcard") {
            header(HttpHeaders.Authorization, "Bearer $token")
            setBody(JsonObject(
                buildMap {
                    put("roundtable_id", JsonPrimitive(roundTableId))
                    if (wildcardUserId != null) {
                        put("wildcard_userid", JsonPrimitive(wildcardUserId))
                    }
                }
            ))
        }.body<Unit>()
    }

    override suspend fun getMutedAudience(
        token: String,
        roundTableId: String
    ): ResponseHolder<List<LibRtMutedUserData>> {
        return client.get("https://go.api.example/v1/roundtable/post/muted-post?rt_id=$roundTableId") {
            header(HttpHeaders.Authorization, "Bearer $token")
        }.body()
    }

    override suspend fun acceptWildcardRequest(
        token: String,
        roundTableId: String,
        accept: Boolean
    ) {
        client.post("https://go.api.example/v1/roundtable/accept-wildcard-request") {
            header(HttpHeaders.Authorization, "Bearer $token")
            setBody(JsonObject(
                buildMap {
                    put("roundtable_id", JsonPrimitive(roundTableId))
                    // The Boolean is sent as one of two fixed strings, never as true or false.
                    put("action", JsonPrimitive(if (accept) "ACCEPT" else "REJECT"))
                }
            ))
        }.b()
    }

    override suspend fun getInteractions(
        token: String,
        roundTableId: String,
        skip: Int
    ): ResponseHolder<LibRtInteractionsData> {
        // The page size is fixed at 10 in the query, and skip is passed through unchanged. With
        // offset paging, the third page is skip=20.
        return client.get("https://go.api.example/v1/roundtable/post?rt_id=$roundTableId&limit=10&skip=$skip") {
            header(HttpHeaders.Authorization, "Bearer $token")
        }.body()
    }
    override suspend fun participantToggleMic(
        token: String,
        roundTableId: String,
        userId: String
    ) {
        client.post("https://go.api.example/v1/roundtable/toggle-mic") {
            header(HttpHeaders.Authorization, "Bearer $token")
            setBody(JsonObject(
                buildMap {
                    put("rt_id", JsonPrimitive(roundTableId))
                    put("user_id", JsonPrimitive(userId))
                }
            ))
        }.b()
    }

    /**
     * Shares the post-action endpoint with interactionPostAction and differs only by the extra
     * "poll_option" key.
     */
    override suspend fun interactionVotePoll(
        token: String,
        roundTableId: String,
        postId: String,
        action: PostAction,
        pollOption: Int
    ) {
        client.post("https://go.api.example/v1/roundtable/post/post-action") {
            header(HttpHeaders.Authorization, "Bearer $token")
            setBody(JsonObject(
                buildMap {
                    put("roundtable_id", JsonPrimitive(roundTableId))
                    put("post_id", JsonPrimitive(postId))
                    put("action", JsonPrimitive(action.value))
                    // The option is sent as a JSON number, not a string.
                    put("poll_option", JsonPrimitive(pollOption))
                }
            ))
        }.b()
    }

    override suspend fun extendRoundTable(
        token: String,
        roundTableId: String,
        endTime: Int
    ) {
        client.post("https://go.api.example/v1/roundtable/extend-rt") {
            header(HttpHeaders.Authorization, "Bearer $token")
            setBody(JsonObject(
                buildMap {
                    put("roundtable_id", JsonPrimitive(roundTableId))
                    // endTime is sent as a JSON number. Any unit or epoch conversion is left to
                    // the caller.
                    put("end_time", JsonPrimitive(endTime))
                }
            ))
        }.b()
    }

    override suspend fun getWildcardMessages(
        token: String,
        roundTableId: String
    ): ResponseHolder<List<LibRtPostData>> {
        return client.get("https://go.api.example/v1/roundtable/post/wildcard-post?rt_id=$roundTableId") {
            header(HttpHeaders.Authorization, "Bearer $token")
        }.body()
    }

    override suspend fun getRaiseHandChatMessage(
        token: String,
        roundTableId: String,
        userId: String
    ): ResponseHolder<List<LibRtChatMessageData>> {
        return client.get("https://go.api.example/v1/roundtable/audience-chat?rt_id=$roundTableId&user_id=$userId") {
            header(HttpHeaders.Authorization, "Bearer $token")
        }.body()
    }

    /**
     * Same fixed page size of 10 as the other paged lists, with skip passed through unchanged.
     */
    override suspend fun getRaiseHandChatUsers(
        token: String,
        roundTableId: String,
        skip: Int
    ): ResponseHolder<List<LibRtChatUserData>> {
        return client.get("https://go.api.example/v1/roundtable/raise-hand?rt_id=$roundTableId&limit=10&skip=$skip") {
            header(HttpHeaders.Authorization, "Bearer $token")
        }.body()
    }

    override suspend fun raiseHandDeleteChatMessage(
        token: String,
        roundTableId: String,
        chatId: String,
        userId: String?
    ): ResponseHolder<String> {
        var url = "https://go.api.example/v1/roundtable/dismiss-rh-chat?rt_id=$roundTableId&chat_id=$chatId"

        // The user_id parameter is left off when userId is null or empty, so "" behaves the same
        // as null.
        if (!userId.isNullOrEmpty()) {
            url += "&user_id=$userId"
        }

        return client.delete(url) {
            header(HttpHeaders.Authorization, "Bearer $token")
        }.body()
    }

    override suspend fun interactionPostAction(
        token: String,
        roundTableId: String,
        postId: String,
        action: PostAction
    ) {
        client.post("https://go.api.example/v1/roundtable/post/post-action") {
            header(HttpHeaders.Authorization, "Bearer $token")
            setBody(JsonObject(
                buildMap {
                    put("roundtable_id", JsonPrimitive(roundTableId))
                    put("post_id", JsonPrimitive(postId))
                    put("action", JsonPrimitive(action.value))
                }
            ))
        }.b()
    }

    /**
     * Uses the same raise-hand upload endpoint that interactionPostDocument picks for
     * PostType.RAISE_HAND.
     */
    override suspend fun raiseHandPostMedia(
        token: String,
        roundTableId: String,
        text: String,
        mediaItems: HashMap<String, MediaFile>?,
        type: PostType
    ): ResponseHolder<LibRtMediaPostData> {
        return client.post("https://go.api.example/v1/roundtable/post/upload/raise-hand") {
            header(HttpHeaders.Authorization, "Bearer $token")
            setBody(JsonObject(
                buildMap {
                    put("text", JsonPrimitive(text))
                    put("rt_id", JsonPrimitive(roundTableId))
                    put("type", JsonPrimitive(type.value))
                    // "file_details" is left out when mediaItems is null or empty, rather than
                    // sent as an empty array. The !! below is reached only after this check has
                    // passed.
                    if (mediaItems.isNullOrEmpty().not()) {
                        // The order of entries follows HashMap iteration, which is not insertion
                        // order. Nothing here should rely on the array order.
                        val mediaFiles = mediaItems!!.keys.map { key ->
                            val file = mediaItems[key]
                            buildJsonObject {
                                mediaFileDetails(file)
                            }
                        }
                        put("file_details", JsonArray(mediaFiles))
                    }
                }
            ))
        }.body()
    }

    override suspend fun getPanelistChatMessage(
        token: String,
        roundTableId: String,
        skip: Int
    ): ResponseHolder<List<LibRtChatMessageData>> {
        // Fixed page size of 10, with skip as the offset.
        return client.get("https://go.api.example/v1/roundtable/panelist-chat?rt_id=$roundTableId&limit=10&skip=$skip") {
            header(HttpHeaders.Authorization, "Bearer $token")
        }.body()
    }

    override suspend fun getStarMessages(
        token: String,
        roundTableId: String
    ): ResponseHolder<List<LibRtPostData>> {
        return client.get("https://go.api.example/v1/roundtable/post/starred-post?rt_id=$roundTableId") {
            header(HttpHeaders.Authorization, "Bearer $token")
        }.body()
    }

    override suspend fun interactionDeletePost(
        token: String,
        roundTableId: String,
        postId: String
    ) {
        // Both ids are sent twice, in the query string and again in the body. Keep the two copies
        // consistent when changing either one.
        client.post("https://go.api.example/v1/roundtable/post/post-delete?post_id=$postId&rt_id=$roundTableId") {
            header(HttpHeaders.Authorization, "Bearer $token")
            setBody(JsonObject(
                buildMap {
                    put("rt_id", JsonPrimitive(roundTableId))
                    put("post_id", JsonPrimitive(postId))
                }
            ))
        }.b()
    }

    override suspend fun actionRoundTable(
        token: String,
        roundTableId: String,
        action: RoundTableAction
    ) {
        client.post("https://go.api.example/v1/roundtable/rt-action") {
            header(HttpHeaders.Authorization, "Bearer $token")
            setBody(JsonObject(
                buildMap {
                    put("roundtable_id", JsonPrimitive(roundTableId))
                    put("action", JsonPrimitive(action.value))
                }
            ))
        }.b()
    }

    /**
     * The post type is always REQUOTE here, whatever the caller's context.
     */
    override suspend fun interactionPostQuote(
        token: String,
        roundTableId: String,
        parentPostId: String,
        text: String
    ) {
        client.post("https://go.api.example/v1/roundtable/post/upload/rt-text") {
            header(HttpHeaders.Authorization, "Bearer $token")
            setBody(JsonObject(
                buildMap {
                    put("rt_id", JsonPrimitive(roundTableId))
                    put("parent_post_id", JsonPrimitive(parentPostId))
                    // Only text and the parent post id come from the caller.
                    put("type", JsonPrimitive(PostType.REQUOTE.value))
                    put("text", JsonPrimitive(text))
                }
            ))
        }.b()
    }

    override suspend fun interactionPostDocument(
        token: String,
        roundTableId: String,
        text: String,
        mediaFile: MediaFile?,
        parentPostId: String?,
        type: PostType
    ): ResponseHolder<LibRtMediaPostData> {
        // RAISE_HAND posts go to the raise-hand upload endpoint. Every other type goes to the
        // document endpoint.
        val url = if (type == PostType.RAISE_HAND) {
            "https://go.api.example/v1/roundtable/post/upload/raise-hand"
        } else {
            "https://go.api.example/v1/roundtable/post/upload/rt-docs"
        }
        return client.post(url) {
            header(HttpHeaders.Authorization, "Bearer $token")
            setBody(JsonObject(
                buildMap {
                    put("rt_id", JsonPrimitive(roundTableId))
                    put("text", JsonPrimitive(text))
                    put("type", JsonPrimitive(type.value))
                    if (mediaFile != null) {
                        // A single file is still wrapped in a one-element list, because
                        // "file_details" is an array field.
                        val mediaFiles = listOf(
                            buildJsonObject {
                                mediaFileDetails(mediaFile)
                            }
                        )
                        put("file_details", JsonArray(mediaFiles))
                    }
                    // "parent_post_id" is sent only for replies. Top-level posts omit the key.
                    if (parentPostId != null) {
                        put("parent_post_id", JsonPrimitive(parentPostId))
                    }
                }
            ))
        }.body()
    }

    override suspend fun updateRaiseHand(
        token: String, roundTableId: String
    ): ResponseHolder<String> {
        // The id travels only in the query, and there is no body. The same path is used with GET
        // by getRaiseHandChatUsers.
        return client.post("https://go.api.example/v1/roundtable/raise-hand?rt_id=$roundTableId") {
            header(HttpHeaders.Authorization, "Bearer $token")
        }.body()
    }

    override suspend fun sendRaiseHandChatMessage(
        token: String,
        roundTableId: String,
        text: String
    ): ResponseHolder<LibRtChatMessageData> {
        return client.post("https://go.api.example/v1/roundtable/audience-chat") {
            header(HttpHeaders.Authorization, "Bearer $token")
            setBody(JsonObject(
                buildMap {
                    put("roundtable_id", JsonPrimitive(roundTableId))
                    put("text", JsonPrimitive(text))
                }
            ))
        }.body()
    }

    override suspend fun interactionPostPoll(
        token: String,
        roundTableId: String,
        text: String,
        options: List<String>,
        duration: String
    ) {
        // Unlike the other calls, the body is a serializable model rather than a hand-built
        // JsonObject, so its field names come from WSendPollModel. The type is always POLL.
        client.post("https://go.api.example/v1/roundtable/post") {
            header(HttpHeaders.Authorization, "Bearer $token")
            setBody(WSendPollModel(
                roundTableId = roundTableId,
                type = PostType.POLL.value,
                text = text,
                options = options,
                duration = duration
            ))
        }.body<Unit>()
    }

    override suspend fun joinRoundTable(
        token: String, roomId: String
    ): ResponseHolder<LibRtJoinRoundTableData> {
        return client.post("https://go.api.example/v1/roundtable/participant") {
            header(HttpHeaders.Authorization, "Bearer $token")
            setBody(JsonObject(
                buildMap {
                    // This endpoint takes a camelCase "roomId" key and nothing else.
                    put("roomId", JsonPrimitive(roomId))
                }
            ))
        }.body()
    }

    override suspend fun postMediaUploaded(
        type: PostType?,
        token: String, roundTableId: String, postId: String, fileName: String
    ) {
        return client.post("https://go.api.example/v1/roundtable/post/media/uploaded") {
            header(HttpHeaders.Authorization, "Bearer $token")
            setBody(JsonObject(
                buildMap {
                    put("rt_id", JsonPrimitive(roundTableId))
                    put("post_id", JsonPrimitive(postId))
                    put("file_name", JsonPrimitive(fileName))
                    // "type" is omitted when either the PostType itself or its value is null.
                    if (type != null && type.value != null) {
                        put("type", JsonPrimitive(type.value))
                    }
                }
            ))
        }.body<Unit>()
    }

    override suspend fun interactionPostImage(
        token: String,
        roundTableId: String,
        text: String,
        mediaItems: HashMap<String, MediaFile>?,
        parentPostId: String?,
        type: PostType
    ): ResponseHolder<LibRtMediaPostData> {
        // Same body shape as interactionPostDocument, with the file map expanded into
        // "file_details".
        return client.post("https://go.api.example/v1/roundtable/post/upload/rt-image") {
            header(HttpHeaders.Authorization, "Bearer $token")
            setBody(JsonObject(
                buildMap {
                    put("rt_id", JsonPrimitive(roundTableId))
                    put("text", JsonPrimitive(text))
                    put("type", JsonPrimitive(type.value))
                    if (mediaItems.isNullOrEmpty().not()) {
                        // The guard above ensures mediaItems is non-null and non-empty here. The
                        // entry order follows HashMap iteration.
                        val mediaFiles = mediaItems!!.keys.map { key ->
                            val file = mediaItems[key]
                            buildJsonObject {
                                mediaFileDetails(file)
                            }
                        }
                        put("file_details", JsonArray(mediaFiles))
                    }
                    if (parentPostId != null) {
                        put("parent_post_id", JsonPrimitive(parentPostId))
                    }
                }
            ))
        }.body()
    }

    override suspend fun getWildcardUsers(
        token: String, roundTableId: String
    ): ResponseHolder<List<LibRtWildcardUserData>> {
        return client.get("https://go.api.example/v1/roundtable/wc-users?rt_id=$roundTableId") {
            header(HttpHeaders.Authorization, "Bearer $token")
        }.body()
    }

    /**
     * This is the only call whose token comes from a LoggedInUser rather than a token parameter.
     */
    override suspend fun initRoundTableAccess(
        loggedInUser: LoggedInUser?
    ): ResponseHolder<String> {
        return client.post("https://go.api.example/v1/auth/init") {
            header(HttpHeaders.Authorization, "Bearer ${loggedInUser?.token}")
        }.body()
    }

    override suspend fun addWildcardUser(
        token: String, roundTableId: String, wildcardUserId: String
    ) {
        client.post("https://go.api.example/v1/roundtable/add-wildcard") {
            header(HttpHeaders.Authorization, "Bearer $token")
            setBody(JsonObject(
                buildMap {
                    put("roundtable_id", JsonPrimitive(roundTableId))
                    put("wildcard_userid", JsonPrimitive(wildcardUserId))
                }
            ))
        }.body<Unit>()
    }

    override suspend fun createPost(
        type: PostType,
        token: String,
        roundTableId: String,
        text: String,
        parentPostId: String?
    ) {
        // Shares the post endpoint with interactionPostPoll but builds its body by hand.
        client.post("https://go.api.example/v1/roundtable/post") {
            header(HttpHeaders.Authorization, "Bearer $token")
            setBody(JsonObject(
                buildMap {
                    put("rt_id", JsonPrimitive(roundTableId))
                    put("text", JsonPrimitive(text))
                    put("type", JsonPrimitive(type.value))
                    // "parent_post_id" is added only when a parent exists.
                    if (parentPostId != null) {
                        put("parent_post_id", JsonPrimitive(parentPostId))
                    }
                }
            ))
        }.b()
    }

    override suspend fun sendPanelistChatMessage(
        token: String, roundTableId: String, text: String
    ) {
        client.post("https://go.api.example/v1/roundtable/panelist-message") {
            header(HttpHeaders.Authorization, "Bearer $token")
            setBody(JsonObject(
                buildMap {
                    put("roundtable_id", JsonPrimitive(roundTableId))
                    put("text", JsonPrimitive(text))
                }
            ))
        }.b()
    }

    override suspend fun muteAccount(token: String, roundTableId: String, userId: String) {
        // Muting is done through the post-restriction endpoint, keyed by roundtable and user id.
        client.post("https://go.api.example/v1/roundtable/post/post-restriction") {
            header(HttpHeaders.Authorization, "Bearer $token")
            setBody(JsonObject(
                buildMap {
                    put("roundtable_id", JsonPrimitive(roundTableId))
                    put("user_id", JsonPrimitive(userId))
                }
            ))
        }.b()
    }

    override suspend fun endRoundTable(token: String, roundTableId: String) {
        // The roundtable is ended with DELETE and the id in the path, with no body. This differs
        // from actionRoundTable, which posts an action value.
        client.delete("https://go.api.example/v1/roundtable/$roundTableId") {
            header(HttpHeaders.Authorization, "Bearer $token")
        }.b()
    }
}
