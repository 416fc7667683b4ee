/*
 * Collects the flow from invokeMoreLikeThis for the logged-in user data and round table data and
 * mirrors each Result into moreLikeThisLiveData: OnSuccess passes its data through, OnFailure
 * passes its exception.
 */
package com.prinoria.viewmodel

import app.room.event.Resource
import app.room.event.Result
import domain.model.LibRoundTableData
import domain.model.LoggedInUserData
import kotlinx.coroutines.flow.catch

/**
 * Runs getMoreLikeThis for the given user and round table and publishes the outcome to
 * moreLikeThisLiveData.
 */
class MoreLikeThisLoader(
    private val model: RoundTableViewModel,
    private val libRtLoggedInUserData: LoggedInUserData,
    private val libRoundTableData: LibRoundTableData
) {

    suspend fun run() {
        model.singleRoundTableUseCase.invokeMoreLikeThis(
            libRtLoggedInUserData,
            libRoundTableData
        ).catch {
            // A thrown error becomes OnFailed with its localized message, which Throwable declares
            // nullable; catch emits nothing here, so the flow then ends.
            model.moreLikeThisLiveData.value = Resource.OnFailed(it.localizedMessage)

        }.collect { output ->
            when (output) {
                is Result.OnSuccess -> {
                    model.moreLikeThisLiveData.value = Resource.OnSuccess(output.data)

                }

                is Result.OnFailure -> {
                    model.moreLikeThisLiveData.value =
                        Resource.OnFailed(output.exception)
                }
            }

        }
    }

}
