package com.jalrivan.meetup.data.repository.impl

import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.http.HttpHeaders
import kotlinx.coroutines.flow.FlowCollector
import app.model5.LoggedInUserData
import app.model5.RemoteMeetingData
import app.state.FetchResult
import app.state.ResponseHolder
import app.meeting.logging.DateFormatters
import java.util.TimeZone

/**
 * Runs one GET per invocation and emits exactly one FetchResult: Success with the data, or Failure
 * when the body has no data or anything throws.
 */
internal class FetchMeetingsSuspendLambda(
    private val timeInMilliSecs: Long,
    private val repository: MeetingRepositoryImpl,
    private val userData: LoggedInUserData?
) : suspend (FlowCollector<FetchResult<List<RemoteMeetingData>>>) -> Unit {

    /**
     * Invokes the suspending lambda with the provided arguments.
     * 
     * @param collector The [FlowCollector] used to emit fetched events as [FetchResult.OnSuccess] or [FetchResult.OnFailure].
     * @return Unit.
     */
    override suspend fun invoke(collector: FlowCollector<FetchResult<List<RemoteMeetingData>>>) {
        try {
            // Format the start date in the device's timezone
            val timezoneFormatter = DateFormatters.timezoneFormatter
            // The zone is set again on every call, so startDate is formatted in the device's
            // current default zone even if it changed since the last fetch.
            timezoneFormatter.timeZone = TimeZone.getDefault()
            val startDate = timezoneFormatter.format(timeInMilliSecs)

            // Get the meetings for the given start date
            val response: ResponseHolder<List<RemoteMeetingData>> = repository.httpClient.get(
                urlString = "https://livestream.example/room?startDate=$startDate"
            ) {
                header(HttpHeaders.Authorization, "Bearer ${userData?.accessToken}")
            }.body()

            // Emit the fetched meetings
            if (response.data != null) {
                collector.emit(
                    value = FetchResult.OnSuccess(data = response.data!!)
                )
            } else {
                // A body whose data is null counts as a failure, and the server's message is
                // passed on as the error text.
                collector.emit(
                    value = FetchResult.OnFailure(response.message)
                )
            }
        } catch (exception: Exception) {
            // Exceptions from formatting, the request or body decoding become a Failure emission
            // instead of propagating out of the flow.
            collector.emit(
                value = FetchResult.OnFailure(exception.localizedMessage)
            )
        }
    }
}
