/*
 * Joins a round table in two stages that run one after the other inside a single coroutineScope.
 * First, roundTableUseCase turns the logged-in user data into a user id and stores it on the view
 * model. Next, userUseCase fetches the details for that user and round table. Every error in
 * either stage ends as OnFailed on roundTableDetailsLiveData, and only the second stage can post
 * OnSuccess there.
 */
package com.prinoria.viewmodel

import com.prinoria.domain.usecase.invoke
import app.room.event.Resource
import app.room.event.Result
import domain.model.LoggedInUserData
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class JoinRoundTableCoroutine(
        private val libRtLoggedInUserData : LoggedInUserData,
        private val viewModel: RoundTableViewModel,
        private val roundTableId: String
) {
    suspend fun invokeSuspend() {
        coroutineScope {
            // The child coroutine writes this flag and the parent reads it only after join, so the
            // read sees its final value.
            var failed = false
            val launch = launch {
                // Only OnSuccess sets userId; after a failure, the details request below is skipped.
                viewModel.roundTableUseCase.invoke(libRtLoggedInUserData).catch {
                    failed = true
                    viewModel.roundTableDetailsLiveData.value = Resource.OnFailed(it.message)
                }.collect {
                    when (it) {
                        is Result.OnFailure -> {
                            failed = true
                            viewModel.roundTableDetailsLiveData.value =
                                Resource.OnFailed(it.exception)
                        }
                        is Result.OnSuccess -> viewModel.userId = it.data
                    }
                }
            }
            // The user id must be resolved before the round table details are requested.
            launch.join()
            if (failed) return@coroutineScope
            // The thrown-error path and the OnFailure path both end in OnFailed, so observers
            // watch one LiveData for every outcome of this stage.
            viewModel.userUseCase.invoke(viewModel.userId, roundTableId).catch {
                viewModel.roundTableDetailsLiveData.postValue(Resource.OnFailed(it.localizedMessage))
            }.collect {
                when (it) {
                    is Result.OnFailure -> viewModel.roundTableDetailsLiveData.postValue(Resource.OnFailed(it.exception))
                    is Result.OnSuccess -> viewModel.roundTableDetailsLiveData.postValue(Resource.OnSuccess(it.data))
                }
            }
        }
    }
}
