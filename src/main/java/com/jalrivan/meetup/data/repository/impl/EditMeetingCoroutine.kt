/*
 * Sends a multipart PUT that updates the meeting identified by meetingId and emits exactly one
 * FetchResult to the collector it extends. The form is built like the create request, except that
 * no "personal" field is sent. Non-null data in the parsed ResponseHolder yields OnSuccess, and
 * otherwise its message yields OnFailure. Any exception other than cancellation is caught and
 * emitted as OnFailure, so collectors always receive one value per call.
 */
package com.jalrivan.meetup.data.repository.impl

import app.model5.LoggedInUserData
import app.model5.RemoteMeetingData
import app.model5.UpsertMeetingRequest
import app.state.FetchResult
import app.state.ResponseHolder
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.statement.HttpResponse
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<FetchResult<RemoteMeetingData>>.editMeeting(
    client: HttpClient,
    meetingId: String,
    user: LoggedInUserData?,
    request: UpsertMeetingRequest
) {
    // The meeting id goes straight into the path, so the same id string selects which meeting is
    // replaced.
    val url = "https://livestream.example/room/${meetingId}"

    val result: FetchResult<RemoteMeetingData> = try {
        val call: HttpResponse = client.prepareRequest {
            url(url)
            header(HttpHeaders.Authorization, "Bearer ${user?.accessToken}")
            setBody(
                MultiPartFormDataContent(
                    formData {
                        // Only non-null optional fields are appended, so a field left null in the
                        // request is not sent in this update.
                        request.name?.let { append("name", it) }

                        request.start?.let { append("start", it) }
                        request.end?.let { append("end", it) }

                        request.passcode?.let { append("passcode", it) }
                        request.pin?.let { append("pin", it) }

                        // Both flags are always sent with their current values; personal is not
                        // part of this form.
                        append("waitingLounge", request.waitingLounge)
                        append("registered-only", request.registeredOnly)

                        // Each pair supplies the part key and a file, which is read whole into a
                        // byte array and tagged with its name in Content-Disposition.
                        request.mediaFiles?.map { (fieldName, file) ->
                            val bytes = file.readBytes()
                            append(
                                key = fieldName,
                                value = bytes,
                                headers = Headers.build {
                                    append(HttpHeaders.ContentDisposition, "filename=${file.name}")
                                }
                            )
                        }

                        // The invitee list is sent only when it is non-empty, as one text value
                        // such as ["x", 2]: strings are wrapped in quotes, and other items use
                        // toString.
                        request.invitedUsers
                            ?.takeIf { it.isNotEmpty() }
                            ?.let { list ->
                                append(
                                    "invitedUsers",
                                    list.joinToString(prefix = "[", postfix = "]") { item ->
                                        when (item) {
                                            is String -> "\"$item\""
                                            else -> item.toString()
                                        }
                                    }
                                )
                            }
                    }
                )
            )
            method = HttpMethod.Put
        }.execute()

        val createRoomResult = call.body<ResponseHolder<RemoteMeetingData>>()

        val meetingHolder = createRoomResult.data
        if (meetingHolder != null) {
            FetchResult.OnSuccess(meetingHolder)
        }
        else {
            FetchResult.OnFailure(createRoomResult.message)
        }
    }
    catch (e: Exception) {
        // Rethrowing cancellation keeps structured concurrency working, so a cancelled collector
        // stops instead of getting an OnFailure.
        if (e is CancellationException) throw e
        // Any other exception, including a failed body parse, becomes a Failure with its message.
        FetchResult.OnFailure(e.localizedMessage)
    }
    // Emission happens after the try, so exactly one result is emitted on both the success path
    // and the failure path.
    emit(result)
}
