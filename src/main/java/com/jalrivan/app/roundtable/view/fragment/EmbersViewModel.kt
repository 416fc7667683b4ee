package com.jalrivan.app.roundtable.view.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import models.Ember
import models.EmberDetails
import state.UiState

/**
 * The live embers screen's join state. No endpoint in the app serves embers yet, so a join is
 * recorded ([joinedRoomId]) and reported as pending; an ember that is missing or over fails.
 */
class EmbersViewModel : ViewModel() {

    val joinEmberResult = MutableLiveData<UiState<EmberDetails>>()

    /** The room of the last join asked for. */
    var joinedRoomId: String? = null

    fun joinEmber(ember: Ember?, roomId: String) {
        joinedRoomId = roomId
        joinEmberResult.value = if (ember == null || ember.isEnded) UiState.Error(null) else UiState.Loading
    }
}
