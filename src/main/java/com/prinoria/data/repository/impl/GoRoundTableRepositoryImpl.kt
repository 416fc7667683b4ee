/*
 * Implements GoRoundTableRepository as a thin HTTP layer over one Ktor HttpClient. Every method
 * sends a single GET, POST or DELETE to the round-table API, with a Bearer Authorization header.
 * Most request bodies are JsonObjects built from maps at call time, and optional keys are added
 * only when their argument is present; the poll call sends a serializable model instead. Read
 * calls return ResponseHolder values decoded by body(). Many write calls read the response as text
 * or Unit and discard it, so their callers get no server result. The class keeps no state besides
 * the shared client, so no call order is required.
 */
package com.prinoria.data.repository.impl

import app.room.event.ResponseHolder

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpHeaders

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

import domain.model.ChatMessageData
import domain.model.ChatUserData
import domain.model.LibRtInteractionsData
import domain.model.LibRtJoinRoundTableData
import com.prinoria.domain.model.LibRtMediaPostData
import com.prinoria.domain.model.LibRtMutedUserData
import domain.model.LibRtPostData
import domain.model.LibRtWildcardUserData
import domain.model.LoggedInUserData
import domain.model.MediaFile
import domain.model.LibRtPostPollRequest

import com.prinoria.domain.repository.GoRoundTableRepository

import app.social.PostFilterType
import app.social.ContentType
import app.social.ReactionType

/**
 * setBody is given JsonObject and model values, and body() decodes typed results, so the injected
 * client needs a content-negotiation plugin that can serialize and parse JSON.
 */
