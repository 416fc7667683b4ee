package com.prinoria.viewmodel

import app.room.event.Resource
import app.room.event.Result
import domain.model.LibRoundTableData
import domain.model.LoggedInUserData
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

class GetEpisodesAction(
    private val model: RoundTableViewModel,
    private val libRtLoggedInUserData: LoggedInUserData,
    private val libRoundTableData: LibRoundTableData
) {
    suspend operator fun invoke() {
        model.run {
            // This is the same use case as the disclaimer action, but the overload that also takes
            // LibRoundTableData.
            singleRoundTableUseCase.invokeEpisodes(libRtLoggedInUserData, libRoundTableData)
                .catch { exception ->
                    getRoundTableUsersLiveData().value = Resource.OnFailed(exception.localizedMessage)
                }.collect { action ->
                    when (action) {
                        is Result.OnSuccess -> {
                            // Results go to getRoundTableUsersLiveData(), not the share live data.
                            getRoundTableUsersLiveData().value = Resource.OnSuccess(action.data)
                        }

                        is Result.OnFailure -> {
                            getRoundTableUsersLiveData().value = Resource.OnFailed(action.exception)
                        }
                    }
                }
        }
    }
}
