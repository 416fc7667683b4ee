/*
 * Implements both the meeting and calendar repositories over one HTTP client, with each observe
 * function and suspend action mapped to one room endpoint that carries the user's bearer token.
 * Observe functions return cold flows that send their request only when collected, emit one
 * decoded response and then complete. Most of them throw an exception holding the status code and
 * body text when the status is not a success. The suspend actions end a meeting or accept or
 * reject a participant, and they swallow every exception. The FetchResult functions hand the
 * client and their arguments to helper calls or prebuilt flow blocks.
 */
package com.jalrivan.meetup.data.repository.impl

import app.model5.ChatMessage
import app.model5.LoggedInUserData
import app.model5.ManageParticipantRequest
import app.model5.RoomTokenRequest
import app.model5.MeetingServiceResponse
import app.model5.RecordMeetingResponse
import app.model5.RemoteMeetingData
import app.model5.RoomTokenResponse
import app.model5.SearchUserData
import app.model5.TranscriptionResponse
import app.model5.TranscriptionServiceResponse
import app.model5.UpsertMeetingRequest
import app.state.FetchResult
import app.state.ResponseHolder
import domain.MeetingRepository
import repositories.CalendarRepository
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Concrete implementation of [MeetingRepository] backed by existing HTTP client.
 */