class GoRoundTableRepositoryImpl(
    private val client: HttpClient,
) : GoRoundTableRepository {

    /**
     * When wildcardUserId is null the body carries only roundtable_id, e.g.
     * {"roundtable_id":"r1"}. Passing "u7" adds wildcard_userid:"u7". The reply is decoded as Unit
     * and dropped.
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
        // Fetches the whole muted list in one request; unlike the paged reads below, it takes no
        // limit or skip parameters.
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
                    // The Boolean becomes an action string: true sends ACCEPT and false sends
                    // REJECT, so there is no third state.
                    put("action", JsonPrimitive(if (accept) "ACCEPT" else "REJECT"))
                }
            ))
        }.bodyAsText()
    }

    override suspend fun getInteractions(
        token: String,
        roundTableId: String,
        skip: Int
    ): ResponseHolder<LibRtInteractionsData> {
        // Pages in fixed blocks of 10, and skip counts the items already loaded. skip=0 returns
        // items 1–10 and skip=20 returns items 21–30. The caller must advance skip itself, because
        // nothing here tracks the position.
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
                    // This body uses rt_id and user_id, while most other POST bodies in this class
                    // use roundtable_id, so each body's key names must match its own endpoint.
                    put("rt_id", JsonPrimitive(roundTableId))
                    put("user_id", JsonPrimitive(userId))
                }
            ))
        }.bodyAsText()
    }

    override suspend fun interactionVotePoll(
        token: String,
        roundTableId: String,
        postId: String,
        action: PostFilterType,
        pollOption: Int
    ) {
        // Posts to the same post-action endpoint as interactionPostAction; the two requests differ
        // only by the poll_option field.
        client.post("https://go.api.example/v1/roundtable/post/post-action") {
            header(HttpHeaders.Authorization, "Bearer $token")
            setBody(JsonObject(
                buildMap {
                    put("roundtable_id", JsonPrimitive(roundTableId))
                    put("post_id", JsonPrimitive(postId))
                    put("action", JsonPrimitive(action.key))
                    // pollOption is sent as a JSON number, not as a string.
                    put("poll_option", JsonPrimitive(pollOption))
                }
            ))
        }.bodyAsText()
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
                    // endTime is sent as a JSON number exactly as given; no unit conversion or
                    // validation happens here.
                    put("end_time", JsonPrimitive(endTime))
                }
            ))
        }.bodyAsText()
    }

    override suspend fun getWildcardMessages(
        token: String,
        roundTableId: String
    ): ResponseHolder<List<LibRtPostData>> {
        // Unpaged fetch of wildcard posts, decoded into a list of LibRtPostData just like
        // getStarMessages.
        return client.get("https://go.api.example/v1/roundtable/post/wildcard-post?rt_id=$roundTableId") {
            header(HttpHeaders.Authorization, "Bearer $token")
        }.body()
    }

    override suspend fun getRaiseHandChatMessage(
        token: String,
        roundTableId: String,
        userId: String
    ): ResponseHolder<List<ChatMessageData>> {
        // The thread is chosen by two query parameters, rt_id and user_id; neither parameter is
        // optional here.
        return client.get("https://go.api.example/v1/roundtable/audience-chat?rt_id=$roundTableId&user_id=$userId") {
            header(HttpHeaders.Authorization, "Bearer $token")
        }.body()
    }

    override suspend fun getRaiseHandChatUsers(
        token: String,
        roundTableId: String,
        skip: Int
    ): ResponseHolder<List<ChatUserData>> {
        // Uses the same 10-per-page skip scheme as getInteractions, e.g. skip=10 asks for the
        // second page of raise-hand users.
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

        // user_id is appended only when userId is non-empty, so null and "" both leave just rt_id
        // and chat_id. With userId "u1" the URL ends in &chat_id=c9&user_id=u1, for example.
        if (!userId.isNullOrEmpty()) {
            url += "&user_id=$userId"
        }

        // Sent as a DELETE with every parameter in the query string and no body; the reply is
        // decoded into ResponseHolder<String>.
        return client.delete(url) {
            header(HttpHeaders.Authorization, "Bearer $token")
        }.body()
    }

    override suspend fun interactionPostAction(
        token: String,
        roundTableId: String,
        postId: String,
        action: PostFilterType
    ) {
        client.post("https://go.api.example/v1/roundtable/post/post-action") {
            header(HttpHeaders.Authorization, "Bearer $token")
            setBody(JsonObject(
                buildMap {
                    put("roundtable_id", JsonPrimitive(roundTableId))
                    put("post_id", JsonPrimitive(postId))
                    // action.key is the only field that distinguishes the kind of post action; no
                    // poll_option is sent, unlike interactionVotePoll.
                    put("action", JsonPrimitive(action.key))
                }
            ))
        }.bodyAsText()
    }

    /**
     * Uses the same raise-hand upload endpoint that interactionPostDocument picks for
     * ContentType.RAISE_HAND.
     */
    override suspend fun raiseHandPostMedia(
        token: String,
        roundTableId: String,
        text: String,
        mediaItems: HashMap<String, MediaFile>?,
        type: ContentType
    ): ResponseHolder<LibRtMediaPostData> {
        return client.post("https://go.api.example/v1/roundtable/post/upload/raise-hand") {
            header(HttpHeaders.Authorization, "Bearer $token")
            setBody(JsonObject(
                buildMap {
                    put("text", JsonPrimitive(text))
                    put("rt_id", JsonPrimitive(roundTableId))
                    put("type", JsonPrimitive(type.key))
                    // A null map and an empty map both skip file_details entirely, leaving only
                    // text, rt_id and type in the body.
                    if (mediaItems.isNullOrEmpty().not()) {
                        // The !! is covered by the isNullOrEmpty check above. Each map key yields
                        // one JSON object, and only the values are sent, never the keys. The array
                        // follows HashMap iteration order, which the map does not guarantee.
                        val mediaFiles = mediaItems!!.keys.map { key ->
                            val file = mediaItems[key]
                            buildJsonObject {
                                mediaFileDetails(file)
                            }
                        }
                        // file_details is always a JSON array, even for a single file, which
                        // matches the shape built in interactionPostDocument and
                        // interactionPostImage.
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
    ): ResponseHolder<List<ChatMessageData>> {
        // Panelist chat is paged 10 at a time by skip, the same scheme as the interaction and
        // raise-hand lists.
        return client.get("https://go.api.example/v1/roundtable/panelist-chat?rt_id=$roundTableId&limit=10&skip=$skip") {
            header(HttpHeaders.Authorization, "Bearer $token")
        }.body()
    }

    override suspend fun getStarMessages(
        token: String,
        roundTableId: String
    ): ResponseHolder<List<LibRtPostData>> {
        // Unpaged fetch of starred posts, decoded into the same LibRtPostData list type as the
        // wildcard posts.
        return client.get("https://go.api.example/v1/roundtable/post/starred-post?rt_id=$roundTableId") {
            header(HttpHeaders.Authorization, "Bearer $token")
        }.body()
    }

    override suspend fun interactionDeletePost(
        token: String,
        roundTableId: String,
        postId: String
    ) {
        // Both ids are sent twice, once in the query string and again in the JSON body, under the
        // same names rt_id and post_id.
        client.post("https://go.api.example/v1/roundtable/post/post-delete?post_id=$postId&rt_id=$roundTableId") {
            header(HttpHeaders.Authorization, "Bearer $token")
            setBody(JsonObject(
                buildMap {
                    put("rt_id", JsonPrimitive(roundTableId))
                    put("post_id", JsonPrimitive(postId))
                }
            ))
        }.bodyAsText()
    }

    override suspend fun actionRoundTable(
        token: String,
        roundTableId: String,
        action: ReactionType
    ) {
        client.post("https://go.api.example/v1/roundtable/rt-action") {
            header(HttpHeaders.Authorization, "Bearer $token")
            setBody(JsonObject(
                buildMap {
                    put("roundtable_id", JsonPrimitive(roundTableId))
                    // action.key comes from ReactionType, whereas the post-level actions take
                    // their key from PostFilterType.
                    put("action", JsonPrimitive(action.key))
                }
            ))
        }.bodyAsText()
    }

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
                    // The type is fixed to REQUOTE whatever the caller wants, and parent_post_id
                    // is required here, while createPost treats it as optional.
                    put("type", JsonPrimitive(ContentType.REQUOTE.key))
                    put("text", JsonPrimitive(text))
                }
            ))
        }.bodyAsText()
    }

    override suspend fun interactionPostDocument(
        token: String,
        roundTableId: String,
        text: String,
        mediaFile: MediaFile?,
        parentPostId: String?,
        type: ContentType
    ): ResponseHolder<LibRtMediaPostData> {
        // The endpoint is chosen from type. RAISE_HAND goes to upload/raise-hand, the endpoint
        // raiseHandPostMedia also uses, and every other type, such as a document, goes to
        // upload/rt-docs.
        val url = if (type == ContentType.RAISE_HAND) {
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
                    put("type", JsonPrimitive(type.key))
                    // Sends at most one file: a non-null mediaFile becomes a one-element
                    // file_details array, and a null mediaFile omits the key.
                    if (mediaFile != null) {
                        val mediaFiles = listOf(
                            buildJsonObject {
                                mediaFileDetails(mediaFile)
                            }
                        )
                        put("file_details", JsonArray(mediaFiles))
                    }
                    // parent_post_id is present only when a parent is given, so a post without a
                    // parent and a reply share this one method.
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
        // The id travels only in the query string, and no body is set on this POST.
        return client.post("https://go.api.example/v1/roundtable/raise-hand?rt_id=$roundTableId") {
            header(HttpHeaders.Authorization, "Bearer $token")
        }.body()
    }

    override suspend fun sendRaiseHandChatMessage(
        token: String,
        roundTableId: String,
        text: String
    ): ResponseHolder<ChatMessageData> {
        return client.post("https://go.api.example/v1/roundtable/audience-chat") {
            header(HttpHeaders.Authorization, "Bearer $token")
            setBody(JsonObject(
                buildMap {
                    // The audience chat is sent to the same path that getRaiseHandChatMessage
                    // reads from, but here the id goes in the body under roundtable_id instead of
                    // the rt_id query parameter.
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
        // JsonObject, so its field names come from LibRtPostPollRequest. The type is always POLL.
        client.post("https://go.api.example/v1/roundtable/post") {
            header(HttpHeaders.Authorization, "Bearer $token")
            // The constructor argument names map onto whatever serial names LibRtPostPollRequest
            // declares, and duration is passed through as a String.
            setBody(LibRtPostPollRequest(
                roundTableId = roundTableId,
                type = ContentType.POLL.key,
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
                    // This body uses the camelCase key roomId, unlike the snake_case keys in the
                    // other bodies.
                    put("roomId", JsonPrimitive(roomId))
                }
            ))
        }.body()
    }

    override suspend fun postMediaUploaded(
        type: ContentType?,
        token: String, roundTableId: String, postId: String, fileName: String
    ) {
        // The result of body<Unit>() is returned directly, so the function yields Unit once the
        // reply has been read.
        return client.post("https://go.api.example/v1/roundtable/post/media/uploaded") {
            header(HttpHeaders.Authorization, "Bearer $token")
            setBody(JsonObject(
                buildMap {
                    put("rt_id", JsonPrimitive(roundTableId))
                    put("post_id", JsonPrimitive(postId))
                    put("file_name", JsonPrimitive(fileName))
                    // "type" is omitted when either the ContentType itself or its value is null.
                    if (type != null && type.key != null) {
                        put("type", JsonPrimitive(type.key))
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
        type: ContentType
    ): ResponseHolder<LibRtMediaPostData> {
        return client.post("https://go.api.example/v1/roundtable/post/upload/rt-image") {
            header(HttpHeaders.Authorization, "Bearer $token")
            setBody(JsonObject(
                buildMap {
                    put("rt_id", JsonPrimitive(roundTableId))
                    put("text", JsonPrimitive(text))
                    put("type", JsonPrimitive(type.key))
                    // Same map-to-array handling as raiseHandPostMedia: null or empty maps omit
                    // file_details, and each entry becomes one object built by mediaFileDetails.
                    if (mediaItems.isNullOrEmpty().not()) {
                        val mediaFiles = mediaItems!!.keys.map { key ->
                            val file = mediaItems[key]
                            buildJsonObject {
                                mediaFileDetails(file)
                            }
                        }
                        put("file_details", JsonArray(mediaFiles))
                    }
                    // The optional parent_post_id is handled the same way as in
                    // interactionPostDocument and createPost.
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
        // Unpaged list of wildcard users, separate from the wildcard posts fetched by
        // getWildcardMessages.
        return client.get("https://go.api.example/v1/roundtable/wc-users?rt_id=$roundTableId") {
            header(HttpHeaders.Authorization, "Bearer $token")
        }.body()
    }

    override suspend fun initRoundTableAccess(
        loggedInUser: LoggedInUserData?
    ): ResponseHolder<String> {
        return client.post("https://go.api.example/v1/auth/init") {
            // This is the only call that builds its header from a LoggedInUserData argument
            // instead of a token string, reading accessToken through a safe call.
            header(HttpHeaders.Authorization, "Bearer ${loggedInUser?.accessToken}")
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
                    // wildcardUserId is non-null here, so wildcard_userid is always sent, unlike
                    // in removeWildcardUser.
                    put("wildcard_userid", JsonPrimitive(wildcardUserId))
                }
            ))
        }.body<Unit>()
    }

    override suspend fun createPost(
        type: ContentType,
        token: String,
        roundTableId: String,
        text: String,
        parentPostId: String?
    ) {
        client.post("https://go.api.example/v1/roundtable/post") {
            header(HttpHeaders.Authorization, "Bearer $token")
            setBody(JsonObject(
                buildMap {
                    // The generic post endpoint takes type.key straight from the caller, while the
                    // quote and poll methods fix their own types.
                    put("rt_id", JsonPrimitive(roundTableId))
                    put("text", JsonPrimitive(text))
                    put("type", JsonPrimitive(type.key))
                    if (parentPostId != null) {
                        put("parent_post_id", JsonPrimitive(parentPostId))
                    }
                }
            ))
        }.bodyAsText()
    }

    override suspend fun sendPanelistChatMessage(
        token: String, roundTableId: String, text: String
    ) {
        client.post("https://go.api.example/v1/roundtable/panelist-message") {
            header(HttpHeaders.Authorization, "Bearer $token")
            setBody(JsonObject(
                buildMap {
                    // The panelist message body matches the audience chat body, roundtable_id plus
                    // text. The response text is read and discarded, so the caller gets no created
                    // message back.
                    put("roundtable_id", JsonPrimitive(roundTableId))
                    put("text", JsonPrimitive(text))
                }
            ))
        }.bodyAsText()
    }

    override suspend fun muteAccount(token: String, roundTableId: String, userId: String) {
        // Muting a user goes through the post-restriction endpoint with roundtable_id and user_id,
        // and the reply is read as text and dropped.
        client.post("https://go.api.example/v1/roundtable/post/post-restriction") {
            header(HttpHeaders.Authorization, "Bearer $token")
            setBody(JsonObject(
                buildMap {
                    put("roundtable_id", JsonPrimitive(roundTableId))
                    put("user_id", JsonPrimitive(userId))
                }
            ))
        }.bodyAsText()
    }

    override suspend fun endRoundTable(token: String, roundTableId: String) {
        // Ending a round table uses DELETE on the round-table resource itself, with the id as a
        // path segment rather than a query parameter.
        client.delete("https://go.api.example/v1/roundtable/$roundTableId") {
            header(HttpHeaders.Authorization, "Bearer $token")
        }.bodyAsText()
    }
}
