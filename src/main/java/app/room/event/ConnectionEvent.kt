package app.room.event

/** Changes of the round table room's network connection. */
sealed class ConnectionEvent {
    /** The room was left because the device lost its internet connection. */
    object NoInternetDisconnectEvent : ConnectionEvent()
}