class MeetingRepositoryImpl(
    val httpClient: HttpClient,
) : MeetingRepository, CalendarRepository {

    /**
     * Emits the meeting's chat messages once per collection, and each new collector repeats the
     * GET.
     */
    override fun observeChatMessages(
        user: LoggedInUserData?,
        meetingId: String?,
        filter: String?,
        sort: String?,
        limit: Int,
    ): Flow<List<ChatMessage>> = flow {
        val response = httpClient.get(
            "https://api.example/room/" + meetingId + "/chat-messages"
        ) {
            headers {
                append(HttpHeaders.Authorization, "Bearer ${user?.accessToken}")
            }
            // parameter resolves to the enclosing request builder, not the URL builder; Ktor skips
            // null values, so a null filter or sort is left out of the query, while limit is
            // always sent.
            url {
                // Search/filter
                parameter("filter", filter)
                parameter("sort", sort)
                parameter("limit", limit)
            }
        }
        // A non-success reply becomes an exception carrying the numeric status and the raw body
        // text, and it reaches the collector instead of an emission; a 404, for example, yields a
        // message containing 404 followed by the server's text.
        if (!response.status.isSuccess()) {
            throw Exception(
                "Failed to connect MeetUp: ${response.status.value} - ${response.bodyAsText()}"
            )
        }
        // Decodes the JSON array into the list and emits it once, so the flow completes after a
        // single value.
        val list = response.body<List<ChatMessage>>()
        emit(list)
    }

    /**
     * Posts the room token request as JSON to the meeting's generate-token endpoint and emits the
     * decoded token response.
     */
    override fun observeMeetingUpdates(
        user: LoggedInUserData?,
        meetingId: String?,
        request: RoomTokenRequest?,
    ): Flow<RoomTokenResponse> = flow {
        val response = httpClient.post(
            "https://api.example/room/" + meetingId + "/generate-token"
        ) {
            headers {
                append(HttpHeaders.Authorization, "Bearer ${user?.accessToken}")
            }
            setBody(request)
            contentType(ContentType.Application.Json)
        }.body<RoomTokenResponse>()
        emit(response)
    }

    /**
     * Sends a bodyless PUT to the meeting's mute-all endpoint and emits the server's reply wrapped
     * in ResponseHolder.
     */
    override fun observeMeetingState(
        user: LoggedInUserData?,
        meetingId: String?,
    ): Flow<ResponseHolder<String>> = flow {
        val response = httpClient.put(
            "https://api.example/room/" + meetingId + "/mute-all"
        ) {
            headers {
                append(HttpHeaders.Authorization, "Bearer ${user?.accessToken}")
            }
        }
        if (!response.status.isSuccess()) {
            throw Exception(
                "Failed to connect MeetUp: ${response.status.value} - ${response.bodyAsText()}"
            )
        }
        val receivedData = response.body<ResponseHolder<String>>()
        emit(receivedData)
    }

    /**
     * Sends the upsert request as JSON in a PUT to the meeting's own path and emits the updated
     * meeting; like observeMeetingUpdates, it has no status check before decoding.
     */
    override fun observeVotes(
        user: LoggedInUserData?,
        meetingId: String?,
        request: UpsertMeetingRequest?,
    ): Flow<RemoteMeetingData> = flow {
        val response = httpClient.put("https://api.example/room/" + meetingId) {
            headers {
                append(HttpHeaders.Authorization, "Bearer ${user?.accessToken}")
            }
            setBody(request)
            contentType(ContentType.Application.Json)
        }.body<RemoteMeetingData>()
        emit(response)
    }

    /**
     * Deletes the meeting, and any exception from sending or reading is caught and dropped, so the
     * caller gets no signal of the outcome.
     */
    override suspend fun endMeeting(
        user: LoggedInUserData?,
        meetingId: String,
    ) {
        try {
            val response = httpClient.delete("https://api.example/room/" + meetingId) {
                header(HttpHeaders.Authorization, "Bearer ${user?.accessToken}")
            }
            // The reply text is read only to finish the exchange and is then discarded.
            response.bodyAsText()
        } catch (e: Exception) {
            // Failures are ignored
        }
    }
    /**
     * Posts the participant request to the meeting's accept endpoint, then reads and discards the
     * reply.
     */
    override suspend fun acceptParticipant(
        user: LoggedInUserData?,
        meetingId: String,
        body: ManageParticipantRequest?,
    ) {
        try {
            val response = httpClient.post(
                "https://api.example/room/" + meetingId + "/accept"
            ) {
                header(HttpHeaders.Authorization, "Bearer ${user?.accessToken}")
                setBody(body)
            }
            response.bodyAsText()
        } catch (e: Exception) {
            // Failures are ignored
        }
    }
    /**
     * Mirrors acceptParticipant but targets the reject endpoint, with the same request type and
     * the same error handling.
     */
    override suspend fun rejectParticipant(
        user: LoggedInUserData?,
        meetingId: String,
        body: ManageParticipantRequest?,
    ) {
        try {
            val response = httpClient.post(
                "https://api.example/room/" + meetingId + "/reject"
            ) {
                header(HttpHeaders.Authorization, "Bearer ${user?.accessToken}")
                setBody(body)
            }
            response.bodyAsText()
        } catch (e: Exception) {
            // Failures are ignored
        }
    }

    /**
     * Posts a JSON object holding only the timestamp, so 1234 is sent as {"timestamp":1234}, to
     * the watch-call endpoint, and emits the JSON reply without mapping it to a model.
     */
    override fun observeTimeline(
        user: LoggedInUserData?,
        timestamp: Long,
    ): Flow<JsonObject> = flow {
        val response = httpClient.post("https://api.example/room/watch-call") {
            headers {
                append(HttpHeaders.Authorization, "Bearer ${user?.accessToken}")
            }
            setBody(
                buildJsonObject {
                    put("timestamp", timestamp)
                }
            )
            contentType(ContentType.Application.Json)
        }
        if (!response.status.isSuccess()) {
            throw Exception(
                "Failed to fetch llm response: ${response.status.value} - ${response.bodyAsText()}"
            )
        }
        val llmResponse = response.body<JsonObject>()
        emit(llmResponse)
    }

    /**
     * GETs the meeting's participant list and emits it as SearchUserData entries; a non-success
     * status fails the flow, as in the other checked flows.
     */
    override fun observeRoster(
        user: LoggedInUserData?,
        meetingId: String?,
    ): Flow<List<SearchUserData>> = flow {
        val response = httpClient.get(
            "https://api.example/room/" + meetingId + "/participants"
        ) {
            headers {
                append(HttpHeaders.Authorization, "Bearer ${user?.accessToken}")
            }
        }
        if (!response.status.isSuccess()) {
            throw Exception(
                "Failed to connect MeetUp: ${response.status.value} - ${response.bodyAsText()}"
            )
        }
        val participants = response
            .body<List<SearchUserData>>()   // JSON → List<SearchUserData>
        emit(participants)
    }

    /**
     * Posts the upsert request to the room collection root and expects a JSON array of meetings
     * back, not a single meeting.
     */
    override fun observeInvites(
        user: LoggedInUserData?,
        request: UpsertMeetingRequest?,
    ): Flow<List<RemoteMeetingData>> = flow {
        val response = httpClient.post("https://api.example/room/") {
            headers {
                append(HttpHeaders.Authorization, "Bearer ${user?.accessToken}")
            }
            setBody(request)
            contentType(ContentType.Application.Json)
        }
        if (!response.status.isSuccess()) {
            throw Exception(
                "Invites fetch failed: ${response.status.value} - ${response.bodyAsText()}"
            )
        }
        val invites: List<RemoteMeetingData> = response.body()
        emit(invites)
    }

    /**
     * Requests one page of the meeting list with both values always sent in the query; page 2 with
     * pageSize 20, for example, adds page=2 and pageSize=20.
     */
    override fun observePage(
        user: LoggedInUserData?,
        page: Int,
        pageSize: Int,
    ): Flow<List<RemoteMeetingData>> = flow {
        val response = httpClient.get("https://api.example/room/list-meetings") {
            headers {
                append(HttpHeaders.Authorization, "Bearer ${user?.accessToken}")
            }
            url {
                parameter("page", page)
                parameter("pageSize", pageSize)
            }
        }
        if (!response.status.isSuccess()) {
            throw Exception(
                "Meetings fetch failed: ${response.status.value} - ${response.bodyAsText()}"
            )
        }
        val body: List<RemoteMeetingData> = response.body()
        emit(body)
    }

    /**
     * Posts with no body to the meeting's record endpoint and emits the decoded recording
     * response.
     */
    override fun observeRecordings(
        user: LoggedInUserData?,
        meetingId: String?,
    ): Flow<RecordMeetingResponse> = flow {
        val response = httpClient.post(
            "https://api.example/room/" + meetingId + "/record"
        ) {
            headers {
                append(HttpHeaders.Authorization, "Bearer ${user?.accessToken}")
            }
        }
        if (!response.status.isSuccess()) {
            throw Exception(
                "Failed to connect MeetUp: ${response.status.value} - ${response.bodyAsText()}"
            )
        }
        val receivedData = response.body<RecordMeetingResponse>()
        emit(receivedData)
    }

    /**
     * Posts a one-field JSON object with the reaction type; a null reactionType is written as a
     * JSON null rather than left out.
     */
    override fun observeReactions(
        user: LoggedInUserData?,
        meetingId: String?,
        reactionType: String?,
    ): Flow<JsonObject> = flow {
        val response = httpClient.post(
            "https://api.example/room/" + meetingId + "/reaction"
        ) {
            headers {
                append(HttpHeaders.Authorization, "Bearer ${user?.accessToken}")
            }
            setBody(
                buildJsonObject {
                    put("reactionType", reactionType)
                }
            )
            contentType(ContentType.Application.Json)
        }
        if (!response.status.isSuccess()) {
            throw Exception(
                "Failed to fetch llm response: ${response.status.value} - ${response.bodyAsText()}"
            )
        }
        val llmResponse = response.body<JsonObject>()
        emit(llmResponse)
    }

    /**
     * scheduleMeeting and the two-argument upsertMeeting run the same createMeeting call with
     * identical arguments, so they behave alike, and what the flow emits is decided inside that
     * helper.
     */
    override fun scheduleMeeting(
        loggedInUserData: LoggedInUserData?,
        upsertMeetingRequest: UpsertMeetingRequest,
    ): Flow<FetchResult<RemoteMeetingData>> = flow {
        createMeeting(httpClient, loggedInUserData, upsertMeetingRequest)
    }

    override fun upsertMeeting(
        loggedInUserData: LoggedInUserData?,
        upsertMeetingRequest: UpsertMeetingRequest,
    ): Flow<FetchResult<RemoteMeetingData>> = flow {
        createMeeting(httpClient, loggedInUserData, upsertMeetingRequest)
    }

    /**
     * This overload takes a meetingId and routes to editMeeting instead of createMeeting.
     */
    override fun upsertMeeting(
        loggedInUserData: LoggedInUserData?,
        meetingId: String,
        upsertMeetingRequest: UpsertMeetingRequest,
    ): Flow<FetchResult<RemoteMeetingData>> = flow {
        editMeeting(httpClient, meetingId, loggedInUserData, upsertMeetingRequest)
    }

    /**
     * Hands the client, the meeting id, the user and the token request to generateToken inside a
     * new flow on each collection.
     */
    override fun joinMeeting(
        loggedInUserData: LoggedInUserData?,
        meetingId: String,
        roomTokenRequest: RoomTokenRequest?,
    ): Flow<FetchResult<RoomTokenResponse>> = flow {
        generateToken(httpClient, meetingId, loggedInUserData, roomTokenRequest)
    }

    /**
     * Delegates to muteAllParticipant, which receives the meeting id still nullable.
     */
    override fun muteAllParticipants(
        loggedInUserData: LoggedInUserData?,
        meetingId: String?,
    ): Flow<FetchResult<String>> = flow {
        muteAllParticipant(httpClient, meetingId, loggedInUserData)
    }

    /**
     * Returns the flow of a recordMeeting overload that takes the meeting id first; because a
     * String cannot fill the LoggedInUserData? slot, this call does not resolve back to this
     * override.
     */
    override fun recordMeeting(
        loggedInUserData: LoggedInUserData?,
        meetingId: String,
    ): Flow<FetchResult<RecordMeetingResponse>> = recordMeeting(meetingId, loggedInUserData)

    /**
     * Follows the same pattern as recordMeeting, where the swapped argument order selects the
     * id-first transcription overload.
     */
    override fun transcription(
        loggedInUserData: LoggedInUserData?,
        meetingId: String,
    ): Flow<FetchResult<TranscriptionResponse>> = transcription(meetingId, loggedInUserData)

    /**
     * Passes the optional passcode to fetchMeetingServices together with the meeting id.
     */
    override fun getMeetingServices(
        loggedInUserData: LoggedInUserData?,
        meetingId: String,
        providedPasscode: String?,
    ): Flow<FetchResult<MeetingServiceResponse>> = flow {
        fetchMeetingServices(httpClient, meetingId, providedPasscode, loggedInUserData)
    }

    /**
     * Forwards transcriptionId and skip to fetchTranscriptionService unchanged, with no bounds
     * checked here.
     */
    override fun getTranscription(
        loggedInUserData: LoggedInUserData?,
        meetingId: String,
        providedPasscode: String?,
        transcriptionId: String?,
        skip: Int,
    ): Flow<FetchResult<TranscriptionServiceResponse>> = flow {
        fetchTranscriptionService(httpClient, meetingId, providedPasscode, transcriptionId, skip, loggedInUserData)
    }

    /**
     * Passes a prebuilt block object to flow instead of a lambda; it receives the time in
     * milliseconds, this repository and the user, and it produces the emissions when the flow is
     * collected.
     */
    override fun fetch(
        loggedInUserData: LoggedInUserData?,
        timeInMilliSecs: Long,
    ): Flow<FetchResult<List<RemoteMeetingData>>> =
        flow(FetchMeetingsSuspendLambda(timeInMilliSecs, this, loggedInUserData))

    /**
     * Delegates the month and year to getCalendarEvents; the result is a set of integer triples,
     * so duplicate triples collapse into one.
     */
    override fun getEvents(
        loggedInUserData: LoggedInUserData?,
        month: Int,
        year: Int,
    ): Flow<FetchResult<HashSet<Triple<Int, Int, Int>>>> = flow {
        getCalendarEvents(httpClient, month, year, loggedInUserData)
    }
}
