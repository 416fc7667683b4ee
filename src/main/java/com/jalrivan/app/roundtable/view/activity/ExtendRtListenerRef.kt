/*
 * Launches ExtendRoundTableAction with the chosen duration; a null round table or null id does
 * nothing.
 */
package com.jalrivan.app.roundtable.view.activity

import androidx.lifecycle.viewModelScope
import com.prinoria.viewmodel.ExtendRoundTableAction
import kotlinx.coroutines.launch

class ExtendRtListenerRef(private val receiver: RoundTableActivity) : (Int) -> Unit {

    override operator fun invoke(duration: Int) {
        receiver.roundTableData?.let { roundTable ->
            roundTable.id?.let { id ->
                val roundTableViewModel = receiver.viewModel
                // Launching in viewModelScope ties the request's lifetime to the view model rather
                // than to the activity.
                roundTableViewModel.viewModelScope.launch {
                    ExtendRoundTableAction(roundTableViewModel, id, duration)()
                }
            }
        }
    }
}
