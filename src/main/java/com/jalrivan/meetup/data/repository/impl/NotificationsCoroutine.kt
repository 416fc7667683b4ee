/*
 * Loads the user's notifications from the API as a cold flow. NotificationsCoroutine is the flow
 * body: it sends a GET through the client of a RemoteFlowSource with a bearer token, turns the
 * response holder into a success or failure, and emits that single result. notificationsFlow wraps
 * it in flow, so each collection runs the body again.
 */
package com.jalrivan.meetup.data.repository.impl

import app.state.FetchResult
import app.state.ResponseHolder
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.url
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import app.model5.LoggedInUserData
import app.model5.NotificationData

// Body of the notifications flow: loads the notifications and emits the outcome.
class NotificationsCoroutine(
    private val source: RemoteFlowSource,
    private val userData: LoggedInUserData?,
) : suspend (FlowCollector<FetchResult<List<NotificationData>>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<FetchResult<List<NotificationData>>>) {
        val result = try {
            val response =
                source.client.get {
                    url("https://api.example/notifcation")
                    header("Authorization", "Bearer ${userData?.accessToken}")
                }
            val res: ResponseHolder<List<NotificationData>> = response.body()
            // Null data means failure with the server's message, even when the status is OK.
            if (res.data != null) {
                FetchResult.OnSuccess(res.data!!)
            } else {
                FetchResult.OnFailure(res.message)
            }
        } catch (e: Exception) {
            // Cancellation propagates instead of becoming a failure, so a cancelled collector
            // stops cleanly.
            if (e is CancellationException) throw e
            FetchResult.OnFailure(e.localizedMessage)
        }
        collector.emit(result)
    }
}

/** The notifications flow of [source]: cold, one request per collection. */
internal fun notificationsFlow(source: RemoteFlowSource, userData: LoggedInUserData?): Flow<FetchResult<List<NotificationData>>> =
    flow(NotificationsCoroutine(source, userData))
