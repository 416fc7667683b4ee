package accountsettings.listeners

/**
 * What a tap on a broadcast destination row asks for: the row's options button gives GOOGLE (the
 * linked Google account, which the list screen unlinks), its popup menu's remove entry REMOVE.
 */
enum class BroadcastDestination {
    GOOGLE,
    REMOVE
}
