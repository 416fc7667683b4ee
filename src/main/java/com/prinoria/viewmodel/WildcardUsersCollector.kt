/*
 * Collects wildcard users for one round table from the use case's flow and posts each result into
 * the view model's live data.
 */
package com.prinoria.viewmodel

import com.prinoria.domain.usecase.invoke
import app.room.event.Resource
import app.room.event.Result
import kotlinx.coroutines.flow.catch

internal class WildcardUsersCollector(
    private val model: RoundTableViewModel,
    private val roundTableId: String
) {
    suspend fun run() {
        // The call relies on the imported invoke operator, and exceptions it throws are posted as
        // their localized message.
        model.wildcardUserUseCase(model.userId, roundTableId).catch {
            model._wildcardUsersLiveData.value = Resource.OnFailed(it.localizedMessage)
        }.collect {
            when (it) {
                is Result.OnSuccess ->
                    model._wildcardUsersLiveData.value = Resource.OnSuccess(it.data)
                is Result.OnFailure ->
                    model._wildcardUsersLiveData.value = Resource.OnFailed(it.exception)
            }
        }
    }
}
