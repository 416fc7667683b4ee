package com.prinoria.viewmodel

import kotlinx.coroutines.flow.collect

suspend fun obtainHandlers(model:RoomViewModel) {
    // Suspends while events() emits, forwarding each event in order.
    model.session.connection.events().collect {
        model.updates.value.emit(it)
    }
}
