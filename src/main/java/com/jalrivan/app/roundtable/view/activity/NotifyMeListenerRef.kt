package com.jalrivan.app.roundtable.view.activity

import androidx.lifecycle.viewModelScope
import com.prinoria.viewmodel.notifyMe
import kotlinx.coroutines.launch

class NotifyMeListenerRef(private val receiver: RoundTableActivity) : (Boolean) -> Unit {

    override operator fun invoke(receive: Boolean) {
        // true (the dialog's notify me) registers for the notify-me request; false (skip) leaves the room and resets instead.
        if (receive) {
            receiver.roundTableData?.let { roundTable ->
                roundTable.id?.let { id ->

                    val viewModel = receiver.viewModel
                    viewModel.viewModelScope.launch {
                        viewModel.notifyMe(receiver.userData, id)
                    }
                    // The observer is tied to the activity's lifecycle and is removed when the
                    // activity is destroyed.
                    receiver.viewModel.notifyMeLiveData.observe(receiver, receiver.activityListener)
                }
            }
        } else {
            // The room is left before the activity state is reset.
            receiver.leaveRoom()
            receiver.resetActivity(null)
        }
    }
}
