package com.jalrivan.app.roundtable.view.fragment

/**
 * The snippet cell's mute button (kind 16: toggles the snippets' shared volume through EventBus)
 * is a kind of the room's shared click dispatcher.
 */
typealias FragmentClickHandler = ClickDispatcher
