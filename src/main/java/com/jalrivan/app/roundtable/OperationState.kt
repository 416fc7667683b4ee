package com.jalrivan.app.roundtable

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.room.event.Resource
import com.prinoria.viewmodel.RoundTableViewModel
import domain.model.LibRoundTableData

/**
 * The states of one round table's load as the join-requests screen observes them: the loader
 * while it runs, then the loaded round table, or the failure with its message.
 */
sealed class OperationState {
    class Success(val data: RoundTableLoad) : OperationState()
    object ShowLoader : OperationState()
    class Error(val message: String?) : OperationState()
    class ShowToast(val msg: String?) : OperationState()
}

/** A loaded round table as [OperationState.Success] carries it. */
class RoundTableLoad(val roundTable: LibRoundTableData?) {
    /** The loaded details, read when the success state arrives. */
    fun getSafeObservableFromAction(): RoundTableLoad = this
}

/**
 * [RoundTableViewModel.roundTableLiveData] (filled by getSingleRtDetails) as [OperationState]s: a
 * loaded round table is a Success, a failure shows its message, a load in progress the loader.
 */
fun RoundTableViewModel.getCurrentRoundTableLiveData(): LiveData<OperationState> =
    roundTableLiveData.map { result ->
        when (result) {
            is Resource.OnSuccess -> OperationState.Success(RoundTableLoad(result.data as? LibRoundTableData))
            is Resource.OnFailed -> OperationState.ShowToast(result.message?.takeIf { it.isNotEmpty() })
            is Resource.OnLoading -> OperationState.ShowLoader
        }
    }
