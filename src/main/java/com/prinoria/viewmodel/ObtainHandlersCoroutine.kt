/*
 * Forwards each repository stream event into model updates until the stream completes.
 */
package com.prinoria.viewmodel

import kotlinx.coroutines.flow.collect

suspend fun obtainHandlers(model:RoomViewModel) {
    model.session.repository.getEventStream().collect {
        model.updates.emit(it)
    }
}
