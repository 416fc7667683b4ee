package com.jalrivan.app.roundtable.view.fragment

/**
 * A tap on a landscape tile toggles the overlay menus: a shown menu is hidden, a hidden one is
 * shown for five seconds.
 */
class DownViewClickListener(private val fragment: BroadcastFragment) : (Boolean) -> Unit {
    override fun invoke(hide: Boolean) = fragment.updateBroadcastVisibility(hide)
}
