package com.jalrivan.app.roundtable.view.fragment

/**
 * Forwards the switch state to the fragment's broadcast switch update.
 */
class BroadcastToggleAction(fragment : BroadcastFragment) : (Boolean) -> Unit {
    private val fragment = fragment

    override fun invoke(isOn: Boolean) = fragment.updateBroadcastSwitch(isOn)
}
