/*
 * Sends a meeting invitation status to the API as a cold flow. SendInviteStatusCoroutine is the
 * flow body: it sends a PUT whose JSON body holds the meeting id and the status name, adds the
 * bearer token, and emits one result per collection. sendInviteStatusFlow wraps it with flow.
 */
package com.jalrivan.meetup.data.repository.impl

import app.state.FetchResult
import app.state.ResponseHolder
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.put
import app.model5.LoggedInUserData
import app.meeting.InvitationStatus

// Body of the invite status flow: sends the new status and emits the outcome.
class SendInviteStatusCoroutine(
    private val source: RemoteFlowSource,
    private val userData: LoggedInUserData?,
    private val meetingId: String,
    private val statusType: InvitationStatus,
) : suspend (FlowCollector<FetchResult<String>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<FetchResult<String>>) {
        val result = try {
            val response =
                source.client.put {
                    url("https://api.example/user/invite-status")
                    header("Authorization", "Bearer ${userData?.accessToken}")
                    val payload =
                        kotlinx.serialization.json.buildJsonObject {
                            // meetingId is sent under the roomId key.
                            put("roomId", meetingId)
                            // The enum constant's name is sent, so renaming a constant of
                            // InvitationStatus changes the value on the wire.
                            put("status", statusType.name)
                        }
                    setBody(payload)
                }

            // The body is decoded only for its message, and any response that decodes counts as
            // success because data is never checked.
            val res: ResponseHolder<Nothing> = response.body()
            FetchResult.OnSuccess(res.message)
        } catch (e: Exception) {
            // Cancellation is rethrown, and other errors become a failure with a message that may
            // be null.
            if (e is CancellationException) throw e
            FetchResult.OnFailure(e.localizedMessage)
        }
        collector.emit(result)
    }
}

/** The invite status flow of [source]: cold, one request per collection. */
internal fun sendInviteStatusFlow(
    source: RemoteFlowSource,
    userData: LoggedInUserData?,
    meetingId: String,
    statusType: InvitationStatus,
): Flow<FetchResult<String>> = flow(SendInviteStatusCoroutine(source, userData, meetingId, statusType))
